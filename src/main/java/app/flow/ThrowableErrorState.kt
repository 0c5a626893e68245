/*
 * AddressData error state pairing a Throwable with an optional message and data.
 */
package app.flow

data class ThrowableErrorState(
    val throwable: Throwable,
    val msg: String? = null,
    val data: Any? = null
) : AddressData() {
    override fun toString(): String = "Error(throwable=$throwable, msg=$msg, data=$data)"
}

/*
 * AddressData loading state; the optional data and message both default to null.
 */
package app.flow

data class LoadingState2(val data: Any? = null, val msg: String? = null) : AddressData() {
    override fun toString(): String = "Loading(data=$data, msg=$msg)"
}

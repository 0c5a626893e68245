/*
 * Success state carrying data; hashCode is isUpdating's hash times 31 plus the hash of data, with
 * null counting as 0.
 */
package app.flow

data class SuccessState(val data: Any?, val isUpdating: Boolean) : PaymentSheetContent {
    override fun hashCode(): Int = isUpdating.hashCode() * 31 + (data?.hashCode() ?: 0)

    override fun toString(): String = "Success(isUpdating=$isUpdating, data=$data)"
}

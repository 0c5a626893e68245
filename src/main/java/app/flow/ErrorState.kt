/*
 * PaymentSheetContent error state wrapping a Throwable, printed as Error(error=...).
 */
package app.flow

data class ErrorState(val error: Throwable) : PaymentSheetContent {
    override fun toString(): String = "Error(error=$error)"
}

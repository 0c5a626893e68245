/*
 * Singleton (Boolean, String) -> Unit that ignores both of its arguments.
 */
package voucher.ui

object NoOpBooleanStringCallback : (Boolean, String) -> Unit {
    override fun invoke(p1: Boolean, p2: String) {}
}

/*
 * Singleton (Boolean, String) -> Unit whose invoke does nothing with either argument.
 */
package voucher.ui

object NoOpBooleanStringHandler : (Boolean, String) -> Unit {
    override fun invoke(p1: Boolean, p2: String) {}
}

package app.ui2

/** No-op (Boolean, String) -> Unit callback. */
object EmptyBoolTextCallback : (Boolean, String?) -> kotlin.Unit {
    /**
     * Ignores both arguments and accepts a null String.
     */
    override fun invoke(a: Boolean, b: String?) {}
}

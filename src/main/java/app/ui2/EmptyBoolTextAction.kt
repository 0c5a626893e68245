package app.ui2

/** No-op (Boolean, String) -> Unit callback. */
object EmptyBoolTextAction : Function2<Boolean, String?, Unit> {
    /**
     * Ignores both arguments and accepts a null String.
     */
    override fun invoke(p1: Boolean, p2: String?): Unit = Unit
}

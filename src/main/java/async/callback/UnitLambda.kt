package async.callback

/**
 * No-op lambda that only returns [Unit].
 */
object UnitLambda : () -> Unit {
    /**
     * Being an object, one shared instance serves every place that needs an empty () -> Unit
     * callback.
     */
    override fun invoke() = Unit
}

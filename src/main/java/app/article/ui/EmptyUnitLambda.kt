package app.article.ui

/**
 * Shared singleton zero-argument callback that does nothing and returns Unit.
 */
object EmptyUnitLambda : Function0<Unit> {
    override fun invoke() = Unit
}

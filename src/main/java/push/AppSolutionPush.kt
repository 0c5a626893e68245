package push

/**
 * The marketing-push holder (app.synorio.SynorioInitializer) as the app starts it.
 */
interface AppSolutionPush {
    fun initDorsalin()
}

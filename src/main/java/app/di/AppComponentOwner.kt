package app.di

import android.content.Context

/**
 * Implemented by the Application that holds the app-wide component.
 */
interface AppComponentOwner {
    val applicationGraph: ApplicationGraph
}

/**
 * Hands out the app-wide component of the application a context belongs to.
 */
object ApplicationGraphHolder {
    @JvmStatic
    fun getInstance(context: Context): ApplicationGraph =
        (context.applicationContext as AppComponentOwner).applicationGraph
}

/**
 * The app-wide component, as the feature graphs read it.
 */
fun Context.coreComponent(): ApplicationGraph = ApplicationGraphHolder.getInstance(this)

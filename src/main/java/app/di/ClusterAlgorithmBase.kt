package app.di

import android.content.Context

/**
 * Base of the feature-graph holders: each builds its graph once per application, from the app's
 * context, on first use and hands the same graph out afterwards.
 */
abstract class ClusterAlgorithmBase {
    private var component: Any? = null
    private var application: Context? = null

    abstract fun create(context: Context): Any

    @Synchronized
    fun getComponent(context: Context): Any {
        val application = context.applicationContext
        if (this.application !== application) {
            component = create(application)
            this.application = application
        }
        return component!!
    }

    fun get(context: Context): Any = getComponent(context)
}

package app.di

import android.content.Context

/**
 * Base of the feature-graph holders: each builds its graph once, from the app's context, on first
 * use and hands the same graph out afterwards.
 */
abstract class ClusterAlgorithmBase {
    private var component: Any? = null

    abstract fun create(context: Context): Any

    @Synchronized
    fun getComponent(context: Context): Any =
        component ?: create(context.applicationContext).also { component = it }

    fun get(context: Context): Any = getComponent(context)
}

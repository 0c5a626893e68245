package app.di3

import android.content.Context
import app.di.TabPageComponentImpl
import app.di.coreComponent

/** Hands out the tab pages' graph of the running application (made again for a new application, as in tests). */
object TabPageComponentFactory {
    private var component: TabPageComponentImpl? = null

    @Synchronized
    fun getComponent(context: Context): Any {
        val graph = context.coreComponent()
        return component?.takeIf { it.appComponent === graph } ?: TabPageComponentImpl(graph).also { component = it }
    }

    fun get(context: Context): Any = getComponent(context)
}

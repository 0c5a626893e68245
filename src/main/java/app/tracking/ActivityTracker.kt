/*
 * Process-wide tracker, registered as activity and component callbacks. It keeps weak references
 * to the app, a context and the last resumed activity, and derives a foreground or background
 * state. Resuming any activity sets foreground, and a memory trim at or above
 * TRIM_MEMORY_UI_HIDDEN sets background. Listeners hear only real state changes.
 */
package app.tracking

import a0.r_2
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.ComponentCallbacks2
import android.content.Context
import android.content.res.Configuration
import android.os.Bundle
import com.adobe.marketing.mobile.MobileCore
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentLinkedQueue
import lifecycle.AppLifecycleListener

@SuppressLint("StaticFieldLeak")
@Suppress("unused")
object ActivityTracker : AppLifecycleListener,
    Application.ActivityLifecycleCallbacks,
    ComponentCallbacks2 {

    @Volatile
    var applicationRef: WeakReference<Any>? = null

    @Volatile
    var contextRef: WeakReference<Context>? = null
    val context
        get() = contextRef?.get()

    /**
     * A weak reference, so the tracker does not keep a finished activity alive, and activity reads
     * null once it has been collected.
     */
    @Volatile
    var activityRef: WeakReference<Activity>? = null
        private set
    val activity
        get() = activityRef?.get()

    var lifecycleListener: r_2? = null

    override fun onActivityPaused(activity: Activity) {
    }

    /**
     * Listeners are told of the foreground state before the resumed activity is stored.
     * MobileCore.a receives the activity only when lifecycleListener is set.
     */
    override fun onActivityResumed(activity: Activity) {
        setAppState(APP_STATE_FOREGROUND)
        lifecycleListener?.let { MobileCore.a(activity) }
        activityRef = WeakReference(activity)
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
    }

    override fun onLowMemory() {
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
    }

    override fun onTrimMemory(level: Int) {
        // Levels at or above UI_HIDDEN mean the UI is no longer visible, so a level of 20 or
        // higher marks the app as background.
        if (level >= android.content.ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            setAppState(APP_STATE_BACKGROUND)
        }
    }

    @Volatile
    var appState = APP_STATE_UNKNOWN
        private set

    /**
     * A concurrent queue lets listeners be added or removed from any thread while setAppState
     * iterates.
     */
    val listeners = ConcurrentLinkedQueue<AppStateListener>()

    interface AppStateListener {
        fun onBackground()
        fun onForeground()
    }

    @JvmStatic
    fun setAppState(state: Int) {
        // Setting the same state twice does nothing. APP_STATE_UNKNOWN has no branch below, so it
        // is stored without notifying anyone.
        if (appState == state) return
        appState = state
        listeners.forEach {
            when (appState) {
                APP_STATE_FOREGROUND -> it.onForeground()
                APP_STATE_BACKGROUND -> it.onBackground()
            }
        }
    }

    private const val APP_STATE_UNKNOWN = 3
    private const val APP_STATE_FOREGROUND = 1
    private const val APP_STATE_BACKGROUND = 2
}

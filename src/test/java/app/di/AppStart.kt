package app.di

import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import org.robolectric.Robolectric

/**
 * The app's start in a new process: androidx.startup's registry (kept in a static across this JVM's tests)
 * starts empty, and its provider runs the initializers the manifest names.
 */
fun startUpInitializers() {
    AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    Robolectric.setupContentProvider(InitializationProvider::class.java)
}

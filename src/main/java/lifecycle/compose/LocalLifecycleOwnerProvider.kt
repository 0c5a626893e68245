/*
 * Chooses the composition local that supplies a LifecycleOwner. Reflection looks up compose-ui's
 * getter and uses its value. It falls back when the getter is marked Deprecated, when the class or
 * method can't be loaded, or when the value isn't a ProvidableCompositionLocal. The fallback is a
 * static local whose default throws, so reading it without a provided owner fails.
 */
package lifecycle.compose

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.lifecycle.LifecycleOwner

/**
 * Reuses compose-ui's `LocalLifecycleOwner` when it can be loaded and is not deprecated; otherwise
 * provides a local whose default value throws.
 */
object LocalLifecycleOwnerProvider {
    val LocalLifecycleOwner: ProvidableCompositionLocal<LifecycleOwner> =
        findLocalLifecycleOwner() ?: staticCompositionLocalOf(MissingLocalOwnerLambda)

    @Suppress("UNCHECKED_CAST")
    private fun findLocalLifecycleOwner(): ProvidableCompositionLocal<LifecycleOwner>? =
        try {
            val loader = LifecycleOwner::class.java.classLoader!!
            val androidCompositionLocalsKt =
                loader.loadClass(/* name = */ "androidx.compose.ui.platform.AndroidCompositionLocals_androidKt")
            val getLocalLifecycleOwner =
                androidCompositionLocalsKt
                    .getMethod(/* name = */ "getLocalLifecycleOwner")
            // A Deprecated getter is skipped in favour of the local defined here.
            when (getLocalLifecycleOwner.annotations.any { it is Deprecated }) {
                true -> null
                false -> getLocalLifecycleOwner.invoke(null) as? ProvidableCompositionLocal<LifecycleOwner>
            }
        } catch (e: Throwable) {
            null
        }
}

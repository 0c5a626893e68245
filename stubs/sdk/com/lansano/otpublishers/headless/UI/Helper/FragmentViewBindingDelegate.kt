// Stand-in for the renamed consent SDK's view binding delegate (no registry serves the SDK): a
// fragment's binding, made by bind from its current view; null while the fragment has no view.
package com.lansano.otpublishers.headless.UI.Helper

import android.view.View
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

class FragmentViewBindingDelegate<T : Any>(
    private val fragment: Fragment,
    private val bind: (View) -> T,
) : ReadOnlyProperty<Any?, T?> {
    private var boundView: View? = null
    private var binding: T? = null

    override fun getValue(thisRef: Any?, property: KProperty<*>): T? {
        val view = fragment.view ?: return null
        if (view !== boundView) {
            binding = bind(view)
            boundView = view
        }
        return binding
    }
}

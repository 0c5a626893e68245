package viewext

import android.view.View
import androidx.fragment.app.Fragment
import kotlin.properties.ReadOnlyProperty

/**
 * A fragment's view binding, made by [bind] from the fragment's current view: a new view (after the
 * old one was destroyed) gets a new binding.
 */
fun <T : Any> Fragment.viewBinding(bind: (View) -> T): ReadOnlyProperty<Fragment, T> {
    var boundView: View? = null
    var binding: T? = null
    return ReadOnlyProperty { fragment, _ ->
        val view = fragment.requireView()
        if (view !== boundView) {
            binding = bind(view)
            boundView = view
        }
        binding!!
    }
}

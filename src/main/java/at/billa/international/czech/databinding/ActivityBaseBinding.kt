/*
 * Holds typed views of the base activity layout, found once at inflation.
 */
package at.billa.international.czech.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import at.billa.international.czech.R

/**
 * The views of R.layout.activity_base: the app bar (R.layout.app_bar) and the fragment container.
 */
class ActivityBaseBinding(val root: View, val appBar: AppBarBinding, val fragmentContainer: FrameLayout) {

    class AppBarBinding(val toolbar: Toolbar)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityBaseBinding {
            // Inflated with no parent, so the root gets no parent layout params. If either id is
            // missing, the !! that follows throws at once.
            val root = inflater.inflate(R.layout.activity_base, null, false)
            return ActivityBaseBinding(
                root,
                AppBarBinding(root.findViewById<Toolbar>(R.id.toolbar)!!),
                root.findViewById<FrameLayout>(R.id.fragment_container)!!,
            )
        }
    }
}

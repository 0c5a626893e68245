/*
 * Inflates the tab page layout and looks up its toolbar and fragment container once, so callers
 * reach them as typed fields.
 */
package databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import at.billa.international.czech.R

/** The views of R.layout.activity_tabpage. */
class ActivityTabPageBinding(val root: LinearLayout, val toolbar: Toolbar, val fragmentContainer: FrameLayout) {
    companion object {
        fun inflate(inflater: LayoutInflater): ActivityTabPageBinding {
            // The cast requires a LinearLayout root; any other root type throws ClassCastException
            // here.
            val root = inflater.inflate(R.layout.activity_tabpage, null, false) as LinearLayout
            return ActivityTabPageBinding(root, root.findViewById(R.id.toolbar), root.findViewById(R.id.fragmentContainer))
        }
    }
}

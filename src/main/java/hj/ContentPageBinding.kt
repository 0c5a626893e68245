/*
 * Inflates the content-page layout and looks up its toolbar and fragment container by id.
 */
package hj

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.widget.Toolbar
import at.billa.international.czech.R

/** The views of R.layout.activity_contentpage. */
class ContentPageBinding(val root: LinearLayout, val toolbar: Toolbar, val fragmentContainer: FrameLayout) {
    companion object {
        fun inflate(inflater: LayoutInflater): ContentPageBinding {
            // Inflated with no parent, so no layout params apply until it is attached; the
            // layout's root must be a LinearLayout or the cast throws.
            val root = inflater.inflate(R.layout.activity_contentpage, null, false) as LinearLayout
            // An id missing from the layout makes this call fail, since both properties are
            // non-null.
            return ContentPageBinding(root, root.findViewById(R.id.toolbar), root.findViewById(R.id.fragmentContainer))
        }
    }
}

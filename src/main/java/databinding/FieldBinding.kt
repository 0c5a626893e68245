/*
 * Binds an already inflated field view by finding its label and value TextViews by ID.
 */
package databinding

import android.view.View
import android.widget.TextView
import at.billa.international.czech.R

/** The views of R.layout.view_field: a label above its value. */
class FieldBinding(val root: View, val label: TextView, val value: TextView) {
    companion object {
        fun bind(rootView: View): FieldBinding {
            // A missing view throws at bind time, naming the missing ID's resource, instead of
            // failing later when it is used.
            val label = rootView.findViewById<TextView>(R.id.label)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.label))
            val value = rootView.findViewById<TextView>(R.id.value)
                ?: throw NullPointerException("Missing required view with ID: " + rootView.resources.getResourceName(R.id.value))
            return FieldBinding(rootView, label, value)
        }
    }
}

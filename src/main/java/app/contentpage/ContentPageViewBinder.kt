/*
 * Builds the content page binding from an inflated root view by looking up the loading bar, the
 * status view and the success view in that order. The first view that is missing ends the search,
 * and its resource name is put into the NullPointerException. The root itself must be a
 * CoordinatorLayout, or the cast throws.
 */
package app.contentpage

import android.view.View
import android.widget.ProgressBar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import at.billa.international.czech.R
import digital.riag.appsolution.common.view.StatusView
import digital.riag.appsolution.contentpage.databinding.FragmentContentpageBinding
import digital.riag.appsolution.contentpage.presentation.ContentPageSuccessScreenView

object ContentPageViewBinder : (View) -> FragmentContentpageBinding {
    
    override fun invoke(p1: View): FragmentContentpageBinding {
        // Tracks the id of the view that is looked up, for the error message.
        var id = R.id.contentLoadingView
        val bar = p1.findViewById<ProgressBar>(R.id.contentLoadingView)
        if (bar != null) {
            id = R.id.contentStatusView
            val statusView = p1.findViewById<StatusView>(R.id.contentStatusView)
            if (statusView != null) {
                id = R.id.contentSuccessScreenView
                val successView = p1.findViewById<ContentPageSuccessScreenView>(
                    R.id.contentSuccessScreenView)
                if (successView != null) {
                    return FragmentContentpageBinding((p1 as CoordinatorLayout), bar, statusView, successView)
                }
            }
        }
        // For example, if only the status view is missing, id still holds contentStatusView at
        // this point.
        val resourceName = p1.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(resourceName))
    }
}

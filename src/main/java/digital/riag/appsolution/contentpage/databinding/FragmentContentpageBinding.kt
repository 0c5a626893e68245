/*
 * Groups the four views of the content page layout, the coordinator root and the loading, status
 * and success views, and builds that group from an inflated view.
 */
package digital.riag.appsolution.contentpage.databinding

import android.view.View
import android.widget.ProgressBar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import app.contentpage.ContentPageViewBinder
import digital.riag.appsolution.common.view.StatusView
import digital.riag.appsolution.contentpage.presentation.ContentPageSuccessScreenView

/** The views of R.layout.fragment_contentpage. */
class FragmentContentpageBinding(
    val root: CoordinatorLayout,
    val contentLoadingView: ProgressBar,
    val contentStatusView: StatusView,
    val contentSuccessScreenView: ContentPageSuccessScreenView,
) {
    companion object {
        /**
         * ContentPageViewBinder looks up the views inside [view] and returns the filled binding,
         * so bind needs the view inflated from this layout.
         */
        fun bind(view: View): FragmentContentpageBinding = ContentPageViewBinder(view)
    }
}

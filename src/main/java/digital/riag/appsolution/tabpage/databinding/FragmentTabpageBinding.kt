/*
 * Holds the five views of the tab page layout, with the swipe-refresh container as root; bind gets
 * the binding from TabPageBindingFunction for the given view.
 */
package digital.riag.appsolution.tabpage.databinding

import android.view.View
import android.widget.ProgressBar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import app.tabpage.TabPageBindingFunction
import com.google.android.material.tabs.TabLayout
import digital.riag.appsolution.common.view.StatusView

/** The views of R.layout.fragment_tabpage. */
class FragmentTabpageBinding(
    val root: SwipeRefreshLayout,
    val tabPageLoadingView: ProgressBar,
    val tabPageStatusView: StatusView,
    val tabPageTabLayout: TabLayout,
    val tabPageViewPager: ViewPager2,
) {
    companion object {
        /**
         * The cast throws ClassCastException if the function returns anything other than this
         * binding.
         */
        fun bind(view: View) = TabPageBindingFunction.INSTANCE.invoke(view) as FragmentTabpageBinding
    }
}

/*
 * Binds a tab page layout by finding its four required child views by id in a fixed order and
 * wrapping them, with the root cast to SwipeRefreshLayout, in a FragmentTabpageBinding. INSTANCE
 * is a shared function reference of arity 1 that names the binding's static bind method, so it can
 * be passed wherever a View-to-binding function is expected.
 */
package app.tabpage

import android.view.View
import android.widget.ProgressBar
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import at.billa.international.czech.R
import com.google.android.material.tabs.TabLayout
import digital.riag.appsolution.common.view.StatusView
import digital.riag.appsolution.tabpage.databinding.FragmentTabpageBinding
import kotlin.jvm.internal.FunctionReferenceImpl

class TabPageBindingFunction : FunctionReferenceImpl(1, FragmentTabpageBinding::class.java, "bind",
    "bind(Landroid/view/View;)Ldigital/riag/appsolution/tabpage/databinding/FragmentTabpageBinding;", 0),
    Function1<View, Any?> {
    companion object {
        val INSTANCE = TabPageBindingFunction()
    }

    override fun invoke(p0: View): Any {
        // id of the view that is checked next, reported when it is missing
        var id = R.id.tabPageLoadingView
        val tabPageLoadingView: ProgressBar? = p0.findViewById(R.id.tabPageLoadingView)
        if (tabPageLoadingView != null) {
            id = R.id.tabPageStatusView
            val tabPageStatusView: StatusView? = p0.findViewById(R.id.tabPageStatusView)
            if (tabPageStatusView != null) {
                id = R.id.tabPageTabLayout
                val tabPageTabLayout: TabLayout? = p0.findViewById(R.id.tabPageTabLayout)
                if (tabPageTabLayout != null) {
                    id = R.id.tabPageViewPager
                    val tabPageViewPager: ViewPager2? = p0.findViewById(R.id.tabPageViewPager)
                    if (tabPageViewPager != null) {
                        // The root is cast without a check, so a layout whose root is not a
                        // SwipeRefreshLayout throws ClassCastException instead of the missing-view
                        // error.
                        return FragmentTabpageBinding(
                            p0 as SwipeRefreshLayout,
                            tabPageLoadingView,
                            tabPageStatusView,
                            tabPageTabLayout,
                            tabPageViewPager
                        )
                    }
                }
            }
        }
        // id names the first view that was not found: if the status view is missing, id was set to
        // tabPageStatusView before its lookup, so that view's resource name goes into the message.
        val resourceName = p0.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }
}

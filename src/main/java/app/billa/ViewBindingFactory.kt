/*
 * Builds the view binding for one of several activity layouts, picked by an integer type given at
 * construction, and exposes it as a no-argument function returning ViewBinding. Most builders
 * inflate their layout without a parent, check each required child by ID in a fixed order, and
 * pass the found views to the binding constructor. The first missing required view stops the build
 * with a NullPointerException naming that ID's resource name. The root view is cast to the
 * layout's expected root class.
 */
package app.billa

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentContainerView
import androidx.viewbinding.ViewBinding
import androidx.viewpager2.widget.ViewPager2
import app.articlesearch.databinding.ArticleSearchActivityBinding
import app.checkout.databinding.ActivityCheckoutBinding
import app.contentpage.databinding.ActivityContentpageBinding
import app.digitalwallet.databinding.ActivityDigitalWalletBinding
import app.imageviewer.databinding.ActivityFullScreenImageViewerBinding
import app.main.databinding.ActivityMainBinding
import app.shoppinglist.databinding.ActivityShoppingListBinding
import app.tabpage.databinding.ActivityTabpageBinding
import app.toolbar.databinding.ActivityToolbarBinding
import com.github.chrisbanes.photoview.PhotoView
import com.google.android.material.appbar.AppBarLayout
import digital.riag.appsolution.common.view.StatusView

class ViewBindingFactory(private val activity: Activity, private val type: Int) : () -> ViewBinding {
    override fun invoke(): ViewBinding {
        // Types 1 and 2 both produce the toolbar binding. Every value outside 0 to 8, such as -1
        // or 42, falls back to the tab page binding, so an unknown type never fails here.
        return when (type) {
            0 -> `MainActivity$type`()
            1 -> `ToolbarActivity$type`()
            2 -> `ToolbarActivity$type`()
            3 -> `ArticleSearchActivity$type`()
            4 -> `CheckOutActivity$type`()
            5 -> `FullScreenImageViewer$type`()
            6 -> `ContentpageActivity$type`()
            7 -> `DigitalWallet$type`()
            8 -> `ShoppingListActivity$type`()
            else -> `TabpageActivity$type`()
        }
    }

    private fun `MainActivity$type`(): ActivityMainBinding {
        // Inflating with a null parent and attachToRoot false leaves the root unattached, and the
        // XML root's layout params are not applied; the caller decides where the root goes.
        val rootView = activity.layoutInflater.inflate(at.billa.international.czech.R.layout.activity_main, null, false)
        val searchId = at.billa.international.czech.R.id.searchView
        val fragmentContainer = at.billa.international.czech.R.id.fragmentContainer
        // The fragment container and the included toolbar must exist, but they are only checked
        // for presence.
        if (androidx.work.e0_2.t<FragmentContainerView>(rootView, fragmentContainer) != null) {
            val toolbar = at.billa.international.czech.R.id.includedToolbar
            if (androidx.work.e0_2.t<AppBarLayout>(rootView, toolbar) != null) {
                val navView = at.billa.international.czech.R.id.navView
                // Each further required view nests one level deeper, so the checks run in this
                // order: navView, search, searchView, statusView, toolbar, viewPager.
                val bottomNavigationView: com.google.android.material.bottomnavigation.BottomNavigationView? = androidx.work.e0_2.t(rootView, navView)
                if (bottomNavigationView != null) {
                    val search = at.billa.international.czech.R.id.search
                    val textView: TextView? = androidx.work.e0_2.t(rootView, search)
                    if (textView != null) {
                        val searchView: LinearLayout? = androidx.work.e0_2.t(rootView, searchId)
                        if (searchView != null) {
                            val statusView = at.billa.international.czech.R.id.statusView
                            val status: StatusView? = androidx.work.e0_2.t(rootView, statusView)
                            if (status != null) {
                                val toolbarId = at.billa.international.czech.R.id.toolbar
                                val toolbarView: Toolbar? = androidx.work.e0_2.t(rootView, toolbarId)
                                if (toolbarView != null) {
                                    val viewPager = at.billa.international.czech.R.id.viewPager
                                    val pager: ViewPager2? = androidx.work.e0_2.t(rootView, viewPager)
                                    if (pager != null) {
                                        // The root must be a ConstraintLayout; any other root
                                        // class fails with ClassCastException rather than the
                                        // missing-view exception.
                                        return ActivityMainBinding(rootView as androidx.constraintlayout.widget.ConstraintLayout, bottomNavigationView, textView, searchView, status, toolbarView, pager)
                                    }
                                    throw NullPointerException("Missing required view with ID: ${rootView.getResources().getResourceName(viewPager)}")
                                }
                                throw NullPointerException("Missing required view with ID: ${rootView.getResources().getResourceName(toolbarId)}")
                            }
                            // Each throw follows its matching if block, so it reports the first
                            // missing view in check order. For example, if statusView is absent,
                            // the navView, search and searchView checks pass and the message names
                            // statusView's resource.
                            throw NullPointerException("Missing required view with ID: ${rootView.getResources().getResourceName(statusView)}")
                        }
                        throw NullPointerException("Missing required view with ID: ${rootView.getResources().getResourceName(searchId)}")
                    }
                    throw NullPointerException("Missing required view with ID: ${rootView.getResources().getResourceName(search)}")
                }
                throw NullPointerException("Missing required view with ID: ${rootView.getResources().getResourceName(navView)}")
            }
            throw NullPointerException("Missing required view with ID: ${rootView.getResources().getResourceName(toolbar)}")
        }
        // This is reached when fragmentContainer, the first check, is absent; nothing else in the
        // layout is inspected in that case.
        throw NullPointerException("Missing required view with ID: ${rootView.getResources().getResourceName(fragmentContainer)}")
    }

    /**
     * The tab page binding needs a fragment container and a toolbar and expects a
     * CoordinatorLayout root, but only the toolbar is kept in the binding.
     */
    private fun `TabpageActivity$type` (): ActivityTabpageBinding {
        val rootView = activity.layoutInflater.inflate(at.billa.international.czech.R.layout.activity_tabpage, null, false)
        val fragmentContainer = at.billa.international.czech.R.id.fragmentContainer
        if (androidx.work.e0_2.t<FragmentContainerView>(rootView, fragmentContainer) != null) {
            val toolbar = at.billa.international.czech.R.id.toolbar
            val toolbarView: androidx.appcompat.widget.Toolbar? = androidx.work.e0_2.t(rootView, toolbar)
            if (toolbarView != null) {
                return ActivityTabpageBinding(rootView as androidx.coordinatorlayout.widget.CoordinatorLayout, toolbarView)
            }
            throw NullPointerException("Missing required view with ID: ${rootView.getResources().getResourceName(toolbar)}")
        }
        throw NullPointerException("Missing required view with ID: ${rootView.getResources().getResourceName(fragmentContainer)}")
    }

    /**
     * The toolbar layout is built through the binding class's own inflate method with the
     * activity's inflater, instead of a hand-written lookup.
     */
    private fun `ToolbarActivity$type`() = ActivityToolbarBinding.inflate(activity.layoutInflater)

    private fun `ArticleSearchActivity$type`(): ArticleSearchActivityBinding {
        val rootView = activity.layoutInflater.inflate(at.billa.international.czech.R.layout.article_search_activity, null, false)
        val appbar = at.billa.international.czech.R.id.app_bar
        // Only app_bar is required here, and a missing one throws at once through the elvis
        // operator. The found view is passed to b_2.a, whose result becomes the binding's second
        // argument.
        val appBarViewRoot = androidx.work.e0_2.t<View>(rootView, appbar) ?: throw NullPointerException("Missing required view with ID: ${rootView.getResources().getResourceName(appbar)}")
        // The root must be a LinearLayout.
        return ArticleSearchActivityBinding(rootView as LinearLayout, com.lansano.otpublishers.headless.databinding.b_2.a(appBarViewRoot))
    }

    private fun `CheckOutActivity$type`(): ActivityCheckoutBinding {
        // The checkout binding holds only its LinearLayout root, so no child lookups are made.
        val view = activity.layoutInflater.inflate(at.billa.international.czech.R.layout.activity_checkout, null, false)
        if (view == null) {
            throw NullPointerException("rootView")
        }
        return ActivityCheckoutBinding(view as LinearLayout)
    }

    private fun `FullScreenImageViewer$type`(): ActivityFullScreenImageViewerBinding {
        val view = activity.layoutInflater.inflate(at.billa.international.czech.R.layout.activity_full_screen_image_viewer, null, false)
        val close = at.billa.international.czech.R.id.ivCloseFullscreenImage
        // The close icon is checked before the full-screen PhotoView, so if both are missing the
        // message names ivCloseFullscreenImage.
        val imageClose: ImageView? = androidx.work.e0_2.t(view, close)
        if (imageClose != null) {
            val imageFullScreen = at.billa.international.czech.R.id.ivFullscreenImage
            val imageFullscreen: PhotoView? = androidx.work.e0_2.t(view, imageFullScreen)
            if (imageFullscreen != null) {
                // The root must be a FrameLayout.
                return ActivityFullScreenImageViewerBinding(view as FrameLayout, imageClose, imageFullscreen)
            }
            throw NullPointerException("Missing required view with ID: ${view.getResources().getResourceName(imageFullScreen)}")
        }
        throw NullPointerException("Missing required view with ID: ${view.getResources().getResourceName(close)}")
    }

    private fun `ContentpageActivity$type`(): ActivityContentpageBinding {
        // This uses the same checks, order and CoordinatorLayout root as the tab page builder,
        // applied to the content page layout.
        val rootView = activity.layoutInflater.inflate(at.billa.international.czech.R.layout.activity_contentpage, null, false)
        val fragmentContainer = at.billa.international.czech.R.id.fragmentContainer
        if (androidx.work.e0_2.t<FragmentContainerView>(rootView, fragmentContainer) != null) {
            val toolbar = at.billa.international.czech.R.id.toolbar
            val toolbarView: androidx.appcompat.widget.Toolbar? = androidx.work.e0_2.t(rootView, toolbar)
            if (toolbarView != null) {
                return ActivityContentpageBinding(rootView as androidx.coordinatorlayout.widget.CoordinatorLayout, toolbarView)
            }
            throw NullPointerException("Missing required view with ID: ${rootView.getResources().getResourceName(toolbar)}")
        }
        throw NullPointerException("Missing required view with ID: ${rootView.getResources().getResourceName(fragmentContainer)}")
    }

    private fun `DigitalWallet$type`(): ActivityDigitalWalletBinding {
        val rootView = activity.layoutInflater.inflate(at.billa.international.czech.R.layout.activity_digital_wallet, null, false)
        val container = at.billa.international.czech.R.id.container
        // The container must exist, but the binding receives only the LinearLayout root.
        if (androidx.work.e0_2.t<FragmentContainerView>(rootView, container) != null) {
            return ActivityDigitalWalletBinding(rootView as LinearLayout)
        }
        throw NullPointerException("Missing required view with ID: ${rootView.getResources().getResourceName(container)}")
    }

    private fun `ShoppingListActivity$type`(): ActivityShoppingListBinding {
        val rootView = activity.layoutInflater.inflate(at.billa.international.czech.R.layout.activity_shopping_list, null, false)
        val fragmentContainer = at.billa.international.czech.R.id.fragmentContainer
        // Checks run fragmentContainer, search, searchView, then toolbar. The three views after
        // the container are kept in the binding along with the CoordinatorLayout root.
        if (androidx.work.e0_2.t<FragmentContainerView>(rootView, fragmentContainer) != null) {
            val search = at.billa.international.czech.R.id.search
            val textView: TextView? = androidx.work.e0_2.t(rootView, search)
            if (textView != null) {
                val searchId = at.billa.international.czech.R.id.searchView
                val searchView: LinearLayout? = androidx.work.e0_2.t(rootView, searchId)
                if (searchView != null) {
                    val toolbar = at.billa.international.czech.R.id.toolbar
                    val toolbarView: androidx.appcompat.widget.Toolbar? = androidx.work.e0_2.t(rootView, toolbar)
                    if (toolbarView != null) {
                        return ActivityShoppingListBinding(rootView as androidx.coordinatorlayout.widget.CoordinatorLayout, textView, searchView, toolbarView)
                    }
                    throw NullPointerException("Missing required view with ID: ${rootView.getResources().getResourceName(toolbar)}")
                }
                throw NullPointerException("Missing required view with ID: ${rootView.getResources().getResourceName(searchId)}")
            }
            throw NullPointerException("Missing required view with ID: ${rootView.getResources().getResourceName(search)}")
        }
        throw NullPointerException("Missing required view with ID: ${rootView.getResources().getResourceName(fragmentContainer)}")
    }
}

/*
 * Holds the views of the store finder layout as typed properties, one for each view, built by bind
 * from the layout's root view.
 */
package digital.riag.appsolution.storefinder.databinding

import android.view.View
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.gms.maps.MapView
import digital.riag.appsolution.common.view.LoadingView
import digital.riag.appsolution.common.view.StatusView
import digital.riag.appsolution.storefinder.ui.StoreDetailView
import storefinder.StorefinderBindingFunction

/** The views of layout fragment_storefinder. */
class FragmentStorefinderBinding(
    val bottomSheetDragHandle: View,
    val bottomSheetLayout: FrameLayout,
    val containerLayout: CoordinatorLayout,
    val loadingView: LoadingView,
    val mapView: MapView,
    val statusView: StatusView,
    val storeDetails: StoreDetailView,
    val storeList: ComposeView,
) {
    companion object {
        /**
         * StorefinderBindingFunction finds each view; bind only passes it the root view and
         * returns its result.
         */
        fun bind(view: View): FragmentStorefinderBinding = StorefinderBindingFunction().invoke(view)
    }
}

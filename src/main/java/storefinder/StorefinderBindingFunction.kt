package storefinder

import android.view.View
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.work.e0_2
import at.billa.international.czech.R
import com.google.android.gms.maps.MapView
import digital.riag.appsolution.common.view.LoadingView
import digital.riag.appsolution.common.view.StatusView
import digital.riag.appsolution.storefinder.databinding.FragmentStorefinderBinding
import digital.riag.appsolution.storefinder.ui.StoreDetailView

/**
 * Builds the binding from the root view; any required ID giving null throws NullPointerException
 * with that ID's resource name.
 */
class StorefinderBindingFunction : (View) -> FragmentStorefinderBinding {
    override fun invoke(view: View): FragmentStorefinderBinding {
        val dragHandle: View? = e0_2.t(view, R.id.bottomSheetDragHandle)
        if (dragHandle == null) {
            // getResourceName gives the full name, e.g. "package:id/bottomSheetDragHandle", so the
            // failing view can be identified.
            throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.bottomSheetDragHandle)))
        }
        val bottomSheetLayout: FrameLayout? = e0_2.t(view, R.id.bottomSheetLayout) as FrameLayout?
        if (bottomSheetLayout == null) {
            throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.bottomSheetLayout)))
        }
        val containerLayout: CoordinatorLayout? = e0_2.t(view, R.id.containerLayout) as CoordinatorLayout?
        if (containerLayout == null) {
            throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.containerLayout)))
        }
        val loadingView: LoadingView? = e0_2.t(view, R.id.loadingView) as LoadingView?
        if (loadingView == null) {
            throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.loadingView)))
        }
        val mapView: MapView? = e0_2.t(view, R.id.mapView) as MapView?
        if (mapView == null) {
            throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.mapView)))
        }
        val statusView: StatusView? = e0_2.t(view, R.id.statusView) as StatusView?
        if (statusView == null) {
            throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.statusView)))
        }
        val storeDetails: StoreDetailView? = e0_2.t(view, R.id.storeDetails) as StoreDetailView?
        if (storeDetails == null) {
            throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.storeDetails)))
        }
        // storeList is checked last; if it is null, execution falls through to the final throw.
        val storeList: ComposeView? = e0_2.t(view, R.id.storeList) as ComposeView?
        if (storeList != null) {
            // The root view must be a FrameLayout.
            view as FrameLayout
            // Arguments must stay in the constructor's parameter order.
            return FragmentStorefinderBinding(dragHandle, bottomSheetLayout, containerLayout, loadingView, mapView, statusView, storeDetails, storeList)
        }
        throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.storeList)))
    }
}

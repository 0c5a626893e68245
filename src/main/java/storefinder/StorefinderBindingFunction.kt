/*
 * Builds the store finder view binding from an inflated root view by looking up each child the
 * binding needs and passing them to its constructor. Lookups run one after another, so the first
 * missing ID is the one reported, as a NullPointerException carrying its resource name.
 */
package storefinder

import android.view.View
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import at.billa.international.czech.R
import com.google.android.gms.maps.MapView
import digital.riag.appsolution.common.view.LoadingView
import digital.riag.appsolution.common.view.StatusView
import digital.riag.appsolution.storefinder.databinding.FragmentStorefinderBinding
import digital.riag.appsolution.storefinder.ui.StoreDetailView

class StorefinderBindingFunction : (View) -> FragmentStorefinderBinding {
    override fun invoke(view: View): FragmentStorefinderBinding {
        // The drag handle is kept as a plain View, so any view type passes here.
        val dragHandle: View? = view.findViewById<View>(R.id.bottomSheetDragHandle)
        if (dragHandle == null) {
            throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.bottomSheetDragHandle)))
        }
        // Each cast targets a nullable type, so a missing view reaches the explicit check as null.
        // A view of another type under that ID throws ClassCastException instead.
        val bottomSheetLayout: FrameLayout? = view.findViewById<View>(R.id.bottomSheetLayout) as FrameLayout?
        if (bottomSheetLayout == null) {
            throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.bottomSheetLayout)))
        }
        val containerLayout: CoordinatorLayout? = view.findViewById<View>(R.id.containerLayout) as CoordinatorLayout?
        if (containerLayout == null) {
            throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.containerLayout)))
        }
        val loadingView: LoadingView? = view.findViewById<View>(R.id.loadingView) as LoadingView?
        if (loadingView == null) {
            throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.loadingView)))
        }
        val mapView: MapView? = view.findViewById<View>(R.id.mapView) as MapView?
        if (mapView == null) {
            throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.mapView)))
        }
        val statusView: StatusView? = view.findViewById<View>(R.id.statusView) as StatusView?
        if (statusView == null) {
            throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.statusView)))
        }
        val storeDetails: StoreDetailView? = view.findViewById<View>(R.id.storeDetails) as StoreDetailView?
        if (storeDetails == null) {
            throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.storeDetails)))
        }
        // The list check is inverted: success returns inside the branch, and the throw below is
        // reached only when the list view is null.
        val storeList: ComposeView? = view.findViewById<View>(R.id.storeList) as ComposeView?
        if (storeList != null) {
            // The root view must be a FrameLayout.
            view as FrameLayout
            return FragmentStorefinderBinding(dragHandle, bottomSheetLayout, containerLayout, loadingView, mapView, statusView, storeDetails, storeList)
        }
        throw NullPointerException("Missing required view with ID: ".plus(view.getResources().getResourceName(R.id.storeList)))
    }
}

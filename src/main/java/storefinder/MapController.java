package storefinder;

import android.content.Context;

import at.billa.international.czech.R;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.maps.android.clustering.Cluster;
import com.google.maps.android.clustering.ClusterManager;

import timber.log.Timber;

/**
 * Class responsible to change the initial appearance of the map after it has been created.
 */
public final class MapController implements ClusterManager.OnClusterClickListener<StoreUiModel> {
    public StoreUiModel selectedStore;

    /** The marker of the place the user searched for, if any. */
    public Marker marker;

    public final GoogleMap map;
    public final Context context;

    public final ClusterManager<StoreUiModel> clusterManager;

    /**
     * Applies zoom, padding, toolbar and clustering settings in this order.
     */
    public MapController(GoogleMap map, Context context, StorefinderCallbackLambda itemSelectedListener){
        this.map = map;
        this.context = context;

        // Zoom level preference of the map
        map.setMinZoomPreference(6.0F);

        // getDimensionPixelSize converts the dimension resource to whole pixels, so the padding
        // scales with screen density.
        int defaultPadding = context.getResources().getDimensionPixelSize(R.dimen.storefinder_map_bottom_padding);
        // Map padding: left, top, right, bottom
        // Only the bottom edge is padded; the other three edges get 0.
        map.setPadding(0, 0, 0, defaultPadding);

        // Disable the map toolbar
        map.getUiSettings().setMapToolbarEnabled(false);

        // Must exist before the next block, which wraps it as the camera idle listener.
        this.clusterManager = new ClusterManager<>(context, map);
        // Register the cluster controller as camera idle listener
        map.setOnCameraIdleListener(this.clusterManager);

        // The store pins replace the default renderer; the manager moves the listeners over and
        // clusters again.
        this.clusterManager.setRenderer(new StoreClusterRenderer(context, map, clusterManager));

        // Item clicks go to itemSelectedListener and cluster clicks to this object.
        this.clusterManager.setOnClusterItemClickListener(item -> {
            itemSelectedListener.invoke(item);
            return true;
        });
        this.clusterManager.setOnClusterClickListener(this);
    }

    /**
     * A cluster click zooms the camera in on the stores it holds.
     */
    @Override
    public boolean onClusterClick(Cluster<StoreUiModel> cluster) {
        map.animateCamera(CameraUpdateFactory.newLatLngZoom(cluster.getPosition(), map.getCameraPosition().zoom + 2.0F));
        return true;
    }

    /**
     * A SecurityException from enabling location is logged and swallowed, so the button update
     * below still runs.
     */
    public final void updateMyLocationEnabled(boolean enabled){
        try {
            map.setMyLocationEnabled(enabled);
        }
        catch (SecurityException e) {
            Timber.e(e, "SecurityException thrown, this should never happen as we are sure that \'allowed\' reliably reflects if the user granted permission or not");
        }

        // Show or hide the my-location button
        map.getUiSettings().setMyLocationButtonEnabled(enabled);
    }
}

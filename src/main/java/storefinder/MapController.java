package storefinder;

import android.content.Context;
import android.os.Parcel;
import android.os.RemoteException;

import at.billa.international.czech.R;

import com.google.android.gms.maps.model.RuntimeRemoteException;

import clustering.ClusterController;
import renderer.DefaultClusterRenderer;
import settings.MapCoordinator;
import binder.MapRemote;
import markers.ClusterSettings;
import listeners.ClusterListener;
import parcels.ParcelUtils;
import map.MapDelegate;
import mapcore.MapCallbackAdapter;
import remote.GoogleMapDelegate;
import remote.UiSettingsDelegate;
import rendering.MapRenderer;
import logging.Logger3;

/**
 * Class responsible to change the initial appearance of the map after it has been created.
 */
public final class MapController  {
    public StoreUiModel overlay;

    public final MapDelegate delegate;
    public final Context context;

    public MapRenderer mapRenderer;

    public final ClusterController controller;

    /**
     * Applies zoom, padding, toolbar and clustering settings in this order. Any RemoteException is
     * rethrown unchecked as RuntimeRemoteException.
     */
    public MapController(MapDelegate delegate, Context context, StorefinderCallbackLambda itemSelectedListener){
        this.delegate = delegate;
        this.context = context;

        // Zoom level preference of the map
        try {
            MapRemote mapRemote = (GoogleMapDelegate) delegate.remote;
            Parcel parcel = mapRemote.obtainParcel();
            parcel.writeFloat(6.0F);
            mapRemote.transact(parcel, 92);
        }
        catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }

        // getDimensionPixelSize converts the dimension resource to whole pixels, so the padding
        // scales with screen density.
        int defaultPadding = context.getResources().getDimensionPixelSize(R.dimen.storefinder_map_bottom_padding);
        // Map padding: left, top, right, bottom
        try {
            MapRemote mapRemote = (GoogleMapDelegate) delegate.remote;
            Parcel parcel = mapRemote.obtainParcel();
            // Only the bottom edge is padded; the other three edges get 0.
            parcel.writeInt(0);
            parcel.writeInt(0);
            parcel.writeInt(0);
            parcel.writeInt(defaultPadding);
            mapRemote.transact(parcel, 39);
        }
        catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }

        // Disable the map toolbar
        MapCoordinator coordinator = delegate.getCoordinator();
        try {
            MapRemote settingsRemote = (UiSettingsDelegate) coordinator.remote;
            Parcel parcel = settingsRemote.obtainParcel();
            parcel.writeInt(0);
            settingsRemote.transact(parcel, 18);
        }
        catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }

        // Must exist before the next block, which wraps it as the camera idle listener.
        this.controller = new ClusterController(context, delegate);
        // Register the cluster controller as camera idle listener
        try {
            MapRemote mapRemote = (GoogleMapDelegate) delegate.remote;
            MapCallbackAdapter idleListener = new MapCallbackAdapter(this.controller);
            Parcel parcel = mapRemote.obtainParcel();
            ParcelUtils.writeBinder(parcel, idleListener);
            mapRemote.transact(parcel, 99);
        }
        catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }

        DefaultClusterRenderer renderer = new StoreClusterRenderer(context, delegate, controller);
        // Strips the listeners from the renderer the controller holds before the swap, so it no
        // longer dispatches clicks.
        DefaultClusterRenderer previousRenderer = (DefaultClusterRenderer) this.controller.renderer;
        previousRenderer.clusterClickListener = null;
        previousRenderer.itemClickListener = null;

        this.controller.secondarySettings.reset();
        this.controller.primarySettings.reset();

        // The swap has not happened yet, so this still reads the previous renderer and clears
        // listeners on the controller it points at.
        ClusterController clusterController = ((DefaultClusterRenderer) this.controller.renderer).controller;
        ClusterSettings primarySettings = clusterController.primarySettings;
        primarySettings.markerClickListener = null;
        primarySettings.infoWindowClickListener = null;
        primarySettings.infoWindowLongClickListener = null;
        ClusterSettings secondarySettings = clusterController.secondarySettings;
        secondarySettings.markerClickListener = null;
        secondarySettings.infoWindowClickListener = null;
        secondarySettings.infoWindowLongClickListener = null;

        // The new renderer is installed before initialize() and controller setup() run.
        this.controller.renderer = renderer;

        renderer.initialize();

        // These are the controller's current listeners, replaced below by new ClusterListener
        // instances.
        renderer.clusterClickListener = this.controller.clusterListener;
        renderer.itemClickListener = this.controller.itemListener;

        this.controller.setup();

        // Item clicks go to itemSelectedListener and cluster clicks to this object. Each listener
        // is set on both the controller and the renderer so the two stay in sync.
        this.controller.itemListener = new ClusterListener(itemSelectedListener, 23);
        ((DefaultClusterRenderer) this.controller.renderer).itemClickListener = this.controller.itemListener;

        this.controller.clusterListener = new ClusterListener(this, 24);
        ((DefaultClusterRenderer) this.controller.renderer).clusterClickListener = this.controller.clusterListener;
    }

    /**
     * A SecurityException from enabling location is logged and swallowed, so the button update
     * below still runs. A RemoteException still propagates.
     */
    public final void setLocationEnabled(boolean enabled){
        MapDelegate map = this.delegate;

        try {
            try {
                MapRemote mapRemote = (GoogleMapDelegate) map.remote;
                Parcel parcel = mapRemote.obtainParcel();
                // The flag travels as an int: 1 for true, 0 for false.
                parcel.writeInt(enabled ? 1 : 0);
                mapRemote.transact(parcel, 22);
            }
            catch (RemoteException e) {
                throw new RuntimeRemoteException(e);
            }
        }
        catch (SecurityException e) {
            Logger3.logger.logError(e, "SecurityException thrown, this should never happen as we are sure that \'allowed\' reliably reflects if the user granted permission or not");
        }

        // Show or hide the my-location button
        MapCoordinator coordinator = map.getCoordinator();
        try {
            MapRemote settingsRemote = (UiSettingsDelegate) coordinator.remote;
            Parcel parcel = settingsRemote.obtainParcel();
            parcel.writeInt(enabled ? 1 : 0);
            settingsRemote.transact(parcel, 3);
        }
        catch (RemoteException e) {
            throw new RuntimeRemoteException(e);
        }
    }
}

/*
 * Shows stores as markers on a Google map hosted in a child SupportMapFragment. The stores, an
 * optional centre and a single-store flag arrive as arguments. The map loads asynchronously;
 * showStores runs when it is ready and on each update, and does nothing until then, so data that
 * arrives early is drawn once the map exists. Each redraw removes the previous markers and adds
 * new ones, and keeps them in a list that the hide and show methods toggle.
 */
package at.billa.service.fragment.store;

import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import at.billa.international.czech.R;
import at.billa.service.fragment.UpdateableFragment;
import at.billa.service.importer.store.model.Store;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * The stores on a Google map, one marker each, centred on the given location (or the first
 * store). A single-store map (details) zooms close in.
 */
public class MapFragment extends Fragment implements UpdateableFragment<Store> {

    private static final String ARG_STORES = "stores";
    private static final String ARG_CENTER = "center";
    private static final String ARG_SINGLE = "single";

    private final List<Marker> markers = new ArrayList<>();
    private List<Store> stores = new ArrayList<>();
    private Location center;
    private GoogleMap map;

    public static Fragment newInstance(List<Store> stores, Location center, boolean single) {
        MapFragment fragment = new MapFragment();
        Bundle args = new Bundle();
        // A null list becomes empty, and the copy is an ArrayList because the bundle stores only
        // that type; this compiles only because Store is Parcelable.
        args.putParcelableArrayList(ARG_STORES, stores == null ? new ArrayList<>() : new ArrayList<>(stores));
        args.putParcelable(ARG_CENTER, center);
        args.putBoolean(ARG_SINGLE, single);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing list is replaced by an empty one so showStores can always iterate.
        List<Store> given = requireArguments().getParcelableArrayList(ARG_STORES);
        stores = given == null ? new ArrayList<>() : given;
        center = requireArguments().getParcelable(ARG_CENTER);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        // The child transaction places the map into the view with this id, so the id must be set
        // here.
        root.setId(R.id.store_map_container);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SupportMapFragment mapFragment = SupportMapFragment.newInstance();
        // A new map fragment is put in on every view creation, and map is reassigned once it is
        // ready.
        getChildFragmentManager().beginTransaction().replace(R.id.store_map_container, mapFragment).commit();
        mapFragment.getMapAsync(googleMap -> {
            map = googleMap;
            showStores();
        });
    }

    @Override
    public void update(List<Store> data, Object... args) {
        // data must be non-null, since showStores iterates it as soon as the map exists.
        stores = data;
        // The centre changes only when the first extra argument is a Location; otherwise the
        // previous centre stays.
        if (args.length > 0 && args[0] instanceof Location) {
            center = (Location) args[0];
        }
        showStores();
    }

    /**
     * Only visibility changes; the markers stay on the map and are not rebuilt.
     */
    public void hideVisibleMarkers() {
        for (Marker marker : markers) {
            marker.setVisible(false);
        }
    }

    public void showVisibleMarkers() {
        for (Marker marker : markers) {
            marker.setVisible(true);
        }
    }

    private void showStores() {
        // Before the map callback this does nothing; the callback in onViewCreated calls it again.
        if (map == null) {
            return;
        }
        // Old markers are removed first, so each redraw leaves one marker per store.
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
        for (Store store : stores) {
            Marker marker = map.addMarker(new MarkerOptions()
                    .position(new LatLng(store.getLatitude(), store.getLongitude()))
                    .title(store.getStreet()));
            // A null marker is not kept, so that store cannot be hidden or removed later.
            if (marker != null) {
                markers.add(marker);
            }
        }
        // The focus prefers the given centre, else the first store; with neither, the camera is
        // not moved. For example, with no centre and stores [A, B], the camera centres on A.
        LatLng focus = center != null ? new LatLng(center.getLatitude(), center.getLongitude())
                : stores.isEmpty() ? null : new LatLng(stores.get(0).getLatitude(), stores.get(0).getLongitude());
        if (focus != null) {
            boolean single = requireArguments().getBoolean(ARG_SINGLE);
            // Zoom 15 for the single-store view, 11 for a list.
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(focus, single ? 15f : 11f));
        }
    }
}

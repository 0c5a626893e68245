package storefinder;

import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;

/**
 * LifecycleEventObserver which forwards the lifecycle events of its owner to the MapView and
 * requests the map once the owner is created.
 */
public final class MapViewLifecycleObserver implements LifecycleEventObserver {
    public final MapView mapView;

    public MapViewLifecycleObserver(MapView mapView){
        this.mapView = mapView;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        MapView view = this.mapView;
        switch(event) {
            case ON_CREATE: {
                // The owner must implement OnMapReadyCallback; any other owner fails here with
                // ClassCastException.
                OnMapReadyCallback callback = (OnMapReadyCallback)owner;
                // Checked before any state changes, so a call from another thread leaves the
                // delegate untouched.
                if (Looper.getMainLooper() != Looper.myLooper()) {
                    throw new IllegalStateException("getMapAsync() must be called on the main thread");
                }

                // If the map already exists, the callback runs at once; otherwise it waits for the
                // map.
                view.getMapAsync(callback);
                return;
            }
            case ON_RESUME: {
                view.onResume();
                return;
            }
            case ON_START: {
                view.onStart();
                return;
            }
            case ON_STOP: {
                view.onStop();
                return;
            }
            case ON_PAUSE: {
                view.onPause();
                return;
            }
            case ON_DESTROY: {
                view.onDestroy();
                return;
            }
            // ON_ANY and any other event are ignored.
            default: {
                return;
            }
        }
    }
}

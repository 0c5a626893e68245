package storefinder;

import android.os.Looper;
import android.os.RemoteException;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.model.RuntimeRemoteException;

import commands.MapCommand;
import binder.MapRemote;
import mapcore.MapCallback;
import mapcore.MapViewDelegate;

/**
 * LifecycleEventObserver which forwards the lifecycle events of its owner to the MapView and
 * requests the map once the owner is created.
 */
public final class MapViewLifecycleObserver implements LifecycleEventObserver {
    private final MapView mapView;

    public MapViewLifecycleObserver(MapView mapView){
        this.mapView = mapView;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        MapView view = this.mapView;
        switch(event) {
            case ON_CREATE: {
                // The owner must implement MapCallback; any other owner fails here with
                // ClassCastException.
                MapCallback callback = (MapCallback)owner;
                // Checked before any state changes, so a call from another thread leaves the
                // delegate untouched.
                if (Looper.getMainLooper() != Looper.myLooper()) {
                    throw new IllegalStateException("getMapAsync() must be called on the main thread");
                }

                MapViewDelegate viewDelegate = view.u;
                // If the map already exists, the callback registers at once; otherwise it waits in
                // pendingCallbacks.
                if (viewDelegate.handle != null) {
                    viewDelegate.handle.register(callback);
                    return;
                }

                viewDelegate.pendingCallbacks.add(callback);
                return;
            }
            case ON_RESUME: {
                MapViewDelegate resumeDelegate = view.u;
                resumeDelegate.post(null, new MapCommand(resumeDelegate, 1));
                return;
            }
            case ON_START: {
                MapViewDelegate startDelegate = view.u;
                startDelegate.post(null, new MapCommand(startDelegate, 0));
                return;
            }
            case ON_STOP: {
                MapViewDelegate stopDelegate = view.u;
                if (stopDelegate.handle != null) {
                    try {
                        MapRemote remote = stopDelegate.handle.remote;
                        remote.transact(remote.obtainParcel(), 13);
                    }
                    catch (RemoteException e) {
                        throw new RuntimeRemoteException(e);
                    }
                }
                else {
                    stopDelegate.updateState(4);
                }
                return;
            }
            case ON_PAUSE: {
                MapViewDelegate pauseDelegate = view.u;
                if (pauseDelegate.handle != null) {
                    try {
                        MapRemote remote = pauseDelegate.handle.remote;
                        remote.transact(remote.obtainParcel(), 4);
                    }
                    catch (RemoteException e) {
                        throw new RuntimeRemoteException(e);
                    }
                }
                else {
                    pauseDelegate.updateState(5);
                    return;
                }
                return;
            }
            case ON_DESTROY: {
                MapViewDelegate destroyDelegate = view.u;
                if (destroyDelegate.handle != null) {
                    try {
                        MapRemote remote = destroyDelegate.handle.remote;
                        remote.transact(remote.obtainParcel(), 5);
                    }
                    catch (RemoteException e) {
                        throw new RuntimeRemoteException(e);
                    }
                }
                else {
                    destroyDelegate.updateState(1);
                    return;
                }
                return;
            }
            // ON_ANY and any other event are ignored.
            default: {
                return;
            }
        }
    }
}

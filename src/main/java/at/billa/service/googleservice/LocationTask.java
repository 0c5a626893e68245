/*
 * Provides a one-shot device location and the distance from it to the nearest store, both as Bolts
 * tasks. getLocation first makes sure the GoogleApiClient held in the field is connected, by
 * reusing it, waiting on a connect already in progress, or building and connecting a new one. That
 * outcome is signalled through a TaskCompletionSource. Once it succeeds, a single low-power fused
 * location update is requested, and its listener completes a second source. getDistanceToNextStore
 * chains that location into a background lookup of the nearest store and a straight-line distance
 * measurement.
 */
package at.billa.service.googleservice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import at.billa.service.importer.store.StoreHelper;
import at.billa.service.importer.store.model.Store;
import at.billa.service.webservices.general.InputCallable;

import bolts.Continuation;
import bolts.Task;
import bolts.TaskCompletionSource;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

/**
 * Suppresses the lint check on requestLocationUpdates, so location permission must already be
 * granted before getLocation is called.
 */
@SuppressLint("MissingPermission")
public class LocationTask {

    /**
     * Shared by every instance and built once in the static block below.
     */
    private static final LocationRequest locationRequest;

    static {
        locationRequest = new LocationRequest();
        locationRequest.setPriority(LocationRequest.PRIORITY_LOW_POWER);
        // One update only: each request's listener completes its source once, and a second
        // setResult on a completed Bolts source would throw.
        locationRequest.setNumUpdates(1);
    }

    /**
     * Created lazily by initGoogleApiClient and reused by later getLocation calls on the same
     * instance.
     */
    private GoogleApiClient googleApiClient;

    private Context context;

    public LocationTask(Context context) {
        // The application context is kept so the instance never pins an Activity; it feeds both
        // the client builder and StoreHelper.
        this.context = context.getApplicationContext();
    }

    /**
     * Resolves to the distance in whole metres to the store StoreHelper reports as nearest; it
     * fails whenever getLocation fails.
     */
    public Task<Integer> getDistanceToNextStore() {
        return getLocation().onSuccessTask(new Continuation<Location, Task<Integer>>() {
            @Override
            public Task<Integer> then(Task<Location> location) throws Exception {
                return calculateDistance(location.getResult());
            }
        });
    }

    private Task<Integer> calculateDistance(final Location location) {
        // The store lookup and distance math run on the Bolts background executor, not on the
        // caller's thread.
        return Task.callInBackground(new InputCallable<Integer, Location>(location) {
            @Override
            protected Integer call(Location myLocation) throws Exception {
                Store nearestStore = StoreHelper.getInstance(context).getNearestStore(myLocation);
                // distanceBetween writes the distance in metres to index 0 and the initial and
                // final bearings to 1 and 2; only index 0 is read.
                float[] distance = new float[3];
                Location.distanceBetween(
                        nearestStore.getLatitude(),
                        nearestStore.getLongitude(),
                        myLocation.getLatitude(),
                        myLocation.getLongitude(),
                        distance);
                // The cast truncates toward zero, so 1234.9 m becomes 1234.
                return (int) distance[0];
            }
        });
    }
    
    /**
     * Two stages: a connection stage whose Location value is always null and is ignored, then the
     * real location request, which runs only if the connection stage succeeded.
     */
    public Task<Location> getLocation() {
        final TaskCompletionSource<Location> locationFetcher = new TaskCompletionSource<>();
        // If the client is already connected this completes the source synchronously, so the
        // continuation runs right away.
        initGoogleApiClient(locationFetcher);
        return locationFetcher.getTask().onSuccessTask(new Continuation<Location, Task<Location>>() {
            @Override
            public Task<Location> then(Task<Location> locationTask) throws Exception {
                TaskCompletionSource<Location> locationTaskCompletionSource = new TaskCompletionSource<>();
                // A fresh source per request; the returned task completes when the listener
                // receives the first fix.
                LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, new LocationListener(locationTaskCompletionSource));
                return locationTaskCompletionSource.getTask();
            }
        });
    }

    private void initGoogleApiClient(final TaskCompletionSource<Location> locationFetcher) {
        // Three cases: connected, connect in progress, or no usable client.
        if (googleApiClient != null && googleApiClient.isConnected()) {
            // A null result just means ready; the location itself comes from the next stage.
            locationFetcher.setResult(null);
        } else if (googleApiClient != null && googleApiClient.isConnecting()) {
            // Extra callbacks are attached to the pending connect so this request also learns its
            // outcome.
            GoogleConnectionCallback connectionCallback = new GoogleConnectionCallback(locationFetcher);
            googleApiClient.registerConnectionCallbacks(connectionCallback);
            googleApiClient.registerConnectionFailedListener(connectionCallback);
        } else {
            GoogleConnectionCallback connectionCallback = new GoogleConnectionCallback(locationFetcher);
            GoogleApiClient.Builder builder = new GoogleApiClient.Builder(context);
            builder.addConnectionCallbacks(connectionCallback);
            builder.addOnConnectionFailedListener(connectionCallback);
            builder.addApi(LocationServices.API);
            // The field is replaced whenever the client is missing or neither connected nor connecting.
            googleApiClient = builder.build();
            googleApiClient.connect();
        }

    }

    /**
     * Adapts the fused location listener interface to complete one Bolts source with the first
     * location delivered.
     */
    private static class LocationListener implements com.google.android.gms.location.LocationListener {

        private TaskCompletionSource<Location> taskCompletionSource;

        public LocationListener(TaskCompletionSource<Location> taskCompletionSource) {
            this.taskCompletionSource = taskCompletionSource;
        }

        @Override
        public void onLocationChanged(Location location) {
            taskCompletionSource.setResult(location);
        }
    }

    /**
     * Bridges the client's connect outcome into a source: success completes it with null, failure
     * faults it with a ConnectionError.
     */
    private static class GoogleConnectionCallback implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener {

        private TaskCompletionSource<Location> taskCompletionSource;

        public GoogleConnectionCallback(TaskCompletionSource<Location> taskCompletionSource) {
            this.taskCompletionSource = taskCompletionSource;
        }

        @Override
        public void onConnected(Bundle bundle) {
            // The try variant returns false instead of throwing if the source is already complete,
            // e.g. when a callback left on a reused client fires on a later connect.
            taskCompletionSource.trySetResult(null);
        }

        @Override
        public void onConnectionSuspended(int i) {

        }

        @Override
        public void onConnectionFailed(ConnectionResult connectionResult) {
            taskCompletionSource.trySetError(new ConnectionError(connectionResult));
        }
    }

    private static class ConnectionError extends Exception {
        public ConnectionError(ConnectionResult connectionResult) {
            // The exception message is the ConnectionResult's string form, which carries the error
            // code.
            super(connectionResult.toString());
        }
    }
}

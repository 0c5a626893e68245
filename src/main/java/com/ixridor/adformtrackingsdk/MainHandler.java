/*
 * Ties the tracking handler's lifecycle to local storage, Facebook session timing and SendService.
 * On resume it restores stored data, resumes the Facebook session and starts sending. On pause it
 * saves data, suspends the session and stops sending. onStart pushes the current flags to
 * SendService, registers the install referrer, and sends a version-dependent event if there is
 * one, then a START event. Track points pass through the base class before going to SendService,
 * and flag changes are forwarded to SendService.
 */
package com.ixridor.adformtrackingsdk;

import android.content.Context;
import android.os.Handler;

import com.ixridor.adformtrackingsdk.database.DatabaseStorage;
import com.ixridor.adformtrackingsdk.exceptions.TrackingHandlerException;
import com.ixridor.adformtrackingsdk.facebook.FacebookSession;
import com.ixridor.adformtrackingsdk.facebook.FacebookTimeSpentData;
import com.ixridor.adformtrackingsdk.general.AbstractHandler;
import com.ixridor.adformtrackingsdk.installreferrer.AdformInstallReferrer;
import com.ixridor.adformtrackingsdk.installreferrer.InstallReferrerFetcher;
import com.ixridor.adformtrackingsdk.persistence.PersistentStorage;
import com.ixridor.adformtrackingsdk.services.SendService;
import com.ixridor.adformtrackingsdk.services.VersionControl;
import com.ixridor.adformtrackingsdk.utils.DeviceInfo;
import com.ixridor.adformtrackingsdk.web.AdWebView;

import java.util.HashMap;

public class MainHandler extends AbstractHandler {
    /**
     * Writes Facebook time-spent events into dbStorage, inherited from AbstractHandler; events are
     * dropped while it is null.
     */
    private FacebookTimeSpentData.DBBridge fbDatabaseBridge = new FacebookTimeSpentData.DBBridge() {
        @Override
        public void addEvent(String eventName, Double timeSpentInSeconds, HashMap<String, Object> eventParams) {
            if (dbStorage != null) {
                dbStorage.write(eventName, timeSpentInSeconds, eventParams);
            }
        }
    };

    public MainHandler(
            Context context,
            AdWebView webView,
            DatabaseStorage databaseBridge,
            SendService sendService,
            DeviceInfo deviceInfo,
            VersionControl versionControl,
            PersistentStorage persistentStorage,
            Handler handler,
            Handler sdkBgHandler
    ) {
        super(context,
                webView,
                databaseBridge,
                sendService,
                deviceInfo,
                versionControl,
                persistentStorage,
                handler,
                sdkBgHandler);
    }

    @Override
    public void onResume(Context context) throws TrackingHandlerException {
        try {
            // The base class runs first; if it throws, storage restore, the Facebook resume and
            // sending are all skipped.
            super.onResume(context);

            this.dbStorage.restore(context);

            FacebookSession.onResume(context, fbDatabaseBridge);

            this.sendService.start();
        } catch (TrackingHandlerException ex) {
            if (this.sendService != null) {
                this.sendService.stop();
            }
            throw new TrackingHandlerException(ex.getMessage());
        }

    }

    @Override
    public void onPause() throws TrackingHandlerException {
        try {
            super.onPause();

            // Data is saved and the Facebook session suspended before sending stops.
            this.dbStorage.save(context);

            FacebookSession.onSuspend(context, fbDatabaseBridge);

            this.sendService.stop();
        } catch (TrackingHandlerException ex) {
            if (this.sendService != null) {
                this.sendService.stop();
            }
            throw new TrackingHandlerException(ex.getMessage());
        }

    }

    @Override
    protected void onStart() throws IllegalArgumentException {
        // SendService receives the current flags before any event below is sent.
        this.sendService.onSimCardStateEnabledChange(simCardStateEnabled);
        this.sendService.onFacebookAttributionIdTrackingChange(facebookAttributionIdTracking);
        this.sendService.onEnabledHttpsChange(enabledHttps);
        AdformInstallReferrer registerReferrer = new AdformInstallReferrer(new InstallReferrerFetcher(context), persistentStorage);
        registerReferrer.registerInstall();
        // versionControl decides whether an extra event type is due; null means none, while START
        // is sent in every case.
        TrackPoint.TrackType trackType = versionControl.checkTrackType();
        if (null != trackType) {
            this.sendFakeEvent(trackType);
        }
        this.sendFakeEvent(TrackPoint.TrackType.START);
    }

    @Override
    public void sendTrackPoint(TrackPoint trackPoint) throws TrackingHandlerException {
        // The base class handles the point first; if it throws TrackingHandlerException, the point
        // never reaches SendService.
        super.sendTrackPoint(trackPoint);
        this.sendService.sendTrackPoint(trackPoint);
    }

    //sendService part
    @Override
    public void onFacebookAttributionIdTrackingChange(boolean facebookAttributionIdTracking) {
        this.sendService.onFacebookAttributionIdTrackingChange(facebookAttributionIdTracking);
    }

    @Override
    protected void onSimCardStateEnabledChange(boolean simCardStateEnabled) {
        this.sendService.onSimCardStateEnabledChange(simCardStateEnabled);
    }

    @Override
    protected void onEnabledHttpsChange(boolean httpsEnabled) {
        this.sendService.onEnabledHttpsChange(httpsEnabled);
    }

    @Override
    protected void onEnabledChange(boolean enabled) {
        // Only disabling acts here; enabling does not restart sending, which resumes on the next
        // onResume.
        if (!enabled) {
            if (this.sendService != null) {
                this.sendService.stop();
            }
        }

    }
}

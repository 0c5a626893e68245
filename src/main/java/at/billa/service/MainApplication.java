/*
 * Sets up process-wide services at app start, in this order: crash reporting, an optional forced
 * tracking opt-in, droidparts injection and event-bus registration, routing, the database
 * migration, OneSignal push, Firebase and, when enabled, Adform tracking. Crash reporting comes
 * first, so failures in the later steps can already be reported. attachBaseContext installs
 * MultiDex before onCreate runs, so classes in secondary dex files can be loaded during this
 * setup.
 */
package at.billa.service;

import android.app.ActivityManager;
import android.content.Context;

import androidx.multidex.MultiDex;

import at.billa.service.database.Migration;
import at.billa.service.pushnotification.OneSignalNotificationOpenedHandler;
import at.billa.service.tracking.Tracker;
import at.billa.service.utils.RouterConfig;
import at.billa.service.webservices.KeyUtils;

import com.ixridor.adformtrackingsdk.AdformTrackingSdk;
import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.beta.Beta;
import com.crashlytics.android.core.CrashlyticsCore;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.onesignal.OneSignal;

import io.fabric.sdk.android.Fabric;

import org.droidparts.AbstractApplication;
import org.droidparts.Injector;
import org.droidparts.bus.EventBus;

public class MainApplication extends AbstractApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        setupCrashlytics();

        //tracking
        if (KeyUtils.forceAppTracking) {
            // Applied only when the KeyUtils flag forces it; otherwise this method leaves the
            // Tracker's opt setting alone.
            Tracker.getInstance(this).setOptSetting(true);
        }

        //init own deps
        Injector.inject(this, this);

        //setup droidparts
        EventBus.registerAnnotatedReceiver(this);

        //setup router
        configureRouter();

        new Migration(this).execute();

        // Verbose OneSignal logging, no visual alerts.
        OneSignal.setLogLevel(OneSignal.LOG_LEVEL.VERBOSE, OneSignal.LOG_LEVEL.NONE);

        // OneSignal Initialization
        OneSignal.Builder oneSignalBuilder = OneSignal.startInit(this);
        // Shows OneSignal pushes as system notifications even while the app is in the foreground.
        oneSignalBuilder.inFocusDisplaying(OneSignal.OSInFocusDisplayOption.Notification);
        // Unsubscribes the device from OneSignal while the user has notifications disabled for the
        // app.
        oneSignalBuilder.unsubscribeWhenNotificationsAreDisabled(true);
        // Taps on a notification go to OneSignalNotificationOpenedHandler, which is built with the
        // application context.
        oneSignalBuilder.setNotificationOpenedHandler(new OneSignalNotificationOpenedHandler(getApplicationContext()));
        oneSignalBuilder.init();


        // Firebase events
        FirebaseAnalytics.getInstance(this);
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true);

        //ADFORM
        if (KeyUtils.isAdformEnabled) {
            AdformTrackingSdk.setAppName("Billa Bonus");
            AdformTrackingSdk.startTracking(this, KeyUtils.getAdfromTrackingId());
        }

    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install needs the base context to be attached, so it runs after
        // super.attachBaseContext.
        MultiDex.install(this);
    }

    private void setupCrashlytics() {
        CrashlyticsCore core = new CrashlyticsCore.Builder().disabled(false).build();

        // Set up Crashlytics
        Crashlytics crashlyticsKit = new Crashlytics.Builder()
                .beta(new Beta())
                .answers(new Answers())
                .core(core)
                .build();

        // Initialize Fabric with the crashlytics kit.
        Fabric.Builder fabric = new Fabric.Builder(this);
        fabric.kits(crashlyticsKit);
        Fabric.with(fabric.build());

        // Runs after Fabric.with, so the Crashlytics kit exists when the custom keys are set.
        setCrashlyticsState();
    }

    private void setCrashlyticsState() {
        try {

            ActivityManager activityManager =
                    (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            // Memory classes are per-app heap limits in megabytes, hence the " MB" suffix on the
            // Crashlytics keys. Any exception here is swallowed so startup continues.
            int memoryClass = activityManager.getMemoryClass();
            int largeMemoryClass = activityManager.getLargeMemoryClass();
            Crashlytics.setString("MemoryClass", memoryClass + " MB");
            Crashlytics.setString("LargeMemoryClass", largeMemoryClass + " MB");

        } catch (Exception ignored) {
            // Fail silently
        }
    }

    private void configureRouter() {
        RouterConfig.getInstance().setup(this);
    }
}

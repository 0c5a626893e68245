/*
 * Static entry point of a tracking SDK that hides one lazily built SdkHandler behind static
 * methods. startTracking builds the handler on first use through loadHandler. It then posts a task
 * to the handler's own Handler, and that task copies the statically held app name, order and flags
 * into the handler and starts tracking. onResume and onPause post work only once the handler
 * exists; before that they log and return. Exceptions thrown inside posted tasks are logged
 * through ErrorLogger instead of reaching the caller.
 */
package com.ixridor.adformtrackingsdk;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import com.ixridor.adformtrackingsdk.database.DatabaseStorage;
import com.ixridor.adformtrackingsdk.entities.FakeTrackPoint;
import com.ixridor.adformtrackingsdk.entities.Order;
import com.ixridor.adformtrackingsdk.exceptions.TrackingHandlerException;
import com.ixridor.adformtrackingsdk.persistence.PersistentStorage;
import com.ixridor.adformtrackingsdk.services.AppActivator;
import com.ixridor.adformtrackingsdk.services.SendService;
import com.ixridor.adformtrackingsdk.services.VersionControl;
import com.ixridor.adformtrackingsdk.utils.DatabaseBridge;
import com.ixridor.adformtrackingsdk.utils.DeviceInfo;
import com.ixridor.adformtrackingsdk.utils.ErrorLogger;
import com.ixridor.adformtrackingsdk.web.AdWebView;

public class AdformTrackingSdk {
    /**
     * Stays null until the first startTracking call creates it through loadHandler; every other
     * static method reads this same instance.
     */
    private static SdkHandler sdkHandler;
    private static ErrorLogger logger = new ErrorLogger();
    /**
     * Keeps values such as the app name set before the handler exists, so the startTracking task
     * can copy them into the real handler later.
     */
    private static FakeTrackPoint fakeTrackPoint = new FakeTrackPoint();
    /**
     * These defaults are copied into the handler each time a startTracking task runs.
     */
    private static boolean enabled = true;
    private static boolean enabledHttps = true;
    private static boolean sendSimCardStateEnabled = false;
    private static boolean facebookAttributionIdTrackingEnabled = true;

    /**
     * <p>startTracking.</p>
     * <p>
     * Starts tracking with the given <code>Context</code> and main tracking id.
     *
     * @param context   a {@link android.content.Context} object.
     * @param trackerId a {@link int} main tracking id
     */
    public static void startTracking(final Context context, final int trackerId) {
        // Wraps the single id in a one-element array, for example 42 becomes {42}, and delegates
        // to the varargs overload.
        AdformTrackingSdk.startTracking(context, new int[]{trackerId});
    }

    /**
     * <p>startTracking.</p>
     * <p>
     * Starts tracking with the given <code>Context</code> and tracking ids.
     *
     * @param context    a {@link android.content.Context} object.
     * @param trackerIds a (including main tracking id)
     */
    public static void startTracking(final Context context, final int... trackerIds) {
        // loadHandler runs on the calling thread, so the handler and its dependencies exist before
        // the task is queued on its Handler.
        AdformTrackingSdk.loadHandler(context).getHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    AppActivator.activateApp(context);
                    // Settings are applied before sdkHandler.startTracking so the start sequence
                    // sees the current app name, order and flags.
                    sdkHandler.setAppName(fakeTrackPoint.getAppName());
                    sdkHandler.setOrder(fakeTrackPoint.getOrder());
                    sdkHandler.setEnabled(enabled);
                    sdkHandler.setSimCardStateEnabled(sendSimCardStateEnabled);
                    sdkHandler.setFacebookAttributionIdTrackingEnabled(facebookAttributionIdTrackingEnabled);
                    sdkHandler.setHttpsEnabled(enabledHttps);
                    sdkHandler.startTracking(context, trackerIds);
                } catch (IllegalArgumentException ex) {
                    logger.e(ex.getMessage());
                } catch (NullPointerException npe) {
                    logger.e("Service not started. To start, use startTracking(Context, int)");
                } catch (Exception e) {
                    // Unlike the other branches, this one also prints the stack trace before
                    // logging.
                    e.printStackTrace();
                    logger.e("Unhandled error using AdformTrackingSDK");
                }
            }
        });
    }

    /**
     * <p>loadHandler.</p>
     *
     * @param context a {@link android.content.Context} object.
     * @return a {@link com.ixridor.adformtrackingsdk.AdformTrackingSdk.SdkHandler} object.
     */
    private static SdkHandler loadHandler(Context context) {
        // Built only once; later calls return the existing handler and ignore their context
        // argument.
        if (sdkHandler == null) {
            Handler installHandler = new Handler(Looper.getMainLooper());
            AdWebView webView = AdformTrackingSdk.getWebView(context);
            DatabaseStorage databaseStorage = new DatabaseStorage(context);
            DatabaseBridge databaseBridge = new DatabaseBridge(databaseStorage);
            DeviceInfo deviceInfo = new DeviceInfo(context);
            // PersistentStorage must be initialized here before getInstance is read for the
            // MainHandler below.
            PersistentStorage.initialize(context);
            // MainHandler receives the main-thread Handler and a separate background Handler from
            // createBgHandler; SendService shares the same AdWebView and main-thread Handler.
            sdkHandler = new MainHandler(
                    context,
                    webView,
                    databaseStorage,
                    new SendService(context, databaseBridge, installHandler, webView),
                    new DeviceInfo(context),
                    new VersionControl(context, deviceInfo),
                    PersistentStorage.getInstance(),
                    installHandler,
                    AdformTrackingSdk.createBgHandler()
            );
        }
        return sdkHandler;
    }

    /**
     * <p>getWebView.</p>
     *
     * @param context a {@link android.content.Context} object.
     * @return a {@link com.ixridor.adformtrackingsdk.web.AdWebView} object.
     */
    private static AdWebView getWebView(Context context) {
        AdWebView webView = new AdWebView(context);
        // The user agent is taken from the static userAgent field, which starts as null.
        webView.getSettings().setUserAgentString(getUserAgent());
        return webView;
    }

    /**
     * <p>onResume.</p>
     *
     * @param context a {@link android.content.Context} object.
     */
    public static void onResume(final Context context) {
        // Unlike startTracking, this never creates the handler, so calling it before startTracking
        // only logs an error.
        if (sdkHandler == null) {
            logger.e("Service not started. To start, use startTracking(Context, int)");
            return;
        }
        // The resume work runs on the Handler returned by getHandler, not on the caller's thread.
        sdkHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    sdkHandler.onResume(context);
                } catch (TrackingHandlerException ex) {
                    logger.e(ex.getMessage());
                } catch (NullPointerException npe) {
                    logger.e("Service not started. To start, use startTracking(Context, int)");
                } catch (Exception e) {
                    logger.e("Unhandled error using AdformTrackingSDK");
                }
            }
        });
    }

    /**
     * <p>onPause.</p>
     */
    public static void onPause() {
        // Same guard as onResume: without a prior startTracking there is no handler to pause.
        if (sdkHandler == null) {
            logger.e("Service not started. To start, use startTracking(Context, int)");
            return;
        }
        sdkHandler.getHandler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    sdkHandler.onPause();
                } catch (TrackingHandlerException ex) {
                    logger.e(ex.getMessage());
                } catch (NullPointerException npe) {
                    logger.e("Service not started. To start, use startTracking(Context, int)");
                } catch (Exception e) {
                    logger.e("Unhandled error using AdformTrackingSDK");
                }
            }
        });
    }

    /**
     * <p>createBgHandler.</p>
     *
     * @return a {@link android.os.Handler} object.
     */
    private static Handler createBgHandler() {
        HandlerThread sdkThread = new HandlerThread("AdformTrackingSdk",
                1);
        sdkThread.setDaemon(true);
        // The thread must be started before getLooper, which waits until the thread's looper is
        // ready.
        sdkThread.start();
        return new Handler(sdkThread.getLooper());
    }

    /**
     * <p>sdkHandler is being initialized later</p>
     * => fake FakeTrackPoint is initialized to save setAppName data, save to real FakeTrackPoint (used by sdkHandler) after
     * initialization
     *
     * @param appName a {@link java.lang.String} object.
     */
    public static void setAppName(String appName) {
        // The name is stored first so a handler created later still receives it in startTracking.
        // If the handler already exists, it is updated at once, and any exception from it is
        // swallowed.
        AdformTrackingSdk.fakeTrackPoint.setAppName(appName);
        try {
            if (null != sdkHandler) {
                sdkHandler.setAppName(appName);
            }
        } catch (Exception ignored) {
        }
    }


    /**
     * <p>Getter for gdpr.</p>
     *
     * @return a {@link java.lang.Boolean} object.
     */
    public static Boolean getGdpr() {
        return gdpr;
    }

    /**
     * These static privacy values start as null, and their getters return them unchanged.
     */
    private static Boolean gdpr = null;

    /**
     * <p>getGdprConsent.</p>
     *
     * @return a {@link java.lang.String} object.
     */
    public static String getGdprConsent() {
        return gdprConsent;
    }

    private static String gdprConsent = null;

    /**
     * <p>Getter for the field <code>USPrivacy</code>.</p>
     *
     * @return a {@link java.lang.String} object.
     */
    public static String getUSPrivacy() {
        return USPrivacy;
    }

    private static String USPrivacy = null;

    /**
     * <p>Getter for the field <code>userAgent</code>.</p>
     *
     * @return a {@link java.lang.String} object.
     */
    public static String getUserAgent() {
        return userAgent;
    }

    private static String userAgent = null;

    /**
     * Contract the static methods drive. startTracking may throw IllegalArgumentException, while
     * onResume and onPause may throw TrackingHandlerException; the posted tasks catch and log all
     * of these.
     */
    public interface SdkHandler {
        /**
         * <p>getHandler.</p>
         *
         * @return a {@link android.os.Handler} object.
         */
        Handler getHandler();

        void onResume(final Context context) throws TrackingHandlerException;

        void onPause() throws TrackingHandlerException;

        void setAppName(String appName);

        void setOrder(Order order);

        void setEnabled(boolean enabled);

        void setSimCardStateEnabled(boolean enabled);

        void setFacebookAttributionIdTrackingEnabled(boolean enabled);

        void setHttpsEnabled(boolean enabled);

        void startTracking(final Context context, int[] trackerIds) throws IllegalArgumentException;

    }

}

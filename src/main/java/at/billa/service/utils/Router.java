/*
 * Keeps an ordered table of url formats, each bound to an activity class or to a callback. A url
 * is resolved by splitting it on "/" and comparing it segment by segment with each format. The
 * first format in insertion order that matches wins, so a generic format mapped earlier hides a
 * more specific one mapped later. The one-argument open and openExternal use the context stored
 * through setContext, so that context must be set before they are called. sharedRouter hands out
 * one process-wide instance.
 */
package at.billa.service.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Maps url formats such as "inapp/vtc/:fragment" to an activity (whose intent carries each
 * ":param" as a string extra) or to a callback that runs when the url is opened.
 */
public class Router {

    public interface RouterCallback {
        void run(RouteContext routeContext);
    }

    public static class RouteContext {
        private final Map<String, String> params;
        private final Bundle extras;
        private final Context context;

        RouteContext(Map<String, String> params, Bundle extras, Context context) {
            this.params = params;
            this.extras = extras;
            this.context = context;
        }

        public Map<String, String> getParams() {
            return params;
        }

        public Bundle getExtras() {
            return extras;
        }

        public Context getContext() {
            return context;
        }
    }

    public static class RouteNotFoundException extends RuntimeException {
        public RouteNotFoundException(String message) {
            super(message);
        }
    }

    private static final Router SHARED = new Router();

    /**
     * Insertion order decides which format match tries first; mapping the same format again
     * replaces its target but keeps its original position.
     */
    private final Map<String, Object> routes = new LinkedHashMap<>();
    private Context context;

    public static Router sharedRouter() {
        return SHARED;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void map(String format, Class<? extends Activity> activity) {
        routes.put(format, activity);
    }

    public void map(String format, RouterCallback callback) {
        routes.put(format, callback);
    }

    /**
     * The intent that opens the url's activity, or null when the url maps to a callback.
     * Throws RouteNotFoundException for a url that no format matches.
     */
    public Intent intentFor(Context context, String url) {
        // A url that no format matches throws here, before any intent is built.
        Match match = match(url);
        if (match.target instanceof RouterCallback) {
            return null;
        }
        // Only the two map overloads add to routes, so any target that is not a callback is an
        // activity class.
        @SuppressWarnings("unchecked")
        Intent intent = new Intent(context, (Class<? extends Activity>) match.target);
        for (Map.Entry<String, String> param : match.params.entrySet()) {
            intent.putExtra(param.getKey(), param.getValue());
        }
        return intent;
    }

    public void open(String url) {
        open(url, null, context);
    }

    /** Runs the url's callback, or starts its activity with the extras added. */
    public void open(String url, Bundle extras, Context context) {
        Match match = match(url);
        if (match.target instanceof RouterCallback) {
            ((RouterCallback) match.target).run(new RouteContext(match.params, extras, context));
            return;
        }
        // Resolves the url again through intentFor, which also copies each captured param into the
        // intent as a string extra.
        Intent intent = intentFor(context, url);
        if (extras != null) {
            intent.putExtras(extras);
        }
        // Starting an activity from a context that is not an activity, such as the application
        // context, needs the new task flag.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the url outside the app, as a view intent. */
    public void openExternal(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private Match match(String url) {
        // Example: "inapp/vtc/savings" splits into three segments; "inapp/vtc/:fragment" also has
        // three, its first two are equal, so it matches with params {fragment=savings}.
        String[] given = url.split("/");
        for (Map.Entry<String, Object> route : routes.entrySet()) {
            String[] format = route.getKey().split("/");
            // Segment counts must be equal, so a format never matches a url with extra or missing
            // parts; split drops trailing empty strings, so "a/b/" counts as two segments.
            if (format.length != given.length) {
                continue;
            }
            Map<String, String> params = new HashMap<>();
            boolean matches = true;
            // Stops at the first literal mismatch; the params gathered so far are dropped along
            // with this attempt's map.
            for (int i = 0; i < format.length && matches; i++) {
                if (format[i].startsWith(":")) {
                    params.put(format[i].substring(1), given[i]);
                } else {
                    matches = format[i].equals(given[i]);
                }
            }
            if (matches) {
                return new Match(route.getValue(), params);
            }
        }
        throw new RouteNotFoundException("No route for " + url);
    }

    /**
     * Pairs the matched target with the values captured for its ":name" segments.
     */
    private static class Match {
        final Object target;
        final Map<String, String> params;

        Match(Object target, Map<String, String> params) {
            this.target = target;
            this.params = params;
        }
    }
}

/*
 * Maps route strings to screens and callbacks on the shared Router, then opens links by kind.
 * setup gives the router the application context and registers three inapp routes for each
 * ACTIVITY_MAP key, plus the app/:packagename and ADD_TO_SHOPPINGLIST callbacks; these are the
 * routes open and openFromNotification resolve. open sends inapp/ and app/ links through the
 * router, and sends any other URL to a Custom Tab or Router.openExternal. open and
 * openFromNotification log routing and activity-start failures and report them to Crashlytics
 * instead of throwing.
 */
package at.billa.service.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.browser.customtabs.CustomTabsIntent;
import androidx.core.content.ContextCompat;

import at.billa.international.czech.R;
import at.billa.service.activity.AccountActivity;
import at.billa.service.activity.CampaignActivity;
import at.billa.service.activity.ContactActivity;
import at.billa.service.activity.FlyerActivity;
import at.billa.service.activity.LoginActivity;
import at.billa.service.activity.MainActivity;
import at.billa.service.activity.MoreActivity;
import at.billa.service.activity.ShoppingListActivity;
import at.billa.service.activity.StoresActivity;
import at.billa.service.activity.VtcActivity;
import at.billa.service.domain.shoppinglist.model.ShoppingListAddable;
import at.billa.service.fragment.shoppingList.AddToShoppinglistDialog;
import at.billa.service.model.ShopItemBuilder;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;

import org.droidparts.util.L;

public class RouterConfig {

    /**
     * Keys become route names in setup, so adding an entry registers inapp/<key>,
     * inapp/<key>/:fragment and inapp/<key>/:fragment/:backstack for that activity; the campaign
     * key comes from CampaignActivity rather than a literal.
     */
    private static final HashMap<String, Class<? extends Activity>> ACTIVITY_MAP = new HashMap<String, Class<? extends Activity>>() {{
        put("main", MainActivity.class);
        put("stores", StoresActivity.class);
        put("flyer", FlyerActivity.class);
        put("shoppingList", ShoppingListActivity.class);
        put("contacts", ContactActivity.class);
        put("more", MoreActivity.class);
        put(CampaignActivity.getCAMPAIGN_NAME(), CampaignActivity.class);
        put("vtc", VtcActivity.class);
        put("login", LoginActivity.class);
        put("account", AccountActivity.class);
    }};
    /**
     * Created eagerly; the instance field crossAppLinks is set during this construction, so it
     * exists by the time setup maps it.
     */
    private static final RouterConfig ourInstance = new RouterConfig();
    /**
     * Runs for the ADD_TO_SHOPPINGLIST route: the extras carry items packed by addToShoppingList
     * through ShopItemBuilder.wrapItems, which are unpacked here and handed to the add-to-list
     * dialog.
     */
    private static final Router.RouterCallback ADD_TO_SHOPPINGLIST_CALLBACK = new Router.RouterCallback() {

        @Override
        public void run(Router.RouteContext routeContext) {
            Bundle extras = routeContext.getExtras();

            new AddToShoppinglistDialog(routeContext.getContext(), ShopItemBuilder.getInstance().unWrapItems(extras)).start();
        }
    };

    private RouterConfig() {
    }

    public static RouterConfig getInstance() {
        return ourInstance;
    }

    public void open(Context context, String url) {
        // TextUtils.isEmpty also covers null, so a missing url is logged and ignored.
        if (TextUtils.isEmpty(url)) {
            L.e("unable to open empty action");
            return;
        }
        try {
            // in-app and cross-app links are resolved by the router, everything else is opened as a website
            if (url.startsWith("inapp/") || url.startsWith("app/")) {
                L.i("XXX:1");
                Intent routerIntent = Router.sharedRouter().intentFor(context, url);
                if (routerIntent != null) {
                    if (context instanceof Activity) {
                        L.i("XXX:3");

                        /*
                         with enough free heap bring the existing activity to front,
                         otherwise start it in a cleared task
                         */
                        long maxMem = Runtime.getRuntime().maxMemory();
                        long usedMem = Runtime.getRuntime().totalMemory();
                        // This is the share of the heap limit not yet claimed by the runtime. With
                        // maxMemory 256 MB and totalMemory 250 MB it is 100 × (1 − 250/256) ≈ 2.3,
                        // under 5, so the target starts in a cleared new task; at totalMemory 128
                        // MB it is 50, and an existing instance is reordered to the front.
                        float usedMemPerentage = 100F * (1F - (float) usedMem / (float) maxMem);
                        if (usedMemPerentage >= 5) {
                            L.i("XXX:4");
                            routerIntent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                        } else {
                            L.i("XXX:5");
                            routerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        }

                        L.i("XXX:6");

                        // Calling overridePendingTransition(0, 0) right after the start suppresses
                        // the switch animation.
                        context.startActivity(routerIntent);
                        ((Activity) context).overridePendingTransition(0, 0);
                    } else {
                        L.i("XXX:startign activity");
                        // A non-Activity context such as the application context can start an
                        // activity only with FLAG_ACTIVITY_NEW_TASK; CLEAR_TOP drops activities
                        // above an existing instance of the target.
                        routerIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        L.i("unable to open empty action");
                        context.startActivity(routerIntent);
                    }
                } else {
                    // Fallback used when intentFor returns null for the url.
                    Router.sharedRouter().open(url);
                }
            } else {
                // Web links open in a Custom Tab with the brand toolbar colour and slide
                // animations only from an Activity. Otherwise the url goes to Router.openExternal
                // and is not logged to Firebase.
                if (context instanceof Activity) {
                    CustomTabsIntent.Builder builder = new CustomTabsIntent.Builder();
                    builder.setToolbarColor(ContextCompat.getColor(context, R.color.billa_yellow_primary));
                    builder.setStartAnimations(context, R.anim.slide_in_right, R.anim.slide_out_left);
                    builder.setExitAnimations(context, R.anim.slide_in_left, R.anim.slide_out_right);
                    builder.setShowTitle(true);

                    CustomTabsIntent customTabsIntent = builder.build();
                    logOpenedUrlToFirebase(context, url);
                    customTabsIntent.launchUrl(context, Uri.parse(url));
                } else {
                    Router.sharedRouter().openExternal(url);
                }
            }

        } catch (Router.RouteNotFoundException | ActivityNotFoundException re) {
            // A failed route or an intent with no matching activity is logged and reported, and
            // the call returns without opening anything.
            L.i("XXX:2");
            L.e(re);
            Crashlytics.logException(re);
        }
    }

    private void logOpenedUrlToFirebase(final Context context, final String url) {
        // Records the url under link_url in a website_link Analytics event.
        Bundle params = new Bundle();
        params.putString("link_url", url);
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
        analytics.logEvent("website_link", params);
    }

    /**
     * open from notification
     *
     * @param context - current context
     * @param action  - route to open
     */
    public void openFromNotification(final Context context, final String action) {
        try {
            Intent routerIntent = Router.sharedRouter().intentFor(context, action);
            // When no intent comes back for the action, the router opens the route itself.
            if (routerIntent == null) {
                Router.sharedRouter().open(action);
                return;
            }
            routerIntent.putExtra("notification", action);
            // The notification handler holds the application context, which starts activities only
            // in a new task.
            routerIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(routerIntent);
            L.e("XXX");
        } catch (Router.RouteNotFoundException | ActivityNotFoundException re) {
            L.e("XXX" + re);
            Crashlytics.logException(re);
        }
    }

    /**
     * Packs the item with ShopItemBuilder and opens the ADD_TO_SHOPPINGLIST route, which setup
     * binds to ADD_TO_SHOPPINGLIST_CALLBACK, where the item is unpacked again.
     */
    public void addToShoppingList(Context context, ShoppingListAddable item) {
        Router.sharedRouter().open("ADD_TO_SHOPPINGLIST", ShopItemBuilder.getInstance().wrapItems(item), context);
    }

    public void setup(Context context) {
        // The application context is stored rather than the one passed in, so an Activity handed
        // to setup is not what the router keeps.
        Router.sharedRouter().setContext(context.getApplicationContext());

        Router.sharedRouter().map("app/:packagename", crossAppLinks);
        Router.sharedRouter().map("ADD_TO_SHOPPINGLIST", ADD_TO_SHOPPINGLIST_CALLBACK);

        // Example: key flyer yields inapp/flyer, inapp/flyer/:fragment and
        // inapp/flyer/:fragment/:backstack, all mapped to FlyerActivity.
        for (Map.Entry<String, Class<? extends Activity>> entry : ACTIVITY_MAP.entrySet()) {
            Router.sharedRouter().map(getRouteName(entry.getKey()), entry.getValue());
            Router.sharedRouter().map(getRouteDeepLinkName(entry.getKey()), entry.getValue());
            Router.sharedRouter().map(getRouteDeepBackstackLinkName(entry.getKey()), entry.getValue());
        }

    }

    private String getRouteName(String name) {
        return "inapp/" + name;
    }

    private String getRouteDeepLinkName(String name) {
        return getRouteName(name) + "/:fragment";
    }

    private String getRouteDeepBackstackLinkName(String name) {
        return getRouteDeepLinkName(name) + "/:backstack";
    }

    /**
     * Handles app/:packagename by launching that package's launcher activity. It does nothing when
     * the route context or parameter is missing or the package has no launch intent.
     */
    private final Router.RouterCallback crossAppLinks = new Router.RouterCallback() {
        @Override
        public void run(Router.RouteContext routeContext) {
            if (routeContext != null && routeContext.getParams() != null) {
                String packagename = (String) routeContext.getParams().get("packagename");
                if (packagename != null) {
                    Context currentContext = routeContext.getContext();
                    Intent launchIntent = PlayStoreUtils.getLaunchIntent(currentContext, packagename);
                    if (launchIntent != null) {
                        currentContext.startActivity(launchIntent);
                    }
                }
            }
        }
    };

}

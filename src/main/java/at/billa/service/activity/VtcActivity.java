/*
 * Hosts the VTC loyalty-card screens in one activity and chooses which screen to show from the
 * launching intent's "fragment" extra or data URI. On create and on each new intent,
 * handleNotLoginIntent runs first: if the requested screen needs a login and the user is logged
 * out, it shows the overview and starts LoginActivity with the screen's route; otherwise setup
 * shows the overview and then layers the requested screen on top. Whenever the activity resumes or
 * the login state changes, updateVtcData refreshes the VTC data or navigates back to the VTC root.
 */
package at.billa.service.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import at.billa.service.activity.themes.ActivityYellow;
import at.billa.service.config.Config;
import at.billa.service.fragment.vtc.RounderFragment;
import at.billa.service.fragment.vtc.VtcCardFragment;
import at.billa.service.fragment.vtc.VtcLoyaltyPointsFragment;
import at.billa.service.fragment.vtc.VtcNewsFragment;
import at.billa.service.fragment.vtc.VtcOverviewFragment;
import at.billa.service.fragment.vtc.VtcSavingFragment;
import at.billa.service.fragment.vtc.VtcVouchersListFragment;
import at.billa.service.importer.login.LoginHelper;
import at.billa.service.importer.vtc.task.VtcImportTask;
import com.squareup.picasso.OkHttp3Downloader;
import at.billa.service.utils.RouterConfig;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.droidparts.annotation.bus.ReceiveEvents;
import org.droidparts.annotation.inject.InjectDependency;

public class VtcActivity extends ActivityYellow {

    /**
     * On Android the separator is "/", so this yields "inapp/vtc/card"; the other routes follow
     * the same pattern.
     */
    public static final String VTC_CARD_ROUTE = "inapp/vtc" + File.separator + "card";
    public static final String VTC_ADVANTAGES_ROUTE = "inapp/vtc" + File.separator + "advantages";
    public static final String VTC_VOUCHER_ROUTE = "inapp/vtc" + File.separator + "voucher";
    public static final String VTC_SAVINGS_ROUTE = "inapp/vtc" + File.separator + "savings";
    public static final String VTC_ROUNDER_ROUTE = "inapp/vtc" + File.separator + "rounder";
    public static final String VTC_POINTS_ROUTE = "inapp/vtc" + File.separator + "points";

    /**
     * Maps a "fragment" extra value to its route, which is passed to the login screen so it can
     * return the user to the screen they asked for.
     */
    private static final Map<String, String> FRAGMENTS_ROUTE_MAPPING = new HashMap<String, String>() {{
        put("card", VTC_CARD_ROUTE);
        put("advantages", VTC_ADVANTAGES_ROUTE);
        put("voucher", VTC_VOUCHER_ROUTE);
        put("savings", VTC_SAVINGS_ROUTE);
        put("rounder", VTC_ROUNDER_ROUTE);
        put("points", VTC_POINTS_ROUTE);
    }};

    // Fragments that require a logged-in user
    private static final Map<String, Boolean> LOGIN_MAPPING = new HashMap<String, Boolean>() {{
        // Only "advantages" is open to logged-out users; names missing from this map count as not
        // needing a login.
        put("card", true);
        put("advantages", false);
        put("voucher", true);
        put("savings", true);
        put("rounder", true);
        put("points", true);
    }};

    @InjectDependency
    private OkHttp3Downloader downloader;
    @InjectDependency
    private Picasso picasso;
    private VtcImportTask vtcImportTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built before the login check returns early, because onResume calls updateVtcData, which
        // uses this task, on both paths.
        vtcImportTask = new VtcImportTask(getApplicationContext());
        setBackground(new Config(this).getBackgroundClub());
        if (handleNotLoginIntent()) {
            return;
        }
        setup();
    }

    @Override
    public void setBackground(Config config) {
        // Nothing to do.
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after the back stack has popped, so this is the screen now showing; if it is the
        // voucher list, its toolbar menu is set up again.
        Fragment currentFragment = getSupportFragmentManager().getFragments().get(0);
        if (currentFragment == null) {
            return;
        }
        String tag = currentFragment.getTag();
        if (tag != null && tag.equals("VtcVouchersListFragment")) {
            ((VtcVouchersListFragment) currentFragment).setupToolbarMenu();
        }
    }

    /**
     * Returns true when it has handled the intent by sending the user to log in, so callers skip
     * setup; with no "fragment" extra the name is "", which is not in the map, so the result is
     * false.
     */
    private boolean handleNotLoginIntent() {
        if (getIntent() != null) {
            if (!LoginHelper.getInstance(this).isLogIn() && LOGIN_MAPPING.containsKey(getFragmentName()) && LOGIN_MAPPING.get(getFragmentName())) {
                // The overview is shown behind the login screen so that returning from login
                // without logging in lands on a valid screen.
                setContent(new VtcOverviewFragment(), "vtc_overview");
                Intent intent = new Intent(this, LoginActivity.class);
                intent.putExtra("ROUTE_ACTION", FRAGMENTS_ROUTE_MAPPING.get(getFragmentName()));
                startActivity(intent);
                return true;
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        updateVtcData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that getFragmentName, isDeepLink and isAppLink read the
        // new one.
        setIntent(intent);
        if (handleNotLoginIntent()) {
            return;
        }
        setup();
    }

    private void setup() {
        setContent(new VtcOverviewFragment(), "vtc_overview");
        setupContent();
    }

    @ReceiveEvents(name = "MESSAGE_LOGIN_STATE_CHANGED")
    private void updateVtcData() {
        if (LoginHelper.getInstance(this).isLogIn()) {
            vtcImportTask.updateAllVtcData(picasso, downloader);
        } else if (LOGIN_MAPPING.containsKey(getFragmentName()) && LOGIN_MAPPING.get(getFragmentName())) {
            RouterConfig.getInstance().open(this, "inapp/vtc");
        }
    }

    private void setupContent() {
        // An app link takes precedence over a "fragment" extra; with neither, only the overview
        // from setup remains.
        if (isAppLink()) {
            setContent(new VtcVouchersListFragment(), "VtcVouchersListFragment");
        } else if (isDeepLink()) {
            Fragment fragment = getFramgent();
            boolean addToBackstack = addToBackstack();
            if (addToBackstack) {
                // With back stack, the requested screen goes over the overview, so Back returns to
                // it; without, it replaces the overview under the tag from getFragmentTagForName.
                replaceContent(fragment, addToBackstack);
            } else {
                setContent(fragment, getFragmentTagForName(getFragmentName()));
            }
        }
    }

    private String getFragmentTagForName(String fragmentName) {
        // Only the voucher list gets a tag, the same one onBackPressed looks for; other screens
        // get "".
        return "voucher".equals(fragmentName) ? "VtcVouchersListFragment" : "";
    }

    private Fragment getFramgent() {
        // Any name not listed, including "", falls through to a new overview.
        switch (getFragmentName()) {
            case "card":
                return new VtcCardFragment();
            case "advantages":
                return new VtcNewsFragment();
            case "voucher":
                return new VtcVouchersListFragment();
            case "savings":
                return new VtcSavingFragment();
            case "points":
                return new VtcLoyaltyPointsFragment();
            case "rounder":
                return new RounderFragment();
        }
        return new VtcOverviewFragment();
    }

    private boolean addToBackstack() {
        String added = getIntent().getStringExtra("backstack");
        // A missing or empty "backstack" extra counts as true; otherwise only "true" in any letter
        // case gives true, so "no" gives false.
        return TextUtils.isEmpty(added) || Boolean.parseBoolean(added);
    }

    public boolean isDeepLink() {
        return getIntent().hasExtra("fragment");
    }

    public boolean isAppLink() {
        Uri uri = getIntent().getData();
        // True only for a hierarchical data URI whose path contains "specialfolder", such as a
        // path "/specialfolder/x".
        return uri != null && uri.isHierarchical() && Uri
                .parse(getIntent().getDataString())
                .getPath().contains("specialfolder");
    }

    private String getFragmentName() {
        if (!isDeepLink()) {
            return "";
        }
        return getIntent().getStringExtra("fragment");
    }
}

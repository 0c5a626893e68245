/*
 * Store finder screen switching between the store list and a store's details in one container.
 * Each start or new intent clears the saved electro and parking filters and shows the list again.
 * Toolbar navigation and the back key both go through moveBack, which leaves details for the list
 * or routes from the list to the main screen.
 */
package at.billa.service.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import at.billa.service.activity.themes.ActivityYellowTextBlack;
import at.billa.service.config.Config;
import at.billa.service.fragment.store.DetailsStoreFragment;
import at.billa.service.fragment.store.StoresFragment;
import at.billa.service.utils.RouterConfig;

public class StoresActivity extends ActivityYellowTextBlack {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(getIntent());
    }

    /**
     * The intent is not read; every call resets the filters before showing a new list fragment, so
     * the list starts unfiltered.
     */
    private void init(Intent intent) {
        clearFiler();
        replaceContent(StoresFragment.newInstance(), false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        init(intent);
    }

    /**
     * Removes only the two filter keys from the shared "UserData" preferences, leaving other
     * stored values in place.
     */
    private void clearFiler() {
        SharedPreferences preferences = getSharedPreferences("UserData", MODE_PRIVATE);
        preferences.edit()
                .remove("stores_filter_has_electro")
                .remove("stores_filter_has_parking")
                .apply();
    }

    @Override
    protected void setupToolbar(Toolbar toolbar) {
        toolbar.setNavigationOnClickListener(view -> moveBack());
        super.setupToolbar(toolbar);
    }

    @Override
    public void onBackPressed() {
        // moveBack acts first, and the default back handling still runs after it.
        moveBack();
        super.onBackPressed();
    }

    private void moveBack() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(content.getId());
        // From details back to the store list; from the list to "inapp/main" through the router;
        // nothing happens for any other fragment.
        if (fragment != null && fragment instanceof DetailsStoreFragment) {
            replaceContent(StoresFragment.newInstance(), false);
        } else if (fragment != null && fragment instanceof StoresFragment) {
            RouterConfig.getInstance().open(this, "inapp/main");
        }
    }

    @Override
    public void setBackground(Config config) {

    }
}

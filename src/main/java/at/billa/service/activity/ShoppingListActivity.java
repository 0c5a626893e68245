/*
 * Shopping list screen that switches between the overview of lists and one list's items in the
 * same content container. It sets the toolbar title, restores the open list from saved state if
 * there was one, and saves the list again when the activity state is saved while items are shown.
 * The toolbar navigation and the back key both use moveBack, which returns from items to the
 * overview or closes the screen from the overview; back first closes an open search view instead.
 */
package at.billa.service.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import at.billa.international.czech.R;
import at.billa.service.activity.themes.ActivityYellow;
import at.billa.service.config.Config;
import at.billa.service.domain.shoppinglist.model.ShoppingList;
import at.billa.service.fragment.shoppingList.ShopItemsFragment;
import at.billa.service.fragment.shoppingList.ShoppingListFragment;

import org.droidparts.util.ui.ViewUtils;

public class ShoppingListActivity extends ActivityYellow {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The title view may already be in the toolbar; if not, the shopping list toolbar layout
        // is inflated into the custom content area and the title is taken from it.
        TextView tv = ViewUtils.findViewById(getToolbar(), R.id.toolbar_shopping_list_tv_title);
        if (tv == null) {
            View fakeToolbar = LayoutInflater.from(this).inflate(R.layout.toolbar_shopping_list, getToolbarCustomContent(), true);
            tv = ViewUtils.findViewById(fakeToolbar, R.id.toolbar_shopping_list_tv_title);
        }
        tv.setText(R.string.quickbar_ekl);

        ShoppingList shoppingList = null;
        if (savedInstanceState != null) {
            shoppingList = savedInstanceState.getParcelable("SAVED_STATE_FRAGMENT");
        }

        // With no saved list the overview shows; otherwise the saved list's items open, and the
        // key is set to null in the bundle afterwards.
        if (shoppingList == null) {
            replaceContent(ShoppingListFragment.newInstance(), false);
        } else {
            replaceContent(ShopItemsFragment.newInstance(shoppingList), false);
            savedInstanceState.putParcelable("SAVED_STATE_FRAGMENT", null);
        }
    }

    @Override
    protected void setupToolbar(Toolbar toolbar) {
        super.setupToolbar(toolbar);
        toolbar.setNavigationOnClickListener(view -> moveBack());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the items fragment has a list to keep; the overview saves nothing, so it is shown
        // again after recreation.
        Fragment fragment = getSupportFragmentManager().findFragmentById(content.getId());
        if (fragment != null && fragment instanceof ShopItemsFragment) {
            outState.putParcelable("SAVED_STATE_FRAGMENT", ((ShopItemsFragment) fragment).getCurrentList());
        }
        super.onSaveInstanceState(outState);
    }


    @Override
    public void onBackPressed() {
        View searchView = findViewById(R.id.search_shop_items_view);
        EditText newShoppingListTextView = (EditText) findViewById(R.id.new_shoppint_list_et);
        // A visible search view is closed first and the new-list text and its tag are cleared;
        // this back press does nothing else.
        if (searchView != null && searchView.getVisibility() == View.VISIBLE) {
            searchView.setVisibility(View.GONE);
            if(newShoppingListTextView != null) {
                newShoppingListTextView.setText("");
                newShoppingListTextView.setTag(null);
            }

            return;
        }

        // moveBack runs before the default back handling, which then acts on the back stack or the
        // activity.
        moveBack();
        super.onBackPressed();
    }

    private void moveBack() {
        Fragment fragment = getSupportFragmentManager().findFragmentById(content.getId());
        // From items it returns to the overview; from the overview it finishes; with any other
        // fragment or none it does nothing.
        if (fragment != null && fragment instanceof ShopItemsFragment) {
            replaceContent(ShoppingListFragment.newInstance(), false);
        } else if (fragment != null && fragment instanceof ShoppingListFragment) {
            finish();
        }
    }

    @Override
    public void setBackground(Config config) {

    }
}

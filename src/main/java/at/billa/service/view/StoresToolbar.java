/*
 * Sets up the stores screen toolbar with a title, an overflow menu and a search field, each found
 * in the activity's toolbar or inflated into its custom content area. Typing filters the current
 * store list by street, zip code, city or "zip city" and pushes the matches to the fragment.
 * Closing the search restores the full list, and opening it hides the filter view. Setup happens
 * only when the hosting activity is a NavigationContainer; otherwise the search handler stays null
 * and setQuery and getQuery cannot be used.
 */
package at.billa.service.view;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.SearchView;

import at.billa.international.czech.R;
import at.billa.service.activity.NavigationContainer;
import at.billa.service.fragment.store.StoresFragment;
import at.billa.service.importer.store.model.Store;

import java.util.ArrayList;
import java.util.List;

import org.droidparts.util.ui.ViewUtils;

public class StoresToolbar {

    private Activity mActivity;
    private TextView mTitleView;

    private ImageView mMenuButton;
    private SearchHandler searchHandler;
    private List<Store> mStores;
    private StoresFragment mFragment;

    private SearchView.OnQueryTextListener listener = new SearchView.OnQueryTextListener() {
        @Override
        public boolean onQueryTextSubmit(String query) {
            return false;
        }

        @Override
        public boolean onQueryTextChange(String newText) {
            List<Store> foundedStores = new ArrayList<>();
            for (Store store : mStores) {
                String zipCodeAndCity = store.getZipCode() + " " + store.getCity();
                if (store.getStreet().toLowerCase().contains(newText.toLowerCase()) ||
                        store.getZipCode().toLowerCase().contains(newText.toLowerCase()) ||
                        store.getCity().toLowerCase().contains(newText.toLowerCase()) ||
                        zipCodeAndCity.toLowerCase().contains(newText.toLowerCase())) {
                    foundedStores.add(store);
                }
            }
            mFragment.updateStoresViews(foundedStores);
            // Returning false leaves SearchView's default handling in place.
            return false;
        }

    };
    /**
     * Shared by the search button and by focus expanding the field, so either way of opening
     * search hides the filter view.
     */
    private Runnable searchButtonAction = new Runnable() {
        @Override
        public void run() {
            if (mFragment != null) {
                mFragment.hideFilterView();
            }
        }
    };
    private Runnable closeAction = new Runnable() {
        @Override
        public void run() {
            if (mFragment != null) {
                mFragment.updateStoresViews(mStores);
            }
        }
    };

    public StoresToolbar(StoresFragment storesFragment, List<Store> stores) {
        mActivity = storesFragment.getActivity();
        mStores = stores;
        mFragment = storesFragment;
        setupToolbar();
    }

    /**
     * Only replaces the list used by later filtering and by closing search; the views shown are
     * not refreshed here.
     */
    public void setStores(List<Store> stores) {
        mStores = stores;
    }

    private void setupToolbar() {
        if (mActivity instanceof NavigationContainer) {
            NavigationContainer container = (NavigationContainer) mActivity;

            // Title comes first, because the search handler receives the title view to hide and
            // show it.
            setupTitle(mActivity, container);

            setupMenu(mActivity, container);

            setupSearchBar(container);
        }

    }

    private void setupSearchBar(NavigationContainer container) {
        searchHandler = new SearchHandler(container.getToolbar(), mTitleView);
        searchHandler.setBarVisibility(View.VISIBLE);
        searchHandler.setCloseAction(closeAction);
        searchHandler.setSearchButtonAction(searchButtonAction);
        searchHandler.setSearchAutoCompleteAction(searchButtonAction);
        searchHandler.setListener(listener);
    }

    public void setQuery(String query) {
        searchHandler.setQuery(query);
    }

    public String getQuery() {
        return searchHandler.getQuery();
    }

    private void setupTitle(Activity activity, NavigationContainer container) {
        mTitleView = (TextView) ViewUtils.findViewById(container.getToolbar(), R.id.toolbar_search_title);
        // When the toolbar does not yet hold the title, the stores toolbar layout is inflated into
        // the custom content area, so repeated setups reuse existing views instead of adding
        // copies.
        if (mTitleView == null) {
            mTitleView = (TextView) ViewUtils.findViewById(LayoutInflater.from(activity).inflate(R.layout.toolbar_stores, container.getToolbarCustomContent(), true), R.id.toolbar_search_title);
        }
        mTitleView.setText(R.string.stores_title);
    }

    private void setupMenu(Activity activity, NavigationContainer container) {
        mMenuButton = (ImageView) ViewUtils.findViewById(container.getToolbar(), R.id.toolbar_stores_menu);
        if (mMenuButton == null) {
            mMenuButton = (ImageView) ViewUtils.findViewById(LayoutInflater.from(activity).inflate(R.layout.toolbar_stores, container.getToolbarCustomContent(), true), R.id.toolbar_stores_menu);
        }
        mMenuButton.setVisibility(View.VISIBLE);
        final ImageView finalMenuButton = mMenuButton;
        mMenuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collapses search without the close callback, so the filtered list stays while
                // the menu is open.
                searchHandler.hideSearch(false);
                PopupMenu popupMenu = new PopupMenu(mActivity, finalMenuButton, Gravity.TOP);
                MenuInflater menuInflater = popupMenu.getMenuInflater();
                menuInflater.inflate(R.menu.stores_menu, popupMenu.getMenu());
                popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Only the filter item is handled; returning false lets other handling
                        // proceed.
                        if (item.getItemId() == R.id.stores_filter) {
                            mFragment.showFilterView();
                        }
                        return false;
                    }
                });
                popupMenu.show();
            }
        });

    }
}

/*
 * Supplies two pages, a store list and a map, from one shared store list and location. setStores
 * sets each store's distance to the current location and sorts the list. getItemPosition then
 * pushes the new data into existing UpdateableFragment pages instead of having the pager rebuild
 * them.
 */
package at.billa.service.view.adapter;

import android.location.Location;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import at.billa.service.fragment.UpdateableFragment;
import at.billa.service.fragment.store.MapFragment;
import at.billa.service.fragment.store.StoresListFragment;
import at.billa.service.importer.store.model.Store;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StoresSectionsPagerAdapter extends FragmentStatePagerAdapter {

    public List<Store> mStores = new ArrayList<>();
    private Location mLocation;

    public StoresSectionsPagerAdapter(FragmentManager fm, Location location) {
        super(fm);
        mLocation = location;
    }

    /**
     * Sorts and keeps the caller's list itself, not a copy. With a null location, distances keep
     * their previous values but the list is still sorted.
     */
    public void setStores(List<Store> stores, Location currentLocation) {
        mLocation = currentLocation;
        // distanceBetween writes the distance in meters into result[0]; one array is reused for
        // every store.
        float[] result = new float[3];
        if (currentLocation != null) {
            for (Store store : stores) {
                Location.distanceBetween(
                        store.getLatitude(), store.getLongitude(),
                        mLocation.getLatitude(), mLocation.getLongitude(),
                        result);
                store.setDistance(result[0]);
            }
        }
        // A Store instance acts as the Comparator that orders the list.
        Collections.sort(stores, new Store());
        mStores = stores;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                return StoresListFragment.newInstance(mStores);
            case 1:
                return MapFragment.newInstance(mStores, mLocation, false);
            default:
                // getCount returns 2, so the pager only asks for positions 0 and 1.
                throw new RuntimeException("Toggle view pager: can not have more than 2 fragments");
        }
    }

    @Override
    public int getItemPosition(Object object) {
        if (object instanceof UpdateableFragment) {
            if (mStores != null) {
                ((UpdateableFragment) object).update(mStores, mLocation);
            }
        }
        //don't return POSITION_NONE, avoid fragment recreation.
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        // 'List' and 'Map'
        return 2;
    }

}

/*
 * Supplies two pages of ShopItemsSearchListFragment. They share the searched name and the shopping
 * list and differ only in the 0 or 1 argument. After setSearchedName, a notifyDataSetChanged call
 * makes the pager call getItemPosition, which pushes the new name into existing UpdateableFragment
 * pages.
 */
package at.billa.service.view.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import at.billa.service.domain.shoppinglist.model.ShoppingList;
import at.billa.service.fragment.UpdateableFragment;
import at.billa.service.fragment.shoppingList.ShopItemsSearchListFragment;

public class ShopItemsSectionsPagerAdapter extends FragmentStatePagerAdapter {
    private String mShopItemSearchedName;
    private ShoppingList mShoppingList;

    /**
     * Affects pages created afterwards, and existing pages once getItemPosition is called for
     * them.
     */
    public void setSearchedName(String shopItemSearchedName) {
        mShopItemSearchedName = shopItemSearchedName;
    }

    public ShopItemsSectionsPagerAdapter(FragmentManager fm, ShoppingList shoppingList) {
        super(fm);
        mShoppingList = shoppingList;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            case 0:
                // The page position is passed as the fragment's int argument.
                return ShopItemsSearchListFragment.newInstance(mShopItemSearchedName, 0, mShoppingList);
            case 1:
                return ShopItemsSearchListFragment.newInstance(mShopItemSearchedName, 1, mShoppingList);
            default:
                throw new RuntimeException("Toggle view pager: can not have more than 2 fragments");
        }
    }

    @Override
    public int getItemPosition(Object object) {
        // The first argument is null and the second carries only the current searched name.
        if (object instanceof UpdateableFragment) {
            ((UpdateableFragment) object).update(null, new Object[]{mShopItemSearchedName});
        }

        // The default result keeps the existing fragment in place, so pages are updated rather
        // than recreated.
        return super.getItemPosition(object);
    }

    @Override
    public int getCount() {
        // Must match the number of cases in getItem.
        return 2;
    }
}

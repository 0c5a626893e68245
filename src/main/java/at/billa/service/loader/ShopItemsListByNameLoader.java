/*
 * Loads shop items of one type whose names match a search term, on a background thread, through
 * the shared ShoppingHelper instance. The type is fixed at construction, while the search term can
 * be replaced between loads.
 */
package at.billa.service.loader;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import at.billa.service.domain.shoppinglist.ShoppingHelper;
import at.billa.service.domain.shoppinglist.model.ShopItem;

import java.util.List;

public class ShopItemsListByNameLoader extends AsyncTaskLoader<List<ShopItem>> {

    private ShoppingHelper shoppingListHelper;
    private int mShopItemType;
    private String mShopItemSearchedName;

    /**
     * Takes effect on the next loadInBackground only; it doesn't start a load.
     */
    public void setShopItemSearchedName(String shopItemSearchedName) {
        this.mShopItemSearchedName = shopItemSearchedName;
    }

    public ShopItemsListByNameLoader(Context context, int shopItemType, String shopItemSearchedName) {
        super(context);
        shoppingListHelper = ShoppingHelper.getInstance(context);
        mShopItemType = shopItemType;
        mShopItemSearchedName = shopItemSearchedName;
    }

    @Override
    public List<ShopItem> loadInBackground() {
        return shoppingListHelper.getShopItemsList(mShopItemType, mShopItemSearchedName);
    }

    @Override
    protected boolean onCancelLoad() {
        return super.onCancelLoad();
    }
}

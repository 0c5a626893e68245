/*
 * Loads the items of one shopping list on a background thread, passing the list given at
 * construction to ShoppingHelper. The list can't be replaced afterwards, so another list needs a
 * new loader.
 */
package at.billa.service.loader;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import at.billa.service.domain.shoppinglist.ShoppingHelper;
import at.billa.service.domain.shoppinglist.model.ShoppingList;
import at.billa.service.domain.shoppinglist.model.ShoppingListShopItem;

import java.util.List;

public class ShopItemsListLoader extends AsyncTaskLoader<List<ShoppingListShopItem>> {

    private ShoppingHelper shoppingListHelper;

    private ShoppingList mShoppingList;

    public ShopItemsListLoader(Context context, ShoppingList shoppingList) {
        super(context);
        shoppingListHelper = ShoppingHelper.getInstance(context);
        mShoppingList = shoppingList;
    }

    @Override
    public List<ShoppingListShopItem> loadInBackground() {
        // This overload takes a list and returns its items, unlike the no-argument overload in
        // ShoppingListLoader.
        return shoppingListHelper.getShoppingList(mShoppingList);
    }

    @Override
    protected boolean onCancelLoad() {
        return super.onCancelLoad();
    }
}

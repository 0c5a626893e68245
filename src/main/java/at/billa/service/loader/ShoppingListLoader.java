/*
 * Loads all shopping lists on a background thread through the no-argument
 * ShoppingHelper.getShoppingList, using the helper instance fetched once in the constructor.
 */
package at.billa.service.loader;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import at.billa.service.domain.shoppinglist.ShoppingHelper;
import at.billa.service.domain.shoppinglist.model.ShoppingList;

import java.util.List;

public class ShoppingListLoader extends AsyncTaskLoader<List<ShoppingList>> {

    private ShoppingHelper shoppingListHelper;

    public ShoppingListLoader(Context context) {
        super(context);
        shoppingListHelper = ShoppingHelper.getInstance(context);
    }

    @Override
    public List<ShoppingList> loadInBackground() {
        return shoppingListHelper.getShoppingList();
    }
}

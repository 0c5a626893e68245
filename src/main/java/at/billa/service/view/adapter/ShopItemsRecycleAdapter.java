/*
 * Shows shop items by name. Taps on a name go to the shared listener, with the ShopItem stored as
 * the view's tag. When both the adapter's type and the item's type are 1, a delete button appears.
 * Confirming the dialog sets the item's type to -1 and saves it through ShoppingHelper; after a
 * successful save, the activity's loader with the given id is forced to reload and the dialog is
 * closed.
 */
package at.billa.service.view.adapter;

import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import at.billa.international.czech.R;
import at.billa.service.domain.shoppinglist.ShoppingHelper;
import at.billa.service.domain.shoppinglist.model.ShopItem;
import at.billa.service.view.viewHolders.ShopItemViewHolder;

import bolts.Continuation;
import bolts.Task;

import java.util.ArrayList;
import java.util.List;

import org.droidparts.Injector;

public class ShopItemsRecycleAdapter extends RecyclerView.Adapter<ShopItemViewHolder> {

    /**
     * setData replaces this reference directly and does not notify the RecyclerView.
     */
    private List<ShopItem> data = new ArrayList<>();
    private FragmentActivity activity;
    private View.OnClickListener listener;
    /**
     * Id of the activity loader that is reloaded after a successful delete.
     */
    private int SHOPS_ITEMS_LOADER_ID;
    private ShoppingHelper shoppingListHelper;
    /**
     * Only the value 1 enables the delete button.
     */
    private int mShopItemType;

    public ShopItemsRecycleAdapter(FragmentActivity activity, View.OnClickListener listener, int loaderID,
                                   ShoppingHelper shoppingListHelper, int shopItemType) {

        Injector.inject(activity, this);
        this.activity = activity;
        this.listener = listener;
        this.SHOPS_ITEMS_LOADER_ID = loaderID;
        this.shoppingListHelper = shoppingListHelper;
        this.mShopItemType = shopItemType;
    }

    public void setData(List<ShopItem> data) {
        this.data = data;
    }

    @Override
    public ShopItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.shop_item, parent, false);

        return new ShopItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ShopItemViewHolder holder, int position) {
        ShopItem shopItem = data.get(position);
        holder.shopItemNameTV.setText(shopItem.getName());
        holder.shopItemNameTV.setOnClickListener(listener);
        // The tag lets the shared listener find out which item was tapped.
        holder.shopItemNameTV.setTag(shopItem);
        // Runs on every bind, so a recycled holder always gets the delete state for its current
        // item.
        removeShopItem(holder, shopItem);
    }

    private void removeShopItem(ShopItemViewHolder holder, ShopItem shopItem) {
        if (mShopItemType == 1 && shopItem.getType() == 1) {
            holder.deleteItem.setVisibility(View.VISIBLE);
            holder.deleteItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                    builder.setMessage(activity.getString(R.string.delete_shop_item_message));

                    builder.setPositiveButton(activity.getString(R.string.remove_shop_item_message), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(final DialogInterface dialog, int which) {
                            // The item is changed in memory before the save starts. The dialog is
                            // closed only in the success continuation below.
                            shopItem.setType(-1);
                            // The continuation attached with onSuccess runs only when the update
                            // task completes without error.
                            shoppingListHelper.updateShopItem(shopItem).onSuccess(new Continuation<Integer, Void>() {
                                @Override
                                public Void then(Task<Integer> task) throws Exception {
                                    activity.getSupportLoaderManager().getLoader(SHOPS_ITEMS_LOADER_ID).forceLoad();
                                    dialog.dismiss();
                                    return null;
                                }
                            });
                        }
                    });
                    builder.setNegativeButton(activity.getString(R.string.keep_shop_item_message), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });


                    AlertDialog alert = builder.create();
                    alert.show();
                }
            });
        } else {
            // Clearing the listener keeps a recycled row from deleting the item it showed earlier.
            holder.deleteItem.setVisibility(View.GONE);
            holder.deleteItem.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }
}

/*
 * Caches the name text and delete icon of one shop item row, found once when the holder is
 * created, and leaves the text and click handling to whoever binds it.
 */
package at.billa.service.view.viewHolders;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import at.billa.international.czech.R;

/**
 * A suggested or added shop item: its name and a delete button.
 */
public class ShopItemViewHolder extends RecyclerView.ViewHolder {

    public final TextView shopItemNameTV;
    public final ImageView deleteItem;

    public ShopItemViewHolder(View itemView) {
        super(itemView);
        shopItemNameTV = itemView.findViewById(R.id.shop_item_tv_name);
        deleteItem = itemView.findViewById(R.id.shop_item_iv_delete);
    }
}

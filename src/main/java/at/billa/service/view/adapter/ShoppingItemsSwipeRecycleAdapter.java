/*
 * Binds each ShoppingListShopItem to a swipeable row and wires its tap, photo, camera and delete
 * actions. State changes and deletes go through ShoppingHelper tasks. Their success callbacks run
 * on the UI thread, so the list refreshes only after the store reports success. The hosting
 * fragment starts both the photo viewer and the image picker, so it also receives the picker's
 * result. setData swaps the list reference without notifying the adapter.
 */
package at.billa.service.view.adapter;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import at.billa.international.czech.R;
import at.billa.service.activity.ShopItemImageActivity;
import at.billa.service.domain.shoppinglist.ShoppingHelper;
import at.billa.service.domain.shoppinglist.model.ShoppingListShopItem;
import at.billa.service.utils.ImagePicker;

import bolts.Task;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The items of one shopping list: "name : amount", struck through when done. A tap toggles done
 * (state 0) and open (state 1); the camera asks the fragment for a photo of the item (the request
 * code is the item's id), a photo opens full screen, and the row swipes open to delete the item.
 */
public class ShoppingItemsSwipeRecycleAdapter extends RecyclerSwipeAdapter<ShoppingItemsSwipeRecycleAdapter.ItemViewHolder> {

    private final Fragment fragment;
    private final ShoppingHelper shoppingHelper;
    /**
     * Starts empty, so getItemCount works before setData; after setData this is the caller's own
     * list object, and the delete handler removes items from it.
     */
    private List<ShoppingListShopItem> data = new ArrayList<>();

    public ShoppingItemsSwipeRecycleAdapter(Fragment fragment) {
        this.fragment = fragment;
        this.shoppingHelper = ShoppingHelper.getInstance(fragment.requireContext());
    }

    public void setData(List<ShoppingListShopItem> data) {
        this.data = data;
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.shopping_item_swipe;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.shopping_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        final ShoppingListShopItem item = data.get(position);
        // Lets the swipe manager track open rows by position, so a recycled row is shown open or
        // closed to match its position.
        mItemManger.bindView(holder.swipeLayout, position);
        // The delete panel is revealed by dragging from the right edge.
        holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, holder.deletePanel);

        String amount = item.getAmount();
        // Example: name "Milk" with amount "2 l" shows "Milk : 2 l"; a null or empty amount shows
        // just "Milk".
        holder.name.setText(amount == null || amount.isEmpty()
                ? item.getShopItem().getName() : item.getShopItem().getName() + " : " + amount);
        // Only state 0 counts as done; any other value is drawn as open, and a tap on it sets 0.
        boolean done = item.getState() == 0;
        // The strike flag is added to or cleared from the current flags, because a recycled view
        // may still carry the strike from an earlier item.
        holder.name.setPaintFlags(done ? holder.name.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG
                : holder.name.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
        holder.name.setTextColor(ContextCompat.getColor(holder.name.getContext(),
                done ? R.color.black_transparent_60 : R.color.billa_grey_dark_2));
        holder.name.setOnClickListener(v -> {
            // The item changes in memory before the store write; if the write fails, onSuccess
            // skips the refresh while the object keeps the new state.
            item.setState(done ? 1 : 0);
            shoppingHelper.updateShoppingListShopItem(item).onSuccess(t -> {
                // The position is read when the task finishes, not at bind time, so it follows the
                // row if items moved in the meantime.
                notifyItemChanged(holder.getBindingAdapterPosition());
                return null;
            }, Task.UI_THREAD_EXECUTOR);
        });

        byte[] image = item.getImage();
        // A row with only an image url shows the photo slot without a bitmap; tapping it still
        // opens the viewer.
        if (image != null || item.getImageUrl() != null) {
            holder.photo.setVisibility(View.VISIBLE);
            if (image != null) {
                // Decodes the whole stored byte array on the UI thread at every bind.
                holder.photo.setImageBitmap(BitmapFactory.decodeByteArray(image, 0, image.length));
            } else {
                holder.photo.setImageDrawable(null);
            }
            holder.photo.setOnClickListener(v -> fragment.startActivity(
                    new Intent(v.getContext(), ShopItemImageActivity.class)
                            .putExtra("INTENT_EXTRA_SHOPPINGLIST_SHOPITEM", item.getId())));
        } else {
            holder.photo.setVisibility(View.GONE);
        }
        holder.camera.setOnClickListener(v ->
                fragment.startActivityForResult(ImagePicker.getPickImageIntent(v.getContext()), item.getId()));

        holder.delete.setOnClickListener(v -> shoppingHelper.deleteShoppingListShopItem(item).onSuccess(t -> {
            // Drops this row's open swipe state before the list shrinks, so the row that takes its
            // position does not show as open.
            mItemManger.removeShownLayouts(holder.swipeLayout);
            data.remove(item);
            // Rebinds every row, since the positions after the removed item all shift by one.
            notifyDataSetChanged();
            return null;
        }, Task.UI_THREAD_EXECUTOR));
    }

    /**
     * Looks up the row's views once per created view, so binding never searches the layout again.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        final SwipeLayout swipeLayout;
        final TextView name;
        final ImageView photo;
        final ImageView camera;
        final View deletePanel;
        final ImageView delete;

        ItemViewHolder(View itemView) {
            super(itemView);
            swipeLayout = itemView.findViewById(R.id.shopping_item_swipe);
            name = itemView.findViewById(R.id.shopping_item_tv_name);
            photo = itemView.findViewById(R.id.shopping_item_iv_photo);
            camera = itemView.findViewById(R.id.shopping_item_iv_camera);
            deletePanel = itemView.findViewById(R.id.shopping_item_delete_panel);
            delete = itemView.findViewById(R.id.shopping_item_iv_delete);
        }
    }
}

package at.billa.service.view.viewHolders;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import at.billa.international.czech.R;

import com.daimajia.swipe.SwipeLayout;

/**
 * A shopping list row: a swipe layout whose surface shows the name (or its edit field) and the
 * count of active items, with the action buttons on the left edge and delete on the right.
 */
public class ShoppingListViewHolder extends RecyclerView.ViewHolder {

    public final View rootView;
    public final SwipeLayout swipeLayout;
    public final View topContent;
    public final TextView shoppingListNameTV;
    public final TextView shoppingListNumberTV;
    public final EditText titleET;
    public final View divider;
    public final View actionsListView;
    public final View deleteListView;
    public final ImageView editButton;
    public final ImageView sendButton;
    public final ImageView selectedButton;
    public final ImageView deleteButton;
    /** The row's own swipe listener, removed before the next bind adds its own. */
    public SwipeLayout.SwipeListener swipeListener;

    public ShoppingListViewHolder(View itemView) {
        super(itemView);
        rootView = itemView;
        swipeLayout = itemView.findViewById(R.id.shopping_list_swipe);
        topContent = itemView.findViewById(R.id.shopping_list_item_top);
        shoppingListNameTV = itemView.findViewById(R.id.shopping_list_item_tv_name);
        shoppingListNumberTV = itemView.findViewById(R.id.shopping_list_item_tv_number);
        titleET = itemView.findViewById(R.id.shopping_list_item_et_title);
        divider = itemView.findViewById(R.id.shopping_list_item_divider);
        actionsListView = itemView.findViewById(R.id.shopping_list_item_actions);
        deleteListView = itemView.findViewById(R.id.shopping_list_item_delete_panel);
        editButton = itemView.findViewById(R.id.shopping_list_item_iv_edit);
        sendButton = itemView.findViewById(R.id.shopping_list_item_iv_send);
        selectedButton = itemView.findViewById(R.id.shopping_list_item_iv_done);
        deleteButton = itemView.findViewById(R.id.shopping_list_item_iv_delete);
    }
}

/*
 * Shows shopping lists in a swipeable list split into two groups: lists with state 1 come first,
 * then a header row, then lists with state 0. setData sorts the input into the two groups and
 * stores the row counts that getItemCount and onBindViewHolder use to map a position to the header
 * or to a list. Each bound list row gets swipe actions (edit name, send by email, toggle state,
 * delete). These save through the injected ShoppingHelper and, on success, call
 * RefreshCallBack.refresh. Holders are recycled, so onBindViewHolder undoes in the list branch the
 * layout changes that the header branch makes.
 */
package at.billa.service.view.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import at.billa.international.czech.R;
import at.billa.service.activity.NavigationContainer;
import at.billa.service.domain.shoppinglist.ShoppingHelper;
import at.billa.service.domain.shoppinglist.model.ShoppingList;
import at.billa.service.domain.shoppinglist.model.ShoppingListShopItem;
import at.billa.service.fragment.shoppingList.ShopItemsFragment;
import at.billa.service.utils.EmailUtils;
import at.billa.service.view.viewHolders.ShoppingListViewHolder;

import bolts.Continuation;
import bolts.Task;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.droidparts.Injector;
import org.droidparts.annotation.inject.InjectDependency;
import org.droidparts.util.L;

/**
 * The swipe adapter base class provides mItemManger, which tracks open rows;
 * getSwipeLayoutResourceId tells it which view in each row is the SwipeLayout.
 */
public class ShoppingRecycleAdapter extends RecyclerSwipeAdapter<ShoppingListViewHolder> {

    /**
     * Lists with state 0, bound after the header row.
     */
    private List<ShoppingList> selectedData = new ArrayList<>();
    /**
     * Lists with state 1, bound from position 0 onward.
     */
    private List<ShoppingList> unSelectedData = new ArrayList<>();
    /**
     * Sizes cached by setData; count adds one header row only when at least one state-0 list
     * exists.
     */
    private int unSelectedDataCount = 0;
    private int selectedDataCount = 0;
    private int count = 0;

    @InjectDependency
    private ShoppingHelper shoppingListHelper;

    private Context mContext;
    private InputMethodManager imm;

    private RefreshCallBack refreshCallBack;


    /**
     * shoppingListHelper stays null until Injector.inject runs at the end of this constructor. Row
     * taps cast mContext to NavigationContainer, so the context passed here must be one.
     */
    public ShoppingRecycleAdapter(Context mContext, RefreshCallBack refreshCallBack) {
        this.mContext = mContext;
        this.imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        this.refreshCallBack = refreshCallBack;

        Injector.inject(this.mContext, this);
    }

    /**
     * Rebuilds both groups from scratch on each call. Items whose state is neither 0 nor 1 match
     * no case and are left out.
     */
    public void setData(final List<ShoppingList> tempData) {
        selectedData.clear();
        unSelectedData.clear();
        count = 0;
        selectedDataCount = 0;
        unSelectedDataCount = 0;

        for (ShoppingList item : tempData) {
            switch (item.getState()) {
                case 1: {
                    unSelectedData.add(item);
                    continue;
                }
                case 0: {
                    selectedData.add(item);
                }
            }
        }

        selectedDataCount = selectedData.size();
        unSelectedDataCount = unSelectedData.size();
        // Example: states [1,0,1,0,0] give 2 state-1 lists and 3 state-0 lists, so count = 2 + 3 +
        // 1 = 6.
        count = unSelectedDataCount + selectedDataCount + (selectedDataCount > 0 ? 1 : 0);
    }

    @Override
    public ShoppingListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.shopping_lists_item, parent, false);
        return new ShoppingListViewHolder(v);
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        return R.id.shopping_list_swipe;
    }

    @Override
    public int getItemCount() {
        return count;
    }

    @Override
    public void onBindViewHolder(final ShoppingListViewHolder recycleViewHolder, int position) {
        // Lets the swipe item manager track and restore the open state of the row at this
        // position.
        mItemManger.bindView(recycleViewHolder.swipeLayout, position);
        // These resets are needed because a recycled holder may still be hidden by an earlier
        // delete or still show titleET from an earlier edit.
        recycleViewHolder.swipeLayout.setVisibility(View.VISIBLE);
        recycleViewHolder.shoppingListNameTV.setVisibility(View.VISIBLE);
        recycleViewHolder.titleET.setVisibility(View.GONE);

        // Header row shown above the selected lists
        if (selectedDataCount > 0 && position == (count - selectedDataCount - 1)) {
            // The header has no actions, so swiping is turned off.
            recycleViewHolder.swipeLayout.setSwipeEnabled(false);

            recycleViewHolder.shoppingListNameTV.setText(R.string.shoppingListMultiHeader);
            recycleViewHolder.shoppingListNumberTV.setVisibility(View.INVISIBLE);
            // Fixed height in pixels. The list branch sets WRAP_CONTENT again, because the same
            // holder can later show a list.
            recycleViewHolder.rootView.getLayoutParams().height = 220;
            recycleViewHolder.shoppingListNameTV.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);

            recycleViewHolder.shoppingListNameTV.setTextColor(ContextCompat.getColor(mContext, R.color.black_transparent_60));

            RelativeLayout.LayoutParams divider = (RelativeLayout.LayoutParams) recycleViewHolder.divider.getLayoutParams();
            divider.setMargins(0,0,0,0);
            divider.height = 4;

            RelativeLayout.LayoutParams lnp = (RelativeLayout.LayoutParams) recycleViewHolder.shoppingListNameTV.getLayoutParams();
            // Pins the title to the bottom of the taller header row. The list branch removes this
            // rule by passing 0.
            lnp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);

            recycleViewHolder.shoppingListNameTV.setPadding(0,0,0,10);

            recycleViewHolder.rootView.setAlpha(1.0f);
            recycleViewHolder.rootView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));

        } else {
            // Turns swiping back on in case an earlier header bind on this holder turned it off.
            recycleViewHolder.swipeLayout.setSwipeEnabled(true);

            recycleViewHolder.shoppingListNameTV.setGravity(Gravity.CENTER);
            recycleViewHolder.rootView.getLayoutParams().height = LinearLayout.LayoutParams.WRAP_CONTENT;
            recycleViewHolder.shoppingListNumberTV.setVisibility(View.VISIBLE);

            RelativeLayout.LayoutParams divider = (RelativeLayout.LayoutParams) recycleViewHolder.divider.getLayoutParams();
            divider.setMargins(0,0,0,0);
            divider.height = 1;

            RelativeLayout.LayoutParams lnp = (RelativeLayout.LayoutParams) recycleViewHolder.shoppingListNameTV.getLayoutParams();
            lnp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, 0);
            lnp.addRule(RelativeLayout.CENTER_VERTICAL);
            recycleViewHolder.shoppingListNameTV.getLayoutParams().height = LinearLayout.LayoutParams.MATCH_PARENT;
            recycleViewHolder.shoppingListNameTV.setPadding(0,0,0,0);

            // Final so the listeners created below keep the list bound at this moment. Each rebind
            // replaces them.
            final ShoppingList model;

            if(position < unSelectedDataCount){
                model = unSelectedData.get(position);
                recycleViewHolder.rootView.setAlpha(1.0f);

                recycleViewHolder.rootView.setBackground(null);
                int color = ContextCompat.getColor(mContext, R.color.billa_grey_dark_2);
                recycleViewHolder.shoppingListNameTV.setTextColor(color);
                recycleViewHolder.shoppingListNumberTV.setTextColor(color);
            } else {
                // Skips the state-1 rows and the header. Example: with 3 state-1 lists, position 4
                // maps to selectedData index 0.
                model = selectedData.get(position - unSelectedDataCount - 1);
                int color = ContextCompat.getColor(mContext, R.color.black_transparent_60);
                recycleViewHolder.shoppingListNameTV.setTextColor(color);
                recycleViewHolder.shoppingListNumberTV.setTextColor(color);

                // State-0 lists are drawn faded on a grey background.
                recycleViewHolder.rootView.setAlpha(.75f);
                recycleViewHolder.rootView.setBackgroundColor(ContextCompat.getColor(mContext, R.color.billa_grey_light_5));
            }

            recycleViewHolder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
            // The actions view sits on the left edge and the delete view on the right edge.
            recycleViewHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Left, recycleViewHolder.actionsListView);
            recycleViewHolder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, recycleViewHolder.deleteListView);

            recycleViewHolder.shoppingListNameTV.setText(model.getName());

            // A count of zero leaves the field blank instead of showing 0.
            if (model.getCountOfActiveItems() > 0) {
                recycleViewHolder.shoppingListNumberTV.setText(String.valueOf(model.getCountOfActiveItems()));
            } else {
                recycleViewHolder.shoppingListNumberTV.setText("");
            }

            recycleViewHolder.deleteButton.setColorFilter(new PorterDuffColorFilter(Color.WHITE, PorterDuff.Mode.SRC_ATOP));

            // The click handler reads the model back from the view's tag.
            recycleViewHolder.topContent.setTag(model);
            recycleViewHolder.topContent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ShoppingList item = (ShoppingList) v.getTag();
                    ((NavigationContainer) mContext).replaceContent(ShopItemsFragment.newInstance(item), true);
                }
            });

            // The previous bind's listener is removed first. Otherwise listeners holding earlier
            // models would pile up on the reused holder and keep firing.
            if (recycleViewHolder.swipeListener != null) {
                recycleViewHolder.swipeLayout.removeSwipeListener(recycleViewHolder.swipeListener);
            }
            recycleViewHolder.swipeListener = new SimpleSwipeListener() {
                @Override
                public void onStartOpen(SwipeLayout layout) {
                    // Only state-1 rows change the swipe layout background while open; onClose
                    // sets it back to white.
                    if (model.getState() == 1) {
                        recycleViewHolder.swipeLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.billa_grey_light_5));
                    }
                    // Keeps at most one row open at a time.
                    mItemManger.closeAllExcept(recycleViewHolder.swipeLayout);
                }

                @Override
                public void onClose(SwipeLayout layout) {
                    if (model.getState() == 1) {
                        recycleViewHolder.swipeLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                    }
                }
            };
            recycleViewHolder.swipeLayout.addSwipeListener(recycleViewHolder.swipeListener);

            recycleViewHolder.titleET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Handles only the Done action or an Enter key event. Returning false leaves
                    // anything else to the default handling.
                    if (actionId != EditorInfo.IME_ACTION_DONE
                            && (event == null || event.getKeyCode() != KeyEvent.KEYCODE_ENTER)) {
                        return false;
                    }
                    // Empty text saves nothing, but the event is still consumed, so the field and
                    // the keyboard stay open.
                    if (!TextUtils.isEmpty(v.getText().toString())) {
                        model.setName(v.getText().toString());

                        // The name changes in memory before the save; refresh runs only if the
                        // update task succeeds.
                        shoppingListHelper.updateShoppingList(model)
                                .onSuccess(new Continuation<Integer, Void>() {
                                    @Override
                                    public Void then(Task<Integer> task) throws Exception {
                                        refreshCallBack.refresh();
                                        return null;
                                    }
                                });
                        imm.hideSoftInputFromWindow(recycleViewHolder.shoppingListNameTV.getWindowToken(), 0);
                    }
                    return true;
                }
            });

            recycleViewHolder.sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Loads the list's items, then emails them. A load failure is logged and
                    // returns null; the task still succeeds, so sendEmail receives null as the
                    // item list.
                    Task.call(new Callable<List<ShoppingListShopItem>>() {
                        @Override
                        public List<ShoppingListShopItem> call() throws Exception {
                            try {
                                return shoppingListHelper.getShoppingList(model);
                            } catch (Exception e) {
                                L.e(e);
                            }
                            return null;
                        }
                    }).onSuccess(new Continuation<List<ShoppingListShopItem>, Void>() {
                        @Override
                        public Void then(Task<List<ShoppingListShopItem>> task) throws Exception {
                            EmailUtils.sendEmail(mContext, model.getName(), task.getResult());
                            return null;
                        }
                    });
                }
            });
            recycleViewHolder.sendButton.setContentDescription(model.getName() + mContext.getString(R.string.send_email));

            recycleViewHolder.selectedButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any state other than 0 becomes 0, and 0 becomes 1. Example: state 1 becomes
                    // 0, so once the lists are regrouped this one moves below the header.
                    model.setState(model.getState() == 0 ? 1 : 0);

                    // refresh runs only after the new state has been saved successfully.
                    shoppingListHelper.updateShoppingListState(model)
                            .onSuccess(new Continuation<Integer, Void>() {
                                @Override
                                public Void then(Task<Integer> task) throws Exception {
                                    refreshCallBack.refresh();
                                    return null;
                                }
                            });
                }
            });
            recycleViewHolder.selectedButton.setContentDescription(model.getName() + mContext.getString(R.string.select));

            recycleViewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row disappears and leaves the manager's open rows at once, before the
                    // delete finishes. The next bind of this holder makes it visible again.
                    mItemManger.removeShownLayouts(recycleViewHolder.swipeLayout);
                    recycleViewHolder.swipeLayout.setVisibility(View.GONE);
                    shoppingListHelper.deleteShoppingList(model)
                            .onSuccess(new Continuation<Integer, Void>() {
                                @Override
                                public Void then(Task<Integer> task) throws Exception {
                                    refreshCallBack.refresh();
                                    return null;
                                }
                            });
                }
            });
            recycleViewHolder.deleteButton.setContentDescription(mContext.getString(R.string.delete) + model.getName());

            recycleViewHolder.editButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String titleTxt = model.getName();

                    // Removes the grey open-row background of state-1 rows, since the swipe is
                    // closed below.
                    if (model.getState() == 1) {
                        recycleViewHolder.swipeLayout.setBackgroundColor(ContextCompat.getColor(mContext, R.color.white));
                    }
                    recycleViewHolder.shoppingListNameTV.setVisibility(View.INVISIBLE);
                    recycleViewHolder.shoppingListNumberTV.setVisibility(View.INVISIBLE);

                    recycleViewHolder.titleET.setText(titleTxt);
                    recycleViewHolder.titleET.setVisibility(View.VISIBLE);
                    recycleViewHolder.titleET.requestFocus();
                    recycleViewHolder.titleET.setSelection(titleTxt.length());
                    // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, as the
                    // editor handler does after a save.
                    imm.showSoftInput(recycleViewHolder.titleET, InputMethodManager.SHOW_FORCED);
                    // Closing the swipe reveals the edit field. A later bind of this holder hides
                    // the field again.
                    mItemManger.closeAllItems();
                }
            });
            recycleViewHolder.editButton.setContentDescription(mContext.getString(R.string.edit) + model.getName());

        }
    }

    /**
     * Called after each successful rename, state change or delete.
     */
    public interface RefreshCallBack {
        void refresh();
    }
}

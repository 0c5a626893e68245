/*
 * Shows shop items that match a searched name and item type, and lets the user add an item with an
 * amount to a shopping list through an entry field owned by the host activity. The arguments from
 * newInstance feed a ShopItemsListByNameLoader registered under a random ID, and its results fill
 * the RecyclerView adapter. Tapping a row stores that ShopItem in the entry field's tag and
 * prefills "name : ". The add button, or Done/Enter, parses the text and saves it, then forces
 * ShopItemsFragment's list loader to reload. update() swaps the searched name and forces a new
 * search.
 */
package at.billa.service.fragment.shoppingList;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.billa.international.czech.R;
import at.billa.service.domain.shoppinglist.ShoppingHelper;
import at.billa.service.domain.shoppinglist.model.ShopItem;
import at.billa.service.domain.shoppinglist.model.ShoppingList;
import at.billa.service.domain.shoppinglist.model.ShoppingListShopItem;
import at.billa.service.fragment.UpdateableFragment;
import at.billa.service.loader.ShopItemsListByNameLoader;
import at.billa.service.utils.ShoppingListAmountParser;
import at.billa.service.utils.UIUtils;
import at.billa.service.view.adapter.DividerItemDecoration;
import at.billa.service.view.adapter.ShopItemsRecycleAdapter;

import bolts.Continuation;
import bolts.Task;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.List;
import java.util.Random;

import org.droidparts.Injector;
import org.droidparts.annotation.inject.InjectDependency;
import org.droidparts.annotation.inject.InjectView;
import org.droidparts.util.L;

public class ShopItemsSearchListFragment extends Fragment implements UpdateableFragment<ShopItem> {

    /**
     * Filled by Injector.inject in onCreateView, so it stays null until the view has been created.
     */
    @InjectDependency
    private ShoppingHelper shoppingListHelper;
    @InjectView(id = R.id.shop_item_list)
    private RecyclerView mStoresListView;
    private InputMethodManager imm;
    private ShopItemsRecycleAdapter mAdapter;
    private LoaderManager.LoaderCallbacks<List<ShopItem>> mCallback;
    /**
     * Latest loader result, passed to the adapter in onLoadFinished.
     */
    private List<ShopItem> mData;
    private ShoppingListAmountParser amountParser;
    private ShoppingList mShoppingList;
    private EditText newShoppingListED;
    private View searchView;

    /**
     * The one loader instance that onCreateLoader hands out; update() changes its search name in
     * place, so this object must be the one registered with the LoaderManager.
     */
    private ShopItemsListByNameLoader mShopItemListLoader;

    private int mShopItemType;
    private String mShopItemSearchedName;

    /**
     * Random per view creation; used to init and destroy the loader and also handed to the
     * adapter.
     */
    private int SHOPS_ITEMS_LOADER_ID;

    public ShopItemsSearchListFragment() {
        // Required empty public constructor
    }

    /**
     * Packs the three values under the keys that onCreateView reads back; the shopping list
     * travels as a Parcelable.
     */
    public static Fragment newInstance(String shopItemName, int shopItemType, ShoppingList shoppingList) {
        Fragment fragment = new ShopItemsSearchListFragment();
        Bundle args = new Bundle();
        args.putInt("SHOP_ITEM_TYPE", shopItemType);
        args.putString("SHOP_ITEM_NAME", shopItemName);
        args.putParcelable("SHOPPING_LIST_KEY", shoppingList);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_shop_items_list, container, false);
        // Fills the @InjectView and @InjectDependency fields from root; it must run before
        // mStoresListView or shoppingListHelper is used below.
        Injector.inject(root, this);
        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        // nextInt(1000000) gives 0..999999, so another instance of this fragment sharing the
        // activity's LoaderManager will usually get its own loader.
        SHOPS_ITEMS_LOADER_ID = new Random().nextInt(1000000);
        mShopItemType = getArguments().getInt("SHOP_ITEM_TYPE");
        mShopItemSearchedName = getArguments().getString("SHOP_ITEM_NAME");

        mShoppingList = (ShoppingList) getArguments().get("SHOPPING_LIST_KEY");

        amountParser = new ShoppingListAmountParser(getContext(), mShoppingList);


        // These views are looked up in the activity rather than in root, so the host layout must
        // contain them or findViewById returns null and the calls below throw.
        searchView = getActivity().findViewById(R.id.search_shop_items_view);

        newShoppingListED = (EditText) getActivity().findViewById(R.id.new_shoppint_list_et);
        ImageView newShopItem = (ImageView) getActivity().findViewById(R.id.add_new_item);

        newShopItem.setContentDescription(getString(R.string.add_shop_item));

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());

        mStoresListView.setLayoutManager(linearLayoutManager);

        // The adapter gets the row click listener defined at the end of the class, which tags the
        // entry field with the tapped item.
        mAdapter = new ShopItemsRecycleAdapter(getActivity(), listener, SHOPS_ITEMS_LOADER_ID, shoppingListHelper, mShopItemType);

        mStoresListView.setAdapter(mAdapter);
        mStoresListView.setHasFixedSize(true);
        mStoresListView.addItemDecoration(new DividerItemDecoration(getActivity(), R.drawable.divider));
        mStoresListView.setItemAnimator(new DefaultItemAnimator());
        // Must run before initLoader, because it creates both mCallback and the loader instance
        // that onCreateLoader returns.
        setCallback();

        // initLoader reuses a loader already registered under this ID or asks onCreateLoader for
        // one; forceLoad then starts the search at once.
        getActivity().getSupportLoaderManager().initLoader(SHOPS_ITEMS_LOADER_ID, null, mCallback).forceLoad();
        newShopItem.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(getActivity(), R.color.billa_yellow_primary), PorterDuff.Mode.SRC_ATOP));

        newShopItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = newShoppingListED.getText().toString();
                // Null means the text was blank or the amount parser gave no result.
                final ShoppingListShopItem shopItem = getShoppingListShopItem(text);

                //when some error occured while parsing, exit here
                if (shopItem == null) {
                    return;
                }

                Bundle params = new Bundle();
                params.putString("item_name", shopItem.getShopItem().getName());
                params.putString("item_id", "" + shopItem.getShopItem().getId());
                FirebaseAnalytics.getInstance(getContext()).logEvent("shopping_list_item_add", params);

                if (!TextUtils.isEmpty(text)) {
                    // When a row was tapped earlier, the parsed item is saved as a shopping-list
                    // entry directly. Otherwise saveShopItem gets the list, the item and the
                    // amount separately.
                    if (newShoppingListED.getTag() != null) {
                        ShopItem itemFromTag = (ShopItem) newShoppingListED.getTag();

                        // The whole text is compared with the tagged name, ignoring case. For
                        // example "milk" matches a tag named "Milk" and takes its ID, but "Milk :
                        // 2" does not.
                        if (text.equalsIgnoreCase(itemFromTag.getName())) {
                            shopItem.getShopItem().setId(itemFromTag.getId());
                        }
                        shoppingListHelper.saveShoppingListShopItem(shopItem).onSuccess(new Continuation<Integer, Void>() {
                            @Override
                            public Void then(Task<Integer> task) throws Exception {
                                // Runs on the UI thread executor because it touches views; it
                                // reloads the list shown by ShopItemsFragment through that
                                // fragment's loader ID.
                                getActivity().getSupportLoaderManager().getLoader(ShopItemsFragment.SHOP_ITEMS_LIST_LOADER_ID).forceLoad();
                                // Clears the tag so the next entry is not tied to the previously
                                // tapped item.
                                newShoppingListED.setTag(null);
                                UIUtils.clearEditTextWithAnimation(newShoppingListED);
                                return null;
                            }
                        }, Task.UI_THREAD_EXECUTOR);
                        return;
                    }

                    ShopItem shopItemObject = shopItem.getShopItem();
                    shoppingListHelper.saveShopItem(mShoppingList, shopItemObject, shopItem.getAmount()).onSuccess(new Continuation<Integer, Void>() {
                        @Override
                        public Void then(Task<Integer> task) throws Exception {
                            getActivity().getSupportLoaderManager().getLoader(ShopItemsFragment.SHOP_ITEMS_LIST_LOADER_ID).forceLoad();
                            UIUtils.clearEditTextWithAnimation(newShoppingListED);
                            return null;
                        }
                    }, Task.UI_THREAD_EXECUTOR);
                }
            }

        });

        newShoppingListED.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, final int actionId, final KeyEvent event) {
                // IME actions can arrive with a null event, so the Enter key check guards against
                // null first.
                if ((actionId == EditorInfo.IME_ACTION_DONE) || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    String text = v.getText().toString();

                    return addNewItem(text);
                }
                return false;
            }
        });


        return root;
    }

    /**
     * Same save flow as the add button, but after a successful save it also hides the keyboard,
     * clears focus and hides the search view. It returns false on every path.
     */
    private boolean addNewItem(String text) {
        final ShoppingListShopItem shopItem = getShoppingListShopItem(text);

        //when some error occured while parsing, exit here
        if (shopItem == null) {
            return false;
        }

        if (!TextUtils.isEmpty(text)) {

            if (newShoppingListED.getTag() != null) {
                ShopItem itemFromTag = (ShopItem) newShoppingListED.getTag();

                if (text.equalsIgnoreCase(itemFromTag.getName())) {
                    shopItem.getShopItem().setId(itemFromTag.getId());
                }
                shoppingListHelper.saveShoppingListShopItem(shopItem).onSuccess(new Continuation<Integer, Void>() {
                    @Override
                    public Void then(Task<Integer> task) throws Exception {
                        imm.hideSoftInputFromWindow(newShoppingListED.getWindowToken(), 0);
                        newShoppingListED.setTag(null);
                        UIUtils.clearEditTextWithAnimation(newShoppingListED);
                        newShoppingListED.clearFocus();
                        //hide search view
                        searchView.setVisibility(View.GONE);
                        getActivity().getSupportLoaderManager().getLoader(ShopItemsFragment.SHOP_ITEMS_LIST_LOADER_ID).forceLoad();
                        return null;
                    }
                }, Task.UI_THREAD_EXECUTOR);
                return false;
            }

            ShopItem item = shopItem.getShopItem();
            shoppingListHelper.saveShopItem(mShoppingList, item, shopItem.getAmount()).onSuccess(new Continuation<Integer, Void>() {
                @Override
                public Void then(Task<Integer> task) throws Exception {
                    L.d("" + String.valueOf(task.getResult()));
                    UIUtils.clearEditTextWithAnimation(newShoppingListED);
                    imm.hideSoftInputFromWindow(newShoppingListED.getWindowToken(), 0);
                    newShoppingListED.clearFocus();
                    //hide search view
                    searchView.setVisibility(View.GONE);
                    getActivity().getSupportLoaderManager().getLoader(ShopItemsFragment.SHOP_ITEMS_LIST_LOADER_ID).forceLoad();
                    return null;
                }
            }, Task.UI_THREAD_EXECUTOR);
        }
        return false;
    }

    /**
     * Returns null for null, empty or whitespace-only text. With a colon, the text splits at the
     * first colon: "Milk : 2 kg" gives the name "Milk" and the amount part " 2 kg", which goes
     * through insertSpaceForAmount. Without a colon, the whole text goes to
     * amountParser.parseString.
     */
    private ShoppingListShopItem getShoppingListShopItem(String text) {
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(text.trim())) {
            return null;
        }

        ShoppingListShopItem shopItemAmountHolder = null;
        //split amount from text
        if (text.contains(":")) {
            // Everything after the first colon, including any further colons, is treated as the
            // amount.
            String amountWithUnit = text.substring(text.indexOf(":") + 1);

            amountWithUnit = amountParser.insertSpaceForAmount(amountWithUnit);

            String editTextItemName = text.substring(0, text.indexOf(":")).trim();

            // The row click listener sets this tag; it is null when no row has been tapped since
            // the last save.
            ShopItem itemFromTag = (ShopItem) newShoppingListED.getTag();

            ShopItem item;
            // The tagged item is reused only when its name equals the trimmed text before the
            // colon, with case counted.
            if (itemFromTag != null && itemFromTag.getName().equals(editTextItemName)) {
                // take item set from tag
                item = itemFromTag;
            } else {
                // Typed names that do not match the tag become a new ShopItem.
                item = new ShopItem(editTextItemName, 1);
            }

            shopItemAmountHolder = new ShoppingListShopItem(mShoppingList, item, amountWithUnit, null);
        } else {

            shopItemAmountHolder = amountParser.parseString(text);
        }
        return shopItemAmountHolder;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        // Uses the same random ID as initLoader so this view's loader does not outlive it.
        getActivity().getSupportLoaderManager().destroyLoader(SHOPS_ITEMS_LOADER_ID);
        super.onDestroyView();
    }

    protected void setCallback() {
        // Captures the type and the searched name as they are at this moment; later searches
        // change the name through update().
        mShopItemListLoader = new ShopItemsListByNameLoader(getActivity(), mShopItemType, mShopItemSearchedName);
        mCallback = new LoaderManager.LoaderCallbacks<List<ShopItem>>() {
            @Override
            public Loader<List<ShopItem>> onCreateLoader(int id, Bundle args) {
                // The id argument is ignored; the prebuilt instance is always returned.
                return mShopItemListLoader;
            }

            @Override
            public void onLoadFinished(Loader<List<ShopItem>> loader, List<ShopItem> data) {
                mData = data;
                mAdapter.setData(mData);
                mAdapter.notifyDataSetChanged();
            }

            @Override
            public void onLoaderReset(Loader<List<ShopItem>> loader) {
                L.d("onLoaderReset");
            }
        };
    }

    @Override
    public void update(List<ShopItem> data, Object... args) {
        // args must hold at least one element, a String, or this cast or index fails; the data
        // parameter is not read.
        mShopItemSearchedName = (String) args[0];
        mShopItemListLoader.setShopItemSearchedName(mShopItemSearchedName);
        // Reloads with the new name on the loader already registered, so results arrive in
        // onLoadFinished as before.
        getActivity().getSupportLoaderManager().getLoader(SHOPS_ITEMS_LOADER_ID).forceLoad();
    }

    /**
     * Row views carry their ShopItem in the view tag. Tapping one prefills "Name : " and puts the
     * cursor at the end so only the amount needs typing. For example, "Milk : " followed by typing
     * "2" gives "Milk : 2", whose name part still equals the tag, so getShoppingListShopItem
     * reuses the tagged item.
     */
    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            ShopItem shopItem = (ShopItem) v.getTag();
            if (shopItem != null) {
                newShoppingListED.setTag(shopItem);
                String text = shopItem.getName() + " : ";
                newShoppingListED.setText(text);
                newShoppingListED.setSelection(text.length());
                newShoppingListED.requestFocus();
            }
        }
    };
}

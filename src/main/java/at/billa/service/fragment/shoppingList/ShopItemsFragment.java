/*
 * Shows the items of one shopping list, passed in as a parcelable argument, in a swipeable
 * RecyclerView fed by a loader, plus a text field that drives a child search fragment.
 * onCreateView injects the dependencies and views, reads the list, builds the loader callbacks and
 * then calls init, which wires the views, adds the search fragment and restarts the loader. Each
 * load result either fills the adapter and a count header or shows the empty-list message. Images
 * picked in another activity are saved onto an item through ShoppingHelper, and a reload is then
 * forced so the list shows them.
 */
package at.billa.service.fragment.shoppingList;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ColorFilter;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.Loader;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.billa.international.czech.R;
import at.billa.service.activity.ShoppinglistTutorialActivity;
import at.billa.service.domain.shoppinglist.ShoppingHelper;
import at.billa.service.domain.shoppinglist.model.ShoppingList;
import at.billa.service.domain.shoppinglist.model.ShoppingListShopItem;
import at.billa.service.fragment.TrackingFragment;
import at.billa.service.loader.ShopItemsListLoader;
import at.billa.service.tracking.FirebaseTracker;
import at.billa.service.utils.ImagePicker;
import at.billa.service.view.adapter.ShoppingItemsSwipeRecycleAdapter;

import bolts.Task;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.droidparts.Injector;
import org.droidparts.annotation.inject.InjectDependency;
import org.droidparts.annotation.inject.InjectView;
import org.droidparts.util.L;

public class ShopItemsFragment extends TrackingFragment {
    @InjectDependency
    private Picasso picasso;
    @InjectDependency
    private ShoppingHelper shoppingListHelper;

    @InjectView(id = R.id.shopping_list)
    private RecyclerView mShoppingListView;
    @InjectView(id = R.id.new_shoppint_list_et)
    private EditText newShoppingListED;
    @InjectView(id = R.id.progressBar)
    private ProgressBar progressBar;
    @InjectView(id = R.id.shopping_list_background_text)
    private TextView emptyListViewMessage;
    @InjectView(id = R.id.list_items_header)
    private View headerListInfoView;
    @InjectView(id = R.id.list_name_tv)
    private TextView listNameTV;
    @InjectView(id = R.id.list_list_size_tv)
    private TextView listSizeTV;
    @InjectView(id = R.id.search_shop_items_view)
    private View searchView;
    @InjectView(id = R.id.add_new_item)
    private ImageView addNewItem;


    /**
     * Fetched in init and used by the focus listener to open the soft keyboard for the input
     * field.
     */
    private InputMethodManager imm;
    private ShoppingItemsSwipeRecycleAdapter mAdapter;
    /**
     * Built by setCallback, which must run before init because init hands this object to
     * restartLoader.
     */
    private LoaderManager.LoaderCallbacks<List<ShoppingListShopItem>> mCallback;
    /**
     * Read from the fragment arguments in onCreateView before init runs, since init shows its name
     * and the loader is created with it.
     */
    private ShoppingList mShoppingList;
    /**
     * This instance's own loader id; init, onDestroyView and the callbacks use it, while the
     * static field below may be overwritten by a later instance.
     */
    private int mLoaderId;
    public static int SHOP_ITEMS_LIST_LOADER_ID = 450798781;


    /**
     * Stores the list under "SHOPPING_LIST_KEY", the key onCreateView reads back, so the fragment
     * must be created here rather than with a bare constructor.
     */
    public static Fragment newInstance(ShoppingList shoppingList) {
        ShopItemsFragment shoppingItemsFragment = new ShopItemsFragment();
        Bundle args = new Bundle();
        args.putParcelable("SHOPPING_LIST_KEY", shoppingList);
        shoppingItemsFragment.setArguments(args);
        return shoppingItemsFragment;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each creation draws a new random loader id, so the restartLoader call in init starts a
        // loader of its own instead of reusing an earlier one. The static field holds the id drawn
        // by the most recently created instance, and each instance keeps its own copy.
        SHOP_ITEMS_LIST_LOADER_ID = new Random().nextInt();
        mLoaderId = SHOP_ITEMS_LIST_LOADER_ID;
        ShoppinglistTutorialActivity.Companion.showEklDetailTutorial(getContext());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (progressBar != null) {
            progressBar.setVisibility(View.GONE);
        }

        // Looks up the loader by this instance's id, cancels any background load still running and
        // destroys the loader once the views it would fill are gone.
        AsyncTaskLoader taskLoader = (AsyncTaskLoader) getActivity().getSupportLoaderManager().getLoader(mLoaderId);
        if (taskLoader != null) taskLoader.cancelLoadInBackground();
        getActivity().getSupportLoaderManager().destroyLoader(mLoaderId);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        // A result code of 0 is Activity.RESULT_CANCELED, so a cancelled pick changes nothing.
        if (resultCode == 0) {
            return;
        }
        Bitmap bitmap = ImagePicker.getImageFromResult(this.getActivity(), resultCode, imageReturnedIntent);
        // The request code doubles as the identifier of the shop item to update, so only positive
        // codes with a decoded bitmap are saved.
        if (requestCode > 0 && bitmap != null) {
            bitmap = ImagePicker.resize(bitmap, 512, 512);
            if(shoppingListHelper == null)
                shoppingListHelper = ShoppingHelper.getInstance(getActivity());

            // Once the update succeeds, the continuation runs on the UI thread and forces the
            // loader registered under the static id to load again, so the list picks up the new
            // image.
            shoppingListHelper.updateShoppingListShopItem(requestCode, bitmap).onSuccess(task2 -> {
                getActivity().getSupportLoaderManager().getLoader(SHOP_ITEMS_LIST_LOADER_ID).forceLoad();
                return null;
            }, Task.UI_THREAD_EXECUTOR);
        }

    }

    /**
     * Both overrides only call the base class, so scrolling adds no behaviour of its own.
     */
    RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_shopping, container, false);
        // Injection must happen before init, because every @InjectView field is read there and is
        // null until this call fills it.
        Injector.inject(contentView, this);
        mShoppingList = getArguments().getParcelable("SHOPPING_LIST_KEY");
        setCallback();
        init();

        return contentView;
    }

    public ShoppingList getCurrentList() {
        return mShoppingList;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Written under the same key newInstance uses for the arguments.
        outState.putParcelable("SHOPPING_LIST_KEY", this.mShoppingList);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onTrackPageView() {
        // Reports a fixed screen name together with the class's simple name, "ShopItemsFragment".
        FirebaseTracker.getInstance(getContext()).TrackScreen("Shopping List - Detail", this.getClass().getSimpleName());
    }


    /**
     * Init views
     */
    public void init() {
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this.getActivity());
        // The indeterminate drawable is wrapped so that the tint applies to the wrapper and the
        // bar then gets the tinted copy.
        Drawable progressDrawable = DrawableCompat.wrap(this.progressBar.getIndeterminateDrawable());
        DrawableCompat.setTint(progressDrawable, ContextCompat.getColor(this.getActivity(), R.color.billa_yellow_primary));
        progressBar.setIndeterminateDrawable(progressDrawable);
        newShoppingListED.setHint(getResources().getString(R.string.add_new_shopping_list_item_hint));
        mShoppingListView.setLayoutManager(mLayoutManager);
        mShoppingListView.addOnScrollListener(onScrollListener);
        this.mAdapter = new ShoppingItemsSwipeRecycleAdapter(this);

        mShoppingListView.setAdapter(mAdapter);
        // The item views keep a fixed size, so adapter changes don't trigger a relayout of the
        // RecyclerView itself.
        mShoppingListView.setHasFixedSize(true);
        this.imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        mShoppingListView.setItemAnimator(new DefaultItemAnimator());

        headerListInfoView.setVisibility(View.VISIBLE);
        listNameTV.setText(mShoppingList.getName());

        emptyListViewMessage.setText(Html.fromHtml(getString(R.string.shopping_empty_list_message)));
        // The empty message starts visible and stays until a load returns at least one item.
        emptyListViewMessage.setVisibility(View.VISIBLE);

        ColorFilter filter = new PorterDuffColorFilter(ContextCompat.getColor(getActivity(), R.color.billa_yellow_primary), PorterDuff.Mode.SRC_ATOP);
        addNewItem.setColorFilter(filter);
        addNewItem.setContentDescription(getString(R.string.add_shop_item));
        // The add button stays hidden until the input field gains focus.
        addNewItem.setVisibility(View.GONE);


        newShoppingListED.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only the text before the first colon is passed to the search, trimmed; for
                // example "3 : milk" becomes "3". Empty text is passed as "" and leaves the search
                // view's visibility as it is.
                String quantity = s.toString();
                if (!TextUtils.isEmpty(s)) {
                    if (searchView.getVisibility() != View.VISIBLE)
                        searchView.setVisibility(View.VISIBLE);
                    if (quantity.contains(":")) {
                        quantity = quantity.substring(0, quantity.indexOf(":")).trim();
                    }
                }

                ShopItemSearchFragment shopItemFragment = (ShopItemSearchFragment) getChildFragmentManager().findFragmentByTag("ShopItemSearchFragmentTag");
                shopItemFragment.update(null, quantity);
            }
        });

        newShoppingListED.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus shows the add button and the keyboard, and losing it only hides
                // the add button; the search view stays visible once shown.
                if (hasFocus) {
                    addNewItem.setVisibility(View.VISIBLE);
                    imm.showSoftInput(newShoppingListED, 0);
                } else
                    addNewItem.setVisibility(View.GONE);

                // The first time the field gets focus while the search view is hidden, the child
                // search is reset with an empty query before it is revealed.
                if (hasFocus && searchView.getVisibility() != View.VISIBLE) {
                    ShopItemSearchFragment shopItemFragment = (ShopItemSearchFragment) getChildFragmentManager().findFragmentByTag("ShopItemSearchFragmentTag");
                    shopItemFragment.update(null, "");
                    searchView.setVisibility(View.VISIBLE);
                }
            }
        });

        // The search fragment is registered under the tag both listeners above use to find it.
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        ft.replace(R.id.search_shop_items_view, ShopItemSearchFragment.newInstance(mShoppingList), "ShopItemSearchFragmentTag");
        ft.commit();

        // Restarting the loader under this instance's id drops any earlier result for that id, and
        // forceLoad starts the background load at once.
        getActivity().getSupportLoaderManager().restartLoader(mLoaderId, null, mCallback).forceLoad();
    }

    protected void setCallback() {
        mCallback = new LoaderManager.LoaderCallbacks<List<ShoppingListShopItem>>() {


            @Override
            public Loader<List<ShoppingListShopItem>> onCreateLoader(int id, Bundle args) {
                // Each new loader is bound to the list held when it is created.
                return new ShopItemsListLoader(getActivity(), mShoppingList);
            }

            @Override
            public void onLoadFinished(Loader<List<ShoppingListShopItem>> loader, List<ShoppingListShopItem> data) {
                if (data != null && !data.isEmpty()) {

                    mShoppingListView.setVisibility(View.VISIBLE);
                    // The adapter is set on the view again before its data is replaced, and
                    // notifyDataSetChanged then redraws every row.
                    mShoppingListView.setAdapter(mAdapter);
                    mAdapter.setData(data);
                    int countElements = 0;
                    for(ShoppingListShopItem item : data){
                        // Only items whose state is 1 are counted; for states 1, 0 and 1 the
                        // header shows "2", and the content description is the localized label
                        // followed by " 2".
                        if(item.getState() == 1){
                            countElements++;
                        }
                    }
                    listSizeTV.setVisibility(View.VISIBLE);
                    listSizeTV.setText(String.valueOf(countElements));
                    listSizeTV.setContentDescription(getString(R.string.elements_in_the_list) + " " + countElements);
                    mAdapter.notifyDataSetChanged();
                    emptyListViewMessage.setVisibility(View.GONE);

                } else {
                    // For null or empty data the adapter gets an empty list, and the count is made
                    // INVISIBLE rather than GONE, so the header keeps its layout.
                    mAdapter.setData(new ArrayList<>());
                    emptyListViewMessage.setVisibility(View.VISIBLE);
                    mShoppingListView.setVisibility(View.GONE);
                    listSizeTV.setVisibility(View.INVISIBLE);
                }

            }


            @Override
            public void onLoaderReset(Loader<List<ShoppingListShopItem>> loader) {
                // Only logs, and the adapter keeps the last data it was given.
                L.d("onLoaderReset");
            }
        };
    }

}

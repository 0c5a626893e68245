/*
 * Lists the user's shopping lists and creates new ones from an input field. A ShoppingListLoader
 * under the fixed ID 45068110 is restarted on every resume, after each creation from the add
 * button and whenever the adapter calls refresh() through RefreshCallBack. Each result switches
 * the screen between the list and an empty-list message. The add button creates a list and
 * reloads; Done/Enter creates a list and opens ShopItemsFragment for it.
 */
package at.billa.service.fragment.shoppingList;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Bundle;
import android.text.Html;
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
import at.billa.service.activity.NavigationContainer;
import at.billa.service.activity.ShoppinglistTutorialActivity;
import at.billa.service.domain.shoppinglist.ShoppingHelper;
import at.billa.service.domain.shoppinglist.model.ShoppingList;
import at.billa.service.fragment.TrackingFragment;
import at.billa.service.loader.ShoppingListLoader;
import at.billa.service.tracking.FirebaseTracker;
import at.billa.service.utils.UIUtils;
import at.billa.service.view.adapter.ShoppingRecycleAdapter;

import bolts.Continuation;
import bolts.Task;

import java.util.ArrayList;
import java.util.List;

import org.droidparts.Injector;
import org.droidparts.annotation.inject.InjectDependency;
import org.droidparts.annotation.inject.InjectView;
import org.droidparts.util.L;

public class ShoppingListFragment extends TrackingFragment implements ShoppingRecycleAdapter.RefreshCallBack {

    @InjectDependency
    private ShoppingHelper shoppingListHelper;
    @InjectView(id = R.id.shopping_list)
    private RecyclerView mShoppingListView;
    @InjectView(id = R.id.add_new_item)
    private ImageView addNewItem;
    @InjectView(id = R.id.shopping_list_background_text)
    private TextView emptyListViewMessage;

    /**
     * Same view IDs that ShopItemsSearchListFragment looks up in the activity for its entry field
     * and add button.
     */
    @InjectView(id = R.id.new_shoppint_list_et)
    private EditText newShoppingListED;
    private InputMethodManager imm;
    private ShoppingRecycleAdapter mAdapter;
    private LoaderManager.LoaderCallbacks<List<ShoppingList>> mCallback;
    /**
     * Kept from onAttach and used to build the loader and the replacement adapters.
     */
    private Context mContext;

    public ShoppingListFragment() {
    }

    public static Fragment newInstance() {

        return new ShoppingListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ShoppinglistTutorialActivity.Companion.showEklTutorial(getContext());

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_shopping, container, false);
        Injector.inject(root, this);
        // init must follow injection. Its listeners read mCallback only when they fire, which is
        // after setCallback has set it.
        init();
        setCallback();
        return root;
    }

    public void init() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());

        imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);

        mShoppingListView.setLayoutManager(linearLayoutManager);

        mAdapter = new ShoppingRecycleAdapter(getActivity(), this);
        mShoppingListView.setAdapter(mAdapter);
        mShoppingListView.setHasFixedSize(true);
        mShoppingListView.setItemAnimator(new DefaultItemAnimator());
        mShoppingListView.addOnScrollListener(onScrollListener);
        emptyListViewMessage.setText(Html.fromHtml(getString(R.string.no_list_message)));

        addNewItem.setColorFilter(new PorterDuffColorFilter(ContextCompat.getColor(getActivity(), R.color.billa_yellow_primary), PorterDuff.Mode.SRC_ATOP));

        addNewItem.setContentDescription(getString(R.string.add_shopping_list));

        // The blank check trims, but the list name is passed untrimmed, so "  Weekly " becomes a
        // list with exactly that text.
        addNewItem.setOnClickListener(view -> {
            if (!TextUtils.isEmpty(newShoppingListED.getText().toString().trim())) {
                shoppingListHelper.createShoppingList(new ShoppingList(newShoppingListED.getText().toString(), 1)).onSuccess(shoppingListTask -> {
                    UIUtils.clearEditTextWithAnimation(newShoppingListED);
                    // restartLoader drops the old loader and builds a fresh ShoppingListLoader;
                    // forceLoad starts it.
                    getActivity().getSupportLoaderManager().restartLoader(45068110, null, mCallback).forceLoad();
                    return null;
                }, Task.UI_THREAD_EXECUTOR);
            }
        });

        newShoppingListED.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // The add button is visible only while the input field has focus.
                if (b) {
                    addNewItem.setVisibility(View.VISIBLE);
                } else {
                    addNewItem.setVisibility(View.GONE);
                }
            }
        });
        newShoppingListED.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, final int actionId, final KeyEvent event) {
                if ((actionId == EditorInfo.IME_ACTION_DONE) || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    // A hardware Enter sends a down and an up event. Only ACTION_DOWN goes on; the
                    // up event is consumed here, so one press creates one list.
                    if (event != null && event.getAction() != KeyEvent.ACTION_DOWN) {
                        return true;
                    }
                    String text = v.getText().toString();

                    if (!TextUtils.isEmpty(text.trim())) {

                        shoppingListHelper.createShoppingList(new ShoppingList(newShoppingListED.getText().toString(), 1)).onSuccess(new Continuation<ShoppingList, Void>() {
                            @Override
                            public Void then(Task<ShoppingList> task) throws Exception {
                                newShoppingListED.setText("");
                                imm.hideSoftInputFromWindow(newShoppingListED.getWindowToken(), 0);
                                ((NavigationContainer) getActivity()).replaceContent(ShopItemsFragment.newInstance(task.getResult()), true);
                                return null;
                            }
                        }, Task.UI_THREAD_EXECUTOR);
                    }

                    // Consumes the action even when the text is blank, so nothing is created then.
                    return true;
                }
                return false;
            }
        });

    }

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
    public void onDestroyView() {
        // Hides the keyboard while the field's window token is still available.
        imm.hideSoftInputFromWindow(newShoppingListED.getWindowToken(), 0);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on every resume, so lists changed on other screens appear on return.
        getActivity().getSupportLoaderManager().restartLoader(45068110, null, mCallback).forceLoad();

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.mContext = context;
    }

    @Override
    public void onTrackPageView() {
        FirebaseTracker.getInstance(getContext()).TrackScreen("Shopping List - Tutorial", getClass().getSimpleName());
    }

    protected void setCallback() {
        mCallback = new LoaderManager.LoaderCallbacks<List<ShoppingList>>() {
            @Override
            public Loader<List<ShoppingList>> onCreateLoader(int id, Bundle args) {
                // A new loader per restart, since restartLoader always asks for one.
                return new ShoppingListLoader(mContext);
            }

            @Override
            public void onLoadFinished(Loader<List<ShoppingList>> loader, List<ShoppingList> data) {
                // A non-empty result gets a brand-new adapter each time rather than reusing
                // mAdapter.
                if (data != null && !data.isEmpty()) {
                    mShoppingListView.setVisibility(View.VISIBLE);
                    mAdapter = new ShoppingRecycleAdapter(mContext, ShoppingListFragment.this);
                    mShoppingListView.setAdapter(mAdapter);
                    mAdapter.setData(data);
                    mAdapter.notifyDataSetChanged();
                    emptyListViewMessage.setVisibility(View.GONE);
                } else {
                    // A null or empty result hides the list and shows the empty message instead.
                    mAdapter.setData(new ArrayList<>());
                    mShoppingListView.setVisibility(View.GONE);
                    emptyListViewMessage.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onLoaderReset(Loader<List<ShoppingList>> loader) {
                L.d("onLoaderReset");
            }
        };
    }

    @Override
    public void refresh() {
        getActivity().getSupportLoaderManager().restartLoader(45068110, null, mCallback).forceLoad();
    }
}

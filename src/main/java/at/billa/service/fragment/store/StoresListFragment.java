/*
 * Shows a list of stores in a RecyclerView and highlights the store saved as the user's home
 * store. The first list arrives through the arguments bundle that newInstance builds. Later lists
 * come through update, which replaces the list contents and looks up the home store by its
 * subsidiary id in the UserData preferences. A disclaimer above the list can be closed and stays
 * hidden afterwards, because the closing is stored in preferences.
 */
package at.billa.service.fragment.store;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.billa.international.czech.R;
import at.billa.service.fragment.TrackingFragment;
import at.billa.service.fragment.UpdateableFragment;
import at.billa.service.importer.store.model.Store;
import at.billa.service.tracking.FirebaseTracker;
import at.billa.service.view.HomeStoreLink;
import at.billa.service.view.adapter.DividerItemDecoration;
import at.billa.service.view.adapter.StoresRecycleAdapter;
import at.billa.service.webservices.general.PreferenceManager;

import java.util.ArrayList;
import java.util.List;

import org.droidparts.Injector;
import org.droidparts.annotation.inject.InjectView;

public class StoresListFragment extends TrackingFragment implements UpdateableFragment<Store> {

	/**
	 * Copies the list into an ArrayList because the bundle only accepts an ArrayList of
	 * parcelables, so Store must be Parcelable.
	 */
	public static Fragment newInstance(List<Store> mStores) {

		Fragment fragment = new StoresListFragment();

		Bundle args = new Bundle();
		args.putParcelableArrayList("STORES_LIST_KEY", new ArrayList<>(mStores));
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onTrackPageView() {
		// Reports the screen under the name Shop Finder, together with this class's simple name.
		FirebaseTracker.getInstance(getContext()).TrackScreen("Shop Finder",this.getClass().getSimpleName());
	}

	@Override
	public void update(List<Store> items, Object... args) {
		// Only acts while a view exists: mAdapter is set in init and cleared in onDestroyView, so
		// calls outside that span drop the items. args is not used.
		if(mAdapter != null) {
			if (mStores == null) {
				mStores = new ArrayList<>();
			}
			// Clears and refills the existing list in place instead of replacing the reference
			// handed to the adapter.
			mStores.clear();
			mStores.addAll(items);
			mAdapter.setData(mStores);
			mAdapter.notifyDataSetChanged();

			// When no home store has been saved, the default id is used, and it matches a store
			// only if a subsidiary carries exactly that text.
			String homeStoreId = getActivity().getSharedPreferences("UserData",
					Context.MODE_PRIVATE).getString("store_selected_id", "store_not_selected_id");
			Store homeStore = findStoreInList(homeStoreId, mStores);
			if (homeStore != null) {
				mHomeStoreLink.setHomeStore(homeStore);
			} else {
				mHomeStoreLink.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * A linear scan that returns the first store whose subsidiary equals the id, or null when
	 * nothing matches or the list is empty.
	 */
	private Store findStoreInList(String homeStoreId, List<Store> items) {
		for(Store store : items){
			if(store.getSubsidiary().equals(homeStoreId)){
				return store;
			}
		}
		return null;
	}

	//Lifecycle
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View rootView = inflater.inflate(R.layout.fragment_stores_list, container, false);
		// Fills the @InjectView fields from rootView; init below depends on them.
		Injector.inject(rootView, this);

		// Without the key, mStores stays the empty list it was initialised with.
		if (getArguments().containsKey("STORES_LIST_KEY")) {
			mStores = getArguments().getParcelableArrayList("STORES_LIST_KEY");
		}

		init();

		mAdapter.setData(mStores);
		return rootView;
	}

	private StoresRecycleAdapter mAdapter;
	@InjectView(id = R.id.stores_list)
	private RecyclerView mStoresListView;
	private List<Store> mStores = new ArrayList<>();
	@InjectView(id = R.id.homeStoreLink)
	private HomeStoreLink mHomeStoreLink;
	@InjectView(id = R.id.closeButton)
	private FrameLayout mCloseButton;

	@InjectView(id = R.id.homeStoreDisclaimer)
	private View mHomeStoreDisclaimer;

	public void init() {
		LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity()); // Setting the layout Manager
		mStoresListView.setLayoutManager(layoutManager);
		mAdapter = new StoresRecycleAdapter(getActivity());
		mStoresListView.setAdapter(mAdapter);
		// The RecyclerView's own size does not depend on its contents, so adapter changes need no
		// relayout of the list itself.
		mStoresListView.setHasFixedSize(true);
		mStoresListView.addItemDecoration(new DividerItemDecoration(getActivity(), R.drawable.divider));
		mStoresListView.setItemAnimator(new DefaultItemAnimator());

		// This flag is written only by closeHomeStoreDisclaimer, and the close listener is wired
		// only while the disclaimer is shown.
		boolean isDisclaimerClosed = PreferenceManager.getDefaultSharedPreferences(getContext()).getBoolean("HIDE_HOME_STORE_DISCLAIMER", false);
		mHomeStoreDisclaimer.setVisibility(isDisclaimerClosed ? View.GONE : View.VISIBLE);
		if (!isDisclaimerClosed) {
			mCloseButton.setOnClickListener(view -> closeHomeStoreDisclaimer());
		}

	}

	private void closeHomeStoreDisclaimer() {
		PreferenceManager.getDefaultSharedPreferences(getContext()).edit().putBoolean("HIDE_HOME_STORE_DISCLAIMER", true).apply();
		// The flag is saved before the fade, so the disclaimer stays hidden even if the view goes
		// away mid-animation. Setting GONE at the end frees its layout space, which alpha 0 alone
		// would keep.
		mHomeStoreDisclaimer.animate()
				.alpha(0.0f)
				.setDuration(200)
				.setInterpolator(new AccelerateInterpolator())
				.setListener(new AnimatorListenerAdapter() {
					@Override
					public void onAnimationEnd(Animator animation) {
						super.onAnimationEnd(animation);
						mHomeStoreDisclaimer.setVisibility(View.GONE);
					}
				});
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// A null adapter marks that no view exists, so update does nothing until the next
		// onCreateView.
		mAdapter = null;
	}
}

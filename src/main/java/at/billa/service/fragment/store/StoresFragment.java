/*
 * Hosts the store finder screen: a view pager of store sections fed by a loader, two filter
 * switches whose state lives in shared preferences, and a Google API client that supplies the
 * device location. onCreateView builds the views, starts the location client and registers the
 * loader in the activity's loader manager. onResume restores the filter, refreshes all stores
 * through StoreGetterTask and then forces the loader to reload. Loaded stores and the latest
 * location meet in the pager adapter, either in onLoadFinished or, when the location arrives after
 * the stores, in updateStores.
 */
package at.billa.service.fragment.store;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SwitchCompat;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;
import androidx.viewpager.widget.ViewPager;

import at.billa.international.czech.R;
import at.billa.service.googleservice.LocationTask;
import at.billa.service.importer.store.StoreHelper;
import at.billa.service.importer.store.model.Store;
import at.billa.service.importer.store.task.StoreGetterTask;
import at.billa.service.loader.StoresLoader;
import at.billa.service.view.StoresToolbar;
import at.billa.service.view.ToggleTabViewPageNavigator;
import at.billa.service.view.adapter.StoresSectionsPagerAdapter;

import bolts.Continuation;
import bolts.Task;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import org.droidparts.Injector;
import org.droidparts.annotation.inject.InjectDependency;
import org.droidparts.util.L;

/**
 * Suppresses the lint permission warning for the getLastLocation call in onConnected.
 */
@SuppressLint("MissingPermission")
public class StoresFragment extends Fragment implements GoogleApiClient.ConnectionCallbacks,
		GoogleApiClient.OnConnectionFailedListener,
		CompoundButton.OnCheckedChangeListener {

	/**
	 * Key shared by the initLoader, getLoader and forceLoad calls; because the loader lives in the
	 * activity's loader manager, a recreated fragment view gets the same loader back from
	 * initLoader.
	 */
	private static final int STORES_LOADER_ID = 700906828;

	@InjectDependency
	private Picasso picasso;
	@InjectDependency
	private StoreHelper mStoreHelper;

	/**
	 * Current filter state, mirrored to the UserData preferences and handed to the loader by
	 * onCheckedChanged.
	 */
	private boolean mHasElectro;
	private boolean mHasParking;

	private StoresSectionsPagerAdapter mSectionsPagerAdapter;

	private StoresToolbar mToolbar;
	private LinearLayout mFilterLayout;
	private SwitchCompat mParkingSwitch;
	private SwitchCompat mElectroSwitch;
	private FloatingActionButton mFab;
	private StoreGetterTask storeGetterTask;
	private View mDivider;

	/**
	 * Arguments start as an empty bundle so that onPause can store the search query in it and
	 * onLoadFinished can read it back; getString returns null until the first pause.
	 */
	public static Fragment newInstance() {

		Fragment fragment = new StoresFragment();

		Bundle args = new Bundle();
		fragment.setArguments(args);
		return fragment;
	}

	//Lifecycle
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {

		ViewGroup rootView = (CoordinatorLayout) inflater.inflate(R.layout.fragment_stores, container, false);

		// Fills the @InjectDependency fields.
		Injector.inject(getActivity(), this);

		storeGetterTask = new StoreGetterTask(getActivity().getApplicationContext());

		// A new client is built and connected for each view, and onDestroyView disconnects it.
		buildGoogleApiClient();

		mViewPager = (ViewPager) rootView.findViewById(R.id.pager);
		ToggleTabViewPageNavigator pageNavigator = (ToggleTabViewPageNavigator) rootView.findViewById(R.id.stores_page_navigator);

		// Connecting is asynchronous, so mLocation here still holds whatever an earlier connection
		// of this fragment found, or null for a fresh fragment; onConnected supplies it later.
		mSectionsPagerAdapter = new StoresSectionsPagerAdapter(getChildFragmentManager(), mLocation);
		// Initialise ViewPager
		mViewPager.setAdapter(mSectionsPagerAdapter);
		pageNavigator.setViewPager(mViewPager);

		mToolbar = new StoresToolbar(this, new ArrayList<>());

		mFilterLayout = (LinearLayout) rootView.findViewById(R.id.stores_filter);
		mParkingSwitch = (SwitchCompat) rootView.findViewById(R.id.stores_filter_parking_toggle_button);
		mElectroSwitch = (SwitchCompat) rootView.findViewById(R.id.stores_filter_electro_toggle_button);
		mFab = (FloatingActionButton) rootView.findViewById(R.id.stores_fab_close_filter);
		mDivider = rootView.findViewById(R.id.stores_filter_divider);

		// mCallback must exist before initLoader, which calls onCreateLoader when no loader with
		// this id is registered yet.
		setCallback();
		storesLoader = (StoresLoader) getActivity().getSupportLoaderManager().initLoader(STORES_LOADER_ID, null, mCallback);

		return rootView;
	}

	/**
	 * Runs on every resume: it reloads the saved filter into the switches, collapses the filter
	 * panel and wires the FAB again, because onPause removes its listener. The CoordinatorLayout
	 * check only lets through the root inflated in onCreateView.
	 */
	private void setUpFilterView(View v) {
		if (v != null) {
			CoordinatorLayout mainLayout = v instanceof CoordinatorLayout ? (CoordinatorLayout) v : null;
			if (mainLayout != null) {
				loadFilter();
				// The listener is attached after setChecked, so restoring the saved value on the
				// first resume does not call onCheckedChanged, which would write the preference
				// and force a reload.
				mParkingSwitch.setChecked(mHasParking);
				mParkingSwitch.setOnCheckedChangeListener(this);
				mElectroSwitch.setChecked(mHasElectro);
				mElectroSwitch.setOnCheckedChangeListener(this);
				mFilterLayout.setVisibility(View.GONE);
				mDivider.setVisibility(View.GONE);
				mFab.setVisibility(View.GONE);
				mFab.setOnClickListener(v1 -> hideFilterView());

			}
		}
	}

	/**
	 * Both flags default to false when nothing has been saved yet.
	 */
	private void loadFilter() {
		SharedPreferences prefs = getActivity().getSharedPreferences("UserData", Context.MODE_PRIVATE);
		mHasParking = prefs.getBoolean("stores_filter_has_parking", false);
		mHasElectro = prefs.getBoolean("stores_filter_has_electro", false);
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// Saves the changed switch and updates its flag. A button that matches neither switch
		// changes nothing here but still triggers the reload below.
		SharedPreferences.Editor prefs = getActivity().getSharedPreferences("UserData", Context.MODE_PRIVATE).edit();

		if (buttonView.getId() == mParkingSwitch.getId()) {
			mHasParking = isChecked;
			prefs.putBoolean("stores_filter_has_parking", isChecked);
		} else if (buttonView.getId() == mElectroSwitch.getId()) {
			mHasElectro = isChecked;
			prefs.putBoolean("stores_filter_has_electro", isChecked);
		}

		prefs.apply();

		// onCreateView cached the instance the loader manager holds, so the new
		// filter reaches the loader that forceLoad restarts.
		getStoresLoader().setData(mHasParking, mHasElectro);
		getActivity().getSupportLoaderManager().getLoader(STORES_LOADER_ID).forceLoad();
	}

	@Override
	public void onResume() {
		super.onResume();
		setUpFilterView(getView());
		// The reload runs once updateAllStores completes, whether it succeeded or failed, since
		// continueWith does not check the outcome. The null check skips the reload when the
		// fragment was detached in the meantime.
		storeGetterTask.updateAllStores().continueWith(new Continuation<Void, Void>() {
			@Override
			public Void then(Task<Void> task) throws Exception {
				if (getActivity() == null) {
					return null;
				}
				getActivity().getSupportLoaderManager().getLoader(STORES_LOADER_ID).forceLoad();
				return null;
			}
		});
	}

	@Override
	public void onPause() {
		super.onPause();

		// Keeps the toolbar query in the arguments bundle so that onLoadFinished can put it back
		// into the toolbar after a reload.
		getArguments().putString("query", mToolbar.getQuery());
		// Removed here and set again by setUpFilterView in onResume.
		mFab.setOnClickListener(null);
	}

	private List<Store> mStores;
	private Location mLocation;
	private LoaderManager.LoaderCallbacks<List<Store>> mCallback;

	private void setCallback() {
		mCallback = new LoaderManager.LoaderCallbacks<List<Store>>() {
			@Override
			public Loader<List<Store>> onCreateLoader(int id, Bundle args) {
				// Hands the loader manager the instance held in storesLoader rather than a new
				// one.
				return getStoresLoader();
			}

			// Each load result replaces mStores and is shown with whatever location is known at
			// that moment; a location arriving later is applied by updateStores.
			@Override
			public void onLoadFinished(Loader<List<Store>> loader, List<Store> data) {
				//update DataSource
				mStores = data;

				//update Views
				mSectionsPagerAdapter.setStores(mStores, mLocation);
				mSectionsPagerAdapter.notifyDataSetChanged();

				mToolbar.setStores(mStores);
				mToolbar.setQuery(getArguments().getString("query"));
			}

			@Override
			public void onLoaderReset(Loader<List<Store>> loader) {
				L.d("onLoaderReset");
			}
		};
	}

	private StoresLoader storesLoader;

	/**
	 * Creates the loader lazily on the application context, so it keeps no reference to the
	 * activity. initLoader's return value in onCreateView may also replace this field.
	 */
	private StoresLoader getStoresLoader() {
		if (storesLoader == null) {
			storesLoader = new StoresLoader(getActivity().getApplicationContext());
		}
		return storesLoader;
	}

	//Location
	private GoogleApiClient mGoogleApiClient;

	private void buildGoogleApiClient() {
		// Create an instance of GoogleAPIClient.
		GoogleApiClient.Builder builder = new GoogleApiClient.Builder(getActivity().getApplicationContext());
		builder.addConnectionCallbacks(this);
		builder.addOnConnectionFailedListener(this);
		builder.addApi(LocationServices.API);
		mGoogleApiClient = builder.build();
		// connect returns at once; onConnected or onConnectionFailed is called later.
		mGoogleApiClient.connect();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		if (mGoogleApiClient != null) {
			mGoogleApiClient.disconnect();
		}
	}

	/**
	 * Neither suspension nor failure is handled: mLocation keeps its previous value and the pager
	 * is not refreshed.
	 */
	@Override
	public void onConnectionSuspended(int i) {

	}

	@Override
	public void onConnectionFailed(ConnectionResult connectionResult) {

	}

	private ViewPager mViewPager;

	@Override
	public void onConnected(Bundle bundle) {
		// Uses the cached last-known location when one exists, which needs no new fix.
		mLocation = LocationServices.FusedLocationApi.getLastLocation(
				mGoogleApiClient);

		if (mLocation != null) {
			updateStores();
		} else {
			// No cached location yet, request a fresh one
			LocationTask task = new LocationTask(getContext());
			// onSuccess skips the continuation when the task fails or is cancelled, which leaves
			// mLocation null.
			task.getLocation().onSuccess(new Continuation<Location, Void>() {
				@Override
				public Void then(Task<Location> task) throws Exception {
					mLocation = task.getResult();
					updateStores();
					return null;
				}
			});
		}
	}

	/**
	 * Only redraws when stores have already loaded; otherwise onLoadFinished passes mLocation
	 * along with the first result.
	 */
	private void updateStores() {
		if (mStores != null) {
			//update Views
			mSectionsPagerAdapter.setStores(mStores, mLocation);
			mSectionsPagerAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Shows the given list with the current location without storing it in mStores, so the next
	 * load or location update redraws from mStores instead.
	 */
	public void updateStoresViews(List<Store> stores) {
		mSectionsPagerAdapter.setStores(stores, mLocation);
		mSectionsPagerAdapter.notifyDataSetChanged();
	}

	/**
	 * Shows the filter panel, its divider and the closing FAB together. hideFilterView, which is
	 * also the FAB's click action, hides the same three.
	 */
	public void showFilterView() {
		mFilterLayout.setVisibility(View.VISIBLE);
		mDivider.setVisibility(View.VISIBLE);
		mFab.setVisibility(View.VISIBLE);
	}

	public void hideFilterView() {
		mFilterLayout.setVisibility(View.GONE);
		mDivider.setVisibility(View.GONE);
		mFab.setVisibility(View.GONE);
	}
}

/*
 * Lists vouchers by section in a RecyclerView, with a toolbar filter item that opens a category
 * dialog. onCreateView calls init, which builds the adapter, the dialog, the loader callback and
 * the menu. When logged in, onResume reloads through loader id 100 and shows the last update time,
 * and an "IMPORT_VOUCHER_DONE" bus event, received only between onStart and onStop, reloads again.
 * Loaded data feeds the adapter, filtered by any selected categories, and the dialog's options.
 * Submitted filters update the selected categories and menu icon, and tapping an item opens the
 * details screen with that position and the current categories.
 */
package at.billa.service.fragment.vtc;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import at.billa.international.czech.R;
import at.billa.service.activity.NavigationContainer;
import at.billa.service.importer.login.LoginHelper;
import at.billa.service.importer.vtc.UpdateTimes;
import at.billa.service.importer.vtc.model.Voucher;
import at.billa.service.tracking.FirebaseTracker;
import at.billa.service.utils.IndexedMap;
import at.billa.service.view.VoucherFilterDialog;
import at.billa.service.view.VoucherFilterSubmitListener;
import at.billa.service.view.adapter.VoucherAdapterDataSource;
import at.billa.service.view.adapter.VoucherRecycleAdapter;

import java.util.ArrayList;
import java.util.List;

import org.droidparts.Injector;
import org.droidparts.annotation.bus.ReceiveEvents;
import org.droidparts.annotation.inject.InjectView;
import org.droidparts.bus.EventBus;

@SuppressLint("NonConstantResourceId")
public class VtcVouchersListFragment extends VtcVouchersFragment implements VoucherFilterSubmitListener, VoucherRecycleAdapter.OnVoucherItemClickListener {

    @InjectView(id = R.id.vouchers_list)
    private RecyclerView mVouchersListView;

    @InjectView(id = R.id.empty_view)
    private TextView emptyView;

    private VoucherRecycleAdapter mAdapter;

    // Filter items
    private VoucherFilterDialog voucherFilterDialog;
    /**
     * Final and updated in place by onFiltersSubmitted; read by the menu setup, onLoadFinished,
     * the filter click handler and the details navigation, so all of them see the current
     * selection.
     */
    private final ArrayList<String> selectedCategories = new ArrayList<>();

    public static Fragment newInstance() {
        return new VtcVouchersListFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_vouchers_list, container, false);
        Injector.inject(view, this);

        init();

        return view;
    }

    public void init() {
        mAdapter = new VoucherRecycleAdapter(getActivity());
        mAdapter.setListener(this);
        mAdapter.shouldShowHeadersForEmptySections(false);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        mVouchersListView.setLayoutManager(linearLayoutManager);
        mVouchersListView.setAdapter(mAdapter);
        mVouchersListView.setHasFixedSize(true);
        mVouchersListView.setItemAnimator(new DefaultItemAnimator());

        // Filter
        voucherFilterDialog = new VoucherFilterDialog();
        voucherFilterDialog.setSubmitListener(this);

        setCallback();

        setupToolbarMenu();
    }

    /**
     * Inflates the filter menu only when the item is missing, so repeated calls do not add it
     * twice. getItem(0) relies on the filter item being the first menu item, and the icon is
     * filled while categories are selected. The click handler opens the dialog only if it is not
     * already added, so quick repeated taps show it once.
     */
    public void setupToolbarMenu() {
        if (getActivity() == null) {
            return;
        }

        Toolbar toolbar = ((NavigationContainer) getActivity()).getToolbar();
        MenuItem filterMenu = toolbar.getMenu().findItem(R.id.voucher_filter_menu);
        if (filterMenu == null) {
            toolbar.inflateMenu(R.menu.voucher_filter_menu);

            if (selectedCategories.size() > 0) {
                toolbar.getMenu().getItem(0).setIcon(R.drawable.filter_alt_black_filled_24dp);
            }

            toolbar.setOnMenuItemClickListener(menuItem -> {
                if (menuItem.getItemId() == R.id.voucher_filter_menu) {
                    if (!voucherFilterDialog.isAdded()) {
                        voucherFilterDialog.open(selectedCategories, getChildFragmentManager());
                    }
                    return true;
                }
                return false;
            });
        }
    }

    /**
     * Clears the whole toolbar menu, not just the filter item, and only when the filter item is
     * present.
     */
    private void hideFilterIconFromToolbar() {
        Toolbar toolbar = ((NavigationContainer) getActivity()).getToolbar();
        MenuItem filterMenu = toolbar.getMenu().findItem(R.id.voucher_filter_menu);
        if (filterMenu != null) {
            toolbar.getMenu().clear();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // A logged-out user is redirected to the overview and nothing is loaded.
        if (!LoginHelper.getInstance(getActivity()).isLogIn()) {
            ((NavigationContainer) getActivity()).replaceContent(new VtcOverviewFragment());
        } else {
            // restartLoader drops any previous loader with id 100 and forceLoad starts it at once,
            // so every resume fetches fresh data.
            getLoaderManager().restartLoader(100, null, super.mCallback).forceLoad();
            setUpdateFooterDate(UpdateTimes.getInstance(getActivity()).getLastupdateVoucherReadable());
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop limits import events to the time the
        // fragment is started.
        EventBus.registerAnnotatedReceiver(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.unregisterAnnotatedReceiver(this);
    }

    @ReceiveEvents(name = "IMPORT_VOUCHER_DONE")
    private void importDone() {
        // Destroys the id 100 loader first when any load is still running, then starts a fresh one
        // so the reload reflects the finished import.
        if (getLoaderManager().hasRunningLoaders()) {
            getLoaderManager().destroyLoader(100);
        }
        getLoaderManager().restartLoader(100, null, super.mCallback).forceLoad();
    }

    @Override
    public void onTrackPageView() {
        FirebaseTracker.getInstance(getContext()).TrackScreen("Bons", getClass().getSimpleName());
    }

    /**
     * Returns true at the first voucher whose getCategoryCompat is not null; an empty map, or one
     * with only empty lists, yields false.
     */
    private boolean hasCategories(IndexedMap<String, List<Voucher>> data) {
        for (List<Voucher> vouchers : data.values()) {
            for (Voucher voucher : vouchers) {
                if (voucher.getCategoryCompat() != null) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    protected void onLoadFinished(IndexedMap<String, List<Voucher>> result) {
        // Only a null result shows the empty view; a non-null map with no vouchers still goes to
        // the list branch.
        if (result == null) {
            emptyView.setVisibility(View.VISIBLE);
            mVouchersListView.setVisibility(View.GONE);
        } else {
            // Without any categorized voucher the filter has nothing to offer, so its icon is
            // removed.
            if (!hasCategories(result)) {
                hideFilterIconFromToolbar();
            }

            validateVoucher(result);

            VoucherAdapterDataSource dataSource = new VoucherAdapterDataSource(result);
            mAdapter.setDataSource(dataSource);
            // The new data source replaces the adapter's data, so the current selection has to be
            // applied again after each load.
            if (selectedCategories.size() > 0) {
                mAdapter.filterForCategories(selectedCategories);
            }

            mAdapter.notifyDataSetChanged();

            mVouchersListView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

            // The dialog's options are built from the full, unfiltered result, so all categories
            // stay selectable while a filter is active.
            setBottomSheetOptions(result);
        }
    }

    private void setBottomSheetOptions(IndexedMap<String, List<Voucher>> allVouchers) {
        voucherFilterDialog.setCategories(allVouchers);
    }

    private void validateVoucher(IndexedMap<String, List<Voucher>> result) {
    }

    /**
     * Does nothing unless the host is a NavigationContainer; otherwise the details fragment gets
     * the tapped position and the current category list.
     */
    @Override
    public void onVoucherItemClick(int position) {
        FragmentActivity parentActivity = getActivity();
        if (!(parentActivity instanceof NavigationContainer)) {
            return;
        }

        Fragment fragment = VtcVoucherDetailsFragment.newInstance(position, selectedCategories);
        ((NavigationContainer) parentActivity).addContent(fragment, true);
    }

    /**
     * Copies the submitted list into the field before filtering the adapter. With no activity the
     * icon update is skipped, but the filter still applies. The icon is filled when at least one
     * category is selected and outlined otherwise.
     */
    @Override
    public void onFiltersSubmitted(List<String> selectedCategories) {
        this.selectedCategories.clear();
        this.selectedCategories.addAll(selectedCategories);

        mAdapter.filterForCategories(selectedCategories);

        if (getActivity() == null) {
            return;
        }
        ((NavigationContainer) getActivity()).getToolbar().getMenu().getItem(0).setIcon(selectedCategories.size() > 0
                ? R.drawable.filter_alt_black_filled_24dp : R.drawable.filter_alt_black_outline_24dp);
    }
}

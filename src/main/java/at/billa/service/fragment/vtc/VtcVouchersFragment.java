/*
 * Shared base for the voucher screens. setCallback builds loader callbacks that create a
 * VoucherSectionsLoader, mark every stored voucher as read when a result arrives, and pass the
 * section map to the onLoadFinished hook. Subclasses must call setCallback before giving mCallback
 * to restartLoader, or mCallback is still null.
 */
package at.billa.service.fragment.vtc;

import android.os.Bundle;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.Loader;

import at.billa.international.czech.R;
import at.billa.service.importer.vtc.VtcDataEntityManager;
import at.billa.service.importer.vtc.model.Voucher;
import at.billa.service.loader.VoucherSectionsLoader;
import at.billa.service.utils.IndexedMap;

import java.util.List;

import org.droidparts.util.L;

public abstract class VtcVouchersFragment extends VtcFragment {

    protected LoaderManager.LoaderCallbacks<?> mCallback;

    @Override
    protected String getTitle() {
        return getString(R.string.vtc_voucher_label);
    }

    /**
     * Empty by default; the list and detail screens override it to fill their adapters.
     */
    protected void onLoadFinished(IndexedMap<String, List<Voucher>> result) {
    }

    protected void setCallback() {
        mCallback = new LoaderManager.LoaderCallbacks<IndexedMap<String, List<Voucher>>>() {

            @Override
            public Loader<IndexedMap<String, List<Voucher>>> onCreateLoader(int id, Bundle args) {
                return new VoucherSectionsLoader(getActivity());
            }

            @Override
            public void onLoadFinished(Loader<IndexedMap<String, List<Voucher>>> loader, IndexedMap<String, List<Voucher>> result) {
                // Runs on every delivered result, including forced reloads, before the subclass
                // sees the data.
                new VtcDataEntityManager(getContext()).markAllVoucherRead();

                VtcVouchersFragment.this.onLoadFinished(result);
            }

            @Override
            public void onLoaderReset(Loader<IndexedMap<String, List<Voucher>>> loader) {
                L.e("onLoaderReset");
            }
        };
    }

}

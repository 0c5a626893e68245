/*
 * Loads stores filtered by parking and electro flags on a background thread, using an injected
 * StoreHelper.
 */
package at.billa.service.loader;

import android.content.Context;

import androidx.loader.content.AsyncTaskLoader;

import at.billa.service.importer.store.StoreHelper;
import at.billa.service.importer.store.model.Store;

import java.util.List;

import org.droidparts.Injector;
import org.droidparts.annotation.inject.InjectDependency;

public class StoresLoader extends AsyncTaskLoader<List<Store>> {

    @InjectDependency
    private StoreHelper storeHelper;

    private boolean mHasParking;
    private boolean mHasElectro;

    public StoresLoader(Context context) {
        super(context);
        // Fills storeHelper, which loadInBackground needs.
        Injector.inject(context, this);
    }

    /**
     * Both flags start false; loadInBackground reads them when it runs, so set them before a load
     * is forced.
     */
    public void setData(boolean hasParking, boolean hasElectro) {
        mHasParking = hasParking;
        mHasElectro = hasElectro;
    }

    @Override
    public List<Store> loadInBackground() {
        return storeHelper.getStores(mHasParking, mHasElectro);
    }
}

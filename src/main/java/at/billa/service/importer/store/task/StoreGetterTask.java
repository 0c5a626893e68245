/*
 * Refreshes the local store list when Utils.shouldImport allows it for LAST_UPDATE_STORES.
 * StoresTask fetches the API stores, and the onSuccess continuation converts them with
 * StoreConverter and passes the array to the injected StoreHelper. It then imports the store
 * leaflets, posts STORE_IMPORT_DONE and saves the import time. A failed fetch skips the
 * continuation, so no time is saved and the next call tries again.
 */
package at.billa.service.importer.store.task;

import android.content.Context;

import at.billa.service.cms.getcmscontent.GetLocalizedLeafletsKt;
import at.billa.service.importer.store.StoreConverter;
import at.billa.service.importer.store.StoreHelper;
import at.billa.service.webservices.app.StoresTask;
import at.billa.service.webservices.general.Utils;
import at.service.rewe.appapi.model.Store;

import bolts.Continuation;
import bolts.Task;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.droidparts.Injector;
import org.droidparts.annotation.inject.InjectDependency;
import org.droidparts.bus.EventBus;

public class StoreGetterTask {

	/**
	 * Twelve hours, i.e. 43,200,000 ms.
	 */
	private static final long UPDATE_INTERVAL = TimeUnit.HOURS.toMillis(12);

	private final Context mContext;
	@InjectDependency private StoreHelper mStoreHelper;

	public StoreGetterTask(Context context) {
		mContext = context;
		// Fills mStoreHelper, which updateAllStores needs, so it must run before that method is
		// called.
		Injector.inject(context, this);
	}

	public Task<Void> updateAllStores() {
		if (Utils.shouldImport(mContext, "LAST_UPDATE_STORES", UPDATE_INTERVAL)) {
			return new StoresTask(mContext).getStores().onSuccess(new Continuation<List<Store>, Void>() {
				@Override
				public Void then(Task<List<Store>> task) throws Exception {
					List<Store> stores = task.getResult();

					// releases converted api stores early where the list allows removal
					boolean removable = true;
					Iterator<Store> iterator = stores.iterator();
					int i = 0;
					// Sized before the loop because each successful remove shrinks the list; e.g.
					// 3 stores give 3 slots while the list drops to 0, so i indexes the array on
					// its own.
					at.billa.service.importer.store.model.Store[] storesArray = new at.billa.service.importer.store.model.Store[stores.size()];
					StoreConverter storeConverter = new StoreConverter();
					while (iterator.hasNext()) {
						storesArray[i] = storeConverter.fromApiStore(iterator.next());
						if (removable) {
							try {
								iterator.remove();
							} catch (UnsupportedOperationException ignore) {
								// A list that rejects removal stays intact, and no further
								// removals are tried on it.
								removable = false;
							}
						}
						i++;
					}

					mStoreHelper.createStores(storesArray);
					GetLocalizedLeafletsKt.importStoreLeaflets(mContext);
					EventBus.postEvent("STORE_IMPORT_DONE");
					// Saved last, so an exception in any earlier step leaves the old time in place
					// and the next call imports again.
					Utils.saveImportTime(mContext, "LAST_UPDATE_STORES");
					return null;
				}
			});
		} else {
			return Task.forResult(null);
		}
	}

}

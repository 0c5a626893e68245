/*
 * Reads and writes the local stores table through one shared instance, which gets its ORMLite
 * database helper by injection. createStores fills the table in one go, and
 * updateStoresWithLeaflets later adds CMS leaflet links. The other methods look stores up by code,
 * by nearness to a location or by parking and charging filters, or return the box around all
 * coordinates. getStores and getBounds log errors and return empty or zero results; the other
 * methods pass exceptions to the caller.
 */
package at.billa.service.importer.store;

import android.content.Context;
import android.location.Location;

import at.billa.service.cms.getcmscontent.CmsStore;
import at.billa.service.database.OrmLiteDatabaseHelper;
import at.billa.service.importer.store.model.Store;
import at.billa.service.webservices.ultis.CollectionUtils;

import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.misc.TransactionManager;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.droidparts.Injector;
import org.droidparts.annotation.inject.InjectDependency;
import org.droidparts.util.L;

public class StoreHelper {

    /** volatile needed for DCL */
    private static volatile StoreHelper INSTANCE;

    @InjectDependency
    private OrmLiteDatabaseHelper helper;

    private StoreHelper(final Context pContext) {
        Injector.inject(pContext, this);
    }

    /**
     * Uses double-checked locking, so only the first call creates the instance. The Context of
     * that first call is the one used for injection; contexts passed later are ignored.
     */
    public static StoreHelper getInstance(final Context pContext) {
        if (INSTANCE == null) {
            synchronized (StoreHelper.class) {
                if (INSTANCE == null) {
                    INSTANCE = new StoreHelper(pContext);
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Ranks stores by the sum of the absolute latitude and longitude differences in degrees, not
     * by true distance. Example: from 48.2, 16.3, a store at 48.3, 16.3 scores 0.1 and one at
     * 48.25, 16.4 scores 0.15, so the first is returned. Gives null on an empty table.
     */
    public Store getNearestStore(final Location pLocation) throws SQLException {

        final Store store;

        final Dao<Store, Integer> myDao = helper.getStoresDao();
        final GenericRawResults<Store> rawResults = myDao.queryRaw(
                "SELECT * FROM stores ORDER BY ABS(latitude - ?) + ABS(longitude - ?) ASC LIMIT 1", myDao.getRawRowMapper(),
                String.valueOf(pLocation.getLatitude()), String.valueOf(pLocation.getLongitude()));

        final List<Store> myStores = rawResults.getResults();

        if (CollectionUtils.isEmpty(myStores)) {
            store = null;
        } else {
            store = myStores.get(0);
        }

        return store;
    }

    public Store getStore(final String pStoreCode) throws SQLException {

        final Store store;

        final Dao<Store, Integer> myDao = helper.getStoresDao();
        // subsidiary is the id column of Store, so at most one row can match. A result of null
        // means no store has that code.
        final List<Store> myEq = myDao.queryForEq("subsidiary", pStoreCode);

        if ((myEq == null) || CollectionUtils.isEmpty(myEq)) {
            store = null;
        } else {
            store = myEq.get(0);
        }

        return store;
    }

    /**
     * Replaces the whole table. The delete and the inserts run in one transaction, so the old
     * rows stay if an insert fails. Errors are logged and passed on to the caller.
     */
    public void createStores(final Store[] pStores) throws SQLException {

        try {
            final Dao<Store, Integer> storesDao = helper.getStoresDao();

            // delete all stores, then insert the new ones in one transaction
            // noinspection Convert2Diamond
            TransactionManager.callInTransaction(storesDao.getConnectionSource(), new Callable<Void>() {
                @Override
                public Void call() throws Exception {
                    // Deleting first means the inserts start on an empty table, and an empty array
                    // leaves the table empty. A duplicate subsidiary makes create fail, which
                    // rolls back the delete as well.
                    storesDao.deleteBuilder().delete();
                    for (final Store store : pStores) {
                        storesDao.create(store);
                    }
                    return null;
                }
            });

        } catch (final Throwable t) {
            L.e(t);
            // Rethrowing the Throwable compiles with only throws SQLException because the try
            // block throws no other checked exception.
            throw t;
        }
    }

    /**
     * filterPark asks for at least one parking spot, and filterPower for at least one free or paid
     * charging point; with both set, both conditions must hold. With neither set, every store is
     * returned. Errors are logged and give an empty list, which looks the same as no match.
     */
    public List<Store> getStores(final boolean filterPark, final boolean filterPower) {

        try {
            final Dao<Store, Integer> storesDao = helper.getStoresDao();
            final QueryBuilder<Store, Integer> queryBuilder = storesDao.queryBuilder();

            Where<Store, Integer> where = null;
            if (filterPark) {
                where = queryBuilder.where();
                where.ge("parkingSpots", 1);
            }
            if (filterPower) {
                // ORMLite keeps clauses on a stack: or joins the two ge clauses, then and joins
                // that result with the earlier parking clause. The query becomes parking AND (free
                // OR paid).
                if (where != null) {
                    where.and(where,
                            where.or(
                                    where.ge("powerStationFree", "1"),
                                    where.ge("powerStationPaid", "1")
                            )
                    );
                } else {
                    where = queryBuilder.where();
                    where.or(where.ge("powerStationFree", "1"),
                            where.ge("powerStationPaid", "1"));
                }

            }
            return queryBuilder.query();
        } catch (Throwable e) {
            L.e(e);
        }
        return new ArrayList<>();
    }

    public static final class StoreBounds {
        public double maxlat = 0;
        public double minLat = 0;
        public double maxLong = 0;
        public double minLong = 0;

        public StoreBounds() {

        }
        public StoreBounds(double maxlat, double minLat, double maxLong,
                           double minLong) {
            super();
            this.maxlat = maxlat;
            this.minLat = minLat;
            this.maxLong = maxLong;
            this.minLong = minLong;
        }
    }
    /**
     * Runs two aggregate queries, one over longitude and one over latitude, and builds the bounds
     * from the first row of each. Any exception, for example a result that cannot be parsed as a
     * number, is logged and gives all-zero bounds.
     */
    public StoreBounds getBounds() {
        try {
            final Dao<Store, Integer> storesDao = helper.getStoresDao();

            final QueryBuilder<Store, Integer> queryBuilder = storesDao.queryBuilder();
            queryBuilder.selectRaw("MIN(longitude)", "MAX(longitude)").orderBy("longitude", false);

            final GenericRawResults<String[]> longRawResults = storesDao.queryRaw(queryBuilder.prepareStatementString());

            // reset clears the longitude select, so the same builder can prepare the latitude
            // query.
            queryBuilder.reset();
            queryBuilder.selectRaw("MIN(latitude)", "MAX(latitude)").orderBy("latitude", false);

            final GenericRawResults<String[]> latRawResults = storesDao.queryRaw(queryBuilder.prepareStatementString());

            final String[] minMaxLatitude = latRawResults.getFirstResult();
            final String[] minMaxLongitude = longRawResults.getFirstResult();

            // Each row holds MIN at index 0 and MAX at index 1, following the order given to
            // selectRaw.
            return new StoreBounds(
                    Double.parseDouble(minMaxLatitude[1]),
                    Double.parseDouble(minMaxLatitude[0]),
                    Double.parseDouble(minMaxLongitude[1]),
                    Double.parseDouble(minMaxLongitude[0])
                    );
        } catch (Throwable t) {
            L.w(t);
        }
        return new StoreBounds();
    }

    /**
     * Sets the leaflet link on the row matching each CMS store, one UPDATE per entry and outside a
     * transaction. An exception stops the loop but keeps the earlier updates, and an id with no
     * matching row changes nothing.
     */
    public void updateStoresWithLeaflets(final List<CmsStore> pCmsStores) throws Exception {

        final Dao<Store, Integer> myDao = helper.getStoresDao();

        for (final CmsStore cmsStore : pCmsStores) {
            final UpdateBuilder<Store, Integer> updateBuilder = myDao.updateBuilder();
            final Where<Store, Integer> where = updateBuilder.where();
            where.eq("subsidiary", cmsStore.getStoreId());
            updateBuilder.updateColumnValue("shopLeafletURL", cmsStore.getLink());
            updateBuilder.update();
        }
    }

}

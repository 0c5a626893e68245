/*
 * Gives the app its SQLite database through OrmLite, with tables for CMS content, shopping lists,
 * card and voucher data, stores, users, newsletter topics, communication settings and countries.
 * The constructor first copies a prebuilt database out of a zipped asset if no database file
 * exists yet, then creates the DaoProvider that every DAO getter forwards to. onConfigure enables
 * foreign keys on each connection, onCreate creates every mapped table, and onUpgrade either
 * rebuilds only the voucher table or drops most tables and recreates them.
 */
package at.billa.service.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import at.billa.service.cms.getcmscontent.model.GetCmsContent;
import at.billa.service.cms.getcmscontent.model.GetCmsContentImage;
import at.billa.service.cms.getcmscontent.model.GetCmsContentMetaInfos;
import at.billa.service.cms.getcmscontent.model.GetCmsContentParagraph;
import at.billa.service.domain.shoppinglist.model.ShopItem;
import at.billa.service.domain.shoppinglist.model.ShoppingList;
import at.billa.service.domain.shoppinglist.model.ShoppingListShopItem;
import at.billa.service.importer.communicationSettings.model.CommunicationSettings;
import at.billa.service.importer.login.model.User;
import at.billa.service.importer.login.model.UserPool;
import at.billa.service.importer.newsletter.Topic;
import at.billa.service.importer.store.model.Store;
import at.billa.service.importer.vtc.model.CardData;
import at.billa.service.importer.vtc.model.Country;
import at.billa.service.importer.vtc.model.Drive;
import at.billa.service.importer.vtc.model.RounderCommonData;
import at.billa.service.importer.vtc.model.RounderInfo;
import at.billa.service.importer.vtc.model.Savings;
import at.billa.service.importer.vtc.model.Voucher;
import at.billa.service.importer.vtc.model.VoucherPool;

import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.droidparts.util.IOUtils;
import org.droidparts.util.L;

import timber.log.Timber;

/**
 * Extends OrmLite's open helper, so the database is opened lazily on first use, after the
 * constructor has had the chance to place the prebuilt file.
 */
public class OrmLiteDatabaseHelper extends OrmLiteSqliteOpenHelper {
    /**
     * Set once in the constructor, after any extraction, and used by every get...Dao method below.
     */
    private final DaoProvider daoProvider;

    public OrmLiteDatabaseHelper(Context context) {
        // Schema version 12 has to agree with onUpgrade: an installed database at version 11 takes
        // the voucher-only migration, and any other older version, for example 10, takes the
        // drop-and-recreate path.
        super(context, "ormlite.db", null, 12);

        // Only the file's presence is checked, so extraction runs once per install unless the file
        // is later removed. If the asset holds no matching entry, no file is written and the
        // framework calls onCreate on the first open.
        if(!context.getDatabasePath("ormlite.db").exists()){
            extractDB(context);
        }

        // Created last, so its DAOs are built only after the database file is in place.
        daoProvider = new DaoProvider(this);

    }
    @Override
    public void onConfigure(SQLiteDatabase db) {
        super.onConfigure(db);
        // SQLite leaves foreign key enforcement off on each new connection, and onConfigure runs
        // every time a connection is opened, before onCreate or onUpgrade.
        db.execSQL("PRAGMA foreign_keys=ON;");
    }

    @Override
    public void onCreate(SQLiteDatabase db, ConnectionSource connectionSource) {
        Timber.i("onCreate: ");
        // A failure is only logged, so the database still opens, possibly with some tables
        // missing.
        try {
            createAllTables(connectionSource);
        } catch (java.sql.SQLException e) {
            L.e("unable to create table", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, ConnectionSource conn, int oldVersion, int newVersion) {
        Timber.i("OnUpgrade old version: " + oldVersion + "; new version: " + newVersion);
        // Only the exact pair 11 to 12 is migrated in place. Every other combination falls through
        // to the destructive branch.
        if(oldVersion == 11 && newVersion == 12) {
            try {
                migrateTables();
            } catch (java.sql.SQLException e) {
                // The exception is printed and not rethrown, so onUpgrade returns normally and the
                // framework still records version 12.
                e.printStackTrace();
            }
        } else{
            // Tables whose names start with "shop" survive the drop. createAllTables then leaves
            // them as they are, rows included, because it only creates tables that do not exist
            // yet.
            deleteTables(db);
            try {
                createAllTables(conn);
            } catch (java.sql.SQLException e) {
                L.e("unable to create table", e);
            }
        }
    }

    /**
     * Drops the voucher table, ignoring errors if it is absent, so all stored voucher rows are
     * lost. It is then recreated from the current Voucher mapping. Uses the helper's own
     * connectionSource field rather than the one passed to onUpgrade.
     */
    private void migrateTables() throws java.sql.SQLException {
        TableUtils.dropTable(connectionSource, Voucher.class, true);
        TableUtils.createTableIfNotExists(connectionSource, Voucher.class);
    }

    /**
     * Each call creates a table only if it does not already exist, so running this against a
     * partly kept schema adds the missing tables and leaves existing ones and their rows
     * untouched.
     */
    private void createAllTables(final ConnectionSource connectionSource) throws java.sql.SQLException {
        TableUtils.createTableIfNotExists(connectionSource, GetCmsContent.class);
        TableUtils.createTableIfNotExists(connectionSource, GetCmsContentParagraph.class);
        TableUtils.createTableIfNotExists(connectionSource, GetCmsContentImage.class);
        TableUtils.createTableIfNotExists(connectionSource, GetCmsContentMetaInfos.class);

        TableUtils.createTableIfNotExists(connectionSource, ShopItem.class);
        TableUtils.createTableIfNotExists(connectionSource, ShoppingList.class);
        TableUtils.createTableIfNotExists(connectionSource, ShoppingListShopItem.class);
        TableUtils.createTableIfNotExists(connectionSource, CardData.class);
        TableUtils.createTableIfNotExists(connectionSource, Drive.class);
        TableUtils.createTableIfNotExists(connectionSource, RounderCommonData.class);
        TableUtils.createTableIfNotExists(connectionSource, RounderInfo.class);
        TableUtils.createTableIfNotExists(connectionSource, Voucher.class);
        TableUtils.createTableIfNotExists(connectionSource, Savings.class);
        TableUtils.createTableIfNotExists(connectionSource, VoucherPool.class);
        TableUtils.createTableIfNotExists(connectionSource, Store.class);
        TableUtils.createTableIfNotExists(connectionSource, User.class);
        TableUtils.createTableIfNotExists(connectionSource, Topic.class);
        TableUtils.createTableIfNotExists(connectionSource, UserPool.class);
        TableUtils.createTableIfNotExists(connectionSource, CommunicationSettings.class);
        TableUtils.createTableIfNotExists(connectionSource, Country.class);
    }

    private void deleteTables(SQLiteDatabase db) {
        // All table names are collected and the cursor is closed before anything is dropped, so
        // the schema is not changed while sqlite_master is still being read.
        Cursor c = db.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
        List<String> tables = new ArrayList<>();
        while (c.moveToNext()) {
            tables.add(c.getString(0));
        }
        c.close();
        for (String table : tables) {
            // sqlite_sequence holds SQLite's AUTOINCREMENT counters and android_metadata holds
            // Android's locale row. Both are internal tables and are never dropped here.
            if (!table.equals("sqlite_sequence") && !table.equals("android_metadata")) {
                // The prefix check is case-sensitive. A table named "shopitem" would be kept,
                // while "ShopItem" or "voucher" would be dropped.
                if (!table.startsWith("shop")) {
                    db.execSQL("DROP TABLE IF EXISTS " + table);
                }
            }
        }
    }

    /**
     * This getter and the ones below hand back the DaoProvider's DAO and pass its SQLException on
     * to the caller.
     */
    public Dao<User, Integer> getUserDao() throws java.sql.SQLException {
        return daoProvider.getUserDao();
    }

    public Dao<Topic, Integer> getTopicsDao() throws java.sql.SQLException {
        return daoProvider.getTopicDao();
    }

    public Dao<CardData, Integer> getCardDatasDao() throws java.sql.SQLException {
        return daoProvider.getCardDatasDao();
    }

    public Dao<Drive, Integer> getDrivesDao() throws java.sql.SQLException {
        return daoProvider.getDrivesDao();
    }

    public Dao<RounderCommonData, Integer> getRounderCommonDatasDao() throws java.sql.SQLException {
        return daoProvider.getRounderCommonDatasDao();
    }

    public Dao<Voucher, Integer> getVouchersDao() throws java.sql.SQLException {
        return daoProvider.getVouchersDao();
    }

    public Dao<Savings, Integer> getSavingsDao() throws java.sql.SQLException {
        return daoProvider.getSavingsDao();
    }

    public Dao<UserPool, Integer> getUserPoolsDao() throws java.sql.SQLException {
        return daoProvider.getUserPoolsDao();
    }

    public Dao<Store, Integer> getStoresDao() throws java.sql.SQLException {
        return daoProvider.getStoresDao();
    }

    public Dao<GetCmsContent, Integer> getGetCmsContentDao() throws java.sql.SQLException {
        return daoProvider.getGetCmsContentDao();
    }

    public Dao<GetCmsContentParagraph, Integer> getGetCmsContentParagraphDao() throws java.sql.SQLException {
        return daoProvider.getGetCmsContentParagraphDao();
    }

    public Dao<GetCmsContentImage, Integer> getGetCmsImageDao() throws java.sql.SQLException {
        return daoProvider.getGetCmsImageDao();
    }

    public Dao<GetCmsContentMetaInfos, Integer> getGetCmsMetaInfoDao() throws java.sql.SQLException {
        return daoProvider.getGetCmsMetaInfoDao();
    }

    public Dao<ShoppingList, Integer> getShoppingListDao() throws java.sql.SQLException {
        return daoProvider.getShoppingListDao();
    }

    public Dao<ShopItem, Integer> getShoppingItemDao() throws java.sql.SQLException {
        return daoProvider.getShoppingItemDao();
    }

    public Dao<ShoppingListShopItem, Integer> getShoppingListItemDao() throws java.sql.SQLException {
        return daoProvider.getShoppingListItemDao();
    }

    public Dao<CommunicationSettings, Integer> getCommunicationSettingsDao() throws java.sql.SQLException {
        return daoProvider.getCommunicationSettings();
    }

    public Dao<Country, Integer> getCountryDAO() throws java.sql.SQLException {
        return daoProvider.getCountyDao();
    }

    /**
     * Scans the zipped asset and writes only the entry named exactly "ormlite.db" to the app's
     * database path. Other entries are logged and skipped. An IOException is logged and not
     * rethrown, which can leave no file or a partly written one.
     */
    private void extractDB(Context context) {
        InputStream is = null;
        OutputStream os = null;
        ZipInputStream zis = null;
        ByteArrayOutputStream bos = null;
        try {
            String asset_zip = "ormlite.zip";
            try {
                // extract zip file and store it in the proper location:
                is = context.getAssets().open(asset_zip);
                zis = new ZipInputStream(is);
                ZipEntry entry;
                while ((entry = zis.getNextEntry()) != null) {
                    String filename = entry.getName();
                    L.d("extracting file: " + filename);
                    if ("ormlite.db".equals(filename)) {
                        // use a buffer as size not given
                        bos = new ByteArrayOutputStream();
                        byte[] buff = new byte[1024];
                        int len;
                        // On a ZipInputStream, read returns -1 at the end of the current entry,
                        // not at the end of the archive.
                        while ((len = zis.read(buff)) != -1) {
                            bos.write(buff, 0, len);
                        }
                        File dst = context.getDatabasePath("ormlite.db");
                        // The databases folder may not exist yet on a fresh install, and
                        // FileOutputStream fails if its parent directory is missing.
                        File folder = new File(dst.getParent());
                        if ( ! folder.exists() ) {
                            folder.mkdirs();
                        }
                        os = new FileOutputStream(dst);
                        bos.writeTo(os);
                        L.d("success writing file: " + filename);
                    }
                }
            } catch (IOException e) {
                L.e(e);
            }
        } finally {
            IOUtils.silentlyClose(is, os, zis, bos);
        }
    }

}

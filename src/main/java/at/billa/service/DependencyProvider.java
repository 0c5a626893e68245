/*
 * Supplies shared service objects through getters that droidparts can resolve for fields marked
 * @InjectDependency, as FullScreenActivity does for Picasso and CmsImageLoader. Most getters build
 * their object on first call and keep it in a field, so later calls return that same instance and
 * ignore the Context passed in. getConfig and getLoginHelper keep nothing here. getPicasso builds
 * Picasso around the OkHttp3Downloader from getDownloader, so both share one downloader.
 */
package at.billa.service;

import android.content.Context;
import android.os.StatFs;

import at.billa.international.czech.R;
import at.billa.service.config.Config;
import at.billa.service.database.OrmLiteDatabaseHelper;
import at.billa.service.domain.shoppinglist.ShoppingHelper;
import at.billa.service.importer.login.LoginHelper;
import at.billa.service.importer.store.StoreHelper;
import at.billa.service.importer.vtc.UpdateTimes;
import at.billa.service.importer.vtc.VtcDataEntityManager;
import at.billa.service.utils.CmsImageLoader;
import com.squareup.picasso.OkHttp3Downloader;
import at.billa.service.webservices.auth.ClientTokenProvider;

import com.google.gson.Gson;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.squareup.picasso.Picasso;

import java.io.File;

import org.droidparts.AbstractDependencyProvider;

public class DependencyProvider extends AbstractDependencyProvider {

    private static final String PICASSO_CACHE = "picasso-cache";
    /**
     * Lower and upper bounds in bytes for calculateDiskCacheSize: 5 MiB is 5,242,880 and 50 MiB is
     * 52,428,800.
     */
    private static final int MIN_DISK_CACHE_SIZE = 5 * 1024 * 1024;
    private static final int MAX_DISK_CACHE_SIZE = 50 * 1024 * 1024;

    /**
     * Each field below stays null until its getter first runs, then holds the instance every later
     * call returns.
     */
    private Gson gson;
    private VtcDataEntityManager vtcDataEntityManager;
    private UpdateTimes updateTimes;
    private ClientTokenProvider clientTokenProvider;
    private ShoppingHelper shoppingListHelper;
    private OrmLiteDatabaseHelper helper;
    private StoreHelper storeHelper;
    private Picasso picasso;
    private CmsImageLoader cmsImageLoader;
    private OkHttp3Downloader downloader;

    public DependencyProvider(Context ctx) {
        super(ctx);
    }


    public Gson getGson() {
        if (gson == null) {
            gson = new Gson();
        }
        return gson;
    }

    public VtcDataEntityManager getVtcDataEntityManager(Context ctx) {
        if (vtcDataEntityManager == null) {
            vtcDataEntityManager = new VtcDataEntityManager(ctx);
        }
        return vtcDataEntityManager;
    }

    public UpdateTimes getUpdateTimes(Context ctx) {
        if (updateTimes == null) {
            updateTimes = UpdateTimes.getInstance(ctx);
        }
        return updateTimes;
    }

    public ClientTokenProvider getClientTokenProvider(Context ctx) {
        if (clientTokenProvider == null) {
            clientTokenProvider = ClientTokenProvider.getInstance(ctx);
        }
        return clientTokenProvider;
    }

    public ShoppingHelper getShoppingListHelper(Context ctx) {
        if (shoppingListHelper == null) {
            shoppingListHelper = ShoppingHelper.getInstance(ctx);
        }
        return shoppingListHelper;
    }

    /**
     * OpenHelperManager hands out OrmLite's shared helper and counts each request; this provider
     * asks for it only once and keeps the result.
     */
    public OrmLiteDatabaseHelper getHelper(Context ctx) {
        if (helper == null) {
            helper = OpenHelperManager.getHelper(ctx, OrmLiteDatabaseHelper.class);
        }
        return helper;
    }

    /**
     * Unlike the other getters, this builds a new Config on every call.
     */
    public Config getConfig(Context ctx) {
        return new Config(ctx);
    }

    public StoreHelper getStoreHelper(Context ctx) {
        if (storeHelper == null) {
            storeHelper = StoreHelper.getInstance(ctx);
        }
        return storeHelper;
    }

    /**
     * The application context is used so the cached Picasso never holds an activity passed in as
     * ctx. Picasso.setSingletonInstance may be called only once per process, and the null check
     * keeps this provider to a single call.
     */
    public Picasso getPicasso(Context ctx) {
        if (picasso == null) {
            final Context appContext = ctx.getApplicationContext();
            boolean picassoLoggingEnabled =
                    appContext.getResources().getBoolean(R.bool.picasso_logging_enabled);

            Picasso.Builder builder = new Picasso.Builder(appContext);

            builder.downloader(getDownloader(appContext));

            builder.loggingEnabled(picassoLoggingEnabled);

            picasso = builder.build();
            Picasso.setSingletonInstance(picasso);

        }
        return picasso;
    }

    /**
     * Not cached here; each call goes back to LoginHelper.getInstance.
     */
    public LoginHelper getLoginHelper(Context ctx) {
        return LoginHelper.getInstance(ctx);
    }

    /**
     * The one downloader, shared with Picasso.
     */
    public OkHttp3Downloader getDownloader(Context ctx) {
        if (downloader == null) {
            downloader = new OkHttp3Downloader(ctx.getApplicationContext());
        }
        return downloader;
    }

    public CmsImageLoader getCmsImageLoader(Context ctx) {
        if (cmsImageLoader == null) {
            cmsImageLoader = new CmsImageLoader(ctx);
        }
        return cmsImageLoader;
    }

    private static File createDefaultCacheDir(Context context) {
        File cache = new File(context.getApplicationContext().getCacheDir(), PICASSO_CACHE);
        if (!cache.exists()) {
            cache.mkdirs();
        }
        return cache;
    }

    /**
     * Takes the total size of the filesystem holding dir (block count times block size), divides
     * it by 50 and clamps the result to 5–50 MiB. For 1 GiB, 1,073,741,824 / 50 is about 21.5 MB
     * and is kept; for 16 GiB the quotient is about 344 MB and is cut to 50 MiB. The cast to long
     * stops the product overflowing int. If StatFs throws IllegalArgumentException, the 5 MiB
     * start value is returned.
     */
    private static long calculateDiskCacheSize(File dir) {
        long size = MIN_DISK_CACHE_SIZE;

        try {
            StatFs statFs = new StatFs(dir.getAbsolutePath());
            long available;
            long factor = 50;
            available = (long) statFs.getBlockCount() * statFs.getBlockSize();

            size = available / factor;
        } catch (IllegalArgumentException ignored) {
        }

        return Math.max(Math.min(size, MAX_DISK_CACHE_SIZE), MIN_DISK_CACHE_SIZE);
    }
}

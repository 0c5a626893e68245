package at.billa.service.database;

import android.content.Context;

import com.j256.ormlite.android.apptools.OpenHelperManager;

import org.droidparts.util.L;

/**
 * Brings the database up to date at app start: opening it through OrmLiteDatabaseHelper seeds it
 * from its asset on first run, or creates or upgrades it by the helper's rules.
 */
public class Migration {

    private final Context context;

    public Migration(Context context) {
        this.context = context;
    }

    public void execute() {
        OrmLiteDatabaseHelper helper = OpenHelperManager.getHelper(context, OrmLiteDatabaseHelper.class);
        L.i("database version " + helper.getWritableDatabase().getVersion());
    }
}

package at.billa.service.webservices.general;

import android.content.Context;
import android.content.SharedPreferences;

public class Utils {

	/*
	 * Returns true if more than minTimeDeltaInMillis have passed since the import time
	 * saved for the given tag.
	 */
	public static boolean shouldImport(Context context, String tag, long minTimeDeltaInMillis) {

		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		// A tag never saved reads as 0, so the first check is true for any delta smaller than the
		// current epoch time.
		long lastImportDate = sp.getLong(tag, 0);

		return (System.currentTimeMillis() - lastImportDate) > minTimeDeltaInMillis ? true : false;
	}

	/* save time of the last import */
	public static void saveImportTime(Context context, String tag) {
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
		// apply() writes asynchronously. With a null context nothing is kept, so shouldImport
		// keeps returning true.
		sp.edit().putLong(tag, System.currentTimeMillis()).apply();
	}
}

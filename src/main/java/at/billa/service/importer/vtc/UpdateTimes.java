package at.billa.service.importer.vtc;

import android.content.Context;
import android.content.SharedPreferences;

import at.billa.service.webservices.general.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.Date;

public class UpdateTimes {

	/**
	 * volatile is needed for the double-checked locking in getInstance.
	 */
	private volatile static UpdateTimes INSTANCE;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;
	/**
	 * Gives day.month.year, a comma, then hour:minute with a trailing space.
	 */
	private static SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("dd.MM.yyyy',' HH:mm ");
	/**
	 * A single Date shared by every call, reset before each format.
	 */
	private static Date DATE = new Date();

	private UpdateTimes(Context context) {
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
		// One editor is kept and reused for every write.
		editor = preferences.edit();
	}

	/**
	 * Only the context from the first call is used; later contexts are ignored.
	 */
	public static UpdateTimes getInstance(Context context) {
		if (INSTANCE == null) {
			synchronized (UpdateTimes.class) {
				if (INSTANCE == null) {
					INSTANCE = new UpdateTimes(context);
				}
			}
		}

		return INSTANCE;
	}

	/**
	 * Returns the last update time of the savings as a readable String
	 *
	 * @return a readable string according to {@link UpdateTimes#setUpdateTime(String)}
	 */
	public String getLastupdateSavingsReadable() {
		return getUpdateTimeReadable("LASTUPDATE_SAVINGS");
	}

	/**
	 * Returns the last update time of the card as a readable String
	 *
	 * @return a readable string according to {@link UpdateTimes#setUpdateTime(String)}
	 */
	public String getLastupdateCarddataReadable() {
		return getUpdateTimeReadable("LASTUPDATE_CARDDATA");
	}

	/**
	 * Returns the last update time of common data as a readable String
	 *
	 * @return a readable string according to {@link UpdateTimes#setUpdateTime(String)}
	 */
	public String getLastupdateRoundercommonReadable() {
		return getUpdateTimeReadable("LASTUPDATE_ROUNDERCOMMON");
	}

	/**
	 * Returns the last update time of vouchers as a readable String
	 *
	 * @return a readable string according to {@link UpdateTimes#setUpdateTime(String)}
	 */
	public String getLastupdateVoucherReadable() {
		return getUpdateTimeReadable("LASTUPDATE_VOUCHER");
	}


	/**
	 * Set the update times for savings
	 */
	public void updateLastupdateSavings() {
		setUpdateTime("LASTUPDATE_SAVINGS");
	}

	/**
	 * Set the update time for the card
	 */
	public void updateLastupdateCarddata() {
		setUpdateTime("LASTUPDATE_CARDDATA");
	}

	/**
	 * Set the update times for the drive
	 */
	public void updateLastupdateDrive() {
		setUpdateTime("LASTUPDATE_DRIVE");
	}

	/**
	 * Set the update times for vouchers
	 */
	public void updateLastupdateVoucher() {
		setUpdateTime("LASTUPDATE_VOUCHER");
	}

	/**
	 * Set the update time for now in the preferences
	 *
	 * @param attribute the attribute to which the update time should be set.
	 */
	private void setUpdateTime(String attribute) {
		// apply() writes asynchronously; the in-memory preferences show the new value at once.
		editor.putLong(attribute, System.currentTimeMillis()).apply();
	}

	/**
	 * Returns the last update time in a human readable format formatted by
	 * {@link UpdateTimes#DATE_FORMAT}
	 *
	 * @param attribute the attribute from which the update time is wanted
	 * @return a readable format of the update time
	 */
	private String getUpdateTimeReadable(String attribute) {
		DATE.setTime(getUpdateTime(attribute));
		// A key that was never set reads as 0, the epoch, so it yields an empty string instead of
		// a date at the epoch.
		if (DATE.getTime() == 0) {
			return "";
		}
		return DATE_FORMAT.format(DATE);
	}

	/**
	 * @param attribute the attribute from which the time is wanted
	 * @return the update time in milliseconds
	 */
	private long getUpdateTime(String attribute) {
		return preferences.getLong(attribute, 0);
	}

	public void updateLastLogin() {
		setUpdateTime("LASTUPDATE_LOGIN");
	}

	public String getLastLoginUpdateReadable() {
		return getUpdateTimeReadable("LASTUPDATE_LOGIN");
	}
}

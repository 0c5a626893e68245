/*
 * Returns the platform's default shared preferences when given a Context. For a null Context it
 * returns an inert implementation: reads return the caller's default, contains is always false and
 * the editor discards every write. Callers such as the token wrapper and Utils can then use
 * default preferences without a null check. With null, values such as a customer id or an import
 * time are never kept.
 */
package at.billa.service.webservices.general;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class PreferenceManager implements SharedPreferences {

	private PreferenceManager() {

	}

	public static SharedPreferences getDefaultSharedPreferences(Context context){
		if (context==null){
			return new PreferenceManager();
		} else {
			return android.preference.PreferenceManager.getDefaultSharedPreferences(context);
		}
	}

	/**
	 * Every put, remove and clear returns this same editor without recording anything, and commit
	 * returns false. Chained calls still compile and run but store nothing.
	 */
	public static final class EditorImpl implements Editor {
		@Override
		public Editor putString(String s, String s1) {
			return this;
		}

		@Override
		public Editor putStringSet(String s, Set<String> set) {
			return this;
		}

		@Override
		public Editor putInt(String s, int i) {
			return this;
		}

		@Override
		public Editor putLong(String s, long l) {
			return this;
		}

		@Override
		public Editor putFloat(String s, float v) {
			return this;
		}

		@Override
		public Editor putBoolean(String s, boolean b) {
			return this;
		}

		@Override
		public Editor remove(String s) {
			return this;
		}

		@Override
		public Editor clear() {
			return this;
		}

		@Override
		public boolean commit() {
			return false;
		}

		@Override
		public void apply() {

		}
	}


	@Override
	public Map<String, ?> getAll() {
		return new HashMap<>();
	}

	@Override
	public String getString(String s, String s1) {
		return s1;
	}

	@Override
	public Set<String> getStringSet(String s, Set<String> set) {
		return set;
	}

	@Override
	public int getInt(String s, int i) {
		return i;
	}

	@Override
	public long getLong(String s, long l) {
		return l;
	}

	@Override
	public float getFloat(String s, float v) {
		return v;
	}

	@Override
	public boolean getBoolean(String s, boolean b) {
		return b;
	}

	@Override
	public boolean contains(String s) {
		return false;
	}

	@Override
	public Editor edit() {
		return new EditorImpl();
	}

	@Override
	public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener onSharedPreferenceChangeListener) {

	}

	@Override
	public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener onSharedPreferenceChangeListener) {

	}
}

package com.synelin.coldchaincentermobile.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Saves and reads simple values in the app's one preferences file. The type of the value (or of
 * the default, when reading) picks the typed put/get call.
 */
public class SharedPreferenceUtil {
	private static final String FILE_NAME = "coldchain_config";

	public static void saveData(Context context, String key, Object value) {
		// Every call opens the same private file, so keys are shared across the whole app.
		SharedPreferences.Editor editor = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
		if (value instanceof Integer) {
			editor.putInt(key, (Integer) value);
		} else if (value instanceof Boolean) {
			editor.putBoolean(key, (Boolean) value);
		} else if (value instanceof Float) {
			editor.putFloat(key, (Float) value);
		} else if (value instanceof Long) {
			editor.putLong(key, (Long) value);
		} else {
			// Any other type, such as Double, is stored as its toString text and must be read back
			// with a String default.
			editor.putString(key, value == null ? null : value.toString());
		}
		// commit writes synchronously and blocks the calling thread until the write is done.
		editor.commit();
	}

	/**
	 * Returns the stored value with the default's type, or the default when nothing is stored.
	 */
	public static Object getData(Context context, String key, Object defaultValue) {
		SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		if (defaultValue instanceof Integer) {
			// A key must be read with the same type it was saved with, or the typed getter throws
			// ClassCastException.
			return sp.getInt(key, (Integer) defaultValue);
		} else if (defaultValue instanceof Boolean) {
			return sp.getBoolean(key, (Boolean) defaultValue);
		} else if (defaultValue instanceof Float) {
			return sp.getFloat(key, (Float) defaultValue);
		} else if (defaultValue instanceof Long) {
			return sp.getLong(key, (Long) defaultValue);
		}
		// A null default reads a string and yields null when the key is absent. A default of any
		// other unlisted type fails this cast.
		return sp.getString(key, (String) defaultValue);
	}
}

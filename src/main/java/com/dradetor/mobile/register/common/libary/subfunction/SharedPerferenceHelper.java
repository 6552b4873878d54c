package com.dradetor.mobile.register.common.libary.subfunction;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * String settings kept in one private preferences file of the app.
 */
public class SharedPerferenceHelper {
	private final SharedPreferences preferences;

	public SharedPerferenceHelper(Context context, String file) {
		preferences = context.getSharedPreferences(file, Context.MODE_PRIVATE);
	}

	/**
	 * The stored value, or null when there is none.
	 */
	public String getData(String key) {
		return preferences.getString(key, null);
	}

	public void saveItTo(String key, String value) {
		preferences.edit().putString(key, value).apply();
	}
}

/*
 * Reads and writes string values in a named private SharedPreferences file. Every call opens the
 * file by its name, and both write methods commit synchronously before returning.
 */
package com.app.common.db.mapper;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public final class PrefsHelper {

	
	
	
	/**
	 * A missing key returns an empty string, not null.
	 */
	private static String getString(Context context, String sharedPreferencesName, String key) {
		SharedPreferences prefs = context
				.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
		return prefs.getString(key, "");
	}
	
	
	
	private static void putString(Context context,String sharedPreferencesName, String key, String value) {
		SharedPreferences settings = context
				.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
		android.content.SharedPreferences.Editor editor = settings.edit();
		editor.putString(key, value);
		editor.commit();
	}
	

	private static void putStrings(Context context,
			String sharedPreferencesName, Map<String, String> vals) {

		// A null or empty map returns before the preferences file is opened, so nothing is
		// written. Otherwise all entries go through one editor and are saved by a single commit.
		if (vals == null || vals.size() <= 0) { return; }

		SharedPreferences settings = context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
		android.content.SharedPreferences.Editor editor = settings.edit();

		for (String key : vals.keySet()) {
			editor.putString(key, vals.get(key));
		}
		editor.commit();
	}

	

}

/*
 * Stores int values in one private preferences file; save uses apply, which updates the in-memory
 * values at once and writes to disk in the background.
 */
package com.pelvirix.fileexplorer.utils;

import android.content.Context;
import android.content.SharedPreferences;

public final class SharedPreferencesUtil {
	static final String NAME = "file_explorer";

	static SharedPreferences preferences(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	/**
	 * -1 for a key never saved.
	 */
	public static final int getInteger(Context context, String key) {
		return preferences(context).getInt(key, -1);
	}

	public static final void save(Context context, String key, int value) {
		preferences(context).edit().putInt(key, value).apply();
	}
}

/*
 * Writes each non-null object's toString as a verbose log line under one tag while log is true.
 */
package com.pelvirix.fileexplorer.utils;

import android.util.Log;

public final class Logger {
	static String tag = "com.pelvirix.fileexplorer";
	static boolean log = true;

	public static void log(Object str) {
		if (str == null || !log) {
			return;
		} else {
			Log.v(tag, str.toString());
		}
	}

}

/*
 * Writes debug messages to logcat under one fixed tag.
 */
package unnamed;

import android.util.Log;

public class Logger {

	public static void log(String message) {
		Log.d("MiniApk", message);
	}
}

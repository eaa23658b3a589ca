/*
 * stubs/：下载库的替身（原库拿不到）。字节数换算成 K 或 M。
 */
package com.mumayi.down.util;

import java.util.Locale;

public class ComputationalUtil {

	public static String compuKOrM(double size) {
		if (size < 1024 * 1024) {
			return String.format(Locale.US, "%.2fK", size / 1024);
		}
		return String.format(Locale.US, "%.2fM", size / (1024 * 1024));
	}
}

/*
 * Intent action strings for download progress, completion and error broadcasts; the broadcast
 * receiver compares incoming actions against them to choose a branch.
 */
package com.mumayi.miniapk.util;

/** 下载广播 */
public class Constants {
	public static final String ACTION_DOWNLOAD_PROGRESS = "com.mumayi.miniapk.DOWNLOAD_PROGRESS";
	public static final String ACTION_DOWNLOAD_COMPLETE = "com.mumayi.miniapk.DOWNLOAD_COMPLETE";
	public static final String ACTION_DOWNLOAD_ERROR = "com.mumayi.miniapk.DOWNLOAD_ERROR";
}

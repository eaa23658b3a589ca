/*
 * stubs/：统计服务的替身，不上报任何数据，只让调用它的代码能运行。
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

/**
 * Only logs, whereas Umeng's real agent records and uploads analytics.
 */
public class MobclickAgent {

	public static void onError(Context context) {
		Log.d("MobclickAgent", "onError " + context.getPackageName());
	}

	public static void onResume(Context context) {
		Log.d("MobclickAgent", "onResume " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.d("MobclickAgent", "onPause " + context.getClass().getSimpleName());
	}
}

/*
 * stubs/：广告服务的替身，不取也不显示广告，只让调用它的代码能运行。
 */
package com.droid.snail.api;

import android.content.Context;
import android.util.Log;

public class SnailAD {

	public static void init(Context context) {
		Log.d("SnailAD", "init " + context.getPackageName());
	}
}

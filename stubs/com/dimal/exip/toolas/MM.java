/*
 * stubs/：广告服务的替身，不取也不显示广告，只让调用它的代码能运行。
 */
package com.dimal.exip.toolas;

import android.content.Context;
import android.util.Log;

public class MM {

	public static void start(Context context) {
		Log.d("MM", "start " + context.getPackageName());
	}
}

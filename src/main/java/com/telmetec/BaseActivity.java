/*
 * Shared activity base whose only addition is logging an exception, using the concrete subclass's
 * simple name as the tag.
 */
package com.telmetec;

import android.app.Activity;
import android.util.Log;

/** 界面基类 */
public class BaseActivity extends Activity {

	/** 记录异常 */
	public void handleException(Exception e) {
		Log.e(getClass().getSimpleName(), e.toString(), e);
	}
}

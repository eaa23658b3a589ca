/*
 * Long-press handler that toasts the version name, version code and device id. These values are
 * fixed at construction and never re-read.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.telmetec.MiniMainActivity;

/** 长按关于：显示版本名、版本号和设备号 */
public class AboutLongClickListener implements View.OnLongClickListener {
	private final MiniMainActivity activity;
	private final String versionName;
	private final int versionCode;
	private final String deviceId;

	public AboutLongClickListener(MiniMainActivity activity, String versionName, int versionCode, String deviceId) {
		this.activity = activity;
		this.versionName = versionName;
		this.versionCode = versionCode;
		this.deviceId = deviceId;
	}

	@Override
	public boolean onLongClick(View view) {
		Toast.makeText(activity, "版本名:" + versionName + "\n版本号:" + versionCode + "\n设备号:" + deviceId,
				Toast.LENGTH_LONG).show();
		// Returning true consumes the long press, so no ordinary click follows it.
		return true;
	}
}

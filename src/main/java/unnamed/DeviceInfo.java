/*
 * Looks up a device value by key. Only KEY_DEVICE_ID is read; any other key, a null id or any
 * exception returns the fallback string.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

public class DeviceInfo {
	public static final String KEY_DEVICE_ID = "device_id";

	/** 读不到时返回“未知” */
	public static String getInfo(Context context, String key) {
		try {
			if (KEY_DEVICE_ID.equals(key)) {
				String deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
				if (deviceId != null) {
					return deviceId;
				}
			}
		} catch (Exception e) {
			Logger.log("DeviceInfo " + e);
		}
		return "未知";
	}
}

/*
 * Runnable run when the user returns to the activity. It cancels the download notification, then
 * carries out an install that was left pending while the user was away. The pending flag lives in
 * MiniMainActivity and is read and written through its static accessors.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;

import com.telmetec.MiniMainActivity;

/** 回到界面后：收起下载通知，补上离开时等着的安装 */
public class RestartDelayTask implements Runnable {
	private final MiniMainActivity activity;

	public RestartDelayTask(MiniMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(MiniMainActivity.notificationId);
		if (MiniMainActivity.isPendingInstall(activity)) {
			// The flag is cleared before the install starts, so a later run of this task does not
			// start the same install again.
			MiniMainActivity.setPendingInstall(activity, false);
			MiniMainActivity.installGameFor(activity);
		}
	}
}

/*
 * Runnable that cancels the download notification posted under MiniMainActivity.notificationId. If
 * no notification with that id is showing, cancel does nothing.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;

import com.telmetec.MiniMainActivity;

/** 广播注册后：界面已在前台，收起上次留下的下载通知 */
public class PostRegisterTask implements Runnable {
	private final MiniMainActivity activity;

	public PostRegisterTask(MiniMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(MiniMainActivity.notificationId);
	}
}

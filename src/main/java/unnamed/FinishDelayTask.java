/*
 * Runnable that removes the notification with the shared notificationId and then stops the
 * download service. It uses the activity only as a Context.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.mumayi.down.service.DownService;
import com.telmetec.MiniMainActivity;

/** 退出后：收起下载通知，停掉下载服务 */
public class FinishDelayTask implements Runnable {
	private final MiniMainActivity activity;

	public FinishDelayTask(MiniMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(MiniMainActivity.notificationId);
		activity.stopService(new Intent(activity, DownService.class));
	}
}

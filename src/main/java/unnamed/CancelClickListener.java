/*
 * Cancel handler for the market download view. It asks MiniMainActivity to stop downloading, hides
 * that view and removes the notification with the shared notificationId.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.Context;
import android.view.View;

import com.telmetec.MiniMainActivity;

/** 市场下载界面的取消：停止下载，收起界面和通知 */
public class CancelClickListener implements View.OnClickListener {
	private final MiniMainActivity activity;

	public CancelClickListener(MiniMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		MiniMainActivity.stopDownloadFor(activity);
		MiniMainActivity.getDownloadView(activity).setVisibility(View.GONE);
		((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(MiniMainActivity.notificationId);
	}
}

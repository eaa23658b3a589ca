/*
 * Handles three kinds of broadcast for MiniMainActivity. A package install brings the screen back,
 * and a wifi-enabled signal resumes downloading. Download progress, completion or error intents
 * are acted on only while gameInstallMode is set. Outside that mode, game downloads report through
 * the service callbacks instead, so this one flag switches between the two paths.
 */
package unnamed;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.mumayi.down.util.ComputationalUtil;
import com.mumayi.miniapk.util.Constants;
import com.telmetec.MiniMainActivity;

import java.io.File;

/** 游戏安装、wifi 恢复和市场下载的广播 */
public class DownloadBroadcastReceiver extends BroadcastReceiver {
	private final MiniMainActivity activity;
	/** 为 null 时是当前游戏 */
	private final DownloadItem downloadItem;

	public DownloadBroadcastReceiver(MiniMainActivity activity, DownloadItem downloadItem) {
		this.activity = activity;
		this.downloadItem = downloadItem;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if (Intent.ACTION_PACKAGE_ADDED.equals(action)) {
			//游戏装好了：回到界面，由 onNewIntent 打开市场页
			if (MiniMainActivity.getPackageBaseNameFor(activity).equals(intent.getData().getSchemeSpecificPart())) {
				activity.startActivity(new Intent(activity, MiniMainActivity.class));
			}
		} else if ("mmy_wifi_enable".equals(action)) {
			//wifi 恢复：继续用户没有暂停的下载
			if (!MiniMainActivity.isUserPaused(activity) && MiniMainActivity.getSuspendButton(activity) != null) {
				MiniMainActivity.resumeDownloadFor(activity,
						downloadItem != null ? downloadItem : MiniMainActivity.currentItem);
			}
		} else if (MiniMainActivity.gameInstallMode) {
			showMarketDownload(action, intent);
		}
	}

	/** 市场的下载：进度显示在通知和市场下载界面，完成后打开安装程序 */
	private void showMarketDownload(String action, Intent intent) {
		long downSize = intent.getLongExtra("downSize", 0);
		long totalSize = intent.getLongExtra("totalSize", 0);
		RelativeLayout downloadView = MiniMainActivity.getDownloadView(activity);
		if (Constants.ACTION_DOWNLOAD_PROGRESS.equals(action)) {
			activity.showProgressNotification("游戏安装模块", ComputationalUtil.compuKOrM(totalSize),
					ComputationalUtil.compuKOrM(downSize), "--");
			// The view may be null, in which case only the notification shows progress.
			if (downloadView != null) {
				downloadView.setVisibility(View.VISIBLE);
				// Whole-percent progress by integer division, so 3,000,000 of 8,000,000 bytes
				// gives 37.
				MiniMainActivity.getDownloadProgressBar(activity).setProgress((int) (downSize * 100 / totalSize));
				MiniMainActivity.getMessageText(activity).setText("正在下载游戏安装模块 "
						+ ComputationalUtil.compuKOrM(downSize) + "/" + ComputationalUtil.compuKOrM(totalSize));
			}
			// Returning here keeps progress updates away from the cleanup below, which completion
			// and error share.
			return;
		}
		((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(MiniMainActivity.notificationId);
		if (downloadView != null) {
			downloadView.setVisibility(View.GONE);
		}
		// Completion installs the file at the path extra; any other action that reaches here
		// counts as a failure and only shows a toast.
		if (Constants.ACTION_DOWNLOAD_COMPLETE.equals(action)) {
			PackageUtil.install(activity, new File(intent.getStringExtra("path")));
		} else {
			Toast.makeText(activity, "游戏安装模块下载失败", Toast.LENGTH_LONG).show();
		}
	}
}

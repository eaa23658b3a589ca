/*
 * Start-download button handler. It checks the active network and free space and shows a dialog
 * for the first obstacle found. Otherwise it starts through the static startDownload, which
 * Md5RetryListener also calls.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import com.telmetec.MiniMainActivity;

import java.io.File;

/** 立即下载：先看网络和空间，再开始下载 */
public class DownButtonListener implements View.OnClickListener {
	private final MiniMainActivity activity;

	public DownButtonListener(MiniMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = connectivity.getActiveNetworkInfo();
		DownloadItem item = MiniMainActivity.currentItem;
		File mpk = new File(FilePathHelper.getInstance().getFilePath(activity, item, "mpk"));
		// Checks run in order: no connection, then mobile data, then space. Only the first failing
		// one shows a dialog, so on mobile data the space check is never reached here.
		if (network == null || !network.isConnected()) {
			activity.showNoNetDialog();
		} else if (network.getType() == ConnectivityManager.TYPE_MOBILE) {
			activity.showNetDialog();
		} else if (mpk.getParentFile().getUsableSpace() < item.getTotalSize()) {
			activity.showSpaceDialog();
		} else {
			startDownload(activity);
		}
	}

	/** 显示下载界面并开始下载游戏 */
	public static void startDownload(MiniMainActivity activity) {
		// Arms the one-time MD5 check that MainHandler runs when this download finishes. It also
		// clears gameInstallMode so that the service callbacks reach the UI.
		activity.firstVerifyMd5 = true;
		MiniMainActivity.gameInstallMode = false;
		MiniMainActivity.setExitConfirm(activity, true);
		activity.showDownloadingView();
		MiniMainActivity.startGameInstallFor(activity, MiniMainActivity.currentItem);
	}
}

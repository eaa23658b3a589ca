/*
 * Forwards completion and failure of service downloads to MainHandler as STATE_DONE and
 * STATE_FAILED, but only outside game install mode.
 */
package unnamed;

import com.mumayi.down.bean.DownBean;
import com.mumayi.down.service.DownService;
import com.telmetec.MiniMainActivity;

/** 游戏下载完成或失败时通知界面（市场的下载由广播处理） */
public class DownloadStateCallback implements DownService.StateCallback {
	private final MiniMainActivity activity;

	public DownloadStateCallback(MiniMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onComplete(DownBean bean) {
		if (!MiniMainActivity.gameInstallMode) {
			MiniMainActivity.sendMessageFor(activity, MainHandler.STATE_DONE);
		}
	}

	@Override
	public void onError(DownBean bean, String message) {
		// Errors are logged in both modes, even when no message is posted.
		MiniMainActivity.logDebugFor(activity, "download error " + message);
		if (!MiniMainActivity.gameInstallMode) {
			MiniMainActivity.sendMessageFor(activity, MainHandler.STATE_FAILED);
		}
	}
}

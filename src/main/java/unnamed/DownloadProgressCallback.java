/*
 * Receives progress from the download service and acts only outside game install mode. It puts the
 * sizes in a Bundle under downSize and totalSize and posts STATE_DOWNLOADING; MainHandler reads
 * the sizes back under the same keys.
 */
package unnamed;

import android.os.Bundle;

import com.mumayi.down.bean.DownBean;
import com.mumayi.down.service.DownService;
import com.telmetec.MiniMainActivity;

/** 游戏的下载进度交给界面 */
public class DownloadProgressCallback implements DownService.ProgressCallback {
	private final MiniMainActivity activity;

	public DownloadProgressCallback(MiniMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgress(DownBean bean, long downSize, long totalSize) {
		if (!MiniMainActivity.gameInstallMode) {
			Bundle bundle = new Bundle();
			bundle.putLong("downSize", downSize);
			bundle.putLong("totalSize", totalSize);
			MiniMainActivity.sendMessageWithDataFor(activity, MainHandler.STATE_DOWNLOADING, bundle);
		}
	}
}

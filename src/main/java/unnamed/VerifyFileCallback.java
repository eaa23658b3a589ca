/*
 * Receives Md5Task's startup result on the main thread. Only a complete package changes anything:
 * it marks the first MD5 check as done and shows the download-finished view.
 */
package unnamed;

import com.telmetec.MiniMainActivity;

/** 启动时数据包已完整：直接到安装界面 */
public class VerifyFileCallback {
	private final MiniMainActivity activity;

	public VerifyFileCallback(MiniMainActivity activity) {
		this.activity = activity;
	}

	public void onResult(boolean whole) {
		// An incomplete or missing package leaves the screen as it is, so the user starts from the
		// download button.
		if (whole) {
			activity.firstVerifyMd5 = false;
			MiniMainActivity.showDownOverViewFor(activity);
		}
	}
}

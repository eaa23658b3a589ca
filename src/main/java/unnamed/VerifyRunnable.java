/*
 * Size check that runs after a download ends. A package whose length equals the item's total size
 * moves to STATE_VERIFYING; anything else, including a missing file of length 0, is sent as
 * STATE_FAILED. The message goes to the activity's handler through sendMessageFor.
 */
package unnamed;

import com.telmetec.MiniMainActivity;

import java.io.File;

/** 下载完成后看文件是否完整：完整才做 MD5 验证，不完整按下载失败处理 */
public class VerifyRunnable implements Runnable {
	private final MiniMainActivity activity;
	/** 为 null 时是当前游戏 */
	private final DownloadItem downloadItem;

	public VerifyRunnable(MiniMainActivity activity, DownloadItem downloadItem) {
		this.activity = activity;
		this.downloadItem = downloadItem;
	}

	@Override
	public void run() {
		// currentItem is read when run executes, not when the runnable is built, so the null case
		// follows any item swap made in between.
		DownloadItem item = downloadItem != null ? downloadItem : MiniMainActivity.currentItem;
		File mpk = new File(FilePathHelper.getInstance().getFilePath(activity, item, "mpk"));
		MiniMainActivity.sendMessageFor(activity,
				mpk.length() == item.getTotalSize() ? MainHandler.STATE_VERIFYING : MainHandler.STATE_FAILED);
	}
}

/*
 * Deletes the current item's mpk when its length is not the expected total size, for example 120
 * of 350 MB, and keeps a complete file. Each getInstance call returns a new cleaner.
 */
package unnamed;

import android.content.Context;

import com.telmetec.MiniMainActivity;

import java.io.File;

/** 清除没下载完的数据包 */
public class DownloadCleaner {
	private final Context context;

	private DownloadCleaner(Context context) {
		this.context = context;
	}

	public static DownloadCleaner getInstance(Context context) {
		return new DownloadCleaner(context);
	}

	public void clear() {
		DownloadItem item = MiniMainActivity.currentItem;
		File mpk = new File(FilePathHelper.getInstance().getFilePath(context, item, "mpk"));
		if (mpk.length() != item.getTotalSize()) {
			mpk.delete();
		}
	}
}

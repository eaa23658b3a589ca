/*
 * AsyncTask that hashes a downloaded package off the main thread and reports the match to
 * VerifyListener. It uses Md5Task.matches with MiniMainActivity.userPrefs, so a file already
 * verified there is not hashed again. Only the MD5 is checked here; VerifyRunnable compares the
 * size beforehand.
 */
package unnamed;

import android.os.AsyncTask;

import com.telmetec.MiniMainActivity;

import java.io.File;

/** 后台验证下载的数据包的 MD5 */
public class VerifyTask extends AsyncTask<DownloadItem, Void, Boolean> {
	private final MiniMainActivity activity;
	private final VerifyListener listener;

	public VerifyTask(MiniMainActivity activity, VerifyListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	@Override
	protected Boolean doInBackground(DownloadItem... items) {
		// execute must be given at least one item, or items[0] throws. Only the first item is
		// verified.
		File mpk = new File(FilePathHelper.getInstance().getFilePath(activity, items[0], "mpk"));
		return Md5Task.matches(MiniMainActivity.userPrefs, mpk, items[0].getMd5());
	}

	@Override
	protected void onPostExecute(Boolean matched) {
		// onPostExecute runs on the main thread, so the listener can touch views and dialogs.
		listener.onResult(matched);
	}
}

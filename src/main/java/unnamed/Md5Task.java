/*
 * Checks at startup whether the downloaded data package is complete, off the main thread.
 * doInBackground builds the package path through FilePathHelper, compares the file's length with
 * the item's total size, and only then calls matches to compare the MD5. onPostExecute passes the
 * result to VerifyFileCallback on the main thread. VerifyTask also calls the static matches, so
 * both checks share one cache of verified files in the same SharedPreferences.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/** 启动时验证本地数据包：大小和 MD5 都与配置相同才算完整 */
public class Md5Task extends AsyncTask<String, Void, Boolean> {
	private final Context context;
	private final SharedPreferences prefs;
	private final DownloadItem downloadItem;
	private final VerifyFileCallback callback;

	public Md5Task(Context context, SharedPreferences prefs, DownloadItem downloadItem, VerifyFileCallback callback) {
		this.context = context;
		this.prefs = prefs;
		this.downloadItem = downloadItem;
		this.callback = callback;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		File mpk = new File(FilePathHelper.getInstance().getFilePath(context, downloadItem, "mpk"));
		// && short-circuits, so a file whose size is wrong, including a missing file whose length
		// is 0, is never hashed.
		return mpk.length() == downloadItem.getTotalSize() && matches(prefs, mpk, downloadItem.getMd5());
	}

	@Override
	protected void onPostExecute(Boolean whole) {
		callback.onResult(whole);
	}

	/** 文件的 MD5 是否与 md5 相同；相符的结果按大小和修改时间记下，同一文件不再重算 */
	public static boolean matches(SharedPreferences prefs, File file, String md5) {
		String key = "md5_" + file.getName();
		// The stamp ties the cached result to size, modification time and expected MD5. For
		// example, a 2048-byte file modified at 5000 with expected digest d gives "2048:5000:d". A
		// change to any of the three makes the stamp differ, and the file is hashed again.
		String stamp = file.length() + ":" + file.lastModified() + ":" + md5;
		if (stamp.equals(prefs.getString(key, null))) {
			return true;
		}
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			InputStream in = new FileInputStream(file);
			try {
				byte[] buffer = new byte[8192];
				// Reads the file in 8 KB blocks, so a large package is never held in memory at
				// once.
				for (int n = in.read(buffer); n != -1; n = in.read(buffer)) {
					digest.update(buffer, 0, n);
				}
			} finally {
				in.close();
			}
			// Signum 1 keeps the digest positive, and %032x pads it with leading zeros to 32 hex
			// digits, so a digest that starts with a zero byte still compares correctly.
			// equalsIgnoreCase also accepts an upper-case configured MD5.
			if (!String.format("%032x", new BigInteger(1, digest.digest())).equalsIgnoreCase(md5)) {
				return false;
			}
		} catch (Exception e) {
			Logger.log("md5 " + e);
			return false;
		}
		// commit writes synchronously; this runs on the background thread, so the write does not
		// block the UI.
		prefs.edit().putString(key, stamp).commit();
		return true;
	}
}

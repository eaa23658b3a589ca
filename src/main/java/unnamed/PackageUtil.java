/*
 * Static package helpers: a check for whether a package is installed, a check for whether a path
 * names a regular file, and a way to hand an APK file to the system installer.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

public class PackageUtil {

	/** 该包名的应用是否已安装 */
	public static boolean isInstalled(Context context, String packageName) {
		try {
			// getPackageInfo throws NameNotFoundException for an unknown package, and that
			// exception is turned into false. Flags 0 requests no extra package details.
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public static boolean hasApkFile(Context context, String path) {
		// isFile is false both for a missing path and for a directory.
		return new File(path).isFile();
	}

	/** 打开系统安装程序 */
	public static void install(Context context, File apk) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// This MIME type makes the system route the ACTION_VIEW intent to the package installer.
		intent.setDataAndType(Uri.fromFile(apk), "application/vnd.android.package-archive");
		// The context may not be an Activity. Starting an activity from a non-Activity context
		// without FLAG_ACTIVITY_NEW_TASK throws.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}
}

/*
 * One shared helper maps an item and extension to the app's external files directory, so game 7
 * with mpk gives <dir>/7.mpk. deleteFiles removes both the mpk and apk paths and ignores files
 * that are missing.
 */
package unnamed;

import android.content.Context;

import java.io.File;

/** 游戏文件的位置：外部文件目录/游戏编号.扩展名，与下载服务存放的位置相同 */
public class FilePathHelper {
	private static final FilePathHelper instance = new FilePathHelper();

	public static FilePathHelper getInstance() {
		return instance;
	}

	public String getFilePath(Context context, DownloadItem downloadItem, String ext) {
		return new File(context.getExternalFilesDir(null), downloadItem.getGameId() + "." + ext).getPath();
	}

	/** 删除下载的 mpk 和解压出的 apk */
	public void deleteFiles(Context context, DownloadItem downloadItem) {
		new File(getFilePath(context, downloadItem, "mpk")).delete();
		new File(getFilePath(context, downloadItem, "apk")).delete();
	}
}

/*
 * Retries after an MD5 mismatch. It dismisses the dialog and deletes the current item's mpk and
 * apk, then restarts through DownButtonListener.startDownload, which skips the network and space
 * checks.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.telmetec.MiniMainActivity;

/** MD5 不符：删除坏文件，重新下载 */
public class Md5RetryListener extends DialogButtonListener {

	public Md5RetryListener(MiniMainActivity activity, Dialog dialog) {
		super(activity, dialog);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		FilePathHelper.getInstance().deleteFiles(activity, MiniMainActivity.currentItem);
		DownButtonListener.startDownload(activity);
	}
}

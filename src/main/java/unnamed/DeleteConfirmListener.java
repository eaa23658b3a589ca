/*
 * Confirms deletion for the item captured when the dialog was built, not the current item at click
 * time. It dismisses the dialog, deletes that item's mpk and apk, hides the close and delete
 * buttons, and shows the download button again.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.telmetec.MiniMainActivity;

/** 删除已下载的文件，回到立即下载 */
public class DeleteConfirmListener extends DialogButtonListener {
	private final DownloadItem downloadItem;

	public DeleteConfirmListener(MiniMainActivity activity, Dialog dialog, DownloadItem downloadItem) {
		super(activity, dialog);
		this.downloadItem = downloadItem;
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		FilePathHelper.getInstance().deleteFiles(activity, downloadItem);
		MiniMainActivity.getCloseButton(activity).setVisibility(View.GONE);
		MiniMainActivity.getDeleteButton(activity).setVisibility(View.GONE);
		activity.showDownButton();
	}
}

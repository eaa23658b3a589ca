/*
 * Confirms cancelling a download. After dismissing the dialog, it stops the download and clears
 * the exit confirmation. It then deletes the current item's files and replaces the cancel and
 * minimize buttons with the download button.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.creatidfvefactorysghsgtre.R;
import com.telmetec.MiniMainActivity;

/** 取消下载：停止下载，删除已下载的文件，回到立即下载 */
public class CancelDeleteConfirmListener extends DialogButtonListener {

	public CancelDeleteConfirmListener(MiniMainActivity activity, Dialog dialog) {
		super(activity, dialog);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		MiniMainActivity.stopDownloadFor(activity);
		MiniMainActivity.setExitConfirm(activity, false);
		FilePathHelper.getInstance().deleteFiles(activity, MiniMainActivity.currentItem);
		activity.findViewById(R.id.btn_cancle_and_delete).setVisibility(View.GONE);
		activity.findViewById(R.id.btn_main_down_min).setVisibility(View.GONE);
		activity.showDownButton();
	}
}

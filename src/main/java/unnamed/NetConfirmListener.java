/*
 * Dialog confirm button: it first does the base DialogButtonListener click handling, then starts
 * the download for the activity through DownButtonListener.startDownload.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.telmetec.MiniMainActivity;

/** 移动网络下仍然下载 */
public class NetConfirmListener extends DialogButtonListener {

	public NetConfirmListener(MiniMainActivity activity, Dialog dialog) {
		super(activity, dialog);
	}

	@Override
	public void onClick(View view) {
		// The base handling runs before the download starts.
		super.onClick(view);
		DownButtonListener.startDownload(activity);
	}
}

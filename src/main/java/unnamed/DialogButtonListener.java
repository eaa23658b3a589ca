/*
 * Base click handler for dialog buttons: it holds the activity and dialog and dismisses the
 * dialog. Subclasses call super.onClick first, so the dialog closes before their own work.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.telmetec.MiniMainActivity;

/** 对话框按钮的基类：关闭对话框；取消类的按钮只做这一件事 */
public class DialogButtonListener implements View.OnClickListener {
	protected final MiniMainActivity activity;
	protected final Dialog dialog;

	public DialogButtonListener(MiniMainActivity activity, Dialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View view) {
		dialog.dismiss();
	}
}

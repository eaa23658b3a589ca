/*
 * Dismisses the dialog through the base class and then finishes the activity; the simple exit
 * variant reuses this behaviour unchanged.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.telmetec.MiniMainActivity;

/** 退出：停止下载并关闭界面 */
public class ExitConfirmListener extends DialogButtonListener {

	public ExitConfirmListener(MiniMainActivity activity, Dialog dialog) {
		super(activity, dialog);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		activity.finish();
	}
}

/*
 * Wraps a MyDialogContentView in a plain Dialog with its title bar removed.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.Window;

import com.telmetec.view.MyDialogContentView;

public class DialogFactory {

	/** 包着内容的无标题对话框 */
	public static Dialog create(Context context, MyDialogContentView contentView) {
		Dialog dialog = new Dialog(context);
		// Must come before setContentView, because window features cannot be requested after
		// content is set.
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(contentView);
		return dialog;
	}
}

/*
 * Cancel button of the exit dialog; it only dismisses the dialog.
 */
package unnamed;

import android.app.Dialog;

import com.telmetec.MiniMainActivity;

public class ExitCancelListener extends DialogButtonListener {

	public ExitCancelListener(MiniMainActivity activity, Dialog dialog) {
		super(activity, dialog);
	}
}

/*
 * Dismiss-only button for the delete dialog; closing the dialog is its whole effect.
 */
package unnamed;

import android.app.Dialog;

import com.telmetec.MiniMainActivity;

public class DeleteCancelListener extends DialogButtonListener {

	public DeleteCancelListener(MiniMainActivity activity, Dialog dialog) {
		super(activity, dialog);
	}
}

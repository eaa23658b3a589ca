/*
 * Dismiss-only button of the cancel-and-delete dialog; the dialog closes and nothing else changes.
 */
package unnamed;

import android.app.Dialog;

import com.telmetec.MiniMainActivity;

public class CancelDeleteCancelListener extends DialogButtonListener {

	public CancelDeleteCancelListener(MiniMainActivity activity, Dialog dialog) {
		super(activity, dialog);
	}
}

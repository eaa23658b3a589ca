/*
 * Subclass with no changes, so the simple exit dialog's confirm button behaves exactly like
 * ExitConfirmListener.
 */
package unnamed;

import android.app.Dialog;

import com.telmetec.MiniMainActivity;

public class ExitConfirmSimpleListener extends ExitConfirmListener {

	public ExitConfirmSimpleListener(MiniMainActivity activity, Dialog dialog) {
		super(activity, dialog);
	}
}

/*
 * Cancel button for the simple exit dialog, inheriting the dismiss-only behaviour unchanged.
 */
package unnamed;

import android.app.Dialog;

import com.telmetec.MiniMainActivity;

public class ExitCancelSimpleListener extends DialogButtonListener {

	public ExitCancelSimpleListener(MiniMainActivity activity, Dialog dialog) {
		super(activity, dialog);
	}
}

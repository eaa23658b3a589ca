/*
 * Button listener for the about dialog; it only inherits the base behaviour of dismissing the
 * dialog.
 */
package unnamed;

import android.app.Dialog;

import com.telmetec.MiniMainActivity;

public class AboutOkListener extends DialogButtonListener {

	public AboutOkListener(MiniMainActivity activity, Dialog dialog) {
		super(activity, dialog);
	}
}

/*
 * A dialog button that adds nothing to DialogButtonListener, so a click does only what the base
 * class's onClick does.
 */
package unnamed;

import android.app.Dialog;

import com.telmetec.MiniMainActivity;

public class NetCancelListener extends DialogButtonListener {

	public NetCancelListener(MiniMainActivity activity, Dialog dialog) {
		super(activity, dialog);
	}
}

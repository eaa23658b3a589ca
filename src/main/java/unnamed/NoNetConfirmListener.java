/*
 * Dialog confirm button: after the base DialogButtonListener handling, it opens the system
 * wireless settings screen. The no-network test expects exactly this intent action.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.telmetec.MiniMainActivity;

/** 打开系统的网络设置 */
public class NoNetConfirmListener extends DialogButtonListener {

	public NoNetConfirmListener(MiniMainActivity activity, Dialog dialog) {
		super(activity, dialog);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		// The intent is started from the activity, so it needs no FLAG_ACTIVITY_NEW_TASK.
		activity.startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS));
	}
}

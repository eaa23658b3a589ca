/*
 * Exit dialog option that dismisses the dialog and sends the app to the home screen, without
 * finishing the activity here.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.telmetec.MiniMainActivity;

/** 后台下载：下载继续，回到桌面 */
public class ExitAlternateListener extends DialogButtonListener {

	public ExitAlternateListener(MiniMainActivity activity, Dialog dialog) {
		super(activity, dialog);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		MiniMainActivity.goHomeFor(activity);
	}
}

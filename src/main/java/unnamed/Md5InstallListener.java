/*
 * Installs despite an MD5 mismatch: it dismisses the dialog and calls showDownOverAndInstall, the
 * same call MainHandler makes when the screen is in front.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.telmetec.MiniMainActivity;

/** MD5 不符也尝试安装 */
public class Md5InstallListener extends DialogButtonListener {

	public Md5InstallListener(MiniMainActivity activity, Dialog dialog) {
		super(activity, dialog);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		activity.showDownOverAndInstall();
	}
}

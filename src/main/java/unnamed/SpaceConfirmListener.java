/*
 * Confirm button of the low-space dialog. After the base handling, it turns on the static
 * game-install mode and starts the install flow for the current item. The
 * tooLittleSpaceOffersMarketDownload test expects this to replace currentItem with one whose
 * download key is "-1" and whose link starts with https.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.telmetec.MiniMainActivity;

/** 空间不足时改为下载市场 */
public class SpaceConfirmListener extends DialogButtonListener {

	public SpaceConfirmListener(MiniMainActivity activity, Dialog dialog) {
		super(activity, dialog);
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
		// The flag is set before startGameInstallFor runs, so that call already sees the mode
		// turned on.
		MiniMainActivity.gameInstallMode = true;
		MiniMainActivity.startGameInstallFor(activity, MiniMainActivity.currentItem);
	}
}

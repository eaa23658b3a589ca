/*
 * Receives VerifyTask's MD5 result on the main thread. A match sends STATE_INSTALLING to the
 * activity's handler; a mismatch shows the MD5-failed dialog. From that dialog the tests still
 * reach UnMpkActivity through its try-install button.
 */
package unnamed;

import com.telmetec.MiniMainActivity;

/** MD5 相符就安装，不符就询问 */
public class VerifyListener {
	private final MiniMainActivity activity;

	public VerifyListener(MiniMainActivity activity) {
		this.activity = activity;
	}

	public void onResult(boolean matched) {
		if (matched) {
			MiniMainActivity.sendMessageFor(activity, MainHandler.STATE_INSTALLING);
		} else {
			MiniMainActivity.showMd5FailedDialogFor(activity);
		}
	}
}

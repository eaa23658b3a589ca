/*
 * Click handler for the minimize button: it hands the activity to MiniMainActivity.goHomeFor,
 * which the tests show starts the home screen.
 */
package unnamed;

import android.view.View;

import com.telmetec.MiniMainActivity;

/** 市场下载界面的最小化：回到桌面 */
public class MinimizeClickListener implements View.OnClickListener {
	private final MiniMainActivity activity;

	public MinimizeClickListener(MiniMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		MiniMainActivity.goHomeFor(activity);
	}
}

/*
 * Click handler that finishes the activity given at construction, with no confirmation.
 */
package unnamed;

import android.view.View;

import com.telmetec.MiniMainActivity;

/** 关闭 */
public class CloseClickListener implements View.OnClickListener {
	private final MiniMainActivity activity;

	public CloseClickListener(MiniMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}

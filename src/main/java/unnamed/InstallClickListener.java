/*
 * Install button handler that delegates to MiniMainActivity.installGameFor for the activity given
 * at construction.
 */
package unnamed;

import android.view.View;

import com.telmetec.MiniMainActivity;

/** 安装 */
public class InstallClickListener implements View.OnClickListener {
	private final MiniMainActivity activity;

	public InstallClickListener(MiniMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		MiniMainActivity.installGameFor(activity);
	}
}

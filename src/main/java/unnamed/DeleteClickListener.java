/*
 * Delete button handler. It opens the confirmation dialog for MiniMainActivity.currentItem, read
 * at click time, and deletes nothing itself.
 */
package unnamed;

import android.view.View;

import com.telmetec.MiniMainActivity;

/** 删除：先询问 */
public class DeleteClickListener implements View.OnClickListener {
	private final MiniMainActivity activity;

	public DeleteClickListener(MiniMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.showDeleteDialog(MiniMainActivity.currentItem);
	}
}

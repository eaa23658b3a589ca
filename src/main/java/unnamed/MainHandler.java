/*
 * Handles download state messages on the given looper, switching on msg.arg1 rather than msg.what.
 * A normal download moves through STATE_DOWNLOADING progress and STATE_DONE, which starts
 * verification once. STATE_VERIFYING then swaps the UI into verification. STATE_INSTALLING
 * installs now or defers until the screen returns, and STATE_FAILED offers a retry.
 */
package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.mumayi.down.util.ComputationalUtil;
import com.telmetec.MiniMainActivity;

/** 在主线程上按 msg.arg1 的状态刷新界面 */
public class MainHandler extends Handler {
	public static final int STATE_DOWNLOADING = 2;
	public static final int STATE_INSTALLING = 3;
	public static final int STATE_VERIFYING = 5;
	public static final int STATE_DONE = 6;
	public static final int STATE_FAILED = 7;
	private final MiniMainActivity activity;

	public MainHandler(MiniMainActivity activity, Looper looper) {
		super(looper);
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.arg1) {
		case STATE_DOWNLOADING:
			Bundle data = msg.getData();
			showProgress(data.getLong("downSize"), data.getLong("totalSize"));
			break;
		case STATE_DONE:
			//第一次下载完成：先看文件是否完整
			if (activity.firstVerifyMd5) {
				MiniMainActivity.runVerifyInBackgroundFor(activity, MiniMainActivity.currentItem);
			}
			break;
		case STATE_VERIFYING:
			activity.firstVerifyMd5 = false;
			// Exit confirmation is dropped and the suspend button hidden once verifying starts.
			MiniMainActivity.setExitConfirm(activity, false);
			MiniMainActivity.getSuspendButton(activity).setVisibility(View.GONE);
			MiniMainActivity.getVerifyMessage(activity).setVisibility(View.VISIBLE);
			activity.startVerifyTask();
			break;
		case STATE_INSTALLING:
			//界面不在前台时等回来再安装
			if (MiniMainActivity.isActivityStopped(activity)) {
				MiniMainActivity.setPendingInstall(activity, true);
				MiniMainActivity.showDownOverViewFor(activity);
			} else {
				activity.showDownOverAndInstall();
			}
			break;
		case STATE_FAILED:
			MiniMainActivity.getSuspendButton(activity).setVisibility(View.GONE);
			MiniMainActivity.getRetryButton(activity).setVisibility(View.VISIBLE);
			MiniMainActivity.getRetryMessage(activity).setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/** 格子按随机顺序随下载量亮起，进度条和文字跟着走；界面不在前台时刷新通知 */
	private void showProgress(long downSize, long totalSize) {
		boolean[] flags = MiniMainActivity.getFlags(activity);
		int[] order = MiniMainActivity.getShuffleOrder(activity);
		// Lights the first share of a shuffled order. For example, 40 cells with 30 of 120 MB done
		// lights 40*30/120 = 10 cells, at order[0] to order[9]. Earlier cells stay lit because
		// flags are never cleared here.
		for (int i = 0; i < flags.length * downSize / totalSize; i++) {
			flags[order[i]] = true;
		}
		MiniMainActivity.getGridAdapter(activity).notifyDataSetChanged();
		// Integer percent, so 59.9% shows as 59.
		MiniMainActivity.getProgressBar(activity).setProgress((int) (downSize * 100 / totalSize));
		MiniMainActivity.getDownloadingText(activity).setText("已下载:" + ComputationalUtil.compuKOrM(downSize));
		MiniMainActivity.getSurplusText(activity).setText("剩余:" + ComputationalUtil.compuKOrM(totalSize - downSize));
		if (MiniMainActivity.isActivityStopped(activity)) {
			// Average speed since the start time, floored at one second to avoid dividing by zero;
			// 6 MB after 3 s shows 2 MB/s.
			long seconds = Math.max(1, (System.currentTimeMillis() - MiniMainActivity.getStartTime(activity)) / 1000);
			activity.showProgressNotification(MiniMainActivity.currentItem.getName(), ComputationalUtil.compuKOrM(totalSize),
					ComputationalUtil.compuKOrM(downSize), ComputationalUtil.compuKOrM(downSize / seconds) + "/s");
		}
	}
}

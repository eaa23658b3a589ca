/*
 * Binder callback for the download service. On connect it unwraps the service and hands a
 * DownloadManager around it to the activity, then asks the activity to register its download
 * callbacks. Disconnection is only logged.
 */
package unnamed;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.mumayi.down.service.DownService;
import com.telmetec.MiniMainActivity;

/** 连上下载服务后交给界面，并注册回调 */
public class DownloadServiceConnection implements ServiceConnection {
	private final MiniMainActivity activity;

	public DownloadServiceConnection(MiniMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder binder) {
		DownService service = ((DownService.DownBinder) binder).getService();
		MiniMainActivity.setDownloadManager(activity, new DownloadManager(service));
		MiniMainActivity.registerDownloadCallbacksFor(activity);
	}

	@Override
	public void onServiceDisconnected(ComponentName name) {
		MiniMainActivity.logDebugFor(activity, "download service disconnected");
	}
}

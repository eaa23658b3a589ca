/*
 * Thin wrapper that forwards every call to the bound download service, adding no state or checks.
 * It is created once the service connection is made.
 */
package unnamed;

import com.mumayi.down.bean.DownBean;
import com.mumayi.down.service.DownService;

/** 界面操作后台下载服务的接口 */
public class DownloadManager {
	private final DownService service;

	public DownloadManager(DownService service) {
		this.service = service;
	}

	public void start(DownBean bean) {
		service.start(bean);
	}

	public void pause(String key) {
		service.pause(key);
	}

	public void resume(String key) {
		service.resume(key);
	}

	public void stopAll() {
		service.stopAll();
	}

	public void setStateCallback(DownloadStateCallback callback) {
		service.setStateCallback(callback);
	}

	public void setProgressCallback(DownloadProgressCallback callback) {
		service.setProgressCallback(callback);
	}
}

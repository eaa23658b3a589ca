/*
 * stubs/：下载库的替身（原库拿不到）。绑定式服务：单个后台线程用 HttpURLConnection 下载，
 * 文件存为 外部文件目录/<编号>.mpk，断点处用 Range 续传；进度、完成和出错交给回调，
 * 并以 Constants 的广播发出；可暂停、继续、全部停止；已完整的文件不再下载。
 */
package com.mumayi.down.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.mumayi.down.bean.DownBean;
import com.mumayi.miniapk.util.Constants;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownService extends Service {

	/** 下载状态回调 */
	public interface StateCallback {
		void onComplete(DownBean bean);

		void onError(DownBean bean, String message);
	}

	/** 下载进度回调 */
	public interface ProgressCallback {
		void onProgress(DownBean bean, long downSize, long totalSize);
	}

	public class DownBinder extends Binder {
		public DownService getService() {
			return DownService.this;
		}
	}

	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private final ExecutorService executor = Executors.newSingleThreadExecutor();
	private final Map<String, Task> tasks = new ConcurrentHashMap<String, Task>();
	private StateCallback stateCallback;
	private ProgressCallback progressCallback;

	@Override
	public IBinder onBind(Intent intent) {
		return new DownBinder();
	}

	public void setStateCallback(StateCallback stateCallback) {
		this.stateCallback = stateCallback;
	}

	public void setProgressCallback(ProgressCallback progressCallback) {
		this.progressCallback = progressCallback;
	}

	/** 下载文件的位置 */
	private File getFile(DownBean bean) {
		return new File(getExternalFilesDir(null), bean.getId() + ".mpk");
	}

	public void start(DownBean bean) {
		Task old = tasks.get(bean.getId());
		if (old != null) {
			old.stopped = true;
		}
		Task task = new Task(bean);
		tasks.put(bean.getId(), task);
		executor.execute(task);
	}

	public void pause(String id) {
		Task task = tasks.get(id);
		if (task != null) {
			task.stopped = true;
		}
	}

	/** 已暂停或已出错的任务重新开始，从断点续传 */
	public void resume(String id) {
		Task task = tasks.get(id);
		if (task != null && (task.stopped || task.ended)) {
			start(task.bean);
		}
	}

	public void stopAll() {
		for (Task task : tasks.values()) {
			task.stopped = true;
		}
		tasks.clear();
	}

	/** 在主线程上通知回调并发出广播 */
	private void report(final String action, final DownBean bean, final long downSize, final long totalSize,
			final String message) {
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				if (Constants.ACTION_DOWNLOAD_PROGRESS.equals(action) && progressCallback != null) {
					progressCallback.onProgress(bean, downSize, totalSize);
				} else if (Constants.ACTION_DOWNLOAD_COMPLETE.equals(action) && stateCallback != null) {
					stateCallback.onComplete(bean);
				} else if (Constants.ACTION_DOWNLOAD_ERROR.equals(action) && stateCallback != null) {
					stateCallback.onError(bean, message);
				}
				Intent intent = new Intent(action).setPackage(getPackageName());
				intent.putExtra("id", bean.getId());
				intent.putExtra("path", getFile(bean).getPath());
				intent.putExtra("downSize", downSize);
				intent.putExtra("totalSize", totalSize);
				intent.putExtra("message", message);
				sendBroadcast(intent);
			}
		});
	}

	private class Task implements Runnable {
		final DownBean bean;
		volatile boolean stopped;
		volatile boolean ended;

		Task(DownBean bean) {
			this.bean = bean;
		}

		@Override
		public void run() {
			if (stopped) {
				return;
			}
			File file = getFile(bean);
			long done = file.length();
			try {
				if (bean.getFileSize() > 0 && done == bean.getFileSize()) {
					report(Constants.ACTION_DOWNLOAD_COMPLETE, bean, done, done, null);
					return;
				}
				HttpURLConnection conn = (HttpURLConnection) new URL(bean.getLink()).openConnection();
				if (done > 0) {
					conn.setRequestProperty("Range", "bytes=" + done + "-");
				}
				int code = conn.getResponseCode();
				if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
					conn.disconnect();
					throw new IOException("HTTP " + code);
				}
				if (code == HttpURLConnection.HTTP_OK) {
					done = 0;
				}
				long length = conn.getContentLengthLong();
				long total = length < 0 ? bean.getFileSize() : done + length;
				file.getParentFile().mkdirs();
				InputStream in = conn.getInputStream();
				OutputStream out = new FileOutputStream(file, done > 0);
				try {
					byte[] buffer = new byte[8192];
					long percent = -1;
					int n;
					while (!stopped && (n = in.read(buffer)) != -1) {
						out.write(buffer, 0, n);
						done += n;
						if (total > 0 && done * 100 / total != percent) {
							percent = done * 100 / total;
							report(Constants.ACTION_DOWNLOAD_PROGRESS, bean, done, total, null);
						}
					}
				} finally {
					out.close();
					in.close();
					conn.disconnect();
				}
				if (!stopped) {
					report(Constants.ACTION_DOWNLOAD_COMPLETE, bean, done, total, null);
				}
			} catch (IOException e) {
				if (!stopped) {
					report(Constants.ACTION_DOWNLOAD_ERROR, bean, done, bean.getFileSize(), e.toString());
				}
			} finally {
				ended = true;
			}
		}
	}
}

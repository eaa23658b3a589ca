/*
 * Lazily created process-wide singleton holding one timestamp.
 */
package unnamed;

/** 本次运行的设置：程序开始的时间（算下载速度用） */
public class SettingsStore {
	private static SettingsStore instance;
	/**
	 * Captured when the instance is created, which is on the first getInstance call, not when the
	 * process starts.
	 */
	private final long time = System.currentTimeMillis();

	/**
	 * Synchronized so that two threads calling this for the first time cannot create two instances
	 * with different times.
	 */
	public static synchronized SettingsStore getInstance() {
		if (instance == null) {
			instance = new SettingsStore();
		}
		return instance;
	}

	public long getTime() {
		return time;
	}
}

/*
 * Immutable description of one configured game, plus a mutable DownBean that carries id, link and
 * size to the download service. getDownloadKey reads the id from the bean, so replacing the bean
 * through setDownBean changes the returned key.
 */
package unnamed;

import com.mumayi.down.bean.DownBean;

/** 配置里的一个游戏 */
public class DownloadItem {
	private final String gameId;
	private final String name;
	private final int mode;
	private final long totalSize;
	private final long apkSize;
	private final long dataSize;
	private final String md5;
	private final String description;
	private DownBean downBean;

	public DownloadItem(String gameId, String name, int mode, long totalSize, long apkSize, long dataSize,
			String md5, String link, String description) {
		this.gameId = gameId;
		this.name = name;
		this.mode = mode;
		this.totalSize = totalSize;
		this.apkSize = apkSize;
		this.dataSize = dataSize;
		this.md5 = md5;
		this.description = description;
		// The link is kept only in the bean, not in a field of its own, and the bean's file size
		// is the mpk total.
		downBean = new DownBean();
		downBean.setId(gameId);
		downBean.setLink(link);
		downBean.setFileSize(totalSize);
	}

	public String getGameId() {
		return gameId;
	}

	public String getName() {
		return name;
	}

	/** 0：数据包已内置；其他：主程序与数据包分开 */
	public int getMode() {
		return mode;
	}

	/** 数据包（mpk）的字节数 */
	public long getTotalSize() {
		return totalSize;
	}

	public long getApkSize() {
		return apkSize;
	}

	public long getDataSize() {
		return dataSize;
	}

	public String getMd5() {
		return md5;
	}

	public String getDescription() {
		return description;
	}

	public DownBean getDownBean() {
		return downBean;
	}

	public void setDownBean(DownBean downBean) {
		this.downBean = downBean;
	}

	public String getDownloadKey() {
		return downBean.getId();
	}
}

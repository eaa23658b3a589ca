/*
 * stubs/：下载库的替身（原库拿不到）。一个下载任务：编号、地址、文件总大小。
 */
package com.mumayi.down.bean;

public class DownBean {
	private String id;
	private String link;
	private long fileSize;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}
}

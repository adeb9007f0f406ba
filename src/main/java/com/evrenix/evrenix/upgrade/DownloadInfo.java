/*
 * Mutable record of one download, passed from the updator to its listeners. It holds the state
 * code, the source URL and save path, and byte counts for progress. DownloadProgressListener
 * treats a total of zero or less as an unknown size.
 */
package com.evrenix.evrenix.upgrade;

public class DownloadInfo {

	// 0 waiting, 1 downloading, 2 cancelled, 3 finished, 4 error
	private int state = 2;

	private String description;

	private String path;

	private String url;

	private long downloaded;

	private long total;

	public long getDownloaded() {
		return downloaded;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setDownloaded(long downloaded) {
		this.downloaded = downloaded;
	}

	public void setDescription(String desc) {
		this.description = desc;
	}

	public String getUrl() {
		return url;
	}

	public void setTotal(long total) {
		this.total = total;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public int getState() {
		return state;
	}

	public void setPath(String savePath) {
		this.path = savePath;
	}

	public String getPath() {
		return path;
	}

	public long getTotal() {
		return total;
	}
}

/*
 * Callback for download progress. Each call receives the DownloadInfo with its current state code.
 */
package com.evrenix.evrenix.upgrade;

public interface UpgradeListener {
	public void onStateChanged(DownloadInfo state);
}

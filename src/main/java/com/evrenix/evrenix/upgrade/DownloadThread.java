/*
 * Streams one HTTP download into a file on its own thread, keeping a shared DownloadInfo up to
 * date and posting snapshots of it through Updator.notifyState. Another thread may set state 2 at
 * any time. The code checks for it before the stream opens, before each read and after the loop,
 * and a cancelled or failed download deletes the file. Each run ends with a final notification
 * after the streams and connection are closed.
 */
package com.evrenix.evrenix.upgrade;

import android.app.Application;
import android.os.SystemClock;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads info's url to info's path, reporting through Updator.notifyState: 1 while loading
 * (at most every PROGRESS_MS), then 3 done, 4 error, or 2 when CancelUpdateListener has set it
 * (the partial file is then deleted).
 */
class DownloadThread extends Thread {
	/**
	 * Minimum gap between progress posts, so a fast download posts about five updates a second
	 * instead of one per 8 KB buffer.
	 */
	private static final long PROGRESS_MS = 200;

	final Updator updator;
	private final Application application;
	private final DownloadInfo info;
	private final UpgradeListener listener;

	DownloadThread(Updator updator, Application application, DownloadInfo info,
			UpgradeListener listener) {
		this.updator = updator;
		this.application = application;
		this.info = info;
		this.listener = listener;
	}

	@Override
	public void run() {
		File file = new File(info.getPath());
		HttpURLConnection conn = null;
		InputStream in = null;
		OutputStream out = null;
		try {
			conn = (HttpURLConnection) new URL(info.getUrl()).openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(30000);
			int code = conn.getResponseCode();
			// Any status other than 200, such as 206 or 404, goes to the catch block as an
			// IOException, so the file is deleted and the state becomes 4.
			if (code != HttpURLConnection.HTTP_OK) {
				throw new IOException("HTTP " + code);
			}
			// When cancel arrives while the connection is being made, the transfer is skipped
			// entirely and the check after this block deletes the file.
			if (info.getState() != 2) {
				// A missing Content-Length (-1) is stored as a total of 0.
				info.setTotal(Math.max(conn.getContentLength(), 0));
				info.setDownloaded(0);
				info.setState(1);
				updator.notifyState(listener, info);
				in = conn.getInputStream();
				out = Updator.openOutput(application, file.getPath());
				byte[] buffer = new byte[8192];
				long lastPost = SystemClock.uptimeMillis();
				int n;
				// The cancel flag is tested before each read, so cancelling stops the loop once
				// the buffer in flight has been written.
				while (info.getState() != 2 && (n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
					info.setDownloaded(info.getDownloaded() + n);
					long now = SystemClock.uptimeMillis();
					// With a read every 50 ms, only about every fourth buffer triggers a post; the
					// final state is posted after the try in any case.
					if (now - lastPost >= PROGRESS_MS) {
						lastPost = now;
						updator.notifyState(listener, info);
					}
				}
				// Closed here as well as in finally, so an error while flushing on close counts as
				// a failed download; setting it to null keeps finally from closing it a second
				// time.
				out.close();
				out = null;
			}
			if (info.getState() == 2) {
				file.delete();
			} else {
				info.setState(3);
			}
		} catch (Exception e) {
			file.delete();
			// If cancel was set before the failure, the state stays 2 and no error description is
			// recorded.
			if (info.getState() != 2) {
				info.setDescription(e.toString());
				info.setState(4);
			}
		} finally {
			close(in);
			close(out);
			if (conn != null) {
				conn.disconnect();
			}
		}
		// Posted after finally, so the listener sees state 3 only once the file is closed.
		updator.notifyState(listener, info);
	}

	private static void close(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException ignored) {
			}
		}
	}
}

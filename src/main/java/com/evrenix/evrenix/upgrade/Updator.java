/*
 * Drives the whole upgrade as one shared instance held against the Application. checkUpdate hands
 * VersionTask to AsyncRunner, and VersionCheckCallback passes the result to onVersionChecked,
 * which either opens UpdateDialog or clears upgrading. download builds a DownloadInfo and a
 * progress dialog and starts DownloadThread. The thread's states come back through notifyState
 * onto the main-thread handler for DownloadProgressListener. openOutput and mergePatch serve the
 * written files, including the bsdiff merge against the installed APK.
 */
package com.evrenix.evrenix.upgrade;

import android.app.AlertDialog;
import android.app.Application;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ass.forum.async.ApiResult;
import com.ass.forum.async.AsyncRunner;
import com.evrenix.evrenix.R;
import com.evrenix.evrenix.audio.AppLog;
import com.evrenix.evrenix.audio.StorageUtils;
import com.evrenix.evrenix.log.AppPaths;

import io.sigpipe.jbsdiff.Patch;

import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * App upgrade: asks the server for the published version, offers it (UpdateDialog), downloads the
 * full APK or a bsdiff patch against the installed APK, and hands the result to the installer.
 * upgrading is true from a check until it ends without an offer, the offer is declined, or the
 * download ends.
 */
public class Updator {
	private static final String TAG = "Updator";

	/** External storage needs this much free space (MB) to hold the download. */
	private static final int MIN_EXTERNAL_MB = 10;

	/**
	 * Created once by getInstance and never replaced, so the first Application passed in is the
	 * one kept.
	 */
	private static Updator instance;

	private final Application application;
	/**
	 * Bound to the main looper, so toasts and listener callbacks run on the UI thread whichever
	 * thread posts them.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper());

	public boolean upgrading;

	private Updator(Application application) {
		this.application = application;
	}

	/**
	 * Synchronized so two first calls can't create two instances.
	 */
	public static synchronized Updator getInstance(Application application) {
		if (instance == null) {
			instance = new Updator(application);
		}
		return instance;
	}

	/** manual: also say so when there is no newer version or the check fails. */
	public void checkUpdate(boolean manual) {
		// A check arriving while another check is pending, an offer is shown or a download runs is
		// dropped silently, even a manual one.
		if (upgrading) {
			return;
		}
		upgrading = true;
		AsyncRunner.execute(new VersionTask(this), new VersionCheckCallback(this, manual));
	}

	void onVersionChecked(ApiResult<VersionInfo> result, boolean manual) {
		VersionInfo versionInfo = result.isSuccess() ? result.getData() : null;
		// Only a strictly higher maxVersion is offered: with 12 installed, 12 counts as up to date
		// and 13 opens the dialog. A failed check or missing data counts as having nothing newer.
		if (versionInfo != null && versionInfo.maxVersion > getVersionCode()) {
			// Returns with upgrading still true, so further checks are dropped while the offer is
			// shown.
			new UpdateDialog(application, this, versionInfo).show();
			return;
		}
		upgrading = false;
		if (manual) {
			// A successful check that reaches this line found nothing newer; a failed one shows
			// result.getMessage().
			String message = result.isSuccess() ? "已是最新版本" : result.getMessage();
			handler.post(new ToastRunnable(this, application, message));
		}
	}

	private int getVersionCode() {
		try {
			return application.getPackageManager().getPackageInfo(
					application.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// With 0, any positive maxVersion counts as newer.
			return 0;
		}
	}

	/**
	 * Mode 1 (no patchPath): downloads url, the full APK. Otherwise downloads patchPath; the
	 * APK is then merged from the installed one (PatchInstallThread) at the full APK's save path.
	 */
	public void download(Application app, VersionInfo versionInfo) {
		upgrading = true;
		// Mode 2 when a patch URL is given. For example, url ending in app-13.apk with patchPath
		// ending in 13.patch downloads the patch to 13.patch, while apkPath still names
		// app-13.apk, the file the merge later writes.
		int mode = TextUtils.isEmpty(versionInfo.patchPath) ? 1 : 2;
		// Computed in both modes because the progress listener needs it as the install file or as
		// the merge target.
		String apkPath = getSavePath(app, extractFileName(versionInfo.url));
		String url = mode == 1 ? versionInfo.url : versionInfo.patchPath;

		DownloadInfo info = new DownloadInfo();
		info.setUrl(url);
		info.setPath(mode == 1 ? apkPath : getSavePath(app, extractFileName(url)));
		info.setState(0);

		View view = LayoutInflater.from(app).inflate(R.layout.view_update_progress, null);
		ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.view_update_bar);
		TextView statusText = (TextView) view.findViewById(R.id.view_update_status);
		// Back can't close it, so before the end only the negative button leaves it; its listener
		// receives info so it can set state 2.
		AlertDialog dialog = new AlertDialog.Builder(app).setTitle("下载更新").setView(view)
				.setNegativeButton("取消", new CancelUpdateListener(this, info, versionInfo))
				.setCancelable(false).create();
		// Not an activity's window: shown as a system alert, as CenteredDialog does
		dialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		dialog.show();

		UpgradeListener listener = new DownloadProgressListener(this, statusText, progressBar,
				mode, app, apkPath, dialog, versionInfo);
		// The handler runs posts in order, so this state-0 snapshot reaches the listener before
		// any state posted by the thread.
		notifyState(listener, info);
		new DownloadThread(this, app, info, listener).start();
	}

	/**
	 * Posts the state to the listener on the main thread. A copy is posted, so a late progress
	 * post never sees a later state (the listener installs on state 3).
	 */
	void notifyState(UpgradeListener listener, DownloadInfo info) {
		DownloadInfo copy = new DownloadInfo();
		copy.setState(info.getState());
		copy.setUrl(info.getUrl());
		copy.setPath(info.getPath());
		copy.setDownloaded(info.getDownloaded());
		copy.setTotal(info.getTotal());
		// A new runnable for each call, so queued posts never share or overwrite each other's
		// listener and snapshot.
		StateNotifier notifier = new StateNotifier(this);
		notifier.listener = listener;
		notifier.info = copy;
		handler.post(notifier);
	}

	/** The last path segment of url, without a query. */
	String extractFileName(String url) {
		// Example: a/b/app.apk?v=3 is cut to a/b/app.apk, then everything after the last slash
		// gives app.apk.
		String name = url;
		int query = name.indexOf('?');
		if (query >= 0) {
			name = name.substring(0, query);
		}
		return name.substring(name.lastIndexOf('/') + 1);
	}

	/** AppPaths.dataDir when external storage has room, else the app's files directory. */
	String getSavePath(Application app, String name) {
		if (StorageUtils.isExternalSpaceAvailable(MIN_EXTERNAL_MB)) {
			File dir = new File(AppPaths.dataDir);
			// The result of mkdirs is not checked; if the directory can't be made, opening the
			// file fails later and the download ends in state 4.
			dir.mkdirs();
			return new File(dir, name).getAbsolutePath();
		}
		return new File(app.getFilesDir(), name).getAbsolutePath();
	}

	/** Files in the app's files directory are opened world-readable so the installer can read them. */
	static OutputStream openOutput(Application app, String path) throws IOException {
		File file = new File(path);
		// Only a file directly in getFilesDir goes through StorageUtils.openPrivateFile;
		// subfolders and external paths get a plain FileOutputStream.
		if (app.getFilesDir().equals(file.getParentFile())) {
			return StorageUtils.openPrivateFile(app, file.getName());
		}
		return new FileOutputStream(file);
	}

	/** Writes newApk = oldApk patched by patch (bsdiff format); false on any failure. */
	public static boolean mergePatch(Application app, String oldApk, String newApk,
			String patch) {
		OutputStream out = null;
		try {
			// Both inputs are read whole, so memory holds the installed APK and the patch at the
			// same time.
			byte[] oldBytes = readFile(oldApk);
			byte[] patchBytes = readFile(patch);
			out = new BufferedOutputStream(openOutput(app, newApk));
			Patch.patch(oldBytes, patchBytes, out);
			// Closed inside the try, so a flush error still returns false and deletes the
			// half-written output.
			out.close();
			return true;
		} catch (Exception e) {
			AppLog.error(TAG, "mergePatch: " + e);
			if (out != null) {
				try {
					out.close();
				} catch (IOException ignored) {
				}
			}
			// After any failure, no truncated file is left at newApk.
			new File(newApk).delete();
			return false;
		}
	}

	private static byte[] readFile(String path) throws IOException {
		File file = new File(path);
		// Sized from length() up front and filled by readFully, which throws EOFException if the
		// file turns out shorter.
		byte[] data = new byte[(int) file.length()];
		DataInputStream in = new DataInputStream(new FileInputStream(file));
		try {
			in.readFully(data);
		} finally {
			in.close();
		}
		return data;
	}
}

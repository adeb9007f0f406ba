/*
 * Exercises the app updater end to end against the test server: checkUpdate reads the version
 * published through the backend and shows an UpdateDialog. Downloading then fetches either the
 * full APK or a bsdiff patch merged with the installed APK, and starts an install intent. Packages
 * are built by copying the installed APK and adding one entry, patches by jbsdiff's Diff, and both
 * are served from the test server. The Updator from getInstance is shared across steps, and its
 * upgrading flag stays true while a check or download runs, so each step waits for it to drop
 * before the next offer.
 */
package com.evrenix.evrenix.upgrade;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evrenix.evrenix.AppTestBase;
import com.evrenix.evrenix.R;
import com.evrenix.evrenix.audio.PackageUtils;
import com.evrenix.evrenix.log.AppPaths;

import io.sigpipe.jbsdiff.Diff;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.security.Permission;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

public class UpdatorTest extends AppTestBase {
	private final Application app = RuntimeEnvironment.getApplication();
	private final Updator updator = Updator.getInstance(app);

	/** The installed package with one more file in it: another valid APK. */
	private static byte[] apkWith(byte[] apk, String name) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(apk));
				ZipOutputStream zip = new ZipOutputStream(out)) {
			// Entries are copied by name only, so each is written with ZipOutputStream's default
			// compression; the added entry holds its own name as bytes.
			for (ZipEntry e; (e = in.getNextEntry()) != null;) {
				zip.putNextEntry(new ZipEntry(e.getName()));
				in.transferTo(zip);
			}
			zip.putNextEntry(new ZipEntry(name));
			zip.write(name.getBytes());
		}
		return out.toByteArray();
	}

	private UpdateDialog offer(int version, String force, String patch) {
		// Publishes the version with its full APK at /up/app-<version>.apk, notes, the force flag
		// and the patch address; an empty patchPath means no patch.
		backend("Admin/publishVersion", "max_version", version, "url", server.url() + "/up/app-" + version + ".apk",
				"bz", "第" + version + "版", "force", force, "patchPath", patch);
		updator.checkUpdate(false);
		waitFor("offer", () -> ShadowDialog.getLatestDialog() instanceof UpdateDialog);
		UpdateDialog d = (UpdateDialog) ShadowDialog.getLatestDialog();
		assertEquals("第" + version + "版", ((TextView) d.findViewById(R.id.view_update_notes)).getText().toString());
		// Clears the recorded dialogs so the next offer can't be mistaken for this one.
		ShadowDialog.reset();
		return d;
	}

	private Intent downloadAndInstall(UpdateDialog d, byte[] apk) throws Exception {
		d.findViewById(R.id.view_update_download).performClick();
		assertFalse(d.isShowing());
		// A one-element array lets the lambda store the intent it finds.
		Intent[] started = new Intent[1];
		waitFor("install", () -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
		assertEquals("application/vnd.android.package-archive", started[0].getType());
		// The install intent points at a file that must hold exactly the expected APK bytes.
		assertArrayEquals(apk, Files.readAllBytes(new File(started[0].getData().getPath()).toPath()));
		waitFor("done", () -> !updator.upgrading);
		return started[0];
	}

	/** Serves the bsdiff patch from old to apk as version's patch file and gives its address. */
	private static String patch(byte[] old, byte[] apk, int version) throws Exception {
		ByteArrayOutputStream patch = new ByteArrayOutputStream();
		Diff.diff(old, apk, patch);
		server.putFile("/up/" + version + ".patch", patch.toByteArray());
		return server.url() + "/up/" + version + ".patch";
	}

	/** Downloads the offered patch; the progress dialog ends with status and the upgrade is over. */
	private void fails(UpdateDialog d, String status) {
		d.findViewById(R.id.view_update_download).performClick();
		// The status view is looked up once and then polled until both the upgrade has ended and
		// the status text matches.
		TextView text = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.view_update_status);
		waitFor(status, () -> !updator.upgrading && status.equals(text.getText().toString()));
	}

	@Test
	public void offersDownloadsAndInstallsFullOrPatch() throws Exception {
		// With nothing published, a check shows no dialog.
		updator.checkUpdate(false);
		waitFor("checked", () -> !updator.upgrading);
		assertNull(ShadowDialog.getLatestDialog());

		byte[] old = Files.readAllBytes(new File(PackageUtils.getApkPath(app, app.getPackageName())).toPath());
		byte[] full = apkWith(old, "assets/v2.txt");
		server.putFile("/up/app-2.apk", full);
		UpdateDialog d = offer(2, "0", "");
		d.findViewById(R.id.view_update_cancel).performClick();
		// Cancel closes the offer without starting an upgrade.
		assertFalse(d.isShowing() || updator.upgrading);
		downloadAndInstall(offer(2, "0", ""), full);
		AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
		// The progress bar's maximum is the full APK's byte count, and the progress dialog is
		// closed once done.
		assertEquals(full.length, ((ProgressBar) progress.findViewById(R.id.view_update_bar)).getMax());
		assertFalse(progress.isShowing());

		// external storage has room now: the download goes there
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 100000, 100000);
		byte[] patched = apkWith(old, "assets/v3.txt");
		// The patch is made from the installed APK, so merging it with that file must yield
		// exactly patched.
		Intent install = downloadAndInstall(offer(3, "0", patch(old, patched, 3)), patched);
		assertEquals(AppPaths.dataDir + "app-3.apk", install.getData().getPath());

		// A patch that merges into bytes that are not an APK ends with the install-failure status;
		// a file that isn't a patch ends with the merge-failure status.
		fails(offer(5, "0", patch(old, "not an apk".getBytes(), 5)), "安装失败");
		server.putFile("/up/6.patch", "not a patch".getBytes());
		fails(offer(6, "0", server.url() + "/up/6.patch"), "合并失败");

		// A forced update ("1") turns the cancel button into a quit button.
		Button quit = offer(4, "1", "").findViewById(R.id.view_update_cancel);
		assertEquals("退出", quit.getText().toString());
		// Turns System.exit into an exception carrying the status, so the test can see exit 0
		// without the JVM ending; every other permission check is allowed.
		System.setSecurityManager(new SecurityManager() {
			public void checkPermission(Permission p) {
			}

			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}
		});
		try {
			assertEquals("exit 0", assertThrows(SecurityException.class, quit::performClick).getMessage());
		} finally {
			// Removed in finally so later tests run without it even if the assertion fails.
			System.setSecurityManager(null);
		}
	}
}

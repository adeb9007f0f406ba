/*
 * Shared base for app tests under Robolectric. One StubServer per JVM is started lazily on a free
 * port. Helpers sign a driver in through the real API classes, call backend endpoints directly and
 * create orders. waitFor is the sync point between the main looper, which the test drives, and the
 * app's background workers.
 */
package com.evrenix.evrenix;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import backend.StubServer;

import com.evrenix.evrenix.api.UserApi;
import com.evrenix.evrenix.api.UserTable;
import com.evrenix.evrenix.audio.HttpUtil;
import com.evrenix.evrenix.api.CommonApi;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * Runs the app under Robolectric against the stub backend (one per test JVM).
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
	protected static StubServer server;

	@Before
	public void startBackend() throws Exception {
		if (server == null) {
			// Port 0 picks a free port, and the static field keeps one server for every test class
			// in the JVM.
			server = StubServer.start(0);
		}
		// Set for each test once the server exists, so the app's server address always names this
		// server.
		System.setProperty("evrenix.server", server.url());
		// Robolectric has no media decoder: every sound plays for 100 ms.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));
	}

	/** Runs the main looper until the condition holds; the app's workers and the server run meanwhile. */
	protected static void waitFor(String what, BooleanSupplier condition) {
		// 15-second deadline; each round drains the main looper, checks the condition, then sleeps
		// 20 ms so worker threads and the server can progress.
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			// Runs the main-looper tasks posted so far, such as handler posts from workers, before
			// the condition is checked.
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		fail("timed out waiting for " + what);
	}

	/**
	 * Signs a driver in through the app's own API calls and stores it as the app does; a checked
	 * driver has completed the personal info.
	 */
	protected static UserTable signIn(String mobile, boolean checked) {
		assertTrue(CommonApi.sendMessage(mobile).isSuccess());
		// The verification code is read back from the stub server for this mobile.
		JSONObject driver = UserApi.validate(mobile, server.lastCode(mobile), "").getData();
		if (checked) {
			// The plate uses the mobile from index 7 on, so an 11-digit number contributes its
			// last four digits.
			driver = UserApi.regist(driver.optLong("id"), "张师傅", "城北出租", "DL" + mobile, "", "京B" + mobile.substring(7))
					.getData();
		}
		UserTable user = new UserTable(RuntimeEnvironment.getApplication());
		user.loadFromJson(driver);
		return user;
	}

	/** A passenger or operator action on the stub backend: path under Mobile/, then names and values. */
	protected static JSONObject backend(String path, Object... pairs) {
		List<NameValuePair> params = new ArrayList<NameValuePair>();
		// pairs alternate name and value, so an odd count throws ArrayIndexOutOfBoundsException on
		// the last name.
		for (int i = 0; i < pairs.length; i += 2) {
			params.add(new BasicNameValuePair(String.valueOf(pairs[i]), String.valueOf(pairs[i + 1])));
		}
		try {
			return new JSONObject(HttpUtil.postForm(server.url() + "/taxi/index.php/Mobile/" + path, params));
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}

	/** A passenger's instant order near the default fix; returns its id. */
	protected static long createOrder(String start, String end) {
		// The money of 2500 comes back in the payment notice as "25.0", as NotifyListenerTest
		// asserts.
		return backend("Ycer/createOrder", "ycer_mobile", "13900000000", "order_type", 1, "start_addr", start,
				"start_lat", 39915500, "start_lng", 116404500, "end_addr", end, "end_lat", 39990000, "end_lng",
				116480000, "money", 2500).optLong("id");
	}
}

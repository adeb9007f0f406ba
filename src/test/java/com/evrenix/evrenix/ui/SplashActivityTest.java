/*
 * Checks where the splash screen leads, based on what UserTable holds: with no user it goes to
 * login, with a stored id but no checked flag to completing personal details, and with checked set
 * to 1 to the main screen.
 */
package com.evrenix.evrenix.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.evrenix.evrenix.AppTestBase;
import com.evrenix.evrenix.api.UserTable;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SplashActivityTest extends AppTestBase {

	private String nextScreen() {
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Idles three seconds so the delayed navigation runs before the next started activity is
		// read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void routesByStoredUser() {
		assertEquals(LoginActivity.class.getName(), nextScreen());

		// Each nextScreen call builds a fresh splash, so values written here are read again on the
		// next call.
		UserTable user = new UserTable(RuntimeEnvironment.getApplication());
		user.setId(7);
		assertEquals(CompletePersonalActivity.class.getName(), nextScreen());

		user.putInt("checked", 1);
		assertEquals(MainActivity.class.getName(), nextScreen());
	}
}

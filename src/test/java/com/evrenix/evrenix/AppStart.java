/*
 * Boots the app end to end inside one Robolectric JUnit method. It starts StubServer, points the
 * app at it through the evrenix.server system property, runs SplashActivity and lets three seconds
 * of main-looper time pass. The activity the splash started is then built from its recorded Intent
 * and drawn into a bitmap in native graphics mode, so the PNG shows real rendering.
 */
package com.evrenix.evrenix;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import backend.StubServer;

import com.evrenix.evrenix.ui.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The app's start (not a test): the stub backend, then the launcher under Robolectric pointed at
 * it; prints the screen the splash moves on to and saves it as target/start.png.
 * Run with: mvn -Pstart test
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
	@Test
	public void start() throws Exception {
		// The port comes from -Dbackend.port and defaults to 8080, so the backend sits on a fixed
		// port rather than the free port AppTestBase takes.
		StubServer server = StubServer.start(Integer.getInteger("backend.port", 8080));
		System.setProperty("evrenix.server", server.url());
		// Every sound reports a 100 ms duration, so playback can complete under the shadow player.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(100, 0));

		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// idleFor advances the looper's clock, so tasks the splash posted with delays of up to
		// three seconds run now.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		Intent next = shadowOf(splash).getNextStartedActivity();
		Activity shown = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
				.asSubclass(Activity.class), next).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("Showing: " + shown.getClass().getName());

		View root = shown.getWindow().getDecorView();
		// Uses the decor view's laid-out size, so the PNG matches the Robolectric screen.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File png = new File("target/start.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screen saved: " + png.getAbsolutePath());
		server.stop();
	}
}

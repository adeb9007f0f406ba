/*
 * Drives the new-order popup through its four outcomes against the test backend: dismissed,
 * accepted once the accept button unlocks, refused because the order was already taken, and left
 * unanswered until it closes itself. Each popup is opened through popup, which fetches the order
 * first; an id that was never fetched (999) makes the activity finish at once. Time moves only
 * when idle advances the paused main looper, so countdowns and delayed sounds happen when the test
 * says. A MediaPlayer info provider records every sound source the app opens, which shows when the
 * passenger's recording plays.
 */
package com.evrenix.evrenix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evrenix.evrenix.AppTestBase;
import com.evrenix.evrenix.R;
import com.evrenix.evrenix.api.OrderApi;
import com.evrenix.evrenix.audio.OrderUtils;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

public class OrderDialogActivityTest extends AppTestBase {

	private static OrderDialogActivity popup(long id) {
		assertTrue(OrderApi.fetchOrderByIdAndState(id).isSuccess()); // as the push listener does
		// setup() runs create, start and resume, so the returned activity already has its views
		// and its countdown scheduled.
		return Robolectric.buildActivity(OrderDialogActivity.class, new Intent().putExtra("order_id", id)).setup()
				.get();
	}

	/**
	 * Runs every task posted to the main looper whose time falls within the next given seconds.
	 */
	private static void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	@Test
	public void newOrderPopup() {
		List<DataSource> sounds = new ArrayList<DataSource>();
		// Records each source the player is given; MediaInfo(100, 0) makes every sound last 100 ms
		// with no preparation delay, so playback ends within the idled time.
		ShadowMediaPlayer.setMediaInfoProvider(source -> {
			sounds.add(source);
			return new ShadowMediaPlayer.MediaInfo(100, 0);
		});
		long driver = signIn("13800000611", true).getId();
		// The recording only has to exist on the test server at the path the order's sound_url
		// names.
		server.putFile("/taxi/sound/7.amr", new byte[8]);
		// dismissed first: this also readies the speech engine (a popup before that is spoken without its sound)
		long ignored = createOrder("火车站", "机场");
		OrderDialogActivity first = popup(ignored);
		first.findViewById(R.id.remove).performClick();
		assertTrue(first.isFinishing());
		assertTrue(OrderUtils.isIgnoredOrder(ignored));

		// Created through the backend rather than createOrder so that this order carries a
		// sound_url.
		long id = backend("Ycer/createOrder", "ycer_mobile", "13900000000", "start_addr", "西单", "start_lat",
				39915500, "start_lng", 116404500, "end_addr", "国贸", "money", 2500, "sound_url", "sound/7.amr")
				.optLong("id");
		DataSource ownSound = DataSource.toDataSource(server.url() + "/taxi/sound/7.amr");
		OrderDialogActivity dialog = popup(id);
		assertEquals("西单", ((TextView) dialog.findViewById(R.id.label_start_addr)).getText().toString());
		TextView accept = (TextView) dialog.findViewById(R.id.holder);
		// The label shows a 20-second countdown and the button starts disabled.
		assertEquals("接单 20'", accept.getText().toString());
		assertFalse(accept.isEnabled());
		// After 1 second the recording has not played yet; by 4 seconds the button is enabled and
		// both the spoken summary and the recording have played.
		idle(1);
		assertFalse(sounds.contains(ownSound));
		idle(3);
		assertTrue(accept.isEnabled());
		// spoken, then the passenger's own recording
		assertTrue(ShadowLog.getLogsForTag("SpeechSynthesizer").stream()
				.anyMatch(l -> l.msg.contains("即时订单，从西单到国贸")));
		assertTrue(sounds.contains(ownSound));
		accept.performClick();
		// Accepting goes through the backend, so the test waits for the popup to finish and then
		// checks that it opened the detail for the same id.
		waitFor("accept", dialog::isFinishing);
		Intent detail = shadowOf(dialog).getNextStartedActivity();
		assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(id, detail.getLongExtra("order_id", 0));

		long taken = createOrder("东单", "三里屯");
		OrderDialogActivity third = popup(taken);
		// The order is taken through the API while its popup is open, so the popup's own accept is
		// refused and it closes with a toast.
		assertTrue(OrderApi.takeOrder(taken, driver, false).isSuccess());
		// Lets the button unlock before it is clicked.
		idle(4);
		third.findViewById(R.id.holder).performClick();
		waitFor("failure", third::isFinishing);
		assertEquals("订单已被抢", ShadowToast.getTextOfLatestToast());

		// Still open at 19 seconds and finishing at 20, so it closes exactly when the countdown
		// runs out.
		OrderDialogActivity unanswered = popup(createOrder("北站", "南站"));
		idle(19);
		assertFalse(unanswered.isFinishing());
		idle(1);
		assertTrue(unanswered.isFinishing());
		assertTrue(Robolectric.buildActivity(OrderDialogActivity.class, new Intent().putExtra("order_id", 999L)).setup()
				.get().isFinishing());
	}
}

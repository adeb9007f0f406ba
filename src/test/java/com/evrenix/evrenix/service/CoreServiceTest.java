/*
 * Checks that the background service runs only once a user is stored. Before sign-in, boot and
 * unlock broadcasts start nothing, and a newly created service stops itself without scheduling an
 * alarm. After sign-in, both broadcasts start it, and creating it schedules a repeating alarm.
 * Firing that alarm fills the shared RuntimeState with city code, driver id and position. The same
 * city code then reaches the order detail screen's map, so RuntimeState carries the state from
 * service to UI.
 */
package com.evrenix.evrenix.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.evrenix.evrenix.AppTestBase;
import com.evrenix.evrenix.api.OrderApi;
import com.evrenix.evrenix.log.RuntimeState;
import com.evrenix.evrenix.ui.OrderDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

public class CoreServiceTest extends AppTestBase {

	/** How many times booting and unlocking start the service. */
	private static int startsOnBootAndUnlock(Application app) {
		new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		new NotifyReceiver().onReceive(app, new Intent(Intent.ACTION_USER_PRESENT));
		int started = 0;
		// Each loop pass takes one intent from the shadow's queue of started services, so a call
		// counts only starts made since the previous call. Every drained intent must name
		// CoreService, so a stray start fails here instead of being counted.
		for (Intent i; (i = shadowOf(app).getNextStartedService()) != null; started++) {
			assertEquals(CoreService.class.getName(), i.getComponent().getClassName());
		}
		return started;
	}

	@Test
	public void runsForStoredUser() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
		// With no user stored, zero starts is the baseline for the count after sign-in.
		assertEquals(0, startsOnBootAndUnlock(app));
		assertTrue(shadowOf(Robolectric.buildService(CoreService.class).create().get()).isStoppedBySelf());
		assertNull(alarms.getNextScheduledAlarm());

		long driver = signIn("13800000641", true).getId();
		// Two starts: one from the boot broadcast and one from the unlock broadcast.
		assertEquals(2, startsOnBootAndUnlock(app));
		server.setCityCode(289);
		Robolectric.buildService(CoreService.class).create();
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		// 1800 * 1000 milliseconds, so the alarm repeats every 30 minutes.
		assertEquals(1800 * 1000, alarm.interval);
		// Sending the alarm's PendingIntent runs the scheduled work, which should pick up the city
		// code set on the server just above.
		alarm.operation.send();
		waitFor("city code", () -> RuntimeState.cityCode == 289);
		assertEquals(driver, RuntimeState.tcerId);
		assertEquals(39915000, RuntimeState.latitude);
		assertEquals(116404000, RuntimeState.longitude);

		// the order screen's offline map takes that city once located
		long id = createOrder("西单", "国贸");
		assertTrue(OrderApi.fetchOrder(id).isSuccess());
		OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
				new Intent().putExtra("order_id", id)).setup().get();
		// The private field is read by reflection and polled, because the screen may set it after
		// setup returns.
		waitFor("map city", () -> ReflectionHelpers.<Integer>getField(detail, "cityCode") == 289);
	}
}

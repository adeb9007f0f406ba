/*
 * Drives the push path end to end with a signed-in driver, a created CoreService and the stub
 * backend posting messages and orders. Local broadcasts on msg.onchange and order_change are
 * recorded, and started activities are taken one at a time from the shadow Application. The single
 * test checks, in order: message storage and its notification, the off-duty skip, the order
 * dialog, the suppression of dismissed and taken orders, and the payment and state notices after a
 * haul.
 */
package com.evrenix.evrenix.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.evrenix.evrenix.AppTestBase;
import com.evrenix.evrenix.R;
import com.evrenix.evrenix.api.OrderApi;
import com.evrenix.evrenix.bean.Msg;
import com.evrenix.evrenix.log.TaxiStateManager;
import com.evrenix.evrenix.service.CoreService;
import com.evrenix.evrenix.ui.MsgActivity;
import com.evrenix.evrenix.ui.OrderDialogActivity;
import com.evrenix.evrenix.ui.OrderTipActivity;
import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class NotifyListenerTest extends AppTestBase {
	/**
	 * Filled by the receiver while the main looper is idled; read by pushedMessages and by the
	 * final assertion.
	 */
	private final List<Intent> broadcasts = new ArrayList<Intent>();
	private Intent started;

	private long pushedMessages() {
		// Broadcasts whose notify_from_self extra is true are left out of the count.
		return broadcasts.stream().filter(i -> i.getAction().equals("msg.onchange")
				&& !i.getBooleanExtra("notify_from_self", false)).count();
	}

	private Intent nextActivity(Class<?> screen) {
		// started is assigned inside the condition, so the Intent that ended the wait is the one
		// checked and returned.
		waitFor(screen.getSimpleName(), () -> (started = shadowOf(RuntimeEnvironment.getApplication())
				.getNextStartedActivity()) != null);
		assertEquals(screen.getName(), started.getComponent().getClassName());
		return started;
	}

	@Test
	public void pushesReachScreens() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		BroadcastReceiver recorder = new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				broadcasts.add(intent);
			}
		};
		LocalBroadcastManager.getInstance(app).registerReceiver(recorder, new IntentFilter("msg.onchange"));
		LocalBroadcastManager.getInstance(app).registerReceiver(recorder, new IntentFilter("order_change"));
		long driver = signIn("13800000601", true).getId();
		Robolectric.buildService(CoreService.class).create();
		// a message reaches the driver once the listener has registered
		waitFor("registration", () -> backend("Admin/postMessage", "content", "系统维护", "tcer_id", driver)
				.optInt("sent") == 1);
		// The registration wait posts again on every round until the backend reports sent 1, so
		// only that one post counts as delivered, and exactly one pushed message must follow.
		waitFor("message", () -> pushedMessages() == 1);
		List<Msg> msgs = DbUtils.create(Msg.getDaoConfig()).findAll(Selector.from(Msg.class));
		assertEquals(1, msgs.size());
		assertEquals("系统维护", msgs.get(0).getContent());
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Opening the notification's content intent in MsgActivity must clear notification msg/1.
		Intent open = shadowOf(shadowOf(nm).getNotification("msg", 1).contentIntent).getSavedIntent();
		Robolectric.buildActivity(MsgActivity.class, open).setup();
		assertNull(shadowOf(nm).getNotification("msg", 1));

		// off duty: the order is skipped (the message after it shows it was handled)
		TaxiStateManager.getInstance().setTaxiState(1);
		createOrder("火车站", "机场");
		backend("Admin/postMessage", "content", "二", "tcer_id", driver);
		waitFor("second message", () -> pushedMessages() == 2);
		// Back to state 0 so the next order opens the order dialog.
		TaxiStateManager.getInstance().setTaxiState(0);
		long id = createOrder("西单", "国贸");
		assertEquals(id, nextActivity(OrderDialogActivity.class).getLongExtra("order_id", 0));
		long dismissed = createOrder("北站", "南站");
		// Each order opens its own OrderDialogActivity; clicking remove on the second one
		// dismisses that order.
		Robolectric.buildActivity(OrderDialogActivity.class, nextActivity(OrderDialogActivity.class)).setup().get()
				.findViewById(R.id.remove).performClick();

		// The order is taken through the app's API, not through a push.
		assertTrue(OrderApi.takeOrder(id, driver, true).isSuccess());
		// pushed again: neither the dismissed nor the taken order shows
		NotifyListener listener = new NotifyListener();
		listener.handle(new JSONObject().put("type", "order").put("order_id", dismissed));
		listener.handle(new JSONObject().put("type", "order").put("order_id", id));
		// Neither handle call may start an activity.
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		assertTrue(OrderApi.startHaul(id).isSuccess());
		assertTrue(OrderApi.finishHaul(id, 0).isSuccess());
		backend("Ycer/payOrder", "order_id", id);
		// the payment notice and the state change: Robolectric hands back the latest start first
		Intent first = nextActivity(OrderTipActivity.class), second = nextActivity(OrderTipActivity.class);
		// Only the payment notice carries msg_type, which tells the two starts apart whichever
		// comes first.
		Intent pay = first.hasExtra("msg_type") ? first : second;
		assertEquals(4, pay.getIntExtra("msg_type", 0));
		// The money sent as 2500 when the order was created arrives as 25.0.
		assertEquals("25.0", pay.getStringExtra("money"));
		assertEquals(id, (pay == first ? second : first).getLongExtra("order_id", 0));
		// At least one recorded broadcast must name this order.
		assertTrue(broadcasts.stream().anyMatch(i -> i.getLongExtra("order_id", 0) == id));
	}
}

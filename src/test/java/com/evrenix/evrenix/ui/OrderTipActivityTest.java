/*
 * Checks the tip raised when a known order changes state: it speaks a message chosen by the
 * order's state, closes itself, and opens the order detail only while the order is still live. tip
 * follows the push listener's order of steps, fetching the order before opening the activity, then
 * drains the main looper and reads the last SpeechSynthesizer log line. The same activity, given
 * msg_type 4 and an amount instead of an order id, shows a payment dialog.
 */
package com.evrenix.evrenix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.evrenix.evrenix.AppTestBase;
import com.evrenix.evrenix.R;
import com.evrenix.evrenix.api.OrderApi;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class OrderTipActivityTest extends AppTestBase {

	/** A state tip for the order as the push listener raises it: fetched, then announced. */
	private static OrderTipActivity tip(long id, String spoken) {
		assertTrue(OrderApi.fetchOrder(id).isSuccess());
		OrderTipActivity tip = Robolectric.buildActivity(OrderTipActivity.class,
				new Intent().putExtra("order_id", id)).setup().get();
		// Runs whatever the activity posted during setup before the speech log is read.
		shadowOf(Looper.getMainLooper()).idle();
		List<ShadowLog.LogItem> said = ShadowLog.getLogsForTag("SpeechSynthesizer");
		// Only the newest log entry counts, so a tip spoken earlier in the test can't satisfy the
		// check.
		assertEquals("speak: " + spoken, said.get(said.size() - 1).msg);
		assertTrue(tip.isFinishing());
		return tip;
	}

	@Test
	public void tipsFollowTheOrder() {
		long driver = signIn("13800000621", true).getId();
		long live = createOrder("西单", "国贸");
		assertTrue(OrderApi.takeOrder(live, driver, true).isSuccess());
		// A taken, live order gets the general state-change message and opens its detail.
		Intent detail = shadowOf(tip(live, "您有一条订单状态改变了")).getNextStartedActivity();
		assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(live, detail.getLongExtra("order_id", 0));

		long cancelled = createOrder("火车站", "机场");
		assertTrue(OrderApi.takeOrder(cancelled, driver, true).isSuccess());
		// The passenger cancels after the driver took the order, so the tip speaks the
		// cancellation and starts no activity.
		backend("Ycer/cancelOrder", "order_id", cancelled);
		assertNull(shadowOf(tip(cancelled, "乘客已取消订单")).getNextStartedActivity());

		// The amount is shown as given, with a ￥ prefix; pressing OK closes the tip.
		OrderTipActivity pay = Robolectric.buildActivity(OrderTipActivity.class,
				new Intent().putExtra("msg_type", 4).putExtra("money", "25.0")).setup().get();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("￥25.0", ((TextView) dialog.findViewById(R.id.money_text)).getText().toString());
		dialog.findViewById(R.id.view_dialog_ok).performClick();
		assertTrue(pay.isFinishing());

		// an order that isn't cached (as after the app's process restarted) only closes the tip
		assertTrue(Robolectric.buildActivity(OrderTipActivity.class, new Intent().putExtra("order_id", 999999L))
				.setup().get().isFinishing());
	}
}

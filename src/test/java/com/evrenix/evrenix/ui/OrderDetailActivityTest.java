/*
 * Walks an order through its detail screen: grabbing, pickup, drop-off, payment, payment
 * confirmation, rating, cancelling, and actions the server refuses. Each step taps actionButton,
 * confirms the dialog when one opens, and waits for the button's next label, so the label shows
 * the order's progress. Orders are fetched before a screen opens so it can find them.
 * "order_change" broadcasts or edits to the cached order play the part of pushed updates.
 */
package com.evrenix.evrenix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.evrenix.evrenix.AppTestBase;
import com.evrenix.evrenix.R;
import com.evrenix.evrenix.api.OrderApi;
import com.evrenix.evrenix.bean.Order;
import com.evrenix.evrenix.service.CacheManager;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class OrderDetailActivityTest extends AppTestBase {

	private static OrderDetailActivity open(long id) {
		// Fetches the order first so the screen can find it by id; an unknown id closes the screen
		// with a not-found toast, as the last check in refusedActionsShowTheServerMessage shows.
		assertTrue(OrderApi.fetchOrder(id).isSuccess());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class);
		return Robolectric.buildActivity(OrderDetailActivity.class, intent.putExtra("order_id", id)).setup().get();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Taps the action button and, when it asks, confirms; waits until the button reads next. */
	private static void act(OrderDetailActivity a, boolean confirm, String next) {
		a.actionButton.performClick();
		if (confirm) {
			ShadowDialog.getLatestDialog().findViewById(R.id.view_dialog_ok).performClick();
		}
		// Polls because the request finishes asynchronously; next is the label the button shows
		// after this step.
		waitFor(next, () -> next.equals(a.actionButton.getText().toString()));
	}

	/**
	 * Reads a private field by reflection, looking only in the object's own class and not its
	 * superclasses.
	 */
	private static Object field(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	@Test
	public void walksOrderFromAcceptToPaid() throws Exception {
		signIn("13800000511", true);
		long id = createOrder("人民广场", "虹桥机场");
		OrderDetailActivity a = open(id);
		// Once a position is known, the hint shows the straight-line distance to the pickup point
		// in metres.
		waitFor("distance", () -> a.cancelHint.getText().toString().startsWith("距上车地点直线距离"));
		assertTrue(a.cancelHint.getText().toString().endsWith("米"));
		// The map holds two overlays, and the second uses the route_to icon.
		List<?> markers = (List<?>) field(a.baiduMap, "overlays");
		assertEquals(2, markers.size());
		assertEquals(R.drawable.route_to, field(field(markers.get(1), "icon"), "resourceId"));
		assertEquals("人民广场", text(a, R.id.label_start_addr));
		assertEquals(View.GONE, a.findViewById(R.id.button_call).getVisibility());

		// Grabbing needs confirmation; afterwards the button offers "passenger on board".
		act(a, true, "乘客上车");
		assertEquals("恭喜您抢单成功", ShadowToast.getTextOfLatestToast());
		assertEquals("接客中", text(a, R.id.label_order_status));
		a.findViewById(R.id.button_call).performClick();
		Intent dial = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:13900000000", dial.getDataString());
		// Back is refused while the order is unfinished.
		a.onBackPressed();
		assertEquals("订单未结束", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		// Boarding needs no confirmation; arrival does, and it leaves the order awaiting payment
		// with the bottom bar shown.
		act(a, false, "到达目的地");
		act(a, true, "乘客已支付");
		assertEquals(View.VISIBLE, a.bottomBar.getVisibility());
		assertEquals("待支付", text(a, R.id.label_order_status));

		// Pays on the server, fetches again and broadcasts, as a push would; the screen closes on
		// the paid state.
		backend("Ycer/payOrder", "order_id", id);
		assertTrue(OrderApi.fetchOrder(id).isSuccess());
		LocalBroadcastManager.getInstance(a).sendBroadcast(new Intent("order_change").putExtra("order_id", id));
		waitFor("paid closes", a::isFinishing);

		OrderDetailActivity done = open(id);
		// Reopened after payment, the order offers rating the passenger.
		assertEquals("评价乘客", done.actionButton.getText().toString());
		done.findViewById(R.id.tv_bar_last).performClick();
		Intent payIntent = shadowOf(done).getNextStartedActivity();
		Activity pay = Robolectric.buildActivity(PayDetailActivity.class, payIntent).setup().get();
		// The fee reads 25.0; the breakdown has three rows, and the second shows the amount with
		// the yuan suffix.
		assertEquals("25.0", text(pay, R.id.fee_text));
		ViewGroup rows = pay.findViewById(R.id.fee_container);
		assertEquals(3, rows.getChildCount());
		assertEquals("25.0元", ((TextView) rows.getChildAt(1).findViewById(R.id.point_text)).getText().toString());
	}

	/**
	 * Creates an order, has the given driver take it, asserts success, and returns the id.
	 */
	private static long taken(long driver) {
		long id = createOrder("南京路", "外滩");
		assertTrue(OrderApi.takeOrder(id, driver, false).isSuccess());
		return id;
	}

	@Test
	public void driverConfirmsPayment() {
		long id = taken(signIn("13800000513", true).getId());
		OrderApi.startHaul(id);
		// Once the ride is finished, the action confirms payment; confirming sets the order to
		// COMPLETE and closes the screen.
		OrderApi.finishHaul(id, 0);
		OrderDetailActivity a = open(id);
		a.actionButton.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.view_dialog_ok).performClick();
		waitFor("confirmed", a::isFinishing);
		assertEquals(Order.STATE.COMPLETE, OrderApi.fetchOrder(id).getData().getState());
	}

	@Test
	public void ratesPassengerWithStars() {
		long driver = signIn("13800000512", true).getId();
		long[] ids = { taken(driver), taken(driver) };
		for (long id : ids) {
			OrderApi.startHaul(id);
			OrderApi.finishHaul(id, 0);
			backend("Ycer/payOrder", "order_id", id);
		}
		OrderDetailActivity a = open(ids[0]);
		ViewGroup stars = stars(a);
		// The third star from the left gives a score of 3, as the assertion below shows.
		stars.getChildAt(2).performClick();
		submit(a);
		assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, a.bottomBar.getVisibility());
		assertEquals(3, OrderApi.fetchOrder(ids[0]).getData().getYcer_score());

		assertTrue(OrderApi.fetchOrder(ids[1]).isSuccess());
		// as a state push brings it after the passenger rated the driver
		Order evaluated = (Order) CacheManager.getInstance().getBean("order", ids[1]);
		evaluated.setState(Order.STATE.EVALUATED);
		evaluated.setTcer_score(5);
		OrderDetailActivity b = Robolectric.buildActivity(OrderDetailActivity.class,
				new Intent().putExtra("order_id", ids[1])).setup().get();
		// The status label shows the driver's score followed by a star.
		assertEquals("5★", text(b, R.id.label_order_status));
		// The first star gives a score of 1.
		stars(b).getChildAt(0).performClick();
		submit(b);
		assertEquals(1, OrderApi.fetchOrder(ids[1]).getData().getYcer_score());
	}

	/** Picks the reason at index (none when negative) in the latest choice dialog and confirms. */
	private static void pickReason(int index) {
		Dialog choice = ShadowDialog.getLatestDialog();
		ListView reasons = (ListView) ((ViewGroup) choice.findViewById(R.id.view_dialog_content)).getChildAt(0);
		// A negative index confirms with nothing chosen, which brings up the "please choose a
		// reason" toast.
		if (index >= 0) {
			reasons.performItemClick(null, index, index);
		}
		choice.findViewById(R.id.view_dialog_ok).performClick();
	}

	@Test
	public void cancelsWithChosenReason() {
		long id = taken(signIn("13800000513", true).getId());
		OrderDetailActivity a = open(id);
		TextView cancel = a.findViewById(R.id.tv_bar_last);
		assertEquals("取消订单", cancel.getText().toString());
		cancel.performClick();
		pickReason(-1);
		assertEquals("请选择原因", ShadowToast.getTextOfLatestToast());
		pickReason(1);
		waitFor("cancelled", () -> "已取消".equals(text(a, R.id.label_order_status)));
		assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
		assertEquals(View.GONE, a.bottomBar.getVisibility());
		assertEquals(View.GONE, cancel.getVisibility());
	}

	@Test
	public void refusedActionsShowTheServerMessage() {
		// Two sign-ins in turn; the ids are kept so one driver can grab the order ahead of the
		// other.
		long other = signIn("13800000514", true).getId();
		long driver = signIn("13800000515", true).getId();
		long grabbed = createOrder("静安寺", "徐家汇");
		OrderDetailActivity a = open(grabbed);
		// Another driver takes the order after the screen opened, so this grab is refused and the
		// screen closes with the server's message.
		assertTrue(OrderApi.takeOrder(grabbed, other, false).isSuccess());
		a.actionButton.performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.view_dialog_ok).performClick();
		waitFor("closed", a::isFinishing);
		assertEquals("订单已被抢", ShadowToast.getTextOfLatestToast());

		long id = taken(driver);
		OrderDetailActivity b = open(id);
		// The order is cancelled on the server after the screen opened, so the cancel request is
		// refused, the server's message appears in a dialog, and the button keeps its label.
		backend("Ycer/cancelOrder", "order_id", id);
		b.findViewById(R.id.tv_bar_last).performClick();
		pickReason(0);
		waitFor("refusal", () -> {
			TextView m = ShadowDialog.getLatestDialog().findViewById(R.id.view_dialog_message);
			return m != null && "订单状态不允许".equals(m.getText().toString());
		});
		assertEquals("乘客上车", b.actionButton.getText().toString());

		// An id never created closes the screen at once with a not-found toast.
		assertTrue(Robolectric.buildActivity(OrderDetailActivity.class, new Intent().putExtra("order_id", 999L))
				.setup().get().isFinishing());
		assertEquals("找不到该订单", ShadowToast.getTextOfLatestToast());
	}

	/** Opens the rating dialog and returns its stars. */
	private static ViewGroup stars(OrderDetailActivity a) {
		// Valid only while the button offers rating the passenger.
		assertEquals("评价乘客", a.actionButton.getText().toString());
		a.actionButton.performClick();
		return ShadowDialog.getLatestDialog().findViewById(R.id.stars);
	}

	private static void submit(OrderDetailActivity a) {
		ShadowDialog.getLatestDialog().findViewById(R.id.view_dialog_ok).performClick();
		// Waits for the rated label after the dialog is confirmed.
		waitFor("rated", () -> "已评价".equals(a.actionButton.getText().toString()));
	}
}

/*
 * Covers the main screen's order hall, its duty slider, and its reopening of an ongoing order. The
 * hall needs a position. With RuntimeState coordinates zeroed, it reports a location failure and
 * shows the empty view. Once LocationManager writes a position into RuntimeState, a pull-down
 * lists the nearby reservations. The duty slider snaps to one end on release and stores the state
 * in TaxiStateManager, and a new main screen restores it.
 */
package com.evrenix.evrenix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evrenix.evrenix.AppTestBase;
import com.evrenix.evrenix.R;
import com.evrenix.evrenix.api.OrderApi;
import com.evrenix.evrenix.log.RuntimeState;
import com.evrenix.evrenix.log.TaxiStateManager;
import com.evrenix.evrenix.service.LocationManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

public class MainActivityTest extends AppTestBase {

	/**
	 * Creates a reservation with order_type 2 at the given latitude, a shared longitude and the
	 * given use time, and returns its id.
	 */
	private static long reservation(String start, int lat, String useTime) {
		return backend("Ycer/createOrder", "ycer_mobile", "13900000001", "order_type", 2, "start_addr", start,
				"start_lat", lat, "start_lng", 116404000, "end_addr", "", "use_time", useTime, "money", 3000)
				.optLong("id");
	}

	@Test
	public void hallListsNearbyOrdersAfterFix() {
		signIn("13800000501", true);
		// Near and far differ only in latitude; the near one gets the later use time.
		reservation("近处", 39915100, "2099-01-02 08:00:00");
		reservation("远处", 39925000, "2099-01-01 08:00:00");
		// An instant order; the count of 2 below shows it is not listed among the reservations.
		createOrder("即时", "终点");
		// Zeroed coordinates leave the screen without a position.
		RuntimeState.latitude = RuntimeState.longitude = 0;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		waitFor("no fix", () -> "定位失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(View.VISIBLE, main.findViewById(R.id.list_empty).getVisibility());

		LocationManager.getInstance().init(RuntimeEnvironment.getApplication());
		waitFor("fix", () -> RuntimeState.latitude == 39915000 && RuntimeState.longitude == 116404000);
		main.onPullDownToRefresh(main.orderList.listView);
		waitFor("orders", () -> main.orderAdapter.getCount() == 2);
		// The far reservation comes first, matching its earlier use time, so the order follows use
		// time and not distance.
		assertEquals("远处", main.orderAdapter.getOrder(0).getStart_addr());
		assertEquals(View.GONE, main.findViewById(R.id.list_empty).getVisibility());
		// an order change rebuilds the hall from the cache with the same rows
		LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("order_change"));
		// Runs the receiver queued on the main looper before the rows are counted.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(2, main.orderAdapter.getCount());
		ListView list = main.orderList.listView.getRefreshableView();
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		assertEquals(main.orderAdapter.getOrder(0).getId().longValue(),
				shadowOf(main).getNextStartedActivity().getLongExtra("order_id", 0));
		// Stops location updates so they do not continue after the test.
		LocationManager.getInstance().stop();
	}

	@Test
	public void dutySliderSwitchesAndStores() {
		signIn("13800000502", true);
		SeekBar bar = Robolectric.buildActivity(MainActivity.class).setup().get().findViewById(R.id.seek_bar);
		// 900 of 1000 is past the middle, so on release the slider switches to off duty, state 1.
		bar.setProgress(900);
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		assertEquals("下班休息啦", ShadowToast.getTextOfLatestToast());
		assertEquals(1, TaxiStateManager.getInstance().getTaxiState());

		MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
		bar = again.findViewById(R.id.seek_bar);
		// The new screen restores the stored off-duty state at full travel.
		assertEquals(1000, bar.getProgress());
		assertEquals("休息中", ((TextView) again.findViewById(R.id.status_bar)).getText());
		// 100 is below the middle, so on release the slider snaps to 0 and goes back on duty,
		// state 0.
		bar.setProgress(100);
		shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
		assertEquals(0, bar.getProgress());
		assertEquals("上班接单啦!", ShadowToast.getTextOfLatestToast());
		assertEquals(0, TaxiStateManager.getInstance().getTaxiState());
	}

	@Test
	public void reopensOngoingInstantOrder() {
		long driver = signIn("13800000503", true).getId();
		long id = createOrder("火车站", "机场");
		assertTrue(OrderApi.takeOrder(id, driver, false).isSuccess());
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// With a taken instant order, the main screen opens its detail screen by itself; peek
		// waits without consuming the intent.
		waitFor("detail", () -> shadowOf(main).peekNextStartedActivity() != null);
		Intent detail = shadowOf(main).getNextStartedActivity();
		assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(id, detail.getLongExtra("order_id", 0));
	}
}

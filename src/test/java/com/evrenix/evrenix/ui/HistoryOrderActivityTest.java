/*
 * Checks paging in the order history. Twelve orders, each taken and then cancelled, fill a first
 * page of ten with the newest first. Pulling up appends the remaining two, and pulling down
 * reloads to a single page of ten. The untaken order created last never appears, since the totals
 * stay at ten and twelve.
 */
package com.evrenix.evrenix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evrenix.evrenix.AppTestBase;
import com.evrenix.evrenix.api.OrderApi;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HistoryOrderActivityTest extends AppTestBase {

	@Test
	public void pagesOlderOrdersOnPullUp() {
		long driver = signIn("13800000531", true).getId();
		long[] ids = new long[12];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = createOrder("起点" + i, "终点");
			OrderApi.takeOrder(ids[i], driver, false);
			assertTrue(OrderApi.cancelOrder(ids[i], "道路拥堵").isSuccess());
		}
		createOrder("未接", "终点");
		HistoryOrderActivity history = Robolectric.buildActivity(HistoryOrderActivity.class).setup().get();
		waitFor("first page", () -> history.adapter.getCount() == 10);
		// Newest first: ids[11] was created last.
		assertEquals(ids[11], (long) history.adapter.getOrder(0).getId());

		history.onPullUpToRefresh(history.listHolder.listView);
		waitFor("older page", () -> history.adapter.getCount() == 12);
		assertEquals(ids[0], (long) history.adapter.getOrder(11).getId());
		history.onPullDownToRefresh(history.listHolder.listView);
		// Pull-down replaces the list instead of adding to it, so it drops back to the first ten.
		waitFor("refreshed", () -> history.adapter.getCount() == 10);
	}
}

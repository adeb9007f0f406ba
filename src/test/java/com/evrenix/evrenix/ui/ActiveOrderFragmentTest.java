/*
 * Exercises the ongoing-orders tab of the main screen. Orders the signed-in driver has taken are
 * listed. Each "order_change" local broadcast, sent after the order is fetched again, makes the
 * list add a row or update a status text. A second test checks that a row's sound button plays the
 * order's voice clip from the server and stops it on a second tap. myOrders sets the shared main
 * field, which later assertions use to read started activities.
 */
package com.evrenix.evrenix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.evrenix.evrenix.AppTestBase;
import com.evrenix.evrenix.R;
import com.evrenix.evrenix.api.OrderApi;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

public class ActiveOrderFragmentTest extends AppTestBase {

	/**
	 * Set by myOrders; the navigation check at the end of the first test reads started activities
	 * from it, so myOrders must run first.
	 */
	private MainActivity main;

	/** Opens the my-orders tab of a fresh main screen; waits until it lists count orders. */
	private ActiveOrderFragment myOrders(int count) {
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.tab_my_order).performClick();
		waitFor("my orders", () -> main.getSupportFragmentManager().findFragmentByTag("my_order") != null);
		ActiveOrderFragment f = (ActiveOrderFragment) main.getSupportFragmentManager().findFragmentByTag("my_order");
		// Polls because orders load asynchronously; count is the exact expected row count, so an
		// unexpected extra order makes the wait time out.
		waitFor("listed", () -> f.adapter.getCount() == count);
		return f;
	}

	private static View row(ActiveOrderFragment f, int position) {
		// Builds a fresh row with no recycled view and the pull-to-refresh list as parent, so the
		// test sees the row as the adapter renders it now.
		return f.adapter.getView(position, null, f.listHolder.listView.getRefreshableView());
	}

	private static String status(ActiveOrderFragment f, long id) {
		int i = 0;
		// A linear scan by id with no stop at the end of the adapter, so callers must pass an id
		// that is already listed.
		while (f.adapter.getOrder(i).getId() != id) {
			i++;
		}
		return ((TextView) row(f, i).findViewById(R.id.label_order_status)).getText().toString();
	}

	/** What the push listener does on a state change. */
	private static void pushState(long id) {
		// The order is fetched before the broadcast, so its new state is available when the list
		// reacts to a broadcast that carries only the id.
		assertTrue(OrderApi.fetchOrder(id).isSuccess());
		LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(new Intent("order_change").putExtra("order_id", id));
	}

	@Test
	public void listsOngoingOrdersFollowingChanges() {
		long driver = signIn("13800000521", true).getId();
		long first = createOrder("西单", "国贸");
		OrderApi.takeOrder(first, driver, false);
		ActiveOrderFragment f = myOrders(1);
		assertEquals("接客中", status(f, first));

		long second = createOrder("东单", "望京");
		OrderApi.takeOrder(second, driver, false);
		pushState(second);
		waitFor("second listed", () -> f.adapter.getCount() == 2);
		// Only the first order moves to carrying passengers; the second must keep its pickup
		// status, which shows that updates are applied per order.
		OrderApi.startHaul(first);
		pushState(first);
		waitFor("first carrying", () -> "载客中".equals(status(f, first)));
		assertEquals("接客中", status(f, second));

		// Empties the started-activity queue, so the next read sees only the activity started by
		// the tap below.
		while (shadowOf(main).getNextStartedActivity() != null) {
		}
		main.findViewById(R.id.tv_bar_last).performClick();
		assertEquals(HistoryOrderActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void soundButtonPlaysAndStopsOrderVoice() {
		List<ShadowMediaPlayer> players = new ArrayList<>();
		// Records the shadow of every MediaPlayer the app creates, in creation order, so the first
		// one can be inspected.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
		// The clip bytes are never decoded; only the player's data source and state are checked.
		server.putFile("/taxi/sound/7.amr", new byte[] { 1, 2, 3 });
		long driver = signIn("13800000522", true).getId();
		// The order carries a relative sound_url, which the app resolves against the server's base
		// URL, as the data-source assertion below shows.
		long id = backend("Ycer/createOrder", "ycer_mobile", "13900000002", "order_type", 1, "start_addr", "天坛",
				"start_lat", 39915500, "start_lng", 116404500, "money", 1500, "sound_url", "sound/7.amr").optLong("id");
		OrderApi.takeOrder(id, driver, false);
		View sound = row(myOrders(1), 0).findViewById(R.id.button_sound);
		assertEquals(View.VISIBLE, sound.getVisibility());

		sound.performClick();
		waitFor("playing", () -> !players.isEmpty() && players.get(0).isReallyPlaying());
		assertEquals(DataSource.toDataSource(server.url() + "/taxi/sound/7.amr"), players.get(0).getDataSource());
		sound.performClick();
		// A second tap releases the player, leaving it in the END state.
		assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
	}
}

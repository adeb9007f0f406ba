/*
 * Checks that new messages light the unread badge and the menu's message icon, and that opening
 * the message list clears both. Messages are saved straight to the database and announced with a
 * "msg.onchange" broadcast. Tapping a message that has a URL opens it in the web screen; tapping
 * one without a URL opens nothing.
 */
package com.evrenix.evrenix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evrenix.evrenix.AppTestBase;
import com.evrenix.evrenix.R;
import com.evrenix.evrenix.bean.Msg;
import com.lidroid.xutils.DbUtils;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowPopupMenu;

public class MsgActivityTest extends AppTestBase {

	/** The menu's message icon, as the title bar's menu button shows it. */
	private static int menuIcon(MainActivity main) {
		main.findViewById(R.id.ibtn_right).performClick();
		// Opens the popup and reads which drawable resource the message item's icon was created
		// from.
		return shadowOf(ShadowPopupMenu.getLatestPopupMenu().getMenu().findItem(1).getIcon()).getCreatedFromResId();
	}

	@Test
	public void messagesListedAndRead() throws Exception {
		signIn("13800000631", true);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		View badge = main.findViewById(R.id.divider);
		assertEquals(View.GONE, badge.getVisibility());
		// two pushed messages, stored and announced as the push listener does
		String page = server.url() + "/driver_agreement.html";
		// One message with a page URL and one with an empty URL, so both tap outcomes can be
		// checked below.
		for (String url : new String[] { page, "" }) {
			Msg msg = new Msg();
			msg.setContent(url.isEmpty() ? "今晚系统维护" : "新协议");
			msg.setUrl(url);
			msg.setCreateTime(System.currentTimeMillis());
			DbUtils.create(Msg.getDaoConfig()).save(msg);
		}
		LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("msg.onchange"));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, badge.getVisibility());
		assertEquals(R.drawable.ic_msgs_yes, menuIcon(main));

		MsgActivity screen = Robolectric.buildActivity(MsgActivity.class).setup().get();
		ListView list = screen.msgList.listView.getRefreshableView();
		List<String> shown = new ArrayList<String>();
		// Collects text only from drawn rows that have a msg_content view, skipping header and
		// footer children, and retries until both messages are drawn.
		waitFor("messages", () -> {
			shown.clear();
			for (int i = 0; i < list.getChildCount(); i++) {
				View row = list.getChildAt(i).findViewById(R.id.msg_content);
				if (row != null) {
					shown.add(((TextView) row).getText().toString());
				}
			}
			return shown.size() == 2;
		});
		// The message saved last is listed first.
		assertEquals("[今晚系统维护, 新协议]", shown.toString());
		assertEquals(View.GONE, badge.getVisibility());
		assertEquals(R.drawable.ic_msgs_no, menuIcon(main));

		// Taps both data rows after the headers; only the one with a URL starts an activity, so
		// exactly one intent is queued.
		for (int i = list.getHeaderViewsCount(); i < list.getHeaderViewsCount() + 2; i++) {
			list.performItemClick(null, i, i);
		}
		Intent web = shadowOf(screen).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		assertEquals(page, web.getStringExtra("url"));
		assertNull(shadowOf(screen).getNextStartedActivity());
	}
}

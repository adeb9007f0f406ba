/*
 * Covers the secondary screens: feedback with its length rule, the fixed FAQ list, the About
 * screen's version and dial link, the More screen's navigation, the main screen's popup menu, and
 * the web page screen's control bar. Navigation is checked by taking the next started activity
 * from the Robolectric shadow. The web page test swaps in LoadingWebView, so load progress can be
 * set and stop calls counted.
 */
package com.evrenix.evrenix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.Menu;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.evrenix.evrenix.AppTestBase;
import com.evrenix.evrenix.R;
import com.evrenix.evrenix.bean.SimpleItem;
import com.evrenix.evrenix.view.WebViewController;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

public class HelpScreensTest extends AppTestBase {

	/**
	 * Consumes the next started intent; if nothing was started it is null and getComponent throws,
	 * so each call must follow exactly one navigation.
	 */
	private static String next(Activity a) {
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void feedbackSentOrRefusedUnderTenChars() {
		signIn("15800001111", true);
		FeedBackActivity a = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
		TextView content = a.findViewById(R.id.content);
		// Nine characters, one below the ten-character minimum, so the screen shows the refusal
		// toast and stays open.
		content.setText("123456789");
		a.findViewById(R.id.submit).performClick();
		assertEquals("亲，反馈内容至少需要10个字哦", ShadowToast.getTextOfLatestToast());
		assertFalse(a.isFinishing());
		// Exactly ten characters is accepted, so the minimum is inclusive.
		content.setText("1234567890");
		a.findViewById(R.id.submit).performClick();
		waitFor("sent", a::isFinishing);
		assertEquals("感谢您的反馈，更好的服务离不开您的支持！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void questionsAboutAndMore() {
		QuestionActivity q = Robolectric.buildActivity(QuestionActivity.class).setup().get();
		ListView list = ((PullToRefreshListView) q.findViewById(R.id.refresh_list)).getRefreshableView();
		int head = list.getHeaderViewsCount();
		// Counts only data rows by removing header and footer views from the list's count.
		assertEquals(9, list.getCount() - head - list.getFooterViewsCount());
		// The ninth and last item, offset by the header rows.
		assertEquals("飞嘀打车24小时客服热线：400-000-0000", ((SimpleItem) list.getItemAtPosition(head + 8)).getContent());

		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertEquals("v1.0(1)", ((TextView) about.findViewById(R.id.version)).getText().toString());
		about.findViewById(R.id.phone).performClick();
		Intent dial = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:400-000-0000", dial.getDataString());

		MoreActivity more = Robolectric.buildActivity(MoreActivity.class).setup().get();
		// Parallel arrays: the button at index i must open the screen at the same index; the
		// uninstall entry leads to the login screen.
		int[] ids = { R.id.about, R.id.question, R.id.feedback, R.id.uninstall };
		Class<?>[] screens = { AboutActivity.class, QuestionActivity.class, FeedBackActivity.class, LoginActivity.class };
		for (int i = 0; i < ids.length; i++) {
			more.findViewById(ids[i]).performClick();
			assertEquals(screens[i].getName(), next(more));
		}
		more.findViewById(R.id.agreement).performClick();
		Intent web = shadowOf(more).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
		// The agreement URL is built from the server's base URL.
		assertEquals(server.url() + "/driver_agreement.html", web.getStringExtra("url"));
		assertEquals("司机协议", web.getCharSequenceExtra("title").toString());
		WebActivity page = Robolectric.buildActivity(WebActivity.class, web).setup().get();
		// Opened from this entry, the page screen hides its control bar, unlike the screen built
		// in webPageControls.
		assertEquals(View.GONE, page.findViewById(R.id.web_view_controller).getVisibility());
	}

	@Test
	public void mainMenuOpensEachScreen() throws Exception {
		long driver = signIn("15800002222", true).getId();
		MainActivity a = Robolectric.buildActivity(MainActivity.class).setup().get();
		a.findViewById(R.id.ibtn_right).performClick();
		PopupMenu popup = ShadowPopupMenu.getLatestPopupMenu();
		Menu menu = popup.getMenu();
		PopupMenu.OnMenuItemClickListener listener = shadowOf(popup).getOnMenuItemClickListener();
		// Menu item ids in display order; ids 4 to 7 do not appear.
		int[] ids = { 0, 1, 2, 3, 8, 9 };
		for (int i = 0; i < ids.length; i++) {
			assertEquals(ids[i], menu.getItem(i).getItemId());
		}
		listener.onMenuItemClick(menu.findItem(0));
		Intent stat = shadowOf(a).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), stat.getComponent().getClassName());
		// Downloads the statistics page at the URL passed to the web screen and checks that it
		// holds the signed-in driver's statistics heading.
		try (InputStream in = new URL(stat.getStringExtra("url")).openStream()) {
			String html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
			assertTrue(html, html.contains("张师傅 的统计信息"));
		}
		// Items 1 to 3 open these screens in order, hence findItem(i + 1).
		Class<?>[] screens = { MsgActivity.class, WithdrawlsListActivity.class, CompletePersonalActivity.class };
		for (int i = 0; i < screens.length; i++) {
			listener.onMenuItemClick(menu.findItem(i + 1));
			assertEquals(screens[i].getName(), next(a));
		}
		listener.onMenuItemClick(menu.findItem(9));
		assertEquals(MoreActivity.class.getName(), next(a));
		// Waits for the profile to load before tapping share, because the share text must end with
		// the promotion code checked below.
		waitFor("profile", () -> a.jsonData != null);
		listener.onMenuItemClick(menu.findItem(8));
		// The share item starts a chooser whose EXTRA_INTENT holds the actual share intent.
		Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		// The promotion code is "P" followed by 1000 plus the driver id; for example, driver id 7
		// gives P1007.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("推广码：P" + (1000 + driver)));
	}

	@Implements(WebView.class)
	public static class LoadingWebView extends ShadowWebView {
		static int progress;
		static int stops;

		@Implementation
		protected int getProgress() {
			return progress;
		}

		@Implementation
		protected void stopLoading() {
			stops++;
		}
	}

	@Test
	@Config(shadows = LoadingWebView.class)
	public void webPageControls() {
		String url = server.url() + "/driver_agreement.html";
		// At 30 percent the page is still loading when the bar first draws: progress and stop are
		// visible, refresh is hidden.
		LoadingWebView.progress = 30;
		Intent in = new Intent().putExtra("title", "协议").putExtra("url", url);
		WebActivity a = Robolectric.buildActivity(WebActivity.class, in).setup().get();
		WebView web = a.findViewById(R.id.web_view);
		ShadowWebView shadow = shadowOf(web);
		WebViewController bar = a.findViewById(R.id.web_view_controller);
		assertEquals(url, shadow.getLastLoadedUrl());
		assertEquals("协议", ((TextView) a.findViewById(R.id.tv_bar_title)).getText().toString());
		assertEquals(View.VISIBLE, bar.getVisibility());
		assertEquals(30, bar.getProgressBar().getProgress());
		assertEquals(View.VISIBLE, bar.getStopBtn().getVisibility());
		assertEquals(View.GONE, bar.getRefreshBtn().getVisibility());
		// Back is disabled while the page has no history.
		assertFalse(bar.getBackBtn().isEnabled());
		bar.getStopBtn().performClick();
		assertEquals(1, LoadingWebView.stops);

		// Asks the page's client to handle a link; the assertion shows the link loads in the same
		// WebView.
		shadow.getWebViewClient().shouldOverrideUrlLoading(web, url + "?p=2");
		assertEquals(url + "?p=2", shadow.getLastLoadedUrl());
		// Two history entries, so back becomes enabled at the next progress update.
		shadow.pushEntryToHistory(url);
		shadow.pushEntryToHistory(url + "?p=2");
		LoadingWebView.progress = 100;
		// At 100 the bar switches to finished: progress and stop hide, refresh shows, and back is
		// enabled because history now exists.
		shadow.getWebChromeClient().onProgressChanged(web, 100);
		assertEquals(View.GONE, bar.getProgressBar().getVisibility());
		assertEquals(View.GONE, bar.getStopBtn().getVisibility());
		assertEquals(View.VISIBLE, bar.getRefreshBtn().getVisibility());
		assertTrue(bar.getBackBtn().isEnabled());
		bar.getRefreshBtn().performClick();
		assertEquals(1, shadow.getReloadInvocations());
		bar.getBackBtn().performClick();
		bar.getForwardBtn().performClick();
		assertEquals(1, shadow.getGoBackInvocations());
		assertEquals(1, shadow.getGoForwardInvocations());
		// With history present, the back key goes back inside the page, giving the second goBack,
		// instead of closing the screen.
		a.onBackPressed();
		assertEquals(2, shadow.getGoBackInvocations());
		assertFalse(a.isFinishing());
	}
}

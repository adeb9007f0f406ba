/*
 * Tests the driver's wallet screens against the test backend: the withdrawal log with paging and
 * row details, the withdrawal form's input checks and balance, and setting or resetting the
 * withdrawal password. paidDriver prepares a driver whose balance comes from one paid order,
 * optionally with a password set through the SMS code the server records. Each test then drives
 * activities with Robolectric and waits for their network calls to land. submit and fill type into
 * form fields and press submit, so results are read from the latest toast or dialog.
 */
package com.evrenix.evrenix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evrenix.evrenix.AppTestBase;
import com.evrenix.evrenix.R;
import com.evrenix.evrenix.api.CommonApi;
import com.evrenix.evrenix.api.OrderApi;
import com.evrenix.evrenix.api.PayApi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class WalletTest extends AppTestBase {

	/** A signed-in driver paid 25 yuan for an order, with draw password 123456 if asked. */
	private static void paidDriver(String mobile, boolean pwd) {
		long driver = signIn(mobile, true).getId();
		long id = createOrder("仓库", "码头");
		// The order is taken, hauled, finished and then paid by the passenger, which gives the
		// driver the balance of 25 seen in later checks.
		OrderApi.takeOrder(id, driver, false);
		OrderApi.startHaul(id);
		OrderApi.finishHaul(id, 0);
		backend("Ycer/payOrder", "order_id", id);
		if (pwd) {
			CommonApi.sendMessage(mobile);
			// The account is "DL" plus the mobile number, the same form drawByTcer uses; the SMS
			// code is read back from the test server.
			assertTrue(PayApi.setTcerDrawPwd("DL" + mobile, mobile, server.lastCode(mobile), "123456").isSuccess());
		}
	}

	private static String dialogText() {
		TextView t = ShadowDialog.getLatestDialog().findViewById(R.id.view_dialog_message);
		// Returns null when the latest dialog has no message view; callers compare with
		// "text".equals(...), which accepts null.
		return t == null ? null : t.getText().toString();
	}

	@Test
	public void logPagesByMinIdAndShowsRow() {
		paidDriver("13700001111", true);
		// Twelve withdrawals of 1 each make twelve log rows; the balance goes from 25 down to 13,
		// so draw k moves it from 26−k to 25−k.
		for (int i = 0; i < 12; i++) {
			assertTrue(PayApi.drawByTcer("DL13700001111", 1, "a@b.cn", "123456").isSuccess());
		}
		WithdrawlsListActivity a = Robolectric.buildActivity(WithdrawlsListActivity.class).setup().get();
		// The first page holds 10 rows, newest first, so it starts at id 12.
		waitFor("first page", () -> a.adapter.getCount() == 10 && !a.refreshView.listView.isRefreshing());
		assertEquals(12, a.drawLogs.get(0).getId());
		View row = a.adapter.getView(0, null, a.refreshView.listView);
		assertEquals("未处理", ((TextView) row.findViewById(R.id.draw_log_item_state_txt)).getText().toString());
		assertTrue(((TextView) row.findViewById(R.id.draw_log_item_time_txt)).getText().toString().matches("\\d\\d/\\d\\d"));
		// Pulling up loads the older rows below the page's lowest id, ending at id 1; pulling down
		// reloads only the first 10.
		a.onPullUpToRefresh(a.refreshView.listView);
		waitFor("second page", () -> a.adapter.getCount() == 12);
		assertEquals(1, a.drawLogs.get(11).getId());
		a.onPullDownToRefresh(a.refreshView.listView);
		waitFor("refreshed", () -> a.adapter.getCount() == 10);
		ListView list = a.refreshView.listView.getRefreshableView();
		// Positions count the list's header views, so this is the second row, id 11, whose draw
		// took the balance from 15.0 to 14.0.
		list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
		assertEquals("提现金额：1.0元\r\n提现前余额：15.0元\r\n提现后余额：14.0元", dialogText());
	}

	@Test
	public void withdrawChecksInputAndLowersBalance() {
		paidDriver("13700002222", false);
		WithdrawalsActivity noPwd = Robolectric.buildActivity(WithdrawalsActivity.class).setup().get();
		// Without a withdrawal password the form closes at once with a toast and opens the
		// password screen.
		waitFor("no password", noPwd::isFinishing);
		assertEquals("请先设置提现密码", ShadowToast.getTextOfLatestToast());
		assertEquals(WithDrawsPwdActivity.class.getName(),
				shadowOf(noPwd).getNextStartedActivity().getComponent().getClassName());

		CommonApi.sendMessage("13700002222");
		PayApi.setTcerDrawPwd("DL13700002222", "13700002222", server.lastCode("13700002222"), "123456");
		WithdrawlsListActivity list = Robolectric.buildActivity(WithdrawlsListActivity.class).setup().get();
		waitFor("empty log", () -> !list.refreshView.listView.isRefreshing());
		list.findViewById(R.id.tv_bar_last).performClick();
		// The list opens the form for a result; the form under test is built from that very
		// intent.
		Intent form = shadowOf(list).getNextStartedActivityForResult().intent;
		WithdrawalsActivity a = Robolectric.buildActivity(WithdrawalsActivity.class, form).setup().get();
		TextView info = a.findViewById(R.id.hint_withdraw);
		waitFor("balance", () -> info.getText().toString().equals("可提款额度：25 元"));
		// Each row holds account, amount, password and the expected toast; the toast is checked
		// right after the click, so these checks happen before any request is sent.
		String[][] refused = { { "", "5", "123456", "支付宝账号不能为空" }, { "a@b.cn", "", "123456", "请输入提现金额" },
				{ "a@b.cn", "99999999999", "123456", "请输入正确的提现金额" }, { "a@b.cn", "0", "123456", "提现金额不能为0元" },
				{ "a@b.cn", "5", "", "提现密码不能为空" } };
		for (String[] r : refused) {
			submit(a, r[0], r[1], r[2]);
			assertEquals(r[3], ShadowToast.getTextOfLatestToast());
		}
		// A wrong password reaches the backend, and the form stays open.
		submit(a, "a@b.cn", "5", "654321");
		waitFor("wrong password", () -> "提现密码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(a.isFinishing());
		// Withdrawing 10 from 25 leaves 15, which both the new log row and a freshly opened form
		// show.
		submit(a, "a@b.cn", "10", "123456");
		waitFor("applied", a::isFinishing);
		assertEquals("申请成功，3个工作日内到账", ShadowToast.getTextOfLatestToast());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());

		// Delivering RESULT_OK to the list makes it reload and show the new row.
		shadowOf(list).receiveResult(form, Activity.RESULT_OK, null);
		waitFor("log row", () -> list.adapter.getCount() == 1);
		assertEquals(15.0, list.drawLogs.get(0).getNew_money(), 0);
		WithdrawalsActivity again = Robolectric.buildActivity(WithdrawalsActivity.class).setup().get();
		waitFor("lower balance", () -> ((TextView) again.findViewById(R.id.hint_withdraw)).getText().toString()
				.equals("可提款额度：15 元"));
		// The reopened form fills in the account used last time.
		assertEquals("a@b.cn", ((TextView) again.findViewById(R.id.input_alipay_account)).getText().toString());
	}

	private static void submit(WithdrawalsActivity a, String account, String amount, String pwd) {
		((TextView) a.findViewById(R.id.input_alipay_account)).setText(account);
		((TextView) a.findViewById(R.id.choose_alipay)).setText(amount);
		((TextView) a.findViewById(R.id.input_pwd)).setText(pwd);
		a.findViewById(R.id.submit).performClick();
	}

	@Test
	public void drawPasswordSetThenReset() {
		paidDriver("13700003333", false);
		setPassword(false, "13700003333", "111111");
		// With password 111111 set, 222222 fails the password check.
		assertEquals("提现密码错误", PayApi.drawByTcer("DL13700003333", 0, "a@b.cn", "222222").getMessage());
		setPassword(true, "13700003333", "222222");
		// After the reset 222222 passes the password check, so the backend answers with its
		// balance message instead.
		assertEquals("余额不足", PayApi.drawByTcer("DL13700003333", 0, "a@b.cn", "222222").getMessage());
	}

	private void setPassword(boolean reset, String phone, String pwd) {
		Intent in = new Intent().putExtra("reset_pwd", reset);
		WithDrawsPwdActivity a = Robolectric.buildActivity(WithDrawsPwdActivity.class, in).setup().get();
		((TextView) a.findViewById(R.id.phone_text)).setText(phone);
		// Sending the code requires the phone field to be filled; the test then waits until the
		// server has recorded a code.
		a.findViewById(R.id.send_code_button).performClick();
		waitFor("code", () -> server.lastCode(phone) != null);
		// A mismatched confirmation is rejected on the device, before any request.
		fill(a, "000000x", pwd, pwd + "1");
		assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
		fill(a, "000000x", pwd, pwd);
		// A code the server never sent passes the local checks but is refused by the backend in a
		// dialog.
		waitFor("wrong code", () -> ShadowDialog.getLatestDialog().isShowing() && "验证码错误".equals(dialogText()));
		fill(a, server.lastCode(phone), pwd, pwd);
		waitFor("password set", a::isFinishing);
		assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
	}

	private static void fill(WithDrawsPwdActivity a, String code, String pwd, String confirm) {
		((TextView) a.findViewById(R.id.code_text)).setText(code);
		((TextView) a.findViewById(R.id.password_text)).setText(pwd);
		((TextView) a.findViewById(R.id.confirm_password_text)).setText(confirm);
		a.findViewById(R.id.submit_button).performClick();
	}
}

/*
 * Drives the SMS-code login screen. sendCode taps send and waits for the success toast. submit
 * types the code and referral code and taps submit. loginTo chains both, using the code the server
 * last issued, and returns the class of the screen opened next. A new driver lands on the
 * personal-info screen; after the profile is registered, a second login opens the main screen and
 * marks the stored user checked. The second test covers a malformed phone number and a wrong code.
 */
package com.evrenix.evrenix.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.evrenix.evrenix.AppTestBase;
import com.evrenix.evrenix.R;
import com.evrenix.evrenix.api.UserApi;
import com.evrenix.evrenix.api.UserTable;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTestBase {

	private LoginActivity screen(String phone) {
		LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
		((TextView) a.findViewById(R.id.phone)).setText(phone);
		return a;
	}

	private void sendCode(LoginActivity a) {
		// The toast count before the tap, so the wait only accepts a toast raised by this send.
		int shown = ShadowToast.shownToastCount();
		a.findViewById(R.id.send_code).performClick();
		waitFor("code sent", () -> ShadowToast.shownToastCount() > shown);
		assertEquals("验证码发送成功，请注意接收短信", ShadowToast.getTextOfLatestToast());
	}

	private void submit(LoginActivity a, String code, String referral) {
		((TextView) a.findViewById(R.id.code)).setText(code);
		((TextView) a.findViewById(R.id.referral_code)).setText(referral);
		a.findViewById(R.id.submit).performClick();
	}

	private String loginTo(String phone, String referral) {
		LoginActivity a = screen(phone);
		sendCode(a);
		submit(a, server.lastCode(phone), referral);
		waitFor("next screen", a::isFinishing);
		return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void signsInAndOpensNextScreen() {
		LoginActivity a = screen("13811112222");
		TextView send = a.findViewById(R.id.send_code);
		sendCode(a);
		assertFalse(send.isEnabled());
		// After one idle second the countdown has ticked once, from 60 to 59.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals("重新发送(59)", send.getText().toString());
		// Sixty more seconds outlast the countdown, so the button is enabled again.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60));
		assertTrue(send.isEnabled());

		// A first login, here with a referral code, goes to the personal-info screen.
		assertEquals(CompletePersonalActivity.class.getName(), loginTo("13811112222", "P1000"));
		UserTable user = new UserTable(RuntimeEnvironment.getApplication());
		assertTrue(user.getId() > 0);
		assertEquals("13811112222", user.getString("mobile", ""));

		// Registering the profile on the server makes the next login go straight to the main
		// screen.
		UserApi.regist(user.getId(), "王师傅", "城北出租", "DL1", "", "京B1");
		assertEquals(MainActivity.class.getName(), loginTo("13811112222", ""));
		assertTrue(user.isChecked());
	}

	@Test
	public void refusesBadPhoneAndWrongCode() {
		// Only ten digits, so the phone check rejects it: the send button stays enabled and no
		// dialog is shown.
		LoginActivity a = screen("1381111222");
		a.findViewById(R.id.send_code).performClick();
		submit(a, "123456", "");
		assertEquals("手机号不正确", ShadowToast.getTextOfLatestToast());
		assertTrue(a.findViewById(R.id.send_code).isEnabled());
		assertNull(ShadowDialog.getLatestDialog());

		a = screen("15822223333");
		sendCode(a);
		String code = server.lastCode("15822223333");
		// Submits a code that always differs from the one the server issued.
		submit(a, code.equals("000000") ? "111111" : "000000", "");
		waitFor("server message", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(a.isFinishing() || ShadowDialog.getLatestDialog().isShowing());
		assertNull(shadowOf(a).getNextStartedActivity());
	}
}

/*
 * Sets or resets the withdrawal password. initViews injects the annotated views with xUtils and
 * wires both buttons to onClick. The send button checks the phone number, disables itself, starts
 * a VerifyCodeCountdownHandler and requests a code through AsyncRunner. The submit button
 * validates the phone, code and both passwords, then sends them through AsyncRunner, passing a
 * progress dialog to the callback. resetPwd only changes the message shown on the phone field.
 */
package com.evrenix.evrenix.ui;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.ass.forum.async.AsyncRunner;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.evrenix.evrenix.BaseActivity;
import com.evrenix.evrenix.R;
import com.evrenix.evrenix.audio.CenteredDialog;
import com.evrenix.evrenix.audio.PhoneValidator;
import com.evrenix.evrenix.audio.SoundEffects;
import com.evrenix.evrenix.view.ConfirmDialog;

/**
 * 提现密码重置或设置，这里有倒计时获取验证码的代码。
 */
public class WithDrawsPwdActivity extends BaseActivity implements View.OnClickListener {
	@ViewInject(R.id.phone_text)
	private TextView phoneText;
	
	@ViewInject(R.id.code_text)
	private TextView codeText;
	@ViewInject(R.id.send_code_button)
	Button sendCodeButton; 

	@ViewInject(R.id.password_text)
	private TextView passwordText;
	@ViewInject(R.id.confirm_password_text)
	private TextView confirmPasswordText;

	@ViewInject(R.id.submit_button)
	private Button submitButton;
	
	/**
	 * Replaced on every code request; like sendCodeButton it is package-private, so other classes
	 * in this package can reach it.
	 */
	VerifyCodeCountdownHandler countdownHandler;
	boolean resetPwd = false;

	private void initPlaceholder() {
	}

	private void initViews() {
		TitleBarHolder titleBar = new TitleBarHolder();
		titleBar.initTitle(activity, "提现密码设置");
		
		// Without a "backable" extra the default true keeps the left button as set up; only false
		// passes nulls to it.
		if (!getIntent().getBooleanExtra("backable", true)) {
			titleBar.setLeftButton(null, null);
		}
		
		// Injection must follow setContentView in onCreate and come before any use of the
		// @ViewInject fields, or they are still null.
		ViewUtils.inject(activity);

		if (resetPwd) {
			// setError attaches the text to the phone field as an error message, which both
			// branches use as guidance.
			phoneText.setError("请输入密保手机号");
		} else {
			phoneText.setError("如果忘记密码，通过此手机找回");
		}
		
		sendCodeButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}
	
	// 提交重置和变更密码请求
	private void submitReset() {
		final String phone = phoneText.getText().toString();
		final String code = codeText.getText().toString();
		
		// Checks run in order: phone, code, empty password, mismatch. The first failure shows a
		// toast and returns before any dialog or request.
		if (!PhoneValidator.PHONE_PATTERN.matcher(phone).matches()) {
			Toast.makeText(activity, "手机号不正确", Toast.LENGTH_SHORT).show();
			return;
		}
		
		if (TextUtils.isEmpty(code)) {
			Toast.makeText(activity, "验证码不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		
		String password = passwordText.getText().toString();
		String confirmPassword = confirmPasswordText.getText().toString();
		if (TextUtils.isEmpty(password)) {
			Toast.makeText(activity, "提现密码不能为空", Toast.LENGTH_SHORT).show();
			return;
		}
		
		if (!password.equals(confirmPassword)) {
			Toast.makeText(activity, "两次密码输入不一致", Toast.LENGTH_SHORT).show();
			return;
		}
		
		// The progress dialog is handed to the callback rather than closed here.
		final CenteredDialog dialog = ConfirmDialog.showProgress(activity);

		AsyncRunner.execute(
				new WithDrawsPwdSubmitCallable(this, phone, code, password),
				new WithDrawsPwdSubmitCallback(this, dialog));
	}
	
	// 发送验证码请求
	private void sendVerifyCode() {
		final String phone = phoneText.getText().toString();
		if (!PhoneValidator.PHONE_PATTERN.matcher(phone).matches()) {
			Toast.makeText(activity, "手机号不正确", Toast.LENGTH_SHORT).show();
			return;
		} else {
			// The button stays disabled until something else re-enables it, so repeat taps cannot
			// start further countdown handlers meanwhile.
			sendCodeButton.setEnabled(false);
			countdownHandler = new VerifyCodeCountdownHandler(this);
			// Message.obtain sets target countdownHandler, what 0 and arg1 60; it is sent at once,
			// alongside the code request below.
			Message message = Message.obtain(countdownHandler, 0, 60, 0);
			countdownHandler.sendMessage(message);

			AsyncRunner.execute(
					new VerifyCodeRequestCallable(this, phone),
					new VerifyCodeRequestCallback(this));
		}
	}

	@Override
	public void onClick(View v) {
		SoundEffects.play(3);
		
		// Views are compared by reference because both buttons share this listener.
		if (v == submitButton) {
			submitReset();
		} else if (v == sendCodeButton) {
			sendVerifyCode();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_with_draw_password);
		
		// resetPwd is read before initViews because the phone field's message is chosen there.
		resetPwd = getIntent().getBooleanExtra("reset_pwd", false);

		initViews();
		initPlaceholder();
	}
}

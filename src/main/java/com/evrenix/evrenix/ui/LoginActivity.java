/*
 * Phone verification screen: the user requests a code for a phone number, then submits phone, code
 * and an optional referral phone to log in. Both actions check the phone against
 * PhoneValidator.PHONE_PATTERN and run through AsyncRunner, SendCodeTask with SendCodeCallback and
 * LoginTask with LoginCallback. Sending a code disables its button and starts CountdownHandler
 * with 60. goNext then either returns to the caller or routes to the next screen.
 */
package com.evrenix.evrenix.ui;

import android.content.Intent;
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
import com.evrenix.evrenix.api.UserTable;
import com.evrenix.evrenix.audio.CenteredDialog;
import com.evrenix.evrenix.audio.PhoneValidator;
import com.evrenix.evrenix.audio.SoundEffects;
import com.evrenix.evrenix.log.RuntimeState;
import com.evrenix.evrenix.view.ConfirmDialog;

public class LoginActivity extends BaseActivity implements View.OnClickListener {

    @ViewInject(R.id.phone)
    private TextView phoneInput;
    @ViewInject(R.id.code)
    private TextView codeInput;
    @ViewInject(R.id.referral_code)
    private TextView referralInput;
    @ViewInject(R.id.send_code)
    Button sendCodeButton;
    @ViewInject(R.id.submit)
    private Button loginButton;

    /**
     * A new handler, given this activity, is created each time sendCode passes validation.
     */
    CountdownHandler countdownHandler;

    private void initData() {
    }

    private void initView() {
        TitleBarHolder titleBar = new TitleBarHolder();
        titleBar.initTitle(activity, "验证");

        // backable defaults to false, and goNext reads the same extra to choose where to go.
        boolean backable = getIntent().getBooleanExtra("backable", false);
        if (!backable) {
            titleBar.setLeftButton(null, null);
        }

        ViewUtils.inject(activity);

        sendCodeButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
    }

    private void login() {
        String phone = phoneInput.getText().toString();
        String code = codeInput.getText().toString();
        String referralPhone = referralInput.getText().toString();
        // The phone is checked before the code, so a bad phone with an empty code shows only the
        // phone message. The referral phone is not validated and may be empty.
        if (!PhoneValidator.PHONE_PATTERN.matcher(phone).matches()) {
            Toast.makeText(activity, "手机号不正确", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(code)) {
            Toast.makeText(activity, "验证码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // The dialog is handed to LoginCallback with this activity.
        CenteredDialog dialog = ConfirmDialog.showProgress(activity);
        AsyncRunner.execute(new LoginTask(this, phone, code, referralPhone),
                new LoginCallback(this, dialog));
    }

    private void sendCode() {
        String phone = phoneInput.getText().toString();
        if (!PhoneValidator.PHONE_PATTERN.matcher(phone).matches()) {
            Toast.makeText(activity, "手机号不正确", Toast.LENGTH_SHORT).show();
            return;
        }
        // The button is disabled before the request starts, so repeated taps cannot start another
        // send while it stays disabled.
        sendCodeButton.setEnabled(false);
        countdownHandler = new CountdownHandler(this);
        // Message.obtain sets what to 0, arg1 to 60 and arg2 to 0; the 60 is the starting value
        // handed to the handler.
        countdownHandler.sendMessage(Message.obtain(countdownHandler, 0, 60, 0));
        AsyncRunner.execute(new SendCodeTask(this, phone),
                new SendCodeCallback(this));
    }

    /**
     * When backable, this stores getId() into RuntimeState.tcerId and returns to the
     * caller. Otherwise isChecked() picks MainActivity or CompletePersonalActivity.
     */
    protected void goNext() {
        boolean backable = getIntent().getBooleanExtra("backable", false);
        if (backable) {
            RuntimeState.tcerId = new UserTable(activity).getId();
            finish();
        }
        else {
            UserTable preferences = new UserTable(activity);
            if (preferences.isChecked()) {
                Intent intent = new Intent(activity, MainActivity.class);
                startActivity(intent);
            } else {
                Intent intent = new Intent(activity, CompletePersonalActivity.class);
                startActivity(intent);
            }
            // finish() runs on both branches, so this screen does not stay in the back stack.
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        SoundEffects.play(3);
        if (v == sendCodeButton) {
            sendCode();
        }
        else if (v == loginButton) {
            login();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
        initData();
    }

}

/*
 * Withdrawal request screen. onCreate sets the layout and runs setupViews before loadAccount,
 * because loadAccount writes into the injected accountInput. loadAccount fills in the account from
 * UserTable's "alipay_card" and starts LeftMoneyCallable with a progress dialog that
 * LeftMoneyCallback receives. The submit button checks the inputs and sends them through
 * WithdrawSubmitCallable to WithdrawApplyCallback; the reset link opens WithDrawsPwdActivity with
 * "reset_pwd" set to true.
 */
package com.evrenix.evrenix.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.ass.forum.async.AsyncRunner;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.evrenix.evrenix.BaseActivity;
import com.evrenix.evrenix.R;
import com.evrenix.evrenix.api.UserTable;
import com.evrenix.evrenix.audio.CenteredDialog;
import com.evrenix.evrenix.audio.FormatUtils;
import com.evrenix.evrenix.view.ConfirmDialog;

/**
 * 提现
 */
public class WithdrawalsActivity extends BaseActivity implements
        View.OnClickListener {

    @ViewInject(R.id.submit)
    private View submitButton;

    @ViewInject(R.id.hint_withdraw)
    TextView infoText;

    @ViewInject(R.id.choose_alipay)
    private EditText amountInput;

    @ViewInject(R.id.input_alipay_account)
    private EditText accountInput;

    @ViewInject(R.id.input_pwd)
    private EditText passwordInput;

    @ViewInject(R.id.reset_withdraw_pwd)
    private TextView resetPasswordLink;

    int leftMoney;

    private void loadAccount() {
        UserTable user = new UserTable(activity);
        String account = user.getString("alipay_card","");
        accountInput.setText(account);
        // The dialog is handed to the callback, which owns it from here on.
        final CenteredDialog dialog = ConfirmDialog.showProgress(activity);
        AsyncRunner.execute(new LeftMoneyCallable(this), new LeftMoneyCallback(this, dialog));
    }

    private void setupViews() {
        TitleBarHolder holder = new TitleBarHolder();
        holder.initTitle(activity, "提现申请");
        // The @ViewInject fields stay null until this call, so it must come before any listener or
        // text is set on them.
        ViewUtils.inject(activity);
        submitButton.setOnClickListener(this);
        resetPasswordLink.setOnClickListener(this);

        resetPasswordLink.setMovementMethod(LinkMovementMethod.getInstance());
        // Underlines the link's whole current text, from 0 to its length.
        SpannableString span = new SpannableString(resetPasswordLink.getText());
        span.setSpan(new UnderlineSpan(), 0, span.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        resetPasswordLink.setText(span);
    }

    private void submitWithdrawal(){
        String amount = amountInput.getText().toString();
        String account = accountInput.getText().toString();
        String password = passwordInput.getText().toString();

        // Checks run in this order: account, amount, whole number, zero amount, password. The
        // first failure shows a toast and stops.
        if(TextUtils.isEmpty(account)){
            FormatUtils.showToast(activity,"支付宝账号不能为空",Toast.LENGTH_SHORT);
            return;
        }

        if(TextUtils.isEmpty(amount)){
            FormatUtils.showToast(activity,"请输入提现金额",Toast.LENGTH_SHORT);
            return;
        }
        int money;
        try {
            // Only whole numbers parse: "100" gives 100, while "10.5" or an empty-looking value
            // like " " shows the correct-amount toast.
            money = Integer.valueOf(amount);
        } catch (NumberFormatException e) {
            FormatUtils.showToast(activity,"请输入正确的提现金额",Toast.LENGTH_SHORT);
            return;
        }
        if(money==0){
            FormatUtils.showToast(activity,"提现金额不能为0元",Toast.LENGTH_SHORT);
            return;
        }
        if(TextUtils.isEmpty(password)){
            Toast.makeText(activity, "提现密码不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        final CenteredDialog dialog = ConfirmDialog.showProgress(activity);
        // The amount goes out as the typed string; the parsed money is used only for the checks
        // above.
        AsyncRunner.execute(new WithdrawSubmitCallable(this, account,
                amount, password),new WithdrawApplyCallback(this,dialog));
    }

    @Override
    public void onClick(View view) {
        // Views are matched by identity against the injected fields; clicks on any other view do
        // nothing.
        if(view == submitButton){
            submitWithdrawal();
        }else if(view == resetPasswordLink){
            Intent intent = new Intent(activity,WithDrawsPwdActivity.class);
            intent.putExtra("reset_pwd",true);
            startActivity(intent);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_alipay);
        setupViews();
        loadAccount();
    }
}

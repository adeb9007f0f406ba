/*
 * Shows a tip for a pushed order or payment event, often over the lock screen. onCreate turns the
 * screen on and lifts the keyguard, then reads msg_type from the launching intent. Type 4 plays a
 * sound and shows a payment dialog with the amount. Any other type looks the order up in
 * CacheManager by order_id, announces its state by sound or speech, and then either hands off to
 * OrderDetailActivity or finishes. No content view is ever set, so the dialog and the audio are
 * all the user gets.
 */
package com.evrenix.evrenix.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.evrenix.evrenix.BaseActivity;
import com.evrenix.evrenix.R;
import com.evrenix.evrenix.audio.AudioPlayer;
import com.evrenix.evrenix.audio.SpeechHelper;
import com.evrenix.evrenix.bean.Order;
import com.evrenix.evrenix.service.CacheManager;
import com.evrenix.evrenix.view.ConfirmDialog;
import com.evrenix.evrenix.view.MessageDialog;

/**
 * 订单提示，支付消息也走的这里。
 */
public class OrderTipActivity extends BaseActivity {
	private void openOrderDetail(long orderId) {
		// SINGLE_TOP lets an OrderDetailActivity already at the top of the stack take this intent
		// through onNewIntent instead of stacking a second copy.
		Intent intent  = new Intent(activity, OrderDetailActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
		intent.putExtra("order_id", orderId);
		
		// finish() only schedules destruction, so the activity is still a valid context for the
		// startActivity call that follows.
		finish();
		startActivity(intent);
	}
	
	private void showPaymentDialog(String money) {
		MessageDialog messageDialog = ConfirmDialog.showMessageDialog(activity, "支付信息", "我知道了", new OrderTipCloseListener(this), null, null, true);
		// Inflating against the dialog's decor view with attachToRoot false gives the root its
		// layout params without attaching it there; setContentView below places it.
		View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_payment_tip, (ViewGroup) messageDialog.getDialog().getWindow().getDecorView(), false);
		TextView moneyText = (TextView) dialogView.findViewById(R.id.money_text);
		moneyText.setText("￥" + money);
		messageDialog.setContentView(dialogView);
		// Besides the close listener passed above, dismissal of the underlying dialog is also
		// routed to a listener holding this activity.
		messageDialog.getDialog().setOnDismissListener(new OrderTipDismissListener(this));
		messageDialog.show();
	}
	
	/**
	 * Window flags like these are applied from onCreate right after super.onCreate, before the
	 * window is first shown, so they hold on first display.
	 */
	protected void dismissKeyguardFlags() {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD // 解除键盘锁
				| WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED); // 锁屏显示
	}
	
	protected void keepScreenOnAndWake() {
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON | WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		keepScreenOnAndWake();
		dismissKeyguardFlags();
		int msgType = this.getIntent().getIntExtra("msg_type", 0);
		// 消息类型4为支付通知
		if (msgType == 4) {
			String money = this.getIntent().getStringExtra("money");
			AudioPlayer.playResource(R.raw.tip_pay_notify);
			showPaymentDialog(money);
		} else {
			// Without an order_id extra the default is 2, not 0, so only an explicit 0 takes the
			// early finish below.
			long orderId = this.getIntent().getLongExtra("order_id", 2);
			
			if (orderId == 0) {
				finish();
			}
			else {
				Order order = (Order) CacheManager.getInstance().getBean("order", orderId);
				// An order that isn't cached closes the tip, as an id of 0 does.
				if (order == null) {
					finish();
					return;
				}
				
				// Each branch only announces the state; which screen follows is decided afterwards
				// from the numeric state value.
				switch (order.getState()) {
				case COMPLETE:
					AudioPlayer.playResource(R.raw.tip_coplete);
					break;
				case EVALUATED:
					SpeechHelper.getInstance(activity).speak("乘客已评价");
					break;
				case CANCEL_BY_TAXI:
					SpeechHelper.getInstance(activity).speak("您已取消订单");
					break;
				case CANCEL_HANDLED:
					SpeechHelper.getInstance(activity).speak("乘客已取消订单");
					break;
				default:
					SpeechHelper.getInstance(activity).speak("您有一条订单状态改变了");
					break;
				}
				
				// States valued below 50 get the detail screen; for example, a state valued 60 is
				// announced and then the activity just finishes.
				if (order.getState().getValue() < 50) {
					openOrderDetail(orderId);
				}
				else {
					finish();
				}
			}
		}
	}
}

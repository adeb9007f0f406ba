/*
 * Holds the TextViews of one draw_log_item row. ViewUtils.inject fills each field from the view id
 * in its annotation, so the field names need not match those ids.
 */
package com.evrenix.evrenix.ui.drawlog;

import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.evrenix.evrenix.R;

class ViewHolder {
	@ViewInject(R.id.draw_log_item_balance_txt)
	public TextView moneyText;
	@ViewInject(R.id.draw_log_item_fee_txt)
	public TextView balanceText;
	@ViewInject(R.id.draw_log_item_arrival_txt)
	public TextView newMoneyText;
	@ViewInject(R.id.draw_log_item_time_txt)
	public TextView timeText;
	@ViewInject(R.id.draw_log_item_state_txt)
	public TextView stateText;
}

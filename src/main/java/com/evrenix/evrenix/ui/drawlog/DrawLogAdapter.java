/*
 * Fills a list with one row per DrawLog. getView inflates draw_log_item only when no recycled row
 * is offered, lets ViewUtils.inject fill a ViewHolder's annotated TextView fields, and keeps that
 * holder in the row's tag so reused rows skip the lookups. bindView then writes the amounts, a
 * colored label chosen by the record's state code, and the creation date reformatted to MM/dd. The
 * adapter stores the caller's list itself, not a copy, and reads it on every call.
 */
package com.evrenix.evrenix.ui.drawlog;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lidroid.xutils.ViewUtils;
import com.evrenix.evrenix.R;
import com.evrenix.evrenix.audio.FormatUtils;
import com.evrenix.evrenix.bean.DrawLog;

import java.util.List;

public class DrawLogAdapter extends BaseAdapter {
	private Context context;
	private List<DrawLog> logs;
	private LayoutInflater inflater;

	public DrawLogAdapter(Context context, List<DrawLog> logs) {
		this.context = context;
		this.logs = logs;
		this.inflater = LayoutInflater.from(context);
	}

	private void bindView(ViewHolder holder, DrawLog log) {
		// The cast to int drops any fraction the amount carries before it becomes text.
		holder.moneyText.setText((int) log.getMoney() + "");
		holder.newMoneyText.setText(log.getNew_money() + "");
		holder.balanceText.setText(log.getNew_money() + "");
		// Codes 0 to 3 and 5 get fixed labels and colors. Code 4 and every other value fall to the
		// default, which shows the unknown label followed by the raw code; for example, state 7
		// shows that label plus "7".
		switch (log.getState()) {
		case 0:
			holder.stateText.setText("未处理");
			holder.stateText.setTextColor(Color.GRAY);
			break;
		case 1:
			holder.stateText.setText("处理中");
			holder.stateText.setTextColor(Color.parseColor("#F4B92D"));
			break;
		case 2:
			holder.stateText.setText("已转账");
			holder.stateText.setTextColor(Color.GREEN);
			break;
		case 3:
			holder.stateText.setText("失败");
			holder.stateText.setTextColor(Color.RED);
			break;
		case 5:
			holder.stateText.setText("剔除");
			holder.stateText.setTextColor(Color.RED);
			break;
		default:
			holder.stateText.setText("未知" + log.getState());
			holder.stateText.setTextColor(Color.GRAY);
			break;
		}
		holder.timeText.setText(FormatUtils.reformatDate(
				log.getCreate_time(), "MM/dd"));
	}

	public DrawLog getLog(int location) {
		return logs.get(location);
	}

	@Override
	public int getCount() {
		return logs.size();
	}

	@Override
	public Object getItem(int location) {
		return getLog(location);
	}

	@Override
	public long getItemId(int location) {
		// Row ids are just positions, so an id does not stay with a record when the list is
		// reordered.
		return location;
	}

	@Override
	public View getView(int location, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no recycled row is available. Otherwise the row was built here
		// earlier, and its tag already holds the ViewHolder.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.draw_log_item, parent,
					false);
			holder = new ViewHolder();
			ViewUtils.inject(holder, convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Binding runs for new and recycled rows alike and every branch sets both text and color,
		// so no text or color from a previously shown record survives.
		bindView(holder, getLog(location));
		return convertView;
	}

}

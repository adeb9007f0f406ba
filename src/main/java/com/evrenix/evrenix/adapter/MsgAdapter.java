package com.evrenix.evrenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.lidroid.xutils.ViewUtils;
import com.evrenix.evrenix.R;
import com.evrenix.evrenix.bean.Msg;
import com.evrenix.evrenix.audio.RelativeTimeUtils;

import java.util.Date;
import java.util.List;

/**
 * 系统消息适配器
 */
 
public class MsgAdapter extends ArrayAdapter {
	Context context;
	List<Msg> messages;
	LayoutInflater inflater;
	int layoutId=R.layout.item_msg;
	
	public MsgAdapter(Context context, List<Msg> messages) {
		// The superclass gets no list; count, item and view all read messages instead.
		super(context, R.layout.item_msg, R.id.msg_content);
		this.context=context;
		this.messages=messages;
		inflater = LayoutInflater.from(context);
	}

	public Msg getMsg(int position){
		return messages.get(position);
	}
	
	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return getMsg(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		MsgViewHolder vh;
        if (view == null) { // if it's not recycled, initialize some attributes
            view = inflater.inflate(layoutId, parent,false);
            vh=new MsgViewHolder(this);
            // The holder is stored as the tag so recycled rows skip the view lookup; the else
            // branch relies on every row here carrying one.
            ViewUtils.inject(vh, view);
            view.setTag(vh);
        } else {
        	vh=(MsgViewHolder) view.getTag();
        }
         
        vh.contentView.setText(getMsg(position).getContent());
        // getCreateTime is read as milliseconds since the epoch, the unit Date(long) takes.
        vh.timeView.setText(RelativeTimeUtils.formatRelativeDate(new Date(getMsg(position).getCreateTime()),true));
        return view;
	}

}

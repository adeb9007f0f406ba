package com.evrenix.evrenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lidroid.xutils.ViewUtils;
import com.evrenix.evrenix.R;
import com.evrenix.evrenix.bean.SimpleItem;

import java.util.List;

/**
 * 简单项目适配器
 * 
 */
public class SimpleItemAdapter extends BaseAdapter {
	Context context;
	List<SimpleItem> items;
	LayoutInflater inflater;

	/**
	 * items is the caller's list; edits to it need notifyDataSetChanged.
	 */
	public SimpleItemAdapter(Context context,List<SimpleItem> items){
		this.context=context;
		this.items=items;
		inflater = LayoutInflater.from(context);
	}
	
	public SimpleItem getSimpleItem(int position){
		return items.get(position);
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getSimpleItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		SimpleItemViewHolder vh;
        if (view == null) { // if it's not recycled, initialize some attributes
            view = inflater.inflate(R.layout.item_simple, parent,false);
            // The holder is stored as the tag so recycled rows skip the lookup; the else branch
            // relies on every row carrying one.
            vh=new SimpleItemViewHolder(this);
            ViewUtils.inject(vh, view);
            view.setTag(vh);
        } else {
        	vh=(SimpleItemViewHolder) view.getTag();
        }
         
        // Both texts are set on every call because recycled rows keep old values.
        vh.titleView.setText(getSimpleItem(position).getTitle());
        vh.contentView.setText(getSimpleItem(position).getContent());
        return view;
	}

}

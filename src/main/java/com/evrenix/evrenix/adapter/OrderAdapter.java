package com.evrenix.evrenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.lidroid.xutils.ViewUtils;
import com.evrenix.evrenix.R;
import com.evrenix.evrenix.bean.Order;
import com.evrenix.evrenix.ui.OrderItemViewHolder;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 订单队列适配器
 */
public class OrderAdapter extends BaseAdapter {
	private List<Order> orders;
	private LayoutInflater inflater;
	private Context context;  
	private boolean showActions=true;
	private Comparator<Order> comparator=new OrderComparator(this);
	
	public OrderAdapter(Context c,List<Order> orders,boolean showActions) {
		this.context=c;
		this.orders = orders;
		this.inflater = LayoutInflater.from(context);
  		this.showActions=showActions;
	}

	
	public Order getOrder(int index){
		return orders.get(index);
	}
	
	public void sortOrders(){
		// Sorts the caller's list in place, ascending by use_time, then redraws.
		Collections.sort(orders,comparator);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return getOrder(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		OrderItemViewHolder vh;
        if (view == null) { // if it's not recycled, initialize some attributes
            view = inflater.inflate(R.layout.item_order, parent,false);
            vh=new OrderItemViewHolder();
            ViewUtils.inject(vh, view);
            
            // These are set only when a row is first inflated; showActions is fixed per adapter,
            // so recycled rows already match.
            vh.callButton.setImageResource(R.drawable.detail_call_disable);
            vh.callButton.setClickable(false);
            // INVISIBLE keeps the space, so rows have the same height whether actions show or not.
            vh.soundLayout.setVisibility(showActions?View.VISIBLE:View.INVISIBLE);
            view.setTag(vh);
        } else {
        	vh=(OrderItemViewHolder) view.getTag();
        }
         
        Order order=getOrder(position);
        vh.bindOrder(order,null);
        // Status is bound only when actions are shown.
        if (showActions) vh.setStatus(order);
        
		return view;
    }
	

 
}

package com.evrenix.evrenix.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.evrenix.evrenix.R;
import com.evrenix.evrenix.bean.Company;

import java.util.List;

/**
 * 车队适配器
 * 
 */
public class CompanyAdapter extends ArrayAdapter {
	Context context;
	List<Company> companies;
	LayoutInflater inflater;
	int layoutId=R.layout.item_company;
	int textViewId=android.R.id.text1;
	
	
	public CompanyAdapter(Context context,List<Company> companies) {
		// The superclass gets no list; count, item and view all read companies, so edit that list
		// and then call notifyDataSetChanged.
		super(context, R.layout.item_company, android.R.id.text1);
		this.context=context;
		this.companies=companies;
		inflater = LayoutInflater.from(context);
	}
	
	public Company getCompany(int position){
		return companies.get(position);
	}
	
	@Override
	public int getCount() {
		return companies.size();
	}

	@Override
	public Object getItem(int position) {
		return getCompany(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so it changes when the list is reordered.
		return position;
	}

	
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) { // if it's not recycled, initialize some attributes
            view = inflater.inflate(layoutId, parent,false);
        }
		TextView textView=(TextView) view.findViewById(textViewId);
		// Text is set on every call because a recycled row still shows the previous company.
		textView.setText(getCompany(position).getName());
		return view;
	}

}

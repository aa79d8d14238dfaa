/*
 * Shows a list of option strings, one text row each, and reuses inflated rows through a ViewHolder
 * kept in the view's tag. Only the final row gets a different background selector from the others.
 */
package com.synelin.coldchaincentermobile.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelin.coldchaincentermobile.view.R;

import java.util.List;

public class MoreOptionAdapter extends BaseAdapter {
	/**
	 * Kept as passed in. getCount and getView read it directly, and no method here replaces it.
	 */
	private List<String> moreOptions;
	private LayoutInflater mInflater;
	
	public MoreOptionAdapter(Context context, List<String> moreOptions) {
		this.moreOptions = moreOptions;
		this.mInflater = LayoutInflater.from(context);
	}
	
	public int getCount() {
		return moreOptions.size();
	}

	public Object getItem(int position) {
		return moreOptions.get(position);
	}

	public long getItemId(int position) {
		// The position doubles as the id.
		return position;
	}

	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Inflates adapter_more_item only when no recycled row is offered. It caches both child
		// views so that reused rows skip findViewById.
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.adapter_more_item, null);
			holder = new ViewHolder();
			holder.ll_more = (LinearLayout) convertView.findViewById(R.id.more_ll);
			holder.tv_name = (TextView)convertView.findViewById(R.id.more_adapter_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		// The background follows the row's position, also in a reused row. For example, with 4
		// options, position 3 gets the bottom selector.
		int bgId = position == moreOptions.size() - 1 ? R.drawable.selector_more_list_bottom : R.drawable.selector_more_list_middle;
		holder.ll_more.setBackgroundResource(bgId);
		
		String tvName = moreOptions.get(position);
		// The option string itself is the row's text.
		holder.tv_name.setText(tvName);
		return convertView;
	}

	private final class ViewHolder{
		LinearLayout ll_more;
		TextView tv_name;
	}
}

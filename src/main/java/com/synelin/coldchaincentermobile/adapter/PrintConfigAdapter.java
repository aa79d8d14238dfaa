/*
 * Shows a list of print type names, each row with a name and an icon picked by the row's position.
 * updateListItem swaps in a new list and triggers a redraw. getView reads whichever list is
 * current.
 */
package com.synelin.coldchaincentermobile.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synelin.coldchaincentermobile.view.R;

import java.util.List;

public class PrintConfigAdapter extends BaseAdapter {
	/**
	 * Replaced as a whole by updateListItem. This adapter never changes it in place.
	 */
	private List<String> printTypeNames;
	private LayoutInflater mInflater;
	
	
	public PrintConfigAdapter(Context context, List<String> printTypes) {
		this.printTypeNames = printTypes;
		this.mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return printTypeNames.size();
	}

	public Object getItem(int position) {
		return printTypeNames.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	
	/**
	 * 更新列表项中的数据
	 */
	public void updateListItem(List<String> printTypeNames) {
		this.printTypeNames = printTypeNames;
		// Without this call, the list view would keep the old count and the rows drawn from the
		// old list.
		this.notifyDataSetChanged();
	}

	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.adapter_print_item, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView)convertView.findViewById(R.id.print_adapter_tv);
			holder.iv_icon = (ImageView)convertView.findViewById(R.id.print_adapter_iv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		String printTypeName = printTypeNames.get(position);
		holder.tv_name.setText(printTypeName);
		// The icon depends on position, not on the name. Position 0 gets network_printer and 1
		// gets bluetooth, so the list order must match that pairing. Positions beyond 1 have no
		// case and set no icon.
		switch (position) {
		case 0:
			holder.iv_icon.setImageResource(R.drawable.network_printer);
			break;
		case 1:
			holder.iv_icon.setImageResource(R.drawable.bluetooth);
			break;
		}
		
		return convertView;
	}

	private final class ViewHolder{
		ImageView iv_icon;
		TextView tv_name;
	}
}

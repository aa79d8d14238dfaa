/*
 * Lists DBServicesVo entries by name, in rows built from adapter_networkserver_item. Inflated rows
 * are reused through a ViewHolder stored in the view's tag. The last row takes a bottom selector
 * background and the rest take a middle one.
 */
package com.synelin.coldchaincentermobile.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelin.coldchaincentermobile.view.R;
import com.synelin.coldchaincentermobile.vo.DBServicesVo;

import java.util.List;

public class NetworkServerAdapter extends BaseAdapter {
	/**
	 * Held as given. getCount and getView read it directly on every call.
	 */
	private List<DBServicesVo> dbServicesVos;
	private LayoutInflater mInflater;
	
	public NetworkServerAdapter(Context context, List<DBServicesVo> dbServicesVos) {
		this.dbServicesVos = dbServicesVos;
		this.mInflater = LayoutInflater.from(context);
	}
	
	public int getCount() {
		return dbServicesVos.size();
	}

	public Object getItem(int position) {
		return dbServicesVos.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Rows are inflated only when the list view offers none to recycle. The ViewHolder tag is
		// how reused rows find their child views again.
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.adapter_networkserver_item, null);
			holder = new ViewHolder();
			holder.ll_networkserver = (LinearLayout) convertView.findViewById(R.id.login_ll_networkServer_item);
			// iv_icon is looked up and cached, but getView never sets it, so the icon stays as the
			// layout defines it.
			holder.iv_icon = (ImageView) convertView.findViewById(R.id.login_iv_networkserver_item);
			holder.tv_name = (TextView)convertView.findViewById(R.id.login_tv_networkserver_item);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		// The last entry gets the bottom selector background, and the rest get the middle one.
		// This is chosen for the row's position, also in a reused row.
		int bgId = position == dbServicesVos.size() - 1 ? R.drawable.selector_login_networkserver_list_bottom : R.drawable.selector_login_networkserver_list_middle;
		// With a single entry, size 1 makes position 0 the last, so the only row gets the bottom
		// selector.
		holder.ll_networkserver.setBackgroundResource(bgId);
		
		DBServicesVo dbServicesVo = dbServicesVos.get(position);
		// Only the entry's name is shown.
		holder.tv_name.setText(dbServicesVo.getName());
		return convertView;
	}

	private final class ViewHolder{
		LinearLayout ll_networkserver;
		ImageView iv_icon;
		TextView tv_name;
	}
}

/*
 * Shows one row per Bluetooth device from a caller-owned list, with its name and a fixed status
 * label. Row views are reused through a holder kept in the tag.
 */
package com.synelin.coldchaincentermobile.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.synelin.coldchaincentermobile.view.R;
import com.synelin.coldchaincentermobile.vo.BluetoothConfigVo;

import java.util.List;

/**
 * Lists Bluetooth devices by name with their connection state.
 */
public class BluetoothConfigAdapter extends BaseAdapter {
	/**
	 * Held by reference, so the caller updates entries, such as their connection flag, and then
	 * calls notifyDataSetChanged to redraw.
	 */
	private List<BluetoothConfigVo> bluetoothConfigVos;
	private LayoutInflater mInflater;

	public BluetoothConfigAdapter(Context context, List<BluetoothConfigVo> bluetoothConfigVos) {
		this.bluetoothConfigVos = bluetoothConfigVos;
		this.mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return bluetoothConfigVos.size();
	}

	public Object getItem(int position) {
		return bluetoothConfigVos.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		// A recycled convertView already carries its holder, so only new rows inflate the layout
		// and look up the two text views.
		ViewHolder holder = null;
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.adapter_bluetooth_item, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView)convertView.findViewById(R.id.bluetooth_adapter_tv_name);
			holder.tv_status = (TextView)convertView.findViewById(R.id.bluetooth_adapter_tv_status);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}

		BluetoothConfigVo bluetoothConfigVo = bluetoothConfigVos.get(position);
		holder.tv_name.setText(bluetoothConfigVo.getName());
		// The status text is one of two fixed labels, chosen only by isConnection; the device
		// address is never shown.
		holder.tv_status.setText(bluetoothConfigVo.isConnection() ? "已连接" : "未连接");
		return convertView;
	}

	private final class ViewHolder{
		TextView tv_name;
		TextView tv_status;
	}
}

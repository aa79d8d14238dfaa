/*
 * Keeps a full list of SensorConfigVo entries and a filtered list of those whose equipment name
 * matches a chosen type; only the filtered list is shown. The filtered list starts empty, so
 * nothing appears until updateListView runs. updateListViewByVo marks the matching visible entry
 * as checked, and getView shows that with the check icon. addSensorConfig refills the full list
 * without refiltering or notifying, so updateListView must follow it.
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
import com.synelin.coldchaincentermobile.vo.SensorConfigVo;

import java.util.ArrayList;
import java.util.List;

public class SensorConfigAdapter extends BaseAdapter {
	private List<SensorConfigVo> sensorAllConfigVos = new ArrayList<SensorConfigVo>();
	/**
	 * Holds the same objects as the full list, so setChecked on an entry here changes it there
	 * too.
	 */
	private List<SensorConfigVo> sensorVisiblyConfigVos = new ArrayList<SensorConfigVo>();
	private LayoutInflater mInflater;
	
	public SensorConfigAdapter(Context context, List<SensorConfigVo> sensorConfigVos) {
		this.sensorAllConfigVos = sensorConfigVos;
		this.mInflater = LayoutInflater.from(context);
	}
	
	public int getCount() {
		return sensorVisiblyConfigVos.size();
	}

	public Object getItem(int position) {
		return sensorVisiblyConfigVos.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.adapter_sensor_config_item, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView)convertView.findViewById(R.id.sensor_config_adapter_tv);
			holder.iv_check = (ImageView)convertView.findViewById(R.id.sensor_config_adapter_iv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		SensorConfigVo sensorConfigVo = sensorVisiblyConfigVos.get(position);
		holder.tv_name.setText(sensorConfigVo.getSensorDesc());
		// INVISIBLE rather than GONE keeps the icon's space, so names stay aligned whether checked
		// or not.
		holder.iv_check.setVisibility(sensorConfigVo.isChecked() ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}
	
	/**
	 * 根据选择的设备，更新列表
	 */
	public void updateListView(String equipmentType) {
		sensorVisiblyConfigVos.clear();
		for (SensorConfigVo sensorConfigVo : sensorAllConfigVos) {
			// Entries must have a non-null equipment name, since equals is called on it.
			if(sensorConfigVo.getEquipmentName().equals(equipmentType))
				sensorVisiblyConfigVos.add(sensorConfigVo);
		}
		this.notifyDataSetChanged();
	}
	
	
	/***
	 * 用新的配置项替换全部列表项
	 */
	public void addSensorConfig(List<SensorConfigVo> sensorConfigVos) {
		sensorAllConfigVos.clear();
		sensorAllConfigVos.addAll(sensorConfigVos);
	}
	
	/**
	 * 根据传感器类型， 判断修改可视列表
	 */
	public void updateListViewByVo(SensorConfigVo sensorconfig){
		for (SensorConfigVo sensorConfigVo : sensorVisiblyConfigVos) {
			// Relies on SensorConfigVo's equals. Every visible entry not equal to the argument is
			// unchecked, while entries hidden by the filter keep their state.
			if(sensorConfigVo.equals(sensorconfig))
				sensorConfigVo.setChecked(true);
			else
				sensorConfigVo.setChecked(false);
		}
		this.notifyDataSetChanged();
	}
	
	/***
	 * 重置
	 */
	public void reset() {
		// Clears both lists, and with them the list the constructor was given, since the field
		// refers to it.
		this.sensorAllConfigVos.clear();
		this.sensorVisiblyConfigVos.clear();
		this.notifyDataSetChanged();
	}

	private final class ViewHolder{
		TextView tv_name;
		ImageView iv_check;
	}
}

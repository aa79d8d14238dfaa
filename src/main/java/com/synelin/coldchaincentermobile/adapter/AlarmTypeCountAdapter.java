/*
 * Feeds a ListView with one statistics row per entry of a caller-owned list. Each row's views are
 * built once and then reused through a holder stored in the row's tag.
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
import com.synelin.coldchaincentermobile.vo.AlarmTypeCountVo;

import java.util.List;

/**
 * One row per department: its name and its temperature, outage and stop alarm counts. The list is
 * held by reference, so the caller refills it and calls notifyDataSetChanged.
 */
public class AlarmTypeCountAdapter extends BaseAdapter {
	/**
	 * Shared with the caller, not copied: getCount and getView read it on every call, so changes
	 * appear after notifyDataSetChanged.
	 */
	private List<AlarmTypeCountVo> alarmTypeCountVos;
	private LayoutInflater mInflater;

	public AlarmTypeCountAdapter(Context context, List<AlarmTypeCountVo> alarmTypeCountVos) {
		this.alarmTypeCountVos = alarmTypeCountVos;
		this.mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return alarmTypeCountVos.size();
	}

	public Object getItem(int position) {
		return alarmTypeCountVos.get(position);
	}

	/**
	 * The position doubles as the id, so ids are not stable when the list is refilled.
	 */
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when the list has no recycled view to offer. Otherwise the holder
		// saved in the tag supplies the four text views without another findViewById.
		ViewHolder holder = null;
		if(convertView == null){
			// Inflating with a null parent ignores the layout root's own layout params, which is
			// why the lint warning is suppressed.
			convertView = mInflater.inflate(R.layout.adapter_statistics_alarm_item, null);
			holder = new ViewHolder();
			holder.tv_dept_desc = (TextView)convertView.findViewById(R.id.statistic_alarm_dept_desc);
			holder.tv_temp_count = (TextView)convertView.findViewById(R.id.statistic_alarm_temp_count);
			holder.tv_outage_count = (TextView)convertView.findViewById(R.id.statistic_alarm_outage_count);
			holder.tv_stop_count = (TextView)convertView.findViewById(R.id.statistic_alarm_stop_count);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}

		AlarmTypeCountVo alarmTypeCountVo = alarmTypeCountVos.get(position);
		holder.tv_dept_desc.setText(alarmTypeCountVo.getDeptDesc());
		// The int counts go through String.valueOf because setText with an int would look up a
		// string resource by that id.
		holder.tv_temp_count.setText(String.valueOf(alarmTypeCountVo.getTempAlarmCount()));
		holder.tv_outage_count.setText(String.valueOf(alarmTypeCountVo.getOutageAlarmCount()));
		holder.tv_stop_count.setText(String.valueOf(alarmTypeCountVo.getStopAlarmCount()));
		return convertView;
	}

	private final class ViewHolder{
		TextView tv_dept_desc;
		TextView tv_temp_count;
		TextView tv_outage_count;
		TextView tv_stop_count;
	}
}

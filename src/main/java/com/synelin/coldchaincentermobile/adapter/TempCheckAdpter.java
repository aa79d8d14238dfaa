/*
 * Shows one row per TempMonthReportVo: the sensor description, up to four temperature readings,
 * and who checked the record and when. The adapter holds the caller's list by reference, and
 * getCount, getItem and getView all read from it. updateAdapter or updateItem change that list and
 * then call notifyDataSetChanged so the list view redraws. getView inflates a row only when no
 * recycled view is passed in, and keeps the row's child views in a ViewHolder stored as its tag.
 */
package com.synelin.coldchaincentermobile.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.synelin.coldchaincentermobile.util.StringUtil;
import com.synelin.coldchaincentermobile.view.R;
import com.synelin.coldchaincentermobile.vo.TempMonthReportVo;

import java.util.List;

/** 
 * 每日温度检查适配器
 */
public class TempCheckAdpter extends BaseAdapter{

	/**
	 * Same reference the caller passed, so changes the caller makes to it show up after the next
	 * notifyDataSetChanged.
	 */
	private List<TempMonthReportVo> tempMonthReportVos;
	private LayoutInflater mInflater;
	
	public TempCheckAdpter(Context context,List<TempMonthReportVo> tempMonthReportVos){
		this.tempMonthReportVos = tempMonthReportVos;
		mInflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return tempMonthReportVos.size();
	}

	@Override
	public Object getItem(int position) {
		return tempMonthReportVos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A new row is inflated and its views looked up once; a recycled row gets its ViewHolder
		// back from the tag that setTag puts there below.
		ViewHolder holder = null;
		if (convertView == null) {	
			convertView = mInflater.inflate(R.layout.adapter_temp_check_item, null);		
			holder = new ViewHolder();
			holder.tv_sensor_desc = (TextView)convertView.findViewById(R.id.temp_check_tv_sensor_desc);
			holder.iv_sensor_status = (ImageView)convertView.findViewById(R.id.temp_check_iv_status);
			holder.tv_status = (TextView)convertView.findViewById(R.id.temp_check_tv_status);
			holder.tv_am_first = (TextView)convertView.findViewById(R.id.temp_check_tv_am_first);
			holder.tv_am_second = (TextView)convertView.findViewById(R.id.temp_check_tv_am_second);
			holder.tv_pm_first = (TextView)convertView.findViewById(R.id.temp_check_tv_pm_first);
			holder.tv_pm_second = (TextView)convertView.findViewById(R.id.temp_check_tv_pm_second);
			holder.tv_user = (TextView)convertView.findViewById(R.id.temp_check_tv_user);
			holder.tv_time = (TextView)convertView.findViewById(R.id.temp_check_tv_time);
			convertView.setTag(holder);
		} else {		
			holder = (ViewHolder) convertView.getTag();
		}
		TempMonthReportVo tempMonthReportVo = tempMonthReportVos.get(position);
		holder.tv_sensor_desc.setText(tempMonthReportVo.getSensorDesc());
		// The check user alone decides the review state. When StringUtil.isEmpty reports it empty,
		// the row gets the unchecked icon, the 未审核 label and red text; otherwise it gets the
		// checked icon, 已审核 and black text.
		holder.iv_sensor_status.setBackgroundResource(StringUtil.isEmpty(tempMonthReportVo.getCheckUser())?R.drawable.temp_nochecked:R.drawable.temp_checked);
		holder.tv_status.setText(StringUtil.isEmpty(tempMonthReportVo.getCheckUser())?"未审核":"已审核");
		holder.tv_status.setTextColor(StringUtil.isEmpty(tempMonthReportVo.getCheckUser())?Color.RED:Color.BLACK);
		// An empty reading sets null text instead of leaving the view alone, so a recycled row
		// never keeps a value from an earlier item; a reading of "4.5" shows as "4.5℃".
		holder.tv_am_first.setText(StringUtil.isEmpty(tempMonthReportVo.getAmFirstTemp())?null:tempMonthReportVo.getAmFirstTemp()+"℃");
		holder.tv_am_second.setText(StringUtil.isEmpty(tempMonthReportVo.getAmSecondTemp())?null:tempMonthReportVo.getAmSecondTemp()+"℃");
		holder.tv_pm_first.setText(StringUtil.isEmpty(tempMonthReportVo.getPmFirstTemp())?null:tempMonthReportVo.getPmFirstTemp()+"℃");
		holder.tv_pm_second.setText(StringUtil.isEmpty(tempMonthReportVo.getPmSecondTemp())?null:tempMonthReportVo.getPmSecondTemp()+"℃");
		holder.tv_user.setText(tempMonthReportVo.getCheckUser());
		holder.tv_time.setText(tempMonthReportVo.getCheckTime());
		return convertView;
	}
		
	/**更新适配器
	 * @param tempMonthReportVos
	 */
	public void updateAdapter(List<TempMonthReportVo> tempMonthReportVos) {
		// Swaps in the new list reference without copying it, so later changes to the passed list
		// are seen by the adapter.
		this.tempMonthReportVos = tempMonthReportVos;
		notifyDataSetChanged();
	}
	
	private final class ViewHolder {
		TextView tv_sensor_desc;
		ImageView iv_sensor_status;
		TextView tv_status;
		TextView tv_am_first;
		TextView tv_am_second;
		TextView tv_pm_first;
		TextView tv_pm_second;
		TextView tv_user;
		TextView tv_time;
	}
	
	public void updateItem(TempMonthReportVo tempReportVo, int position) {
		// A null item or a negative position is ignored. A position at or past the list size
		// reaches List.set, which throws IndexOutOfBoundsException.
		if (tempReportVo != null && position >= 0)
		{
			tempMonthReportVos.set(position, tempReportVo);
			this.notifyDataSetChanged();
		}

	}
}

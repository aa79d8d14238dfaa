/*
 * Lists timed readings for one sensor, each row showing temperature, humidity and reading time.
 * The sensor type passed to the constructor stays fixed for the adapter's life. Through
 * getHumiVisibility it hides or shows the humidity block in every row alike. Rows are inflated
 * once and reused through a ViewHolder kept in the view's tag.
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
import com.synelin.coldchaincentermobile.vo.SensorsV3ChartVo;

import java.util.List;

/** 
 * 温控详情适配器3.0
 */
public class WeikongDataV3Adpter extends BaseAdapter{

	private List<SensorsV3ChartVo> sensorsV3ChartVos;
	private LayoutInflater mInflater;
	private String sensorType;
	
	public WeikongDataV3Adpter(Context context,List<SensorsV3ChartVo> sensorsV3ChartVos,String sensorType){
		this.sensorsV3ChartVos = sensorsV3ChartVos;
		mInflater = LayoutInflater.from(context);
		this.sensorType = sensorType;
	}
	@Override
	public int getCount() {
		return sensorsV3ChartVos.size();
	}

	@Override
	public Object getItem(int position) {
		return sensorsV3ChartVos .get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {	
			convertView = mInflater.inflate(R.layout.adapter_weikong_data_item_v3, null);		
			holder = new ViewHolder();
			holder.tv_current_temp = (TextView)convertView.findViewById(R.id.weikong_data_tv_current_temp);
			holder.ll_humi = (LinearLayout)convertView.findViewById(R.id.weikong_data_ll_current_humi);
			holder.tv_current_humi = (TextView)convertView.findViewById(R.id.weikong_data_tv_current_humi);
			holder.tv_temp_time = (TextView)convertView.findViewById(R.id.weikong_data_tv_temp_time);
			convertView.setTag(holder);
		} else {		
			holder = (ViewHolder) convertView.getTag();
		}
		SensorsV3ChartVo sensorsV3ChartVo = sensorsV3ChartVos.get(position);
		// Float.toString gives the plain float text, so a reading of 5.5 shows as "5.5℃".
		holder.tv_current_temp.setText(Float.toString(sensorsV3ChartVo.getCurrent_Temp())+"℃");		
		holder.ll_humi.setVisibility(getHumiVisibility(sensorType));
		// The humidity text is set even for types whose block is hidden; only the container's
		// visibility depends on the type.
		holder.tv_current_humi.setText(Float.toString(sensorsV3ChartVo.getCurrent_Humi())+"%RH");
		holder.tv_temp_time.setText(sensorsV3ChartVo.getCurrent_Temp_Time());
		return convertView;
	}
	
	/**
	 * Types "01" and "02" give INVISIBLE, which hides the block but keeps its space so every row
	 * keeps one layout. Any other value, "03" and "04" included, gives VISIBLE. A null type throws
	 * here because equals is called on it.
	 */
	private int getHumiVisibility(String sensor_type){
		int visibility = View.VISIBLE;
		if(sensor_type.equals("01"))visibility = View.INVISIBLE;
		else if(sensor_type.equals("02"))visibility = View.INVISIBLE;
		else if(sensor_type.equals("03"))visibility = View.VISIBLE;
		else if(sensor_type.equals("04"))visibility = View.VISIBLE;
		return visibility;
	}
	
	private final class ViewHolder {

		TextView tv_current_temp;
		LinearLayout ll_humi;
		TextView tv_current_humi;
		TextView tv_temp_time;

	}
}

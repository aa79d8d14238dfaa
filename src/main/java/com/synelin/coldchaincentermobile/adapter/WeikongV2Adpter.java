/*
 * Renders one row per SensorDataVo: an icon chosen from status and alarm count, the description,
 * the allowed range, a status word, and the current reading. The status word and the reading are
 * colored by status. getStatus, getTempTextColor and getTempIco turn the integer status into text,
 * color and icon. getRange and getSensorType pick the unit from the description: "%" when it
 * contains 湿, "℃" otherwise. Rows are inflated once and reused through a ViewHolder kept in the
 * view's tag.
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

import com.synelin.coldchaincentermobile.view.R;
import com.synelin.coldchaincentermobile.vo.SensorDataVo;

import java.util.List;

/** 
 * 健康状况图标适配器
 */
public class WeikongV2Adpter extends BaseAdapter{

	private List<SensorDataVo> serSensorDataVos;
	private LayoutInflater mInflater;
	
	public WeikongV2Adpter(Context context,List<SensorDataVo> serSensorDataVos){
		this.serSensorDataVos = serSensorDataVos;
		mInflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		return serSensorDataVos.size();
	}

	@Override
	public Object getItem(int position) {
		return serSensorDataVos.get(position);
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
			convertView = mInflater.inflate(R.layout.adapter_weikong_item_v2, null);		
			holder = new ViewHolder();
			holder.iv_weikong = (ImageView)convertView.findViewById(R.id.weikong_iv_icon);
			holder.tv_sensor_desc = (TextView)convertView.findViewById(R.id.weikong_tv_sensor_desc);
			holder.tv_range = (TextView)convertView.findViewById(R.id.weikong_tv_range);
			holder.tv_status = (TextView)convertView.findViewById(R.id.weikong_tv_status);
			holder.tv_current_temp = (TextView)convertView.findViewById(R.id.weikong_tv_current_temp);
			holder.tv_temp_time = (TextView)convertView.findViewById(R.id.weikong_tv_temp_time);
			convertView.setTag(holder);
		} else {		
			holder = (ViewHolder) convertView.getTag();
		}
		SensorDataVo sensorDataVo = serSensorDataVos.get(position);
		holder.iv_weikong.setBackgroundResource(getTempIco(sensorDataVo.getT_Status(),sensorDataVo.getAlarms()));
		holder.tv_sensor_desc.setText(sensorDataVo.getSensor_Desc());
		holder.tv_range.setText(getRange(sensorDataVo.getSensor_Desc(), sensorDataVo.getHight_Limit_Temp(), sensorDataVo.getLow_Limit_Temp()));
		holder.tv_status.setText(getStatus(sensorDataVo.getT_Status()));
		holder.tv_status.setTextColor(getTempTextColor(sensorDataVo.getT_Status()));
		// The reading and its unit come from separate calls. A description containing 湿 with a
		// reading of 65.0 shows "65.0%"; any other description with -18.0 shows "-18.0℃".
		holder.tv_current_temp.setText(Double.toString(sensorDataVo.getCurrent_Temp())+getSensorType(sensorDataVo.getSensor_Desc()));
		holder.tv_current_temp.setTextColor(getTempTextColor(sensorDataVo.getT_Status()));
		holder.tv_temp_time.setText(sensorDataVo.getCurrent_Temp_Time());
		return convertView;
	}
	
	/**根据状态赋值界面显示的文字
	 * @param t_Status
	 * @return
	 */
	private String getStatus(int t_Status){
		String status = "";
		// Only the exact values listed match. Any other value, including a sum such as 96 (32 plus
		// 64), leaves the empty string, so the status view shows nothing.
		switch(t_Status){
			case 0: status = "正常"; break;
			case 1: status = "结霜"; break;
			case 2: status = "忽略"; break;
			case 4: status = "盘苗"; break;
			case 8: status = "延迟"; break;
			case 16: status = "周期"; break;
			case 32: status = "超高"; break;
			case 64: status = "超低"; break;
			case 128: status = "断电"; break;
			case 256: status = "免打扰"; break;
		}
		return status;
	}
	
	/**获取文字显示颜色
	 * @param t_Status
	 * @return
	 */
	private int getTempTextColor(int t_Status){
		// A status value not listed below falls back to the same color that case 2 gives.
		int textColor = Color.rgb(0x9c, 0xce, 0x0a);
		switch(t_Status){
		case 0: textColor = Color.rgb(0x06, 0x99, 0x66); break;
		case 1: textColor = Color.rgb(0x03, 0xa7, 0xc8); break;
		case 2: textColor = Color.rgb(0x9c, 0xce, 0x0a); break;
		case 4: textColor = Color.rgb(0x4d, 0x57, 0xb0); break;
		case 8: textColor = Color.rgb(0x81, 0x3a, 0xa7); break;
		case 16: textColor = Color.rgb(0xd0, 0x01, 0x8c); break;
		case 32: textColor = Color.rgb(0xcd, 0x00, 0x00); break;
		case 64: textColor = Color.rgb(0xfb, 0xd4, 0x00); break;
		case 128: textColor = Color.rgb(0xff, 0x6b, 0x6b); break;
		case 256: textColor = Color.rgb(0x66, 0x89, 0x00); break;
		}
		return textColor;
	}
	
	/**根据状态赋值界面显示的图标
	 * @param t_Status
	 * @param alarm
	 * @return
	 */
	private int getTempIco(int t_Status,int alarm){
		int icon = R.drawable.weikong_lv_icon_normal;
		// Status 32 or 64 takes priority over the alarm count. Otherwise an alarm count of 5 gives
		// the over3 icon, 1 to 3 give under3, and 0 or a negative count keeps the normal icon.
		if(t_Status == 32 ||t_Status ==64){
			icon = R.drawable.weikong_lv_icon_abnormal;//异常
		}else if(alarm > 3){
			icon = R.drawable.weikong_lv_icon_over3;//三次以上
		}else if(alarm > 0){
			icon = R.drawable.weikong_lv_icon_under3;//3次以下
		}
		return icon;
	}

	/**获取范围
	 * @param sensor_desc
	 * @param hight_Limit_Temp
	 * @param low_Limit_Temp
	 * @return
	 */
	private String getRange(String sensor_desc,Double hight_Limit_Temp,Double low_Limit_Temp) {
		String range = "";
		String type = getSensorType(sensor_desc);
		// Both limits give a span: low -18.0 and high -2.0 with a ℃ type give "范围:-18.0~-2.0℃".
		// One limit gives a "<=" or ">=" bound, and no limits give an empty string. getSensorType
		// runs first, so a null description throws even when both limits are null.
		if(hight_Limit_Temp != null && low_Limit_Temp != null){
			range = "范围:"+low_Limit_Temp+"~"+hight_Limit_Temp+type;
		}else if(hight_Limit_Temp != null){
			range = "范围:<="+hight_Limit_Temp+type;
		}else if(low_Limit_Temp != null){
			range = "范围:>="+low_Limit_Temp+type;
		}
		return range;
	}
	
	/**
	 * A description holding "湿" anywhere, also at its start, gives "%". A null description throws
	 * here.
	 */
	private String getSensorType(String sensor_desc){
		String type = "℃";
		if(sensor_desc.indexOf("湿") >= 0)type = "%";
		return type;
	}
	
	private final class ViewHolder {
		
		ImageView iv_weikong;
        TextView tv_sensor_desc;
        TextView tv_range;
		TextView tv_status;
		TextView tv_current_temp;
		TextView tv_temp_time;

	}
}

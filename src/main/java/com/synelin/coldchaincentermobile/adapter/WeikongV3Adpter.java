/*
 * Renders one row per SensorDataVo in more detail than a single icon. Each row has an equipment
 * icon picked from the equipment type text, and a status icon, status word and color taken from
 * the integer status. It also shows a sensor type label, the temperature, and a humidity block
 * shown or hidden by sensor type. getView calls the helpers in turn, each mapping one field to one
 * view attribute. The range here always uses "℃" whatever the description says. Rows are inflated
 * once and reused through a ViewHolder kept in the view's tag.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.synelin.coldchaincentermobile.view.R;
import com.synelin.coldchaincentermobile.vo.SensorDataVo;

import java.util.List;

/** 
 * 温控界面适配器3.0
 */
public class WeikongV3Adpter extends BaseAdapter{

	/**
	 * The caller's list, read by reference on every getCount, getItem and getView call.
	 */
	private List<SensorDataVo> serSensorDataVos;
	private LayoutInflater mInflater;
	
	public WeikongV3Adpter(Context context,List<SensorDataVo> serSensorDataVos){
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
		// Views are looked up once per inflated row and stored in the tag, so a recycled row
		// passed back by the list view skips findViewById.
		ViewHolder holder = null;
		if (convertView == null) {	
			convertView = mInflater.inflate(R.layout.adapter_weikong_item_v3, null);		
			holder = new ViewHolder();
			holder.iv_weikong_type = (ImageView)convertView.findViewById(R.id.weikong_iv_type);
			holder.tv_sensor_desc = (TextView)convertView.findViewById(R.id.weikong_tv_sensor_desc);
			holder.iv_sensor_status = (ImageView)convertView.findViewById(R.id.weikong_iv_sensor_status);
			holder.tv_range = (TextView)convertView.findViewById(R.id.weikong_tv_range);
			holder.tv_sensor_type = (TextView)convertView.findViewById(R.id.weikong_tv_sensor_type);
			holder.tv_status = (TextView)convertView.findViewById(R.id.weikong_tv_status);
			holder.tv_current_temp = (TextView)convertView.findViewById(R.id.weikong_tv_current_temp);
			holder.ll_humi = (LinearLayout)convertView.findViewById(R.id.weikong_ll_current_humi);
			holder.tv_current_humi = (TextView)convertView.findViewById(R.id.weikong_tv_current_humi);
			holder.tv_temp_time = (TextView)convertView.findViewById(R.id.weikong_tv_temp_time);
			convertView.setTag(holder);
		} else {		
			holder = (ViewHolder) convertView.getTag();
		}
		SensorDataVo sensorDataVo = serSensorDataVos.get(position);
		holder.iv_weikong_type.setBackgroundResource(getEquipmentIco(sensorDataVo.getEquipment_type()));
		holder.tv_sensor_desc.setText(sensorDataVo.getSensor_Desc());
		holder.tv_range.setText(getRange(sensorDataVo.getSensor_Desc(), sensorDataVo.getHight_Limit_Temp(), sensorDataVo.getLow_Limit_Temp()));
		holder.iv_sensor_status.setBackgroundResource(getSensorStatusIco(sensorDataVo.getT_Status()));
		holder.tv_status.setText(getStatus(sensorDataVo.getT_Status()));
		// The status text and the temperature use the same color from getTempTextColor, so both
		// follow the status together.
		holder.tv_status.setTextColor(getTempTextColor(sensorDataVo.getT_Status()));	
		holder.tv_sensor_type.setText(getSensorTypeText(sensorDataVo.getSensor_type()));
		holder.tv_current_temp.setText(Double.toString(sensorDataVo.getCurrent_Temp())+"℃");
		holder.tv_current_temp.setTextColor(getTempTextColor(sensorDataVo.getT_Status()));
		// The humidity text is written whatever the visibility, so a recycled row's hidden block
		// still holds the current item's value.
		holder.ll_humi.setVisibility(getHumiVisibility(sensorDataVo.getSensor_type()));
		holder.tv_current_humi.setText(Double.toString(sensorDataVo.getCurrent_Humi())+"%RH");
		holder.tv_temp_time.setText(sensorDataVo.getCurrent_Temp_Time());
		return convertView;
	}
	
	/**获取传感器类型文字描述
	 * @param sensor_type
	 * @return
	 */
	private CharSequence getSensorTypeText(String sensor_type) {
		// Types are matched as exact strings. Anything outside "01" to "04" shows 未知类型, and a null
		// type throws because equals is called on it.
		String text = "未知类型";
		if(sensor_type.equals("01"))text = "单温探头";
		else if(sensor_type.equals("02"))text = "单温标签";
		else if(sensor_type.equals("03"))text = "温湿度探头";
		else if(sensor_type.equals("04"))text = "温湿度标签";
		return text;
	}

	/**根据状态获取传感器状态图标
	 * @param t_Status
	 * @return
	 */
	private int getSensorStatusIco(int t_Status) {
		// Status 8 shares the normal icon with status 0. Any value not listed, such as 96, also
		// falls back to the normal icon.
		int ico = R.drawable.weikong_sensor_status_normal;
		switch(t_Status){
		case 0: ico = R.drawable.weikong_sensor_status_normal; break;
		case 1: ico = R.drawable.weikong_sensor_status_chushuang; break;
		case 2: ico = R.drawable.weikong_sensor_status_huluoebaojing; break;
		case 4: ico = R.drawable.weikong_sensor_status_panmiao; break;
		case 8: ico = R.drawable.weikong_sensor_status_normal; break;
		case 16: ico = R.drawable.weikong_sensor_status_zhouqi; break;
		case 32: ico = R.drawable.weikong_sensor_status_high; break;
		case 64: ico = R.drawable.weikong_sensor_status_low; break;
		case 128: ico = R.drawable.weikong_sensor_status_duandian; break;
		case 256: ico = R.drawable.weikong_sensor_status_darao; break;
		}
		return ico;
	}
	
	/**根据传感器类型获取是否显示湿度
	 * @param sensor_type
	 * @return
	 */
	private int getHumiVisibility(String sensor_type){
		// "01" and "02" make the block INVISIBLE, which keeps its space, while "03", "04" and any
		// other value leave it VISIBLE.
		int visibility = View.VISIBLE;
		if(sensor_type.equals("01"))visibility = View.INVISIBLE;
		else if(sensor_type.equals("02"))visibility = View.INVISIBLE;
		else if(sensor_type.equals("03"))visibility = View.VISIBLE;
		else if(sensor_type.equals("04"))visibility = View.VISIBLE;
		return visibility;
	}

	/**根据状态赋值界面显示的文字
	 * @param t_Status
	 * @return
	 */
	private String getStatus(int t_Status){
		// Only the exact listed values match; anything else yields an empty string and a blank
		// status view.
		String status = "";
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
		// Statuses not listed below get the same color as case 2.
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
	
	private int getEquipmentIco(String equipmentType) {
		// The checks run in order and the first match wins. A type containing none of the five
		// texts keeps the 冷库 icon, and a null type throws at contains.
		int ico = R.drawable.weikong_iv_lengku;
		if(equipmentType.contains("冷藏车"))ico = R.drawable.weikong_iv_lengcangche;
		else if(equipmentType.contains("冷库"))ico = R.drawable.weikong_iv_lengku;
		else if(equipmentType.contains("冰箱"))ico = R.drawable.weikong_iv_bingxiang;
		else if(equipmentType.contains("冰柜"))ico = R.drawable.weikong_iv_binggui;
		else if(equipmentType.contains("冷藏箱"))ico = R.drawable.weikong_iv_lengcangxiang;
		return ico;
	}


	/**获取范围
	 * @param sensor_desc
	 * @param hight_Limit_Temp
	 * @param low_Limit_Temp
	 * @return
	 */
	private String getRange(String sensor_desc,Double hight_Limit_Temp,Double low_Limit_Temp) {
		String range = "";
		// sensor_desc is not read here. Low 2.0 and high 8.0 give "范围:2.0~8.0℃", only high 8.0
		// gives "范围:<=8.0℃", and no limits give an empty string.
		if(hight_Limit_Temp != null && low_Limit_Temp != null){
			range = "范围:"+low_Limit_Temp+"~"+hight_Limit_Temp+"℃";
		}else if(hight_Limit_Temp != null){
			range = "范围:<="+hight_Limit_Temp+"℃";
		}else if(low_Limit_Temp != null){
			range = "范围:>="+low_Limit_Temp+"℃";
		}
		return range;
	}
	
	private final class ViewHolder {
		
        ImageView iv_weikong_type;
        TextView tv_sensor_desc;
        ImageView iv_sensor_status;
        TextView tv_range;
        TextView tv_sensor_type;
		TextView tv_status;
		TextView tv_current_temp;
		LinearLayout ll_humi;
		TextView tv_current_humi;
		TextView tv_temp_time;

	}
}

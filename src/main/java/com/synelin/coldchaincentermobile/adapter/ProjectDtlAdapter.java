/*
 * Renders one row per ProjectDtlVo, showing customer, sensor description, distance, temperature,
 * humidity and reading time. Each row also gets an icon, a label and a color chosen from the
 * record's integer status. Three private helpers map that same status through their own switch: to
 * a drawable, to a label string, and to one of ten fixed colors. The color is used for both the
 * temperature text and the status label. updateAdapter replaces the list and triggers a redraw.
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
import com.synelin.coldchaincentermobile.vo.ProjectDtlVo;

import java.util.List;

public class ProjectDtlAdapter extends BaseAdapter {
	/**
	 * Replaced by updateAdapter. getCount, getItem and getView always read the current reference.
	 */
	private List<ProjectDtlVo> projectDtlVos;
	private LayoutInflater mInflater;
	
	public ProjectDtlAdapter(Context context, List<ProjectDtlVo> projectDtlVos) {
		this.projectDtlVos = projectDtlVos;
		this.mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return projectDtlVos.size();
	}

	public Object getItem(int position) {
		return projectDtlVos.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	
	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		if(convertView == null){
			// Inflated once per recycled row. The eight child views are cached in the ViewHolder
			// tag, so later binds skip findViewById.
			convertView = mInflater.inflate(R.layout.adapter_projectdtl_item, null);
			holder = new ViewHolder();
			holder.tv_customerName = (TextView)convertView.findViewById(R.id.projectdtl_adapter_tv_customer_name);
			holder.tv_sensor_desc = (TextView)convertView.findViewById(R.id.projectdtl_adapter_tv_sensor_desc);
			holder.tv_juli = (TextView)convertView.findViewById(R.id.projectdtl_adapter_tv_juli);
			holder.tv_current_temp = (TextView)convertView.findViewById(R.id.projectdtl_adapter_tv_current_temp);
			holder.tv_current_humi = (TextView)convertView.findViewById(R.id.projectdtl_adapter_tv_current_humi);
			holder.tv_temp_time = (TextView)convertView.findViewById(R.id.projectdtl_adapter_tv_temp_time);
			holder.iv_sensor_status = (ImageView)convertView.findViewById(R.id.projectdtl_adapter_iv_sensor_status);
			holder.tv_status = (TextView)convertView.findViewById(R.id.projectdtl_adapter_tv_status);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		ProjectDtlVo projectDtlVo = projectDtlVos.get(position);
		holder.tv_customerName.setText(projectDtlVo.getCustomerFullName());
		holder.tv_sensor_desc.setText(projectDtlVo.getSensorDesc());
		holder.tv_juli.setText(projectDtlVo.getDistance());
		holder.tv_current_temp.setText(projectDtlVo.getCurrentTemp());
		holder.tv_current_temp.setTextColor(getTempTextColor(projectDtlVo.gettStatus()));
		holder.tv_current_humi.setText(projectDtlVo.getCurrentHumidity());
		holder.tv_temp_time.setText(StringUtil.dateFormt(projectDtlVo.getCurrentTempTime()));
		
		// gettStatus is read again for each helper, so the icon, label and color of a row all come
		// from the same value.
		holder.iv_sensor_status.setBackgroundResource(getSensorStatusIco(projectDtlVo.gettStatus()));
		holder.tv_status.setText(getStatus(projectDtlVo.gettStatus()));
		holder.tv_status.setTextColor(getTempTextColor(projectDtlVo.gettStatus()));
		
		return convertView;
	}
	
	
	/**
	 * 根据传感器的状态获取状态图标
	 * @param t_Status 传感器状态
	 * @return
	 */
	private int getSensorStatusIco(int t_Status){
		// Starts at the normal icon, so status 0, status 8 and any value outside the listed cases
		// all show it. A value combining listed ones, such as 1 + 32 = 33, matches no case and
		// falls back to the normal icon too.
		int resID = R.drawable.weikong_sensor_status_normal;
		switch (t_Status) {
		case 0:
			break;
		case 1:
			resID = R.drawable.weikong_sensor_status_chushuang;
			break;
		case 2:
			resID = R.drawable.weikong_sensor_status_huluoebaojing;
			break;
		case 4:
			resID = R.drawable.weikong_sensor_status_panmiao;
			break;
		case 16:
			resID = R.drawable.weikong_sensor_status_zhouqi;
			break;
		case 32:
			resID = R.drawable.weikong_sensor_status_high;
			break;
		case 64:
			resID = R.drawable.weikong_sensor_status_low;
			break;
		case 128:
			resID = R.drawable.weikong_sensor_status_duandian;
			break;
		case 256:
			resID = R.drawable.weikong_sensor_status_darao;
			break;
		}
		return resID;
	}
	
	/**
	 * 根据传感器状态获取状态文本描述
	 * @param t_Status 传感器状态
	 * @return
	 */
	private String getStatus(int t_Status)
	{
		// Status 8 has a label here but no icon of its own in getSensorStatusIco. Any unlisted
		// value, such as 3, gives an empty label.
		String statusName="";
		switch (t_Status)
		{
		case 0:
			statusName = "正常";
			break;
		case 1:
			statusName = "结霜";
			break;
		case 2:
			statusName = "忽略";
			break;
		case 4:
			statusName = "盘苗";
			break;
		case 16:
			statusName = "周期";
			break;
		case 32:
			statusName = "超高";
			break;
		case 64:
			statusName = "超低";
			break;
		case 128:
			statusName = "断电";
			break;
		case 256:
			statusName = "免打扰";
			break;
		case 8:
			statusName = "延迟";
			break;
		default:
			statusName = "";
		}
		return statusName;
	}
	
	/**
	 * 根据传感器的状态，取得温度字显示的颜色
	 * @param t_Status 传感器状态
	 * @return
	 */
	private int getTempTextColor(int t_Status)
	{
		// The array is built anew on each call, which happens twice per row in getView.
		int[] colors = new int[]{Color.rgb(6, 153, 102),Color.rgb(3, 167, 200),Color.rgb(156, 206, 10),Color.rgb(77, 87, 176),Color.rgb(129,58,167),
				Color.rgb(208, 1, 140),Color.rgb(205,0,0),Color.rgb(251,212,0),Color.rgb(255,107,107),Color.rgb(102,137,0)};
		
		// Starts at colors[2], the entry status 2 also maps to, so unlisted values share status
		// 2's color. Status 8 takes colors[4], which breaks the otherwise rising order of cases:
		// status 16 maps to colors[5], not colors[4].
		int colorResult = colors[2];
		switch (t_Status)
		{
		case 0:
			colorResult = colors[0];
			break;
		case 1:
			colorResult = colors[1];
			break;
		case 2:
			colorResult = colors[2];
			break;
		case 4:
			colorResult = colors[3];
			break;
		case 16:
			colorResult = colors[5];
			break;
		case 32:
			colorResult = colors[6];
			break;
		case 64:
			colorResult = colors[7];
			break;
		case 128:
			colorResult = colors[8];
			break;
		case 256:
			colorResult = colors[9];
			break;
		case 8:
			colorResult = colors[4];
			break;
		}
		return colorResult;
	}
	
	
	/***
	 * 更新适配器
	 */
	public void updateAdapter(List<ProjectDtlVo> projectDtlVos) {
		// Assigns the new list by reference. notifyDataSetChanged then makes the list view
		// re-query the count and rebind the visible rows.
		this.projectDtlVos = projectDtlVos;
		this.notifyDataSetChanged();
	}
 
	private final class ViewHolder{
		TextView tv_customerName;
		TextView tv_sensor_desc;
		TextView tv_juli;
		TextView tv_current_temp;
		TextView tv_current_humi;
		TextView tv_temp_time;
		ImageView iv_sensor_status;
		TextView tv_status;
	}
}

/*
 * Binds a list of AlarmLogVo records to list rows, one row per record. getView inflates
 * adapter_jingbao_item only when no row is offered for reuse, and caches its child views in a
 * ViewHolder stored as the view's tag, so later calls only rebind data. Each row shows the send
 * message and switches between a handled and an unhandled look, depending on whether the record's
 * deal description is empty.
 */
package com.synelin.coldchaincentermobile.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.synelin.coldchaincentermobile.util.StringUtil;
import com.synelin.coldchaincentermobile.view.R;
import com.synelin.coldchaincentermobile.vo.AlarmLogVo;

import java.util.List;

public class JingbaoAdapter extends BaseAdapter {
	/**
	 * Held by reference as passed in. getCount and getView read it directly on every call.
	 */
	private List<AlarmLogVo> alarmLogVos;
	private LayoutInflater mInflater;
	
	public JingbaoAdapter(Context context, List<AlarmLogVo> alarmLogVos) {
		this.alarmLogVos = alarmLogVos;
		this.mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return alarmLogVos.size();
	}

	public Object getItem(int position) {
		return alarmLogVos.get(position);
	}

	public long getItemId(int position) {
		// The id is only the position, so it does not stay with a record if the list is reordered.
		return position;
	}

	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		// A null convertView means there is no row to reuse. Otherwise the tag is read back, which
		// relies on every row having been built in this branch.
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.adapter_jingbao_item, null);
			holder = new ViewHolder();
			holder.tv_sendMessage = (TextView)convertView.findViewById(R.id.jingbao_tv);
			holder.iv_status = (ImageView)convertView.findViewById(R.id.jingbao_iv);
			holder.tv_img_text = (TextView)convertView.findViewById(R.id.jingbao_iv_tv);
			holder.rl_deal = (RelativeLayout)convertView.findViewById(R.id.jingbao_rl_deal);
			holder.tv_deal_user = (TextView)convertView.findViewById(R.id.jingbao_tv_deal_user);
			holder.tv_deal_desc = (TextView)convertView.findViewById(R.id.jingbao_tv_deal_desc);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		AlarmLogVo alarmLogVo = alarmLogVos.get(position);
		holder.tv_sendMessage.setText(alarmLogVo.getSend_Message());
		
		// isProcess is true when the deal description is empty, and that selects the unhandled
		// state. Any non-empty description counts as handled.
		boolean isProcess = StringUtil.isEmpty(alarmLogVo.getDealDesc());
		if(isProcess){
			holder.iv_status.setBackgroundResource(R.drawable.jingbao_unprocessed);
			holder.tv_img_text.setText("未处理");
			holder.tv_img_text.setTextColor(0xffd80000);
			// Hiding rl_deal matters in a reused row, which may still hold the user and
			// description of a handled record.
			holder.rl_deal.setVisibility(View.GONE);
		} else {
			holder.iv_status.setBackgroundResource(R.drawable.jingbao_processed);
			holder.tv_img_text.setText("已处理");
			holder.tv_img_text.setTextColor(0xff30ab81);
			holder.tv_deal_user.setText(alarmLogVo.getDealUser());
			holder.tv_deal_desc.setText(alarmLogVo.getDealDesc());
			holder.rl_deal.setVisibility(View.VISIBLE);
		}
		
		return convertView;
	}
	
	private final class ViewHolder{
		TextView tv_sendMessage;
		ImageView iv_status;
		TextView tv_img_text;
		RelativeLayout rl_deal;
		TextView tv_deal_user;
		TextView tv_deal_desc;
	}
}

/*
 * Shows each ProjectMstVo as one row holding its full name. Inflated rows are reused through a
 * one-field ViewHolder kept in the view's tag. updateAdapter swaps the backing list and asks the
 * list view to redraw.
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
import com.synelin.coldchaincentermobile.vo.ProjectMstVo;

import java.util.List;

public class ProjectMstAdapter extends BaseAdapter {
	/**
	 * Read directly by getCount and getView, so it must not be null while the adapter is attached.
	 */
	private List<ProjectMstVo> projectMstVos;
	private LayoutInflater mInflater;
	
	public ProjectMstAdapter(Context context, List<ProjectMstVo> projectMstVos) {
		this.projectMstVos = projectMstVos;
		this.mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return projectMstVos.size();
	}

	public Object getItem(int position) {
		return projectMstVos.get(position);
	}

	public long getItemId(int position) {
		return position;
	}
	
	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.adapter_projectmst_item, null);
			holder = new ViewHolder();
			holder.tv_fullname = (TextView)convertView.findViewById(R.id.projectmst_adapter_tv_fullname);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}
		
		ProjectMstVo projectMst = projectMstVos.get(position);
		// Only the full name is bound; the row shows no other field of the record.
		holder.tv_fullname.setText(projectMst.getFullName());
		
		return convertView;
	}
	
	
	/***
	 * 更新适配器
	 */
	public void updateAdapter(List<ProjectMstVo> projectMstVos) {
		this.projectMstVos = projectMstVos;
		// Needed so the list view re-queries the count and rebinds rows. Replacing the field alone
		// changes nothing on screen.
		this.notifyDataSetChanged();
	}
 
	private final class ViewHolder{
		TextView tv_fullname;
	}
}

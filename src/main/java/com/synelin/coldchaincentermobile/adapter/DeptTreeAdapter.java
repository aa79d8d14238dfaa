package com.synelin.coldchaincentermobile.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.synelin.coldchaincentermobile.util.CommonUtil;
import com.synelin.coldchaincentermobile.util.TreeNodeUtil;
import com.synelin.coldchaincentermobile.view.R;
import com.synelin.coldchaincentermobile.vo.DeptVo;
import com.synelin.coldchaincentermobile.vo.TreeNodeVo;

import java.util.List;

/**
 * Department tree shown as a flat list of the visible nodes, each row indented by its level.
 * Tapping the icon expands or collapses the node, tapping the row selects it.
 */
public class DeptTreeAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * Visible nodes in display order. It starts with the nodes built from the constructor's list,
	 * the first of them being the login department.
	 */
	private List<TreeNodeVo> visibilyTreeNodes;
	private TreeNodeVo rootTreeNode;
	private int indentPx;
	private OnItemClickListener itemClickListener;
	private OnItemImageViewClickListener imageViewClickListener;

	public DeptTreeAdapter(Context context, List<DeptVo> deptVos, ListView listView) {
		this.mInflater = LayoutInflater.from(context);
		// This list is never reassigned. updateDeptTree relies on filterVisiblyNodeVos changing it
		// in place, which is what keeps getCount current.
		this.visibilyTreeNodes = TreeNodeUtil.convertDataToTreeNodes(deptVos, null);
		// The converted list must hold at least one node. Index 0 becomes the parent used when
		// addChildrenTreeNodes gets null.
		this.rootTreeNode = visibilyTreeNodes.get(0);
		// Each level is indented by 20dp.
		this.indentPx = CommonUtil.dip2px(context, 20);
		// This replaces any item listener already on the ListView. Positions map straight into the
		// visible list.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Checked at click time, so the listener may be set after construction or left
				// unset.
				if (itemClickListener != null) {
					itemClickListener.onItemClick(visibilyTreeNodes.get(position), position);
				}
			}
		});
	}

	public int getCount() {
		return visibilyTreeNodes.size();
	}

	public Object getItem(int position) {
		return visibilyTreeNodes.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Attaches the loaded departments under parentTreeNode (null means the login department) and
	 * expands it so the children show.
	 */
	public void addChildrenTreeNodes(TreeNodeVo parentTreeNode, List<DeptVo> deptVos) {
		TreeNodeVo parent = parentTreeNode == null ? rootTreeNode : parentTreeNode;
		// The returned list is not needed here. The new nodes hang under parent and show once it
		// is expanded below.
		TreeNodeUtil.convertDataToTreeNodes(deptVos, parent);
		updateDeptTree(parent, true);
	}

	/**
	 * Expands or collapses the node and redraws the list.
	 */
	public void updateDeptTree(TreeNodeVo treeNodeVo, boolean expand) {
		TreeNodeUtil.filterVisiblyNodeVos(visibilyTreeNodes, treeNodeVo, expand);
		notifyDataSetChanged();
	}

	public void setItemClickListener(OnItemClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public void setImageViewClickListener(OnItemImageViewClickListener imageViewClickListener) {
		this.imageViewClickListener = imageViewClickListener;
	}

	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.adapter_home_depttree, null);
			holder = new ViewHolder();
			holder.iv_icon = (ImageView)convertView.findViewById(R.id.home_iv_depttree);
			holder.tv_name = (TextView)convertView.findViewById(R.id.home_tv_depttree);
			// Created once per inflated row. It reads the node from the icon's tag, which every
			// bind below resets.
			holder.iv_icon.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (imageViewClickListener != null) {
						imageViewClickListener.OnImageViewClick((TreeNodeVo) v.getTag());
					}
				}
			});
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}

		TreeNodeVo treeNodeVo = visibilyTreeNodes.get(position);
		// The icon carries its node, so a recycled row reports the node it shows now.
		holder.iv_icon.setTag(treeNodeVo);
		holder.iv_icon.setImageResource(treeNodeVo.getIcon());
		holder.tv_name.setText(treeNodeVo.getName());
		// Indent example: level 2 at density 2.0 gives indentPx 40, so the left padding is 80 px.
		// The other paddings are kept.
		convertView.setPadding(treeNodeVo.getLevel() * indentPx, convertView.getPaddingTop(),
				convertView.getPaddingRight(), convertView.getPaddingBottom());
		return convertView;
	}

	private final class ViewHolder{
		ImageView iv_icon;
		TextView tv_name;
	}

	/**
	 * Row tap: the node is selected.
	 */
	public interface OnItemClickListener {
		void onItemClick(TreeNodeVo treeNodeVo, int position);
	}

	/**
	 * Icon tap: the node is expanded or collapsed.
	 */
	public interface OnItemImageViewClickListener {
		void OnImageViewClick(TreeNodeVo treeNodeVo);
	}
}

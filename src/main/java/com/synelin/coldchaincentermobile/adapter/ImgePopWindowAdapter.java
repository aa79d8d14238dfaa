/*
 * Backs a popup menu list whose rows pair a drawable and a label taken at the same index from two
 * caller lists. Row views are reused through a tagged holder.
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

import java.util.List;

/**
 * Popup menu rows: an icon and a text, both taken by position from the two lists.
 */
public class ImgePopWindowAdapter extends BaseAdapter {
	private List<String> texts;
	/**
	 * Drawable resource ids, aligned by index with texts. It needs at least as many entries as
	 * texts, because getCount follows texts while getView reads icons at every position.
	 */
	private List<Integer> icons;
	private LayoutInflater mInflater;

	public ImgePopWindowAdapter(Context context, List<String> texts, List<Integer> icons) {
		this.texts = texts;
		this.icons = icons;
		this.mInflater = LayoutInflater.from(context);
	}

	public int getCount() {
		return texts.size();
	}

	/**
	 * Returns the label, not the icon, so click handlers get the text of the tapped row.
	 */
	public Object getItem(int position) {
		return texts.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.adapter_imge_popwindow_item, null);
			holder = new ViewHolder();
			holder.iv_icon = (ImageView)convertView.findViewById(R.id.img_popwindow_iv);
			holder.tv_name = (TextView)convertView.findViewById(R.id.img_popwindow_tv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}

		holder.iv_icon.setImageResource(icons.get(position));
		holder.tv_name.setText(texts.get(position));
		return convertView;
	}

	private final class ViewHolder{
		ImageView iv_icon;
		TextView tv_name;
	}
}

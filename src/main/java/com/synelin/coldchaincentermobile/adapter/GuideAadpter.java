/*
 * Serves three pre-built guide pages to a ViewPager, handing out the same view object for a
 * position every time that page is shown.
 */
package com.synelin.coldchaincentermobile.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.synelin.coldchaincentermobile.view.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The three guide pages. The button on the last page reports to the context, which must be a
 * View.OnClickListener.
 */
public class GuideAadpter extends PagerAdapter {
	private List<View> mViews = new ArrayList<View>();

	@SuppressLint("InflateParams")
	public GuideAadpter(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		mViews.add(inflater.inflate(R.layout.view_guide_one, null));
		mViews.add(inflater.inflate(R.layout.view_guide_two, null));
		View lastView = inflater.inflate(R.layout.view_guide_three, null);
		// The cast requires the context to implement View.OnClickListener; any other context
		// throws ClassCastException here, while the adapter is being built.
		lastView.findViewById(R.id.guid_btn).setOnClickListener((View.OnClickListener) context);
		mViews.add(lastView);
	}

	@Override
	public int getCount() {
		return mViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Identity comparison works because instantiateItem returns the page view itself as the
		// key object.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(mViews.get(position));
		return mViews.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		// Removes the stored page by position; the view stays in mViews and the next
		// instantiateItem adds it back.
		container.removeView(mViews.get(position));
	}
}

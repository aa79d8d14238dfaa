/*
 * Shows the guide pages in a ViewPager with a row of dot indicators, then leads to login.
 * findViewById builds one dot per adapter page and highlights the first. onPageSelected moves the
 * highlight and hides the dots on the last page, and a guid_btn click opens LoginActivity.
 */
package com.synelin.coldchaincentermobile.view;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import com.synelin.coldchaincentermobile.adapter.GuideAadpter;
import com.synelin.coldchaincentermobile.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends BaseActivity implements
		ViewPager.OnPageChangeListener, View.OnClickListener {
	private ViewPager mViewPage;
	private LinearLayout mDotLinerLayout;
	private List<View> mDotViews = new ArrayList<View>();

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.guid_btn:
			goLogin();
			break;

		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageSelected(int position) {
		for (View view : mDotViews) {
			view.setBackgroundResource(R.drawable.shape_dot_normal);
		}
		// Dots and pages share indexes, so position picks the matching dot after all the dots are
		// reset.
		mDotViews.get(position).setBackgroundResource(R.drawable.shape_dot_focused);
		mDotLinerLayout.setVisibility(View.VISIBLE);
		if (position == mDotViews.size() - 1) {
			mDotLinerLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void findViewById() {
		mViewPage = (ViewPager) findViewById(R.id.guid_viewpage);
		mViewPage.setAdapter(new GuideAadpter(this));
		mDotLinerLayout = (LinearLayout) findViewById(R.id.guid_dot_ll);
		createDotView(mViewPage.getAdapter().getCount());
		// Assumes at least one page; with an empty adapter, get(0) throws.
		mDotViews.get(0).setBackgroundResource(R.drawable.shape_dot_focused);
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_guide);
	}

	@Override
	protected void setListener() {
		mViewPage.setOnPageChangeListener(this);
	}

	/**
	 * 根据ViewPager的页数创建圆点view
	 * @param length 页数
	 */
	private void createDotView(int length) {
		for (int index = 0; index < length; index++) {
			View view = new View(this);
			view.setBackgroundResource(R.drawable.shape_dot_normal);
			// Each dot is an 8dp square with a 10dp left gap, both converted to pixels for this
			// screen.
			int dot_size = CommonUtil.dip2px(this, 8);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
					dot_size, dot_size);
			lp.leftMargin = CommonUtil.dip2px(this, 10);
			mDotLinerLayout.addView(view, lp);
			mDotViews.add(view);
		}
	}

	private void goLogin() {
		Intent intent = new Intent(this, LoginActivity.class);
		startActivity(intent);
		// Finishing removes the guide, so going back from login does not return to it.
		finish();
	}

}

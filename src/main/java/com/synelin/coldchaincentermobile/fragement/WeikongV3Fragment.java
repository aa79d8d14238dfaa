/*
 * Shows the same sensor list and chart navigation as the V2 screen, plus a closable banner image
 * and a "more" button in the title bar. onResume relabels, shows and wires the shared right title
 * button, and onPause hides it again. The button opens a popup over moreList, whose two entries
 * open the review and statistics activities by position.
 */
package com.synelin.coldchaincentermobile.fragement;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.synelin.coldchaincentermobile.adapter.MoreOptionAdapter;
import com.synelin.coldchaincentermobile.adapter.WeikongV3Adpter;
import com.synelin.coldchaincentermobile.util.PopupWindowUtil;
import com.synelin.coldchaincentermobile.view.BaseActivity;
import com.synelin.coldchaincentermobile.view.R;
import com.synelin.coldchaincentermobile.view.StatisticsChartActivity;
import com.synelin.coldchaincentermobile.view.TempCheckActivity;
import com.synelin.coldchaincentermobile.view.WeiKongV2ChartActivity;
import com.synelin.coldchaincentermobile.view.WeiKongV3ChartActivity;
import com.synelin.coldchaincentermobile.vo.RequestVo;
import com.synelin.coldchaincentermobile.vo.SensorDataVo;
import com.synelin.coldchaincentermobile.vo.TempDisplayVo;
import com.synelin.coldchaincentermobile.widget.ReflashListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeikongV3Fragment extends BaseFragment implements AdapterView.OnItemClickListener, ReflashListView.OnRefreshListener, View.OnClickListener {
	
	private TempDisplayVo mTempDisplayVo;
	private WeikongV3Adpter mAdpter;
	private ReflashListView mLvWeikong;
	private ImageView mBannerClose;
	private RelativeLayout mRlBanner;
	private ImageView mIvBanner;
	/**
	 * The host activity's title button from getTitleBtnRight; this fragment only relabels, shows,
	 * hides and listens to it.
	 */
	private Button mTitleBtnRight;
	/**
	 * Order matters: morePopupItemListener dispatches on positions 0 and 1 of this list.
	 */
	private List<String> moreList = new ArrayList<String>();
	/**
	 * Rebuilt on each tap of the more button and dismissed from morePopupItemListener.
	 */
	private PopupWindowUtil  popupWindowUtil;
	
	@Override
	protected void findviewById() {
		mLvWeikong = (ReflashListView) rootView.findViewById(R.id.weikong_lv);
		mBannerClose = (ImageView) rootView.findViewById(R.id.weikong_banner_close);
		mRlBanner = (RelativeLayout) rootView.findViewById(R.id.weikong_banner);
		mIvBanner = (ImageView) rootView.findViewById(R.id.weikong_iv);
		mLvWeikong.getListView().setOnItemClickListener(this);
		mLvWeikong.setOnRefreshListener(this);
		mBannerClose.setOnClickListener(this);
		mTitleBtnRight = getTitleBtnRight();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_weikong;
	}

	@Override
	public void onResume() {
		super.onResume();
		showTitleLeftImage();
		// Text, visibility and listener are set again on every resume because onPause hides the
		// button.
		mTitleBtnRight.setText("更多");
		mTitleBtnRight.setVisibility(View.VISIBLE);
		mTitleBtnRight.setOnClickListener(this);
	}
	
	@Override
	public void onPause() {
		super.onPause();
		hideTitleRightButton();
	}

	@Override
	protected void processData() {
		mTempDisplayVo = new TempDisplayVo();
		mAdpter = new WeikongV3Adpter(getBaseActivity(), mTempDisplayVo.getSensors());
		mLvWeikong.getListView().setAdapter(mAdpter);
		// processData makes the banner visible even if it was closed before.
		mRlBanner.setVisibility(View.VISIBLE);
		loadBanner();
		loadTempDisplay(application.getDeptVo().getId(), application.getDeptVo().getDept_Desc());
		// addAll appends, so the list holds exactly these two entries only when it starts empty.
		moreList.addAll(Arrays.asList(new String[]{"数据审核","统计图表"}));
	}

	private void loadBanner() {
		// DiskCacheStrategy.NONE keeps Glide from writing the image to disk, so a later load
		// fetches it again unless it is still in the memory cache.
		Glide.with(getActivity()).load("http://cdn.example/CCMS/APP/banner.jpg").diskCacheStrategy(DiskCacheStrategy.NONE).into(mIvBanner);
	}
	
	public void loadTempDisplay(String deptId, String title) {
		// Clearing first empties the screen while the request runs; an error keeps it empty.
		mTempDisplayVo.getSensors().clear();
		mAdpter.notifyDataSetChanged();
		setTitleText(title, R.drawable.tree_icon);
		String uri = application.getDbServicesVo().getUrl()+"/"+getString(R.string.fun_LoderSensors);
		Map<String, String> outMap = new HashMap<String, String>();
		outMap.put("deptId", deptId);
		RequestVo requestVo = new RequestVo(uri, outMap, TempDisplayVo.class);
		getDataFromServer(R.string.loadTitle, requestVo, new BaseActivity.DataCallback() {
			@Override
			public void processData(Object result) {
				if(result != null) {
					// The result's sensors are copied into the adapter's own list, so a notify
					// redraws them.
					mTempDisplayVo.getSensors().addAll(((TempDisplayVo)result).getSensors());
					mAdpter.notifyDataSetChanged();
					mLvWeikong.reset();
				}
			}

			@Override
			public void processError(String message) {
				Toast.makeText(getBaseActivity(), message, Toast.LENGTH_SHORT).show();
				mLvWeikong.reset();
			}
		});
	}
	
	// 列表点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		SensorDataVo sensorDataVo = mTempDisplayVo.getSensors().get(position);
		application.setSerDataVo(sensorDataVo);
		Class c;
		// Version "3" picks the V3 chart, anything else the V2 chart.
		if(application.getDbServicesVo().getVersion().equals("3")) {
			c = WeiKongV3ChartActivity.class;
		} else {
			c = WeiKongV2ChartActivity.class;
		}
		Intent intent = new Intent(getBaseActivity(), c);
		startActivity(intent);
    }

	@Override
	public void onPullDownToRefresh() {
		// Pull-down takes id and title from getTreeNodeVo, while processData uses getDeptVo.
		loadTempDisplay(application.getTreeNodeVo().getId(), application.getTreeNodeVo().getName());
	}

	@Override
	public void onPullUpToRefresh() {
		
	}
	
	private class morePopupItemListener implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			// Position 0 is the first moreList label and 1 the second; any other position does
			// nothing and leaves the popup open.
			switch (position) {
			case 0:
				// The activity is started before dismissing, and both happen on the same tap.
				showTempCheck();
				popupWindowUtil.dismiss();
				break;
			case 1:
				showStatisticsChart();
				popupWindowUtil.dismiss();
				break;
			default:
				break;
			}
		}
		
		private void showStatisticsChart() {
			Intent intent = new Intent(getBaseActivity(), StatisticsChartActivity.class);
			startActivity(intent);
		}
		
		private void showTempCheck() {
			Intent intent = new Intent(getBaseActivity(), TempCheckActivity.class);
			startActivity(intent);
		}

	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.weikong_banner_close:
				// Only hides the banner; processData makes it visible again.
				mRlBanner.setVisibility(View.GONE);
				break;
			// Reached only while onResume has set this fragment as the title button's listener.
			case R.id.title_btn_right:
				showDropDown();
				break;
			default:
				break;
		}
	}
	
	private void showDropDown() {
		MoreOptionAdapter adapter = new MoreOptionAdapter(getBaseActivity(), moreList);
		// Width 270 and offsets -130 and 10 are fixed, so the popup sits below and to the left of
		// the button whatever its size.
		popupWindowUtil = new PopupWindowUtil(getBaseActivity(), adapter, 270, R.layout.view_login_networkserver, R.id.login_list_networkserver);
		popupWindowUtil.showAsDropDown(mTitleBtnRight, -130, 10);
		// Attached after showing, which still works because a tap is only handled after this
		// method returns on the main thread.
		popupWindowUtil.setOnItemClickListener(new morePopupItemListener());
	}
}

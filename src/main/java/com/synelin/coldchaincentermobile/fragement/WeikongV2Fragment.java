/*
 * Lists a department's sensor readings in a pull-to-refresh list and opens a chart for a tapped
 * sensor. processData creates one TempDisplayVo, gives its sensor list to the adapter and starts
 * the first load. loadTempDisplay refills that list in place: it clears the list and notifies the
 * adapter, fetches, then appends the result and notifies again. Tapping a row stores that
 * SensorDataVo on the application and starts the chart activity chosen by the service version.
 */
package com.synelin.coldchaincentermobile.fragement;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.synelin.coldchaincentermobile.adapter.WeikongV2Adpter;
import com.synelin.coldchaincentermobile.view.BaseActivity;
import com.synelin.coldchaincentermobile.view.R;
import com.synelin.coldchaincentermobile.view.WeiKongV2ChartActivity;
import com.synelin.coldchaincentermobile.view.WeiKongV3ChartActivity;
import com.synelin.coldchaincentermobile.vo.RequestVo;
import com.synelin.coldchaincentermobile.vo.SensorDataVo;
import com.synelin.coldchaincentermobile.vo.TempDisplayVo;
import com.synelin.coldchaincentermobile.widget.ReflashListView;

import java.util.HashMap;
import java.util.Map;

public class WeikongV2Fragment extends BaseFragment implements AdapterView.OnItemClickListener, ReflashListView.OnRefreshListener {
	
	/**
	 * The adapter renders getSensors() of this object, so loads clear and addAll into that list
	 * instead of assigning a new one.
	 */
	private TempDisplayVo mTempDisplayVo;
	private WeikongV2Adpter mAdpter;
	private ReflashListView mLvWeikong;
	
	@Override
	protected void findviewById() {
		mLvWeikong = (ReflashListView) rootView.findViewById(R.id.weikong_lv);
		// Listeners are attached here, before processData creates the adapter.
		mLvWeikong.getListView().setOnItemClickListener(this);
		mLvWeikong.setOnRefreshListener(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_weikong;
	}

	@Override
	public void onResume() {
		super.onResume();
		showTitleLeftImage();
	}

	@Override
	protected void processData() {
		mTempDisplayVo = new TempDisplayVo();
		mAdpter = new WeikongV2Adpter(getBaseActivity(), mTempDisplayVo.getSensors());
		mLvWeikong.getListView().setAdapter(mAdpter);
		loadTempDisplay(application.getDeptVo().getId(), application.getDeptVo().getDept_Desc());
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
					// The result's sensors are copied into the adapter's list, so
					// notifyDataSetChanged is enough to redraw.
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
		// Pull-down takes id and title from getTreeNodeVo, while the first load in processData
		// takes them from getDeptVo.
		loadTempDisplay(application.getTreeNodeVo().getId(), application.getTreeNodeVo().getName());
	}

	@Override
	public void onPullUpToRefresh() {
		
	}
}

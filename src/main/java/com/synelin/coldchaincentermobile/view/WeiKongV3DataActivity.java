/*
 * Lists the same sensor readings the chart requests, page by page, in a pull-to-refresh list. The
 * adapter is built over the sensorsChartVos field, so each response is appended to that list and
 * shown through notifyDataSetChanged. Pulling down clears the list and reloads page 1, while
 * pulling up advances page and appends the next page. After every response or error the list's
 * refresh state is reset, and pull-up stays enabled only while a full page of limit rows comes
 * back.
 */
package com.synelin.coldchaincentermobile.view;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.synelin.coldchaincentermobile.adapter.WeikongDataV3Adpter;
import com.synelin.coldchaincentermobile.vo.RequestVo;
import com.synelin.coldchaincentermobile.vo.SensorsV3ChartVo;
import com.synelin.coldchaincentermobile.widget.ReflashListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeiKongV3DataActivity extends BaseActivity implements View.OnClickListener,ReflashListView.OnRefreshListener{
	
	private Button mBtnTitleLeft;
	private ReflashListView mDataListView;
	private ImageView mIvTitleLeft;
	private WeikongDataV3Adpter mAdpter;
	private List<SensorsV3ChartVo> sensorsChartVos = new ArrayList<SensorsV3ChartVo>();
	private int page = 1;
	private int limit = 20;
	
	@Override
	protected void onResume() {
		super.onResume();
		mIvTitleLeft.setVisibility(View.GONE);
		mBtnTitleLeft.setVisibility(View.VISIBLE);
		mBtnTitleLeft.setText("返回");
		setTitleText("图表数据列表");		
	}

	@Override
	protected void findViewById() {
		mDataListView = (ReflashListView) findViewById(R.id.weikong_data_lv);
		mBtnTitleLeft = (Button) findViewById(R.id.title_btn_left);
		mIvTitleLeft = (ImageView) findViewById(R.id.title_iv_left);
		mBtnTitleLeft.setOnClickListener(this);
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_weikongdata);
	}

	@Override
	protected void processLogic() {
		page = 1;
		// sensorsChartVos is only ever cleared or appended to here, never reassigned.
		mAdpter = new WeikongDataV3Adpter(WeiKongV3DataActivity.this,sensorsChartVos,application.getSerDataVo().getSensor_type());
		mDataListView.setOnRefreshListener(this);
		mDataListView.getListView().setAdapter(mAdpter);
		loadWeiKongData(page,limit);
	}
	
	/**
	 * The page and limit parameters shadow the fields of the same name, so the request reads paging
	 * state only from what the caller passes in; a failed request steps the page field back.
	 */
	public void loadWeiKongData(int page,int limit) {
		String url = application.getDbServicesVo().getUrl() + "/" + getString(R.string.fun_GetSensorTempsForChart);
		Map<String,String> outMap = new HashMap<String,String>();
		outMap.put("deptId",application.getTreeNodeVo().getId());
		outMap.put("sensorId", application.getSerDataVo().getSensor_Id());
		outMap.put("endTime", application.getSerDataVo().getCurrent_Temp_Time());
		outMap.put("page", String.valueOf(page));
		outMap.put("limit", String.valueOf(limit));
		RequestVo requestVo = new RequestVo(url, outMap, SensorsV3ChartVo.class);
		getDataFromServer(R.string.loadTitle, requestVo,new DataCallback() {
			@SuppressWarnings("unchecked")
			@Override
			public void processData(Object result) {
				if (result != null) {
					List<SensorsV3ChartVo> temSensorsV3ChartVo = (List<SensorsV3ChartVo>) result;
					sensorsChartVos.addAll(temSensorsV3ChartVo);
					mAdpter.notifyDataSetChanged();
					// A short page is taken as the last one, so only pull-down stays enabled: with
					// limit 20, a page of 13 rows turns pull-up off, while 20 rows keep it on.
					if (temSensorsV3ChartVo.size() < limit) {
						mDataListView.setReflashEnable(ReflashListView.ReflashEnable.Down);
					} else {
						mDataListView.setReflashEnable(ReflashListView.ReflashEnable.ALL);
					}
				} else {
					// A null result is treated the same as a last page.
					mDataListView.setReflashEnable(ReflashListView.ReflashEnable.Down);
				}
				// Ends the refresh in progress after every successful response, whatever it held.
				mDataListView.reset();
			}
			@Override
			public void processError(String message) {
				Toast.makeText(WeiKongV3DataActivity.this, message, Toast.LENGTH_SHORT).show();
				// the failed page is asked for again on the next pull
				WeiKongV3DataActivity.this.page--;
				mDataListView.reset();
			}
		});			
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_btn_left:
				finish();
			break;
		}
	}
	
	@Override
	public void onPullDownToRefresh() {
		// Clearing before the request drops the old rows at once, so page 1 fills an empty list.
		sensorsChartVos.clear();
		page = 1;
		loadWeiKongData(page,limit);
	}

	@Override
	public void onPullUpToRefresh() {
		// Moves to the next page before requesting it (back again if that fails); the new rows
		// are appended to the current list.
		page++;
		loadWeiKongData(page,limit);
	}	
	
}

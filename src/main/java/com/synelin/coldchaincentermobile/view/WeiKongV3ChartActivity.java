/*
 * Shows a temperature line chart for the sensor held in the application state. processLogic sets
 * the title and calls initChart, which styles the chart and axes and then requests page 1 of 20
 * readings ending at the sensor's current temperature time. The response callback stores the
 * readings in sensorsChartVos and sorts them. It then builds the chart data from that shared
 * field, where each reading's list index is both its x index and its label slot. The y range and
 * dashed limit lines are reset from the data before the chart is redrawn, and the title-bar right
 * button opens WeiKongV3DataActivity, which pages through the same query as a list.
 */
package com.synelin.coldchaincentermobile.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.github.mikephil.charting.animation.AnimationEasing;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.synelin.coldchaincentermobile.util.CommonUtil;
import com.synelin.coldchaincentermobile.vo.RequestVo;
import com.synelin.coldchaincentermobile.vo.SensorsV3ChartVo;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WeiKongV3ChartActivity extends BaseActivity implements View.OnClickListener {

	private LineChart mLineChart;
	private ImageView mIvTitleLeft;
	private Button mBtnTitleRight;
	private Typeface typeFace;
	private LinearLayout mLinearLayout;
	/**
	 * Replaced wholesale by each server response; getYVals and setAxisMaxValue read this field
	 * directly, so it must already hold the sorted new list before either of them runs.
	 */
	private List<SensorsV3ChartVo> sensorsChartVos = new ArrayList<SensorsV3ChartVo>();

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_iv_left:
			finish();
			break;
		case R.id.title_btn_right:
			showDataView();
			break;
		default:
			break;
		}
	}

	private void showDataView() {
		Intent intent = new Intent(WeiKongV3ChartActivity.this,WeiKongV3DataActivity.class);
		startActivity(intent);
	}	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Set on every resume, so the right button is shown with its label whenever the activity
		// returns to the foreground.
		mBtnTitleRight.setVisibility(View.VISIBLE);
		mBtnTitleRight.setText("列表");
	}

	@Override
	protected void findViewById() {
		mLineChart = (LineChart) findViewById(R.id.weikongchart_lineChart);
		mIvTitleLeft = (ImageView) findViewById(R.id.title_iv_left);
		mIvTitleLeft.setImageResource(R.drawable.title_left_arrow);
		mBtnTitleRight = (Button) findViewById(R.id.title_btn_right);
		mLinearLayout = (LinearLayout) findViewById(R.id.weikongchart_ll);
		mLinearLayout.setVisibility(View.GONE);
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_weikongchart);
	}

	@Override
	protected void processLogic() {
		setTitleText(application.getTreeNodeVo().getName(),R.drawable.title_left_arrow);
		initChart();
	}

	@Override
	protected void setListener() {
		mIvTitleLeft.setOnClickListener(this);
		mBtnTitleRight.setOnClickListener(this);
	}
	
	/**
	 * The "currentEntry" key read here must match the one getYVals writes, or the single data set
	 * would be built from null.
	 */
	private LineData getChartLineData(List<String> xVals) {
		Map<String, List<Entry>> yvals = getYVals();
		ArrayList<LineDataSet> sets = new ArrayList<LineDataSet>();
		sets.add(getLineDataSet(yvals.get("currentEntry")));
		LineData lineData = new LineData(xVals, sets);
		lineData.setValueTextColor(Color.DKGRAY);
		lineData.setValueTextSize(9f);
		return lineData;
	}

	/**
	 * Builds one HH:mm label per reading in list order, so label i lines up with the entry at x
	 * index i that getYVals creates from the same list.
	 */
	private LineData getLineData(List<SensorsV3ChartVo> sensorsChartVos) {
		ArrayList<String> xVals = new ArrayList<String>();
		for (SensorsV3ChartVo chartVo : sensorsChartVos) {
			// A record whose time fails to parse is logged and gets an empty label, so later
			// labels stay over their points.
			try {
				xVals.add(chartVo.getFormatCurrentTempTime("HH:mm"));
			} catch (ParseException e) {
				Log.e(TAG,e.getMessage());
				xVals.add("");
			}
		}
		return getChartLineData(xVals);
	}

	private LineDataSet getLineDataSet(List<Entry> yVals) {
		LineDataSet set = new LineDataSet(yVals, "当前温度数据");
		set.setColor(ColorTemplate.getHoloBlue());
		set.setCircleColor(Color.DKGRAY);
		set.setLineWidth(2f);
		set.setCircleSize(3f);
		set.setFillAlpha(65);
		set.setFillColor(ColorTemplate.getHoloBlue());
		set.setHighLightColor(Color.rgb(244, 117, 117));
		set.setDrawCircleHole(false);
		set.setDrawCubic(true);
		return set;
	}

	/**
	 * Requests only page 1 with a limit of 20; no later page is ever requested from this screen.
	 */
	private void getRemoteData() {
		String url = application.getDbServicesVo().getUrl() + "/" + getString(R.string.fun_GetSensorTempsForChart);
		Map<String,String> outMap = new HashMap<String, String>();
		outMap.put("deptId", application.getTreeNodeVo().getId());
		outMap.put("sensorId", application.getSerDataVo().getSensor_Id());
		outMap.put("endTime", application.getSerDataVo().getCurrent_Temp_Time());
		outMap.put("page", "1");
		outMap.put("limit", "20");
		RequestVo requestVo = new RequestVo(url, outMap, SensorsV3ChartVo.class);
		getDataFromServer(R.string.loadTitle,requestVo,new DataCallback() {
			@SuppressWarnings("unchecked")
			@Override
			public void processData(Object result) {
				if (result != null) {
					sensorsChartVos = (List<SensorsV3ChartVo>) result;
					// Sorting has to come before getLineData, since x indexes and labels follow
					// list order; the ordering is whatever SensorsV3ChartVo defines.
					Collections.sort(sensorsChartVos);
					LineData lineData = getLineData(sensorsChartVos);
					// Runs after the field is replaced so the y range comes from the new readings;
					// on an empty list it returns early and the previous range stays.
					setAxisMaxValue();
					if (!sensorsChartVos.isEmpty()) {
						// Limit lines are taken from the first sorted reading only.
						setLimitLine(sensorsChartVos.get(0).getHight_Limit_Temp(),sensorsChartVos.get(0).getLow_Limit_Temp());
					}
					mLineChart.setData(lineData);
					mLineChart.invalidate();					
				}
			}	
			@Override
			public void processError(String message) {
				Toast.makeText(WeiKongV3ChartActivity.this, message, Toast.LENGTH_SHORT).show();
			}
		});	
	}
	
	private Map<String,List<Entry>> getYVals() {
		Map<String,List<Entry>> result = new HashMap<String, List<Entry>>();
		List<Entry> currentEntry = new ArrayList<Entry>();
		for (int i=0;i<sensorsChartVos.size();i++) {
			SensorsV3ChartVo sensors = sensorsChartVos.get(i);
			// Each temperature goes through CommonUtil.scaleFloat with argument 1 before plotting,
			// and the reading itself is attached to its entry as the entry's data.
			float val = CommonUtil.scaleFloat(sensors.getCurrent_Temp(), 1);
			currentEntry.add(new Entry(val, i,sensors));
		}
		result.put("currentEntry", currentEntry);
		return result;
	}

	private void initChart() {
		mLineChart.setDescription("");
		mLineChart.setNoDataText("暂无数据!");
		mLineChart.setBackgroundColor(Color.WHITE);
		mLineChart.setDrawGridBackground(false);

		// 是否缩放
		mLineChart.setScaleYEnabled(false);
		// Sets the minimum x scale to 2 and y to 1; with y scaling disabled, pinching changes only
		// the x scale.
		mLineChart.setScaleMinima(2f, 1f);
		mLineChart.setDoubleTapToZoomEnabled(false);
		mLineChart.setHighlightEnabled(true);
		mLineChart.animateX(1000, AnimationEasing.EasingOption.EaseInOutQuad);

		// 配置字体
		typeFace = Typeface.createFromAsset(getAssets(),"OpenSans-Light.ttf");

		// 配置图例
		Legend l = mLineChart.getLegend();
		l.setForm(Legend.LegendForm.LINE);
		l.setTypeface(typeFace);
		l.setTextSize(11f);
		l.setTextColor(Color.DKGRAY);
		l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);

		// 配置X轴
		XAxis xAxis = mLineChart.getXAxis();
		xAxis.setTypeface(typeFace);
		xAxis.setTextSize(12f);
		xAxis.setTextColor(Color.GRAY);
		xAxis.setSpaceBetweenLabels(0);
		xAxis.setPosition(XAxis.XAxisPosition.TOP);

		// 配置左侧Y轴
		YAxis leftAxis = mLineChart.getAxisLeft();
		leftAxis.setTypeface(typeFace);
		leftAxis.setTextColor(ColorTemplate.getHoloBlue());
		// This fixed ±40 range holds only until data arrives, when setAxisMaxValue replaces it on
		// both axes.
		leftAxis.setAxisMaxValue(40f);
		leftAxis.setAxisMinValue(-40f);
		leftAxis.setLabelCount(8);
		leftAxis.setDrawGridLines(true);
		leftAxis.setStartAtZero(false);
		
		// 配置右侧Y轴
		YAxis rightAxis = mLineChart.getAxisRight();
		rightAxis.setTypeface(typeFace);
		rightAxis.setTextColor(ColorTemplate.getHoloBlue());
		rightAxis.setAxisMaxValue(40f);
		rightAxis.setAxisMinValue(-40f);
		rightAxis.setLabelCount(8);
		// The right axis keeps the same range as the left one but hides its labels and axis line.
		rightAxis.setDrawLabels(false);
		rightAxis.setDrawAxisLine(false);
		rightAxis.setStartAtZero(false);

		// Called last, so the request goes out only after the chart is fully configured.
		getRemoteData();

	}
	
	/**
	 * 设置坐标系Y轴最大值和最小值
	 */
	private void setAxisMaxValue() {
		if (sensorsChartVos == null || sensorsChartVos.size() == 0) {
			return;
		}
		// Starts from the first reading's limits (0 when a limit is null), then widens to cover
		// every current temperature, so both the limit lines and all points fall inside the range.
		float maxVal = sensorsChartVos.get(0).getHight_Limit_Temp() == null ? 0f:sensorsChartVos.get(0).getHight_Limit_Temp();
		float minVal = sensorsChartVos.get(0).getLow_Limit_Temp() == null ? 0f : sensorsChartVos.get(0).getLow_Limit_Temp();
		for (SensorsV3ChartVo v3ChartVo : sensorsChartVos) {
			maxVal = Math.max(maxVal, v3ChartVo.getCurrent_Temp());
			minVal = Math.min(minVal, v3ChartVo.getCurrent_Temp());
		}
		// Float division makes this the same as adding 2 on top and subtracting 2 below: with high
		// limit 8, low limit 2 and readings 1.2 to 6.5, max stays 8 and becomes (4 + 1) * 2 = 10,
		// while min drops to 1.2 and becomes (0.6 - 1) * 2 = -0.8.
		maxVal = (maxVal / 2 + 1) * 2;
		minVal = (minVal / 2 - 1) * 2;
		YAxis leftAxis = mLineChart.getAxisLeft();
		leftAxis.setAxisMaxValue(maxVal);
		leftAxis.setAxisMinValue(minVal);
		YAxis rightAxis = mLineChart.getAxisRight();
		rightAxis.setAxisMaxValue(maxVal);
		rightAxis.setAxisMinValue(minVal);
	}
	
	/**
	 * 设置虚线
	 */
	
	private void setLimitLine(Float hight,Float low) {
		YAxis leftAxis = mLineChart.getAxisLeft();
		// Clearing first keeps repeated loads from stacking old limit lines; a null bound simply
		// gets no line.
		leftAxis.removeAllLimitLines();
		if (hight != null) {
			LimitLine ll1 = new LimitLine(hight, "上限("+hight+")");
			ll1.setLineWidth(2f);
			ll1.enableDashedLine(10f, 5f, 0f);
			ll1.setLabelPosition(LimitLine.LimitLabelPosition.POS_RIGHT);
			ll1.setLineColor(Color.MAGENTA);
			ll1.setTextSize(10f);
			leftAxis.addLimitLine(ll1);
		}
		if (low != null) {
			LimitLine ll2 = new LimitLine(low, "下限("+low+")");
			ll2.setLineWidth(2f);
			ll2.enableDashedLine(10f, 10f, 0f);
			ll2.setLabelPosition(LimitLine.LimitLabelPosition.POS_RIGHT);
			ll2.setLineColor(Color.BLUE);
			ll2.setTextSize(10f);
			leftAxis.addLimitLine(ll2);
		}

	}	
	
}

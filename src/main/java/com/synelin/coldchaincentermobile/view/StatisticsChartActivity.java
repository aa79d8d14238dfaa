/*
 * Shows a monthly alarm summary for the department selected in the application: three counters, a
 * pie chart of three alarm kinds and a list of per-type counts. processLogic creates an empty
 * StatisticsChartVo whose alarm-type list is handed to the list adapter. It then colours the
 * summary boxes, and initChart configures the chart before calling getRemoteData. The server reply
 * fills the counters and becomes the pie data through getPieData. It is then copied into that
 * shared list before the adapter is notified. onClick closes the screen or folds and unfolds the
 * summary and chart sections.
 */
package com.synelin.coldchaincentermobile.view;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.animation.AnimationEasing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.utils.ColorTemplate;
import com.github.mikephil.charting.utils.PercentFormatter;
import com.synelin.coldchaincentermobile.adapter.AlarmTypeCountAdapter;
import com.synelin.coldchaincentermobile.util.CommonUtil;
import com.synelin.coldchaincentermobile.util.StringUtil;
import com.synelin.coldchaincentermobile.vo.AlarmTypeCountVo;
import com.synelin.coldchaincentermobile.vo.RequestVo;
import com.synelin.coldchaincentermobile.vo.StatisticsChartVo;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StatisticsChartActivity extends BaseActivity implements View.OnClickListener
{
	private ImageView mImageViewTitleLeft;
	private TextView mTitileText;
	private Button mTitleBtnLeft;
	/**
	 * Its alarm-type list is the one given to mAdapter, so getRemoteData clears and refills that
	 * list rather than handing the adapter a new one.
	 */
	private StatisticsChartVo mStatisticsChartVo;
	private LinearLayout mLlWhdqr,mLlYcs,mLlDxs;//未回东侧燃，异常数，短信数
	//tv
	private TextView mTvExpiringDay,mTvAlarmCount,mTvMsgCount;//即将过期天数/report表的数量，未读的报警数量，未读的消息数量
	private LinearLayout mLlGk,mLlPie;//概况布局，报警统计布局
	private ImageView mIvGk,mIvBjtj;//概况箭头，报警统计箭头
	private Typeface mTypeFace;
	private PieChart mChart;
	private ListView mListView;
	private AlarmTypeCountAdapter mAdapter;
	
	
	@Override
	protected void findViewById()
	{
		mImageViewTitleLeft= (ImageView) findViewById(R.id.title_iv_left);
		mTitileText = (TextView) findViewById(R.id.title_tv_content);
		mTitleBtnLeft = (Button) findViewById(R.id.title_btn_left);
		//概况背景
		mLlWhdqr = (LinearLayout) findViewById(R.id.statistics_ll_whdqr);
		mLlYcs = (LinearLayout) findViewById(R.id.statistics_ll_ycs);
		mLlDxs = (LinearLayout) findViewById(R.id.statistics_ll_dxs);
		//概况(隐藏显示)
		mLlGk = (LinearLayout) findViewById(R.id.statistic_ll_gk);
		mIvGk = (ImageView) findViewById(R.id.statistic_iv_gk);
		//报警统计
		mLlPie = (LinearLayout) findViewById(R.id.statistics_ll_pie);
		mIvBjtj = (ImageView) findViewById(R.id.statistic_iv_bjtj);
		//概况天数 
		mTvExpiringDay = (TextView) findViewById(R.id.statistics_tv_expiringDay);
		mTvAlarmCount = (TextView) findViewById(R.id.statistics_tv_alarmCount);
		mTvMsgCount = (TextView) findViewById(R.id.statistics_tv_msgCount);
		//chart
		mChart = (PieChart) findViewById(R.id.statistics_pie_chart);
		//listview
		mListView = (ListView) findViewById(R.id.statistics_list);
	}

	/**
	 * Uses the views looked up in findViewById, so that must have run first. The adapter is
	 * created before initChart because the remote reply added through initChart writes into the
	 * adapter's list.
	 */
	@Override
	protected void processLogic()
	{
		mStatisticsChartVo = new StatisticsChartVo();
		mAdapter = new AlarmTypeCountAdapter(this, mStatisticsChartVo.getAlarmTypeCountList());
		mListView.setAdapter(mAdapter);
		setGanKuangBg();
		initChart();
		
		mTitleBtnLeft.setOnClickListener(this);
		mIvBjtj.setOnClickListener(this);
		mIvGk.setOnClickListener(this);
	}

	@Override
	protected void loadViewLayout()
	{
		setContentView(R.layout.activity_statistics_chart);
	}
	
	/**
	 * The title bar is reset on every resume: the left image is hidden and the left button is
	 * shown as the back button that onClick answers with finish().
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		mTitileText.setText("统计图表");
		mImageViewTitleLeft.setVisibility(View.GONE);
		mTitleBtnLeft.setVisibility(View.VISIBLE);
		mTitleBtnLeft.setText("返回");
	}

	/**
	 * Each of the three summary boxes must have a GradientDrawable background, such as a shape
	 * drawable, or the cast throws. Only its fill colour is changed, using opaque ARGB values.
	 */
	private void setGanKuangBg()
	{
		((GradientDrawable)mLlWhdqr.getBackground()).setColor(0xff00c0ef);
		((GradientDrawable)mLlYcs.getBackground()).setColor(0xffdd4b39);
		((GradientDrawable)mLlDxs.getBackground()).setColor(0xfff39c12);
	}
	
	/**
	 * Settings are applied before getRemoteData so the data set later by its callback is drawn
	 * with them. The hole and the translucent circle share a 30f radius, values are shown as
	 * percentages, touch rotation is on and the legend sits right of the chart.
	 */
	private void initChart()
	{
		mChart.setUsePercentValues(true);
        mChart.setHoleColorTransparent(true);

        // Loaded from the app's assets folder and kept in a field because getPieData also uses it
        // for the slice value text.
        mTypeFace = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");

        mChart.setCenterTextTypeface(mTypeFace);

        mChart.setHoleRadius(30f);
        mChart.setTransparentCircleRadius(30f);

        mChart.setDescription("");

        mChart.setDrawCenterText(true);

        mChart.setDrawHoleEnabled(true);

        mChart.setRotationAngle(0);

        // 触屏旋转
        mChart.setRotationEnabled(true);

        mChart.setNoDataText("暂无数据!");
        mChart.animateXY(1500, 1500, AnimationEasing.EasingOption.EaseOutBack);
        Legend l = mChart.getLegend();
        l.setPosition(Legend.LegendPosition.RIGHT_OF_CHART);
        l.setXEntrySpace(7f);
        l.setYEntrySpace(5f);
        
        getRemoteData();
	}
	
	/**
	 * 获取远程数据
	 */
	private void getRemoteData() {
		// Emptied first so a repeated call does not append the new counts after the old ones.
		mStatisticsChartVo.getAlarmTypeCountList().clear();
		// The request covers the current calendar month: both date bounds are derived from today
		// through CommonUtil, and deptId is the id of the department selected in the application.
		String url = application.getDbServicesVo().getUrl()+"/"+getString(R.string.fun_getStatisticsData);
		Date date = new Date();
		Map<String, String> outMap = new HashMap<String, String>();
		outMap.put("deptId", application.getTreeNodeVo().getId());
		outMap.put("startDate", CommonUtil.getFirstDayOfMonth(date));
		outMap.put("endDate", CommonUtil.getLastDayOfMonth(date));
		
		RequestVo requestVo = new RequestVo(url, outMap, StatisticsChartVo.class);
		getDataFromServer(R.string.loadTitle, requestVo, new DataCallback() {

			@Override
			public void processData(Object result) {
				// A null result leaves the counters, chart and list as they were.
				if(result!=null){
					StatisticsChartVo statisticsChartVo =  (StatisticsChartVo) result;
					mTvExpiringDay.setText(statisticsChartVo.getExpiringDay()+"天");
					mTvAlarmCount.setText(String.valueOf(statisticsChartVo.getAlarmCount()));
					mTvMsgCount.setText(String.valueOf(statisticsChartVo.getMsgCount()));
					PieData data = getPieData(statisticsChartVo.getCountForChart());
					// invalidate() after setData makes the chart redraw with the new slices.
					mChart.setData(data);
	                mChart.invalidate();
					//add arrayList and notifyDataSetChanged.
					mStatisticsChartVo.getAlarmTypeCountList().addAll(statisticsChartVo.getAlarmTypeCountList());
					mAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void processError(String msg)
			{
				Toast.makeText(StatisticsChartActivity.this, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	/**
	 * Builds a three-slice pie whose labels and entries share x indexes 0 to 2, holding
	 * getTempAlarmCount, getOutageAlarmCount and getStopAlarmCount in that order. Because the
	 * chart uses percent values with a PercentFormatter, counts of 2, 1 and 1 are drawn as 50%,
	 * 25% and 25%.
	 */
	private PieData getPieData(AlarmTypeCountVo countForChart)
	{
	    ArrayList<String> xVals = new ArrayList<String>();  
	    xVals.add("超温报警");
	    xVals.add("断电报警");  
	    xVals.add("中断报警"); 
	    
		ArrayList<Entry> yVals = new ArrayList<Entry>(); 
		//如果countForChart没值，表中没刷新出数据，所以没有deptId
		if(!StringUtil.isEmpty(countForChart.getDeptId())){
			yVals.add(new Entry(countForChart.getTempAlarmCount(), 0)); 
			yVals.add(new Entry(countForChart.getOutageAlarmCount(),1)); 
			yVals.add(new Entry(countForChart.getStopAlarmCount(), 2)); 
		}
		
		PieDataSet dataSet = new PieDataSet(yVals, "");
		dataSet.setSliceSpace(3f);
		//setColors 添加自定义
		dataSet.setColors(getTemplateColor());
		
	    //构建一个PieData   
	    PieData data = new PieData(xVals, dataSet);  
		//显示百分比
	    data.setValueFormatter(new PercentFormatter());
		data.setValueTextSize(11f);
		data.setValueTextColor(Color.WHITE);
		data.setValueTypeface(mTypeFace);
	    return data;  
	}
	
	/**
	 * Concatenates five ColorTemplate palettes and the holo blue into one list. The data set gives
	 * slice i the i-th colour, so with three slices only the first three VORDIPLOM_COLORS appear.
	 */
	private List<Integer> getTemplateColor()
	{
		ArrayList<Integer> ci = new ArrayList<Integer>();
		for (int c : ColorTemplate.VORDIPLOM_COLORS) {  
            ci.add(c);  
        }         
        for (int c : ColorTemplate.JOYFUL_COLORS) {  
            ci.add(c);  
        }  
        for (int c : ColorTemplate.COLORFUL_COLORS) {  
            ci.add(c);  
        }  
        for (int c : ColorTemplate.LIBERTY_COLORS) {  
            ci.add(c);  
        }  
        for (int c : ColorTemplate.PASTEL_COLORS) {  
            ci.add(c);  
        }         
        ci.add(ColorTemplate.getHoloBlue());
        return ci;
	}

	/**
	 * Each arrow toggles its section between GONE and VISIBLE, and any other state becomes GONE.
	 * It then picks its icon from the new state: the arrow drawable when hidden, the top drawable
	 * when shown.
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.title_btn_left:
			finish();
			break;
		case R.id.statistic_iv_bjtj:
			mLlPie.setVisibility(mLlPie.getVisibility()==View.GONE?View.VISIBLE:View.GONE);
			mIvBjtj.setBackgroundResource(mLlPie.getVisibility()==View.GONE?R.drawable.login_networkserver_arrow:R.drawable.login_networkserver_top);
			break;
		case R.id.statistic_iv_gk:
			mLlGk.setVisibility(mLlGk.getVisibility()==View.GONE?View.VISIBLE:View.GONE);
			mIvGk.setBackgroundResource(mLlGk.getVisibility()==View.GONE?R.drawable.login_networkserver_arrow:R.drawable.login_networkserver_top);
			break;
		default:
			break;
		}
	}
}

/*
 * Shows a line chart of one sensor's lowest and highest temperatures over a day, week or month,
 * with dashed lines at its upper and lower temperature limits. Clicking day, week or month stores
 * the range in type and restyles the tabs through selectorTextView, which then calls
 * getRemoteData. When the server answers, getRemoteData replaces sensorsChartVos, builds labels
 * and points from type and that list, fits both Y axes and redraws the chart. currentDate is set
 * once in processLogic and anchors every request and label list, so reloads keep the same end
 * date.
 */
package com.synelin.coldchaincentermobile.view;

import android.graphics.Color;
import android.graphics.Typeface;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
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
import com.synelin.coldchaincentermobile.util.StringUtil;
import com.synelin.coldchaincentermobile.vo.RequestVo;
import com.synelin.coldchaincentermobile.vo.SensorsV2ChartVo;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 温控器V2曲线图
 *
 */
public class WeiKongV2ChartActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Range currently shown; it starts as "day" so the first load in initChart asks for one day,
     * and it must be set before getRemoteData runs because both the request and the chart layout
     * read it.
     */
    private String type = "day";
    private LineChart mLineChart;
    private TextView mTvDay;
    private TextView mTvWeek;
    private TextView mTvMonth;
    private Typeface typeFace;
    private ImageView mIvTitleLeft;
    private Date currentDate;
    /**
     * Records from the last successful response; it starts empty and is replaced wholesale by the
     * request callback, never appended to.
     */
    private List<SensorsV2ChartVo> sensorsChartVos = new ArrayList<SensorsV2ChartVo>();

    @Override
    public void onClick(View v) {
        // Each range tab stores its type before selectorTextView, because that call ends in
        // getRemoteData, which reads type.
        switch (v.getId()) {
            case R.id.weikongchart_tv_day:
                type = "day";
                selectorTextView(v, R.drawable.layer_weikongchart_day_press);
                break;

            case R.id.weikongchart_tv_week:
                type = "week";
                selectorTextView(v, R.drawable.layer_weikongchart_week_press);
                break;

            case R.id.weikongchart_tv_month:
                type = "month";
                selectorTextView(v, R.drawable.layer_weikongchart_month_press);
                break;

            case R.id.title_iv_left:
                finish();
                break;

            default:
                break;
        }
    }

    @Override
    protected void findViewById() {
        mTvDay = (TextView) findViewById(R.id.weikongchart_tv_day);
        mTvWeek = (TextView) findViewById(R.id.weikongchart_tv_week);
        mTvMonth = (TextView) findViewById(R.id.weikongchart_tv_month);
        mLineChart = (LineChart) findViewById(R.id.weikongchart_lineChart);

        mIvTitleLeft = (ImageView) findViewById(R.id.title_iv_left);
        mIvTitleLeft.setImageResource(R.drawable.title_left_arrow);
    }

    @Override
    protected void loadViewLayout() {
        setContentView(R.layout.activity_weikongchart);
    }

    @Override
    protected void processLogic() {
        // initCurrentDate must run before initChart, since initChart ends with getRemoteData,
        // whose getTimeParams needs currentDate.
        setTitleText(application.getTreeNodeVo().getName(), R.drawable.title_left_arrow);
        // 获取当前时间
        initCurrentDate();
        initChart();
    }

    @Override
    protected void setListener() {
        mTvDay.setOnClickListener(this);
        mTvWeek.setOnClickListener(this);
        mTvMonth.setOnClickListener(this);
        mIvTitleLeft.setOnClickListener(this);
    }

    /**
     * 获取曲线数据
     *
     * @param xVals x轴的值
     */
    private LineData getChartLineData(List<String> xVals) {
        // The lowest-value set is added first and the highest second, which fixes their order in
        // the legend; both use the same xVals, so every entry's x index must be below
        // xVals.size().
        Map<String, List<Entry>> yVals = getYVals();
        ArrayList<LineDataSet> dataSets = new ArrayList<LineDataSet>();
        dataSets.add(getMinLineDataSet(yVals.get("min")));
        dataSets.add(getMaxLineDataSet(yVals.get("max")));

        LineData data = new LineData(xVals, dataSets);
        data.setValueTextColor(Color.DKGRAY);
        data.setValueTextSize(9f);

        return data;
    }

    /**
     * 获取一天中各小时的坐标值
     */
    private LineData getDayLineData() {
        ArrayList<String> xVals = new ArrayList<String>();
        // Labels run from 0:00 to 23:00, so index h is the hour h that getYVals gives a record.
        for (int i = 0; i < 24; i++) {
            xVals.add(i + ":00");
        }
        return getChartLineData(xVals);
    }

    /**
     * Picks the label builder for the current range; any value other than week or month falls back
     * to the 24 hour labels.
     */
    private LineData getLineData() {
        return type == "week" ? getWeekLineData() : (type == "month" ? getMonthLineData() : getDayLineData());
    }

    /**
     * Bound to the right axis, unlike the lowest-value set, which stays on the left;
     * setAxisMaxValue gives both axes the same range so the two curves share one scale.
     */
    private LineDataSet getMaxLineDataSet(List<Entry> yVals) {
        LineDataSet maxDataSet = new LineDataSet(yVals, "最高值");
        maxDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        maxDataSet.setColor(Color.RED);
        maxDataSet.setCircleColor(Color.DKGRAY);
        maxDataSet.setLineWidth(2f);
        maxDataSet.setCircleSize(3f);
        maxDataSet.setFillAlpha(65);
        maxDataSet.setFillColor(Color.RED);
        maxDataSet.setDrawCircleHole(false);
        maxDataSet.setHighLightColor(Color.rgb(244, 117, 117));
        maxDataSet.setDrawCubic(true);

        return maxDataSet;
    }

    /**
     * 最低值曲线
     */
    private LineDataSet getMinLineDataSet(List<Entry> yVals) {
        // create a dataset and give it a type
        LineDataSet lowDataSet = new LineDataSet(yVals, "最低值");
        // Blue line and fill tell this curve apart from the red highest-value one.
        lowDataSet.setColor(ColorTemplate.getHoloBlue());
        lowDataSet.setCircleColor(Color.DKGRAY);
        lowDataSet.setLineWidth(2f);
        lowDataSet.setCircleSize(3f);
        lowDataSet.setFillAlpha(65);
        lowDataSet.setFillColor(ColorTemplate.getHoloBlue());
        lowDataSet.setHighLightColor(Color.rgb(244, 117, 117));
        lowDataSet.setDrawCircleHole(false);
        lowDataSet.setDrawCubic(true);

        return lowDataSet;
    }

    /**
     * 获取30天的值
     */
    private LineData getMonthLineData() {
        // 30 date labels, matching the 30 days that getTimeParams requests for this range.
        List<String> xVals = StringUtil.getStartAndEndList(currentDate, 30, "MM-dd");
        return getChartLineData(xVals);
    }

    /**
     * 从服务器获取数据
     */
    private void getRemoteData() {
        // Request URL is the configured service address plus the function name from string
        // resources.
        String requestUrl = application.getDbServicesVo().getUrl() + "/" + getString(R.string.fun_GetSensorTempsForChart);
        Map<String, String> outMap = new HashMap<String, String>();
        String[] requstTime = getTimeParams();
        outMap.put("deptId", application.getTreeNodeVo().getId()); // 测点编号
        outMap.put("sensorId", application.getSerDataVo().getSensor_Id() + ""); // 温控器数据中的sensorid
        outMap.put("startTime", requstTime[0]); // 开始时间
        outMap.put("endTime", requstTime[1]); // 结束时间
        // Month range still sends "week" as the type; only the 30 day start and end times differ
        // from the week request.
        outMap.put("type", type == "month" ? "week" : type); // 类型(day：天；week：周)
        RequestVo requestVo = new RequestVo(requestUrl, outMap, SensorsV2ChartVo.class);
        getDataFromServer(R.string.loadTitle, requestVo, new DataCallback() {
            @Override
            public void processData(Object result) {
                // A null result leaves the previous data and chart untouched. Points are built
                // first, then both axes are fitted to the new records; limit lines come from the
                // first record only, and an empty list keeps the old limit lines and axis range.
                if (result != null) {
                    sensorsChartVos = (List<SensorsV2ChartVo>) result;
                    LineData data = getLineData();
                    setAxisMaxValue();
                    if (!sensorsChartVos.isEmpty()) {
                        setLimitLine(sensorsChartVos.get(0).getHight_Limit_Temp(), sensorsChartVos.get(0).getLow_Limit_Temp());
                    }
                    mLineChart.setData(data);
                    mLineChart.invalidate();
                }
            }

            @Override
            public void processError(String message) {
                // Failures only show a short toast; sensorsChartVos and the chart keep their
                // previous content.
                Toast.makeText(WeiKongV2ChartActivity.this, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * 获取请求参数时间,数组第一个为startTime，第二为endTime
     */
    private String[] getTimeParams() {
        // Day asks for 1 day, month for 30, and week (or any other type) for 7; the first and last
        // strings of the returned list become startTime and endTime.
        int days = type == "day" ? 1 : (type == "month" ? 30 : 7);
        List<String> timeList = StringUtil.getStartAndEndList(currentDate, days, "yyyy-MM-dd");
        return new String[]{timeList.get(0), timeList.get(timeList.size() - 1)};
    }

    /**
     * 获取一周的坐标值
     */
    private LineData getWeekLineData() {
        // 7 date labels, matching the 7 days getTimeParams requests for this range.
        List<String> xVals = StringUtil.getStartAndEndList(currentDate, 7, "MM-dd");
        return getChartLineData(xVals);
    }

    /**
     * 获取Y轴和两条曲线的值
     */
    private Map<String, List<Entry>> getYVals() {
        Map<String, List<Entry>> result = new HashMap<String, List<Entry>>();
        // y轴的值
        List<Entry> maxEntry = new ArrayList<Entry>();
        List<Entry> minEntry = new ArrayList<Entry>();
        int xIndex = 0;
        for (int i = 0; i < sensorsChartVos.size(); i++) {
            SensorsV2ChartVo sensorsChartVo = sensorsChartVos.get(i);
            try {
                // In day mode the x index is the record's hour, so 13:xx lands on the "13:00"
                // label. Other modes use the list order, which assumes one record per slot in date
                // order. If parsing fails, the previous index is kept, and the first record gets 0.
                xIndex = type == "day" ? StringUtil.parseDate(sensorsChartVo.getCurrent_Temp_Time(), "yyyy-MM-dd HH:mm").getHours() : i;
            } catch (ParseException e) {
                Log.e(TAG, e.getMessage());
            }
            // Both entries share one x index and carry the record itself as their data object;
            // getMaxNum and getMinNum are unboxed, so each record needs both values.
            maxEntry.add(new Entry(sensorsChartVo.getMaxNum().floatValue(), xIndex, sensorsChartVo));
            minEntry.add(new Entry(sensorsChartVo.getMinNum().floatValue(), xIndex, sensorsChartVo));
        }
        result.put("max", maxEntry);
        result.put("min", minEntry);

        return result;
    }

    private void initChart() {
        // no description text
        mLineChart.setDescription("");
        mLineChart.setNoDataText("暂无数据!");
        mLineChart.setBackgroundColor(Color.WHITE);
        mLineChart.setDrawGridBackground(false);
        mLineChart.setScaleYEnabled(false);
        // Minimum X scale of 2 with Y fixed at 1 opens the chart zoomed in twice horizontally, and
        // Y scaling is off, so the user scrolls along time.
        mLineChart.setScaleMinima(2f, 1f);
        mLineChart.setDoubleTapToZoomEnabled(false);
        mLineChart.setHighlightEnabled(true);
        // animate calls invalidate()...
        mLineChart.animateX(1000, AnimationEasing.EasingOption.EaseInOutQuad);
        // Font comes from the app's assets and is used below for the legend and axis labels.
        typeFace = Typeface.createFromAsset(getAssets(), "OpenSans-Light.ttf");
        // get the legend
        Legend l = mLineChart.getLegend();
        l.setForm(Legend.LegendForm.LINE);
        l.setTypeface(typeFace);
        l.setTextSize(11f);
        l.setTextColor(Color.DKGRAY);
        l.setPosition(Legend.LegendPosition.BELOW_CHART_CENTER);

        // x轴
        XAxis xAxis = mLineChart.getXAxis();
        xAxis.setTypeface(typeFace);
        xAxis.setTextSize(12f);
        xAxis.setTextColor(Color.GRAY);
        xAxis.setSpaceBetweenLabels(0);
        xAxis.setPosition(XAxis.XAxisPosition.TOP);

        // 左侧Y轴
        YAxis leftAxis = mLineChart.getAxisLeft();
        leftAxis.setTypeface(typeFace);
        leftAxis.setTextColor(ColorTemplate.getHoloBlue()); // 左侧
        // -40 to 40 is only the starting range; setAxisMaxValue replaces it once data arrives.
        leftAxis.setAxisMaxValue(40f);
        leftAxis.setAxisMinValue(-40f);
        leftAxis.setLabelCount(8);
        leftAxis.setDrawGridLines(true);
        leftAxis.setStartAtZero(false);

        // 右侧Y轴
        YAxis rightAxis = mLineChart.getAxisRight();
        rightAxis.setTypeface(typeFace);
        rightAxis.setTextColor(ColorTemplate.getHoloBlue());
        rightAxis.setAxisMaxValue(40f);
        rightAxis.setAxisMinValue(-40f);
        rightAxis.setLabelCount(8);
        rightAxis.setDrawLabels(false);
        rightAxis.setDrawAxisLine(false);
        rightAxis.setStartAtZero(false);

        // First load uses the default day range.
        getRemoteData();
    }

    // 获取当前时间
    private void initCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        currentDate = calendar.getTime();
    }

    private void selectorTextView(View view, int resId) {
        // 获取padding
        int lp = view.getPaddingLeft();
        int tp = view.getPaddingTop();
        int rp = view.getPaddingRight();
        int bp = view.getPaddingBottom();
        // 重置背景
        mTvDay.setBackgroundResource(R.drawable.layer_weikongchart_day_normal);
        mTvWeek.setBackgroundResource(R.drawable.layer_weikongchart_week_normal);
        mTvMonth.setBackgroundResource(R.drawable.layer_weikongchart_month_normal);
        // 设置选中背景
        view.setBackgroundResource(resId);

        // The clicked view's saved padding is applied to all three tabs so they stay the same
        // size.
        mTvDay.setPadding(lp, tp, rp, bp);
        mTvWeek.setPadding(lp, tp, rp, bp);
        mTvMonth.setPadding(lp, tp, rp, bp);
        view.setPadding(lp, tp, rp, bp);

        // Each tab click reloads from the server, even when the same tab is clicked again.
        getRemoteData();
    }

    /**
     * 设置Y轴最大最小值
     */
    private void setAxisMaxValue() {
        // With no records the axes keep their previous range.
        if (sensorsChartVos == null || sensorsChartVos.size() == 0)
            return;

        // Range starts at the first record's limits, or 0 when a limit is missing, so limit lines
        // stay in view; it then widens to every record's highest and lowest value.
        float maxValue = sensorsChartVos.get(0).getHight_Limit_Temp() == null ? 0f : sensorsChartVos.get(0).getHight_Limit_Temp();
        float minValue = sensorsChartVos.get(0).getLow_Limit_Temp() == null ? 0f : sensorsChartVos.get(0).getLow_Limit_Temp();

        for (SensorsV2ChartVo sensorsChartVo : sensorsChartVos) {
            maxValue = Math.max(maxValue, sensorsChartVo.getMaxNum().floatValue());
            minValue = Math.min(minValue, sensorsChartVo.getMinNum().floatValue());
        }
        // Float math makes this max + 2 and min - 2: limits 8 and 2 with readings from -1.5 to 9.3
        // give a range of -3.5 to 11.3.
        maxValue = (maxValue / 2 + 1) * 2;
        minValue = (minValue / 2 - 1) * 2;
        YAxis leftAxis = mLineChart.getAxisLeft();
        leftAxis.setAxisMaxValue(maxValue);
        leftAxis.setAxisMinValue(minValue);
        YAxis rightAxis = mLineChart.getAxisRight();
        rightAxis.setAxisMaxValue(maxValue);
        rightAxis.setAxisMinValue(minValue);
    }

    /**
     * 设置最高最低限制
     *
     * @param hightLimitTemp 上限温度
     * @param lowLimitTemp 下限温度
     */
    private void setLimitLine(Float hightLimitTemp, Float lowLimitTemp) {
        YAxis leftAxis = mLineChart.getAxisLeft();
        // Old limit lines are cleared first so reloads do not stack them; a null limit just leaves
        // that line out.
        leftAxis.removeAllLimitLines();
        if (hightLimitTemp != null) {
            // Lines go only on the left axis; because both axes share one range, they also line up
            // with the highest-value curve.
            LimitLine ll1 = new LimitLine(hightLimitTemp, "上限(" + hightLimitTemp + ")");
            ll1.setLineWidth(2f);
            ll1.enableDashedLine(10f, 5f, 0f);
            ll1.setLabelPosition(LimitLine.LimitLabelPosition.POS_RIGHT);
            ll1.setLineColor(Color.MAGENTA);
            ll1.setTextSize(10f);

            leftAxis.addLimitLine(ll1);
        }
        if (lowLimitTemp != null) {
            // Lower limit uses a dash of 10 and gap of 10, against 10 and 5 for the upper, plus a
            // blue colour, to tell the two apart.
            LimitLine ll2 = new LimitLine(lowLimitTemp, "下限(" + lowLimitTemp + ")");
            ll2.setLineWidth(2f);
            ll2.enableDashedLine(10f, 10f, 0f);
            ll2.setLabelPosition(LimitLine.LimitLabelPosition.POS_RIGHT);
            ll2.setLineColor(Color.BLUE);
            ll2.setTextSize(10f);

            leftAxis.addLimitLine(ll2);
        }
    }
}

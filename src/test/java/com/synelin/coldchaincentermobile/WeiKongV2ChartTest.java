/*
 * Checks the V2 sensor chart, opened by tapping a sensor on the home list. Two line data sets hold
 * each record's minimum and maximum. The x labels are hours in the day view and dates in the week
 * and month views, and both y axes and the limit lines follow the sensor's limits and the data.
 * checkCurves ties each entry pair to the record stored on the max entry, checkDays checks dates
 * and labels, checkAxis recomputes the expected range, and assertLimitLines, shared with the V3
 * chart test, checks the limit lines.
 */
package com.synelin.coldchaincentermobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.synelin.coldchaincentermobile.view.R;
import com.synelin.coldchaincentermobile.view.WeiKongV2ChartActivity;
import com.synelin.coldchaincentermobile.vo.SensorsV2ChartVo;
import com.synelin.coldchaincentermobile.widget.ReflashListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import coldchain.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** V2 chart: day / week / month min-max curves, axis range and limit lines. */
@RunWith(RobolectricTestRunner.class)
public class WeiKongV2ChartTest {

	private BackendServer backend;
	private Activity home;

	@Before
	public void setUp() throws Exception {
		backend = AppHost.startBackend();
		// Each test logs in again against a newly started server. The last argument is 1 here, as
		// in WeikongTest's V2 tests.
		home = AppHost.logIn("admin", "123456", 1);
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	@Test
	public void dayWeekMonthCurves() throws Exception {
		// 2号冷库: limits 2..8, readings always above 8
		Activity chart = openChart("2号冷库");
		LineChart lineChart = (LineChart) chart.findViewById(R.id.weikongchart_lineChart);
		// day: yesterday's hours 0..23, hour h under the label "h:00" (index h), midnight too
		List<SensorsV2ChartVo> day = checkCurves(lineChart, 24);
		assertEquals("0:00", lineChart.getData().getXVals().get(0));
		SimpleDateFormat hour = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		int last = -1;
		// Entries follow the records in order. Each record's hour must rise strictly and equal its
		// entry's x index, so a missing hour leaves a gap in the curve instead of shifting later
		// points left.
		for (int i = 0; i < day.size(); i++) {
			Entry e = lineChart.getData().getDataSets().get(1).getYVals().get(i);
			int h = hour.parse(day.get(i).getCurrent_Temp_Time()).getHours();
			assertTrue(h > last);
			assertEquals(h, e.getXIndex());
			assertEquals(h + ":00", lineChart.getData().getXVals().get(h));
			last = h;
		}
		// A first record at hour 0 and a last at hour 23 mean the day covers the full 24 labels.
		assertEquals(0, hour.parse(day.get(0).getCurrent_Temp_Time()).getHours());
		assertEquals(23, last);
		// Every reading is above the upper limit, so the top is the highest maximum plus 2, over
		// 10. No minimum falls below the lower limit 2, so the bottom is 2 - 2 = 0.
		float top = checkAxis(lineChart, 8f, 2f);
		assertTrue(top > 10f);
		assertEquals(0f, lineChart.getAxisLeft().getAxisMinValue(), 1e-4);

		// week and month: one entry per day in date order, under its "MM-dd" label
		chart.findViewById(R.id.weikongchart_tv_week).performClick();
		AppHost.settle();
		// The week view has 8 labels and 7 daily records; the month view has 31 labels and 30
		// records.
		checkDays(lineChart, checkCurves(lineChart, 8), 7);
		checkAxis(lineChart, 8f, 2f);
		chart.findViewById(R.id.weikongchart_tv_month).performClick();
		AppHost.settle();
		checkDays(lineChart, checkCurves(lineChart, 31), 30);
		checkAxis(lineChart, 8f, 2f);
		assertLimitLines(lineChart, "上限(8.0)", "下限(2.0)");
	}

	@Test
	public void axisRangeFollowsLimitsAndData() throws Exception {
		// 冷藏箱03: only an upper limit 8, readings 1.4..4.6 → one line, range from 0 - 2 to 8 + 2
		LineChart lineChart = (LineChart) openChart("冷藏箱03").findViewById(R.id.weikongchart_lineChart);
		checkCurves(lineChart, 24);
		assertLimitLines(lineChart, "上限(8.0)");
		assertEquals(10f, lineChart.getAxisLeft().getAxisMaxValue(), 1e-4);
		assertEquals(-2f, lineChart.getAxisLeft().getAxisMinValue(), 1e-4);

		// 广州2号冷库: limits 2..8, readings always below 2 → bottom = lowest minimum - 2
		lineChart = (LineChart) openChart("广州2号冷库").findViewById(R.id.weikongchart_lineChart);
		checkCurves(lineChart, 24);
		checkAxis(lineChart, 8f, 2f);
		assertEquals(10f, lineChart.getAxisLeft().getAxisMaxValue(), 1e-4);
		// The lowest minimum is under 2, so the bottom goes negative while the top stays at the
		// upper limit plus 2.
		assertTrue(lineChart.getAxisLeft().getAxisMinValue() < 0f);
		assertLimitLines(lineChart, "上限(8.0)", "下限(2.0)");
	}

	private Activity openChart(String sensor) throws Exception {
		// position finds the row by sensor description, and tap clicks it and settles before the
		// started chart is taken.
		ListView lv = ((ReflashListView) home.findViewById(R.id.weikong_lv)).getListView();
		WeikongTest.tap(lv, WeikongTest.position(lv, sensor));
		Activity chart = AppHost.startNext(home);
		assertTrue(chart instanceof WeiKongV2ChartActivity);
		return chart;
	}

	/** Checks the label count and that each entry pair is its record's min / max; returns the records. */
	private static List<SensorsV2ChartVo> checkCurves(LineChart chart, int labels) {
		LineData data = chart.getData();
		assertEquals(labels, data.getXVals().size());
		assertEquals("最低值", data.getDataSets().get(0).getLabel());
		assertEquals("最高值", data.getDataSets().get(1).getLabel());
		List<Entry> min = data.getDataSets().get(0).getYVals();
		List<Entry> max = data.getDataSets().get(1).getYVals();
		// The min and max sets pair up by index: same count, same x index, and the minimum never
		// above the maximum.
		assertEquals(max.size(), min.size());
		List<SensorsV2ChartVo> records = new ArrayList<SensorsV2ChartVo>();
		for (int i = 0; i < max.size(); i++) {
			// Each max entry carries its source record as data, which ties the plotted values back
			// to the server's numbers.
			SensorsV2ChartVo r = (SensorsV2ChartVo) max.get(i).getData();
			assertEquals(r.getMaxNum(), max.get(i).getVal(), 1e-4);
			assertEquals(r.getMinNum(), min.get(i).getVal(), 1e-4);
			assertEquals(max.get(i).getXIndex(), min.get(i).getXIndex());
			assertTrue(min.get(i).getVal() <= max.get(i).getVal());
			records.add(r);
		}
		return records;
	}

	/** One entry per day (the days before today) in date order, under its "MM-dd" label. */
	private static void checkDays(LineChart chart, List<SensorsV2ChartVo> records, int days) throws Exception {
		assertEquals(days, records.size());
		SimpleDateFormat in = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		SimpleDateFormat label = new SimpleDateFormat("MM-dd");
		List<Entry> max = chart.getData().getDataSets().get(1).getYVals();
		for (int i = 0; i < records.size(); i++) {
			// Week and month use consecutive x indexes 0 to days - 1, unlike the hour indexes of
			// the day view.
			assertEquals(i, max.get(i).getXIndex());
			// The label is the record's time reduced to month and day.
			assertEquals(label.format(in.parse(records.get(i).getCurrent_Temp_Time())), chart.getData().getXVals().get(i));
		}
	}

	/** Both axes span [min(low, lowest min) - 2, max(high, highest max) + 2]; returns the top. */
	private static float checkAxis(LineChart chart, float high, float low) {
		// top starts at the upper limit and rises to the highest maximum; bottom starts at the
		// lower limit and drops to the lowest minimum. For example, limits 8 and 2 with maxima up
		// to 11.3 and minima down to 8.4 give an axis from 0 to 13.3.
		float top = high, bottom = low;
		for (Entry e : chart.getData().getDataSets().get(1).getYVals()) {
			top = Math.max(top, e.getVal());
		}
		for (Entry e : chart.getData().getDataSets().get(0).getYVals()) {
			bottom = Math.min(bottom, e.getVal());
		}
		// The left and right axes must carry the same range.
		for (YAxis axis : new YAxis[]{chart.getAxisLeft(), chart.getAxisRight()}) {
			assertEquals(top + 2, axis.getAxisMaxValue(), 1e-4);
			assertEquals(bottom - 2, axis.getAxisMinValue(), 1e-4);
		}
		return top + 2;
	}

	static void assertLimitLines(LineChart chart, String... labels) {
		// Only the left axis's limit lines are compared, in the given order.
		List<LimitLine> lines = chart.getAxisLeft().getLimitLines();
		assertEquals(labels.length, lines.size());
		for (int i = 0; i < labels.length; i++) {
			assertEquals(labels[i], lines.get(i).getLabel());
			// The expected value is read from the label by dropping every character except digits,
			// dot and minus, so "上限(8.0)" gives 8.0.
			assertEquals(Float.parseFloat(labels[i].replaceAll("[^0-9.-]", "")), lines.get(i).getLimit(), 1e-4);
		}
	}
}

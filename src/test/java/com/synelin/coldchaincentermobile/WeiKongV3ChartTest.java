package com.synelin.coldchaincentermobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.synelin.coldchaincentermobile.view.R;
import com.synelin.coldchaincentermobile.view.WeiKongV3ChartActivity;
import com.synelin.coldchaincentermobile.view.WeiKongV3DataActivity;
import com.synelin.coldchaincentermobile.vo.SensorsV3ChartVo;
import com.synelin.coldchaincentermobile.widget.ReflashListView;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;

import coldchain.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** V3 chart (the 20 latest readings) and its paged data list. */
@RunWith(RobolectricTestRunner.class)
public class WeiKongV3ChartTest {

	/**
	 * 600,000 ms, or 10 minutes, between two readings.
	 */
	private static final long STEP = 600000L;
	private final SimpleDateFormat time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	// the sensor row's time, as the app reads it (to the minute)
	private final SimpleDateFormat minute = new SimpleDateFormat("yyyy-MM-dd HH:mm");

	private BackendServer backend;
	private long started;
	private Activity home;

	@Before
	public void setUp() throws Exception {
		started = System.currentTimeMillis();
		backend = AppHost.startBackend();
		home = AppHost.logIn("admin", "123456", 0);
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	@Test
	public void chartShowsLatestReadings() throws Exception {
		// 广州2号冷库: limits 2..8, readings always below 2
		Activity chart = openChart("广州2号冷库");
		LineChart lineChart = (LineChart) chart.findViewById(R.id.weikongchart_lineChart);
		LineData data = lineChart.getData();
		// V3 draws a single curve, not a min / max pair.
		assertEquals(1, data.getDataSets().size());
		List<Entry> entries = data.getDataSets().get(0).getYVals();
		assertEquals(20, entries.size());
		assertEquals(20, data.getXVals().size());
		float bottom = 2f;
		for (int i = 0; i < 20; i++) {
			SensorsV3ChartVo r = (SensorsV3ChartVo) entries.get(i).getData();
			// oldest first, ending at the sensor's latest reading, each under its "HH:mm" label
			long t = minute.parse(WeikongTest.app(chart).getSerDataVo().getCurrent_Temp_Time()).getTime() - (19 - i) * STEP;
			assertEquals(time.format(new Date(t)), r.getCurrent_Temp_Time());
			assertEquals(i, entries.get(i).getXIndex());
			assertEquals(new SimpleDateFormat("HH:mm").format(new Date(t)), data.getXVals().get(i));
			assertEquals(r.getCurrent_Temp(), entries.get(i).getVal(), 1e-4);
			// Starts at the lower limit 2, the same way the app picks its bottom.
			bottom = Math.min(bottom, entries.get(i).getVal());
		}
		assertTrue(bottom < 2f);
		// All readings lie under 8, so the top is 8 + 2 = 10.
		assertEquals(10f, lineChart.getAxisLeft().getAxisMaxValue(), 1e-4);
		assertEquals(bottom - 2, lineChart.getAxisLeft().getAxisMinValue(), 1e-4);
		assertEquals(10f, lineChart.getAxisRight().getAxisMaxValue(), 1e-4);
		assertEquals(bottom - 2, lineChart.getAxisRight().getAxisMinValue(), 1e-4);
		WeiKongV2ChartTest.assertLimitLines(lineChart, "上限(8.0)", "下限(2.0)");

		Button list = (Button) chart.findViewById(R.id.title_btn_right);
		assertEquals("列表", list.getText().toString());
		list.performClick();
		// The "列表" button opens the paged data list.
		assertEquals(WeiKongV3DataActivity.class.getName(), shadowOf(chart).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void dataListPagesUntilShortPage() throws Exception {
		Activity chart = openChart("2号冷库");
		String latest = WeikongTest.app(chart).getSerDataVo().getCurrent_Temp_Time();
		chart.findViewById(R.id.title_btn_right).performClick();
		ReflashListView list = (ReflashListView) AppHost.startNext(chart).findViewById(R.id.weikong_data_lv);
		// first page: the 20 latest readings, newest first
		checkRows(list.getListView(), 20, latest);

		// a sensor whose latest reading is 25 steps after the stand-in's first reading
		// (60 days before its start day): 26 readings, pages of 20 and 6
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		// Local midnight of the start day minus 60 days. The long literal keeps 60 * 1440 * 60000
		// = 5,184,000,000 from overflowing int.
		long first = day.parse(day.format(new Date(started))).getTime() - 60 * 1440 * 60000L;
		// Readings at steps 0 to 25 make 26, one full page of 20 and a page of 6.
		String end = minute.format(new Date(first + 25 * STEP));
		// Row times carry seconds; the app reads them to the minute.
		WeikongTest.app(chart).getSerDataVo().setCurrent_Temp_Time(end + ":00");
		chart.findViewById(R.id.title_btn_right).performClick();
		list = (ReflashListView) AppHost.startNext(chart).findViewById(R.id.weikong_data_lv);
		ListView lv = list.getListView();
		checkRows(lv, 20, end);
		// a pull-up that fails (server away) asks for the same page again on the next one
		backend.stop();
		// The failed pull still counts as exactly one request.
		long tried = AppHost.requests();
		pullUp(list);
		assertEquals(tried + 1, AppHost.requests());
		checkRows(lv, 20, end);
		// The new instance replaces the field, so tearDown stops the running one.
		backend = AppHost.startBackend();
		pullUp(list);
		checkRows(lv, 26, end);
		// the short page ends paging: pulling up again sends nothing
		long sent = AppHost.requests();
		pullUp(list);
		assertEquals(sent, AppHost.requests());
		checkRows(lv, 26, end);
		// pull down (at the top of the list) starts over at page 1, and pulling up then asks for page 2 again
		lv.setSelection(0);
		WeikongTest.pull(list, 100, 400);
		AppHost.settle();
		checkRows(lv, 20, end);
		pullUp(list);
		checkRows(lv, 26, end);
	}

	private Activity openChart(String sensor) throws Exception {
		ListView lv = ((ReflashListView) home.findViewById(R.id.weikong_lv)).getListView();
		WeikongTest.tap(lv, WeikongTest.position(lv, sensor));
		Activity chart = AppHost.startNext(home);
		assertTrue(chart instanceof WeiKongV3ChartActivity);
		return chart;
	}

	/** The list holds {@code count} readings, newest first, one every 10 minutes back from {@code latest}. */
	private void checkRows(ListView lv, int count, String latest) throws Exception {
		assertEquals(count, lv.getAdapter().getCount());
		long t = minute.parse(latest).getTime();
		for (int i = 0; i < count; i++) {
			// Row i lies i steps back from the latest reading, e.g. row 19 is 190 minutes earlier.
			assertEquals(time.format(new Date(t - i * STEP)), ((SensorsV3ChartVo) lv.getAdapter().getItem(i)).getCurrent_Temp_Time());
		}
		// the shown rows (after the list's next layout) carry the readings' times
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// The first shown child must hold the item at the first visible position, not item 0.
		assertTrue(AppHost.visibleTexts(lv.getChildAt(0)).contains(((SensorsV3ChartVo) lv.getAdapter().getItem(lv.getFirstVisiblePosition())).getCurrent_Temp_Time()));
	}

	/** Scrolls the list to its end and drags the finger up there (load more). */
	private static void pullUp(ReflashListView list) throws Exception {
		// the list lays out its new rows on the next frame; select the last row after that
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// Selecting the last row puts the list at its end, where an upward drag loads more.
		list.getListView().setSelection(list.getListView().getAdapter().getCount() - 1);
		// An upward drag from y 300 to y 0.
		WeikongTest.pull(list, 300, 0);
		AppHost.settle();
	}
}

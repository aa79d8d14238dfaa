/*
 * Checks the statistics screen against numbers recomputed from the bundled backend-data.json.
 * counts filters that file's alarms by department-id prefix and the current month and tallies them
 * by type. The tests compare those tallies with the screen's text fields, the three-slice pie and
 * the per-department list. The screen is reached either from the home screen's more menu, for the
 * root department, or built directly after a department-tree node was picked, in which case that
 * node's figures are expected. Each test talks to a server that setUp starts and tearDown stops.
 */
package com.synelin.coldchaincentermobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.synelin.coldchaincentermobile.view.R;
import com.synelin.coldchaincentermobile.view.StatisticsChartActivity;
import com.synelin.coldchaincentermobile.vo.AlarmTypeCountVo;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import coldchain.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Statistics: this month's counts, the pie of alarm types and the per-department list, for the picked tree node. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {

	private BackendServer backend;

	@Before
	public void setUp() {
		backend = AppHost.startBackend();
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	/**
	 * Expected from backend-data.json: alarms of this month under the department prefix, as
	 * {temp, outage, stop, open (no deal description)}.
	 */
	private static int[] counts(String deptPrefix) throws Exception {
		JSONObject data;
		try (InputStream in = StatisticsTest.class.getResourceAsStream("/backend-data.json")) {
			// The whole file is parsed on every call, so counts keeps no state between
			// departments.
			data = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
		}
		// Midnight on the first day of the current month in the default time zone. Alarms before
		// this instant are left out.
		Calendar month = Calendar.getInstance();
		month.set(Calendar.DAY_OF_MONTH, 1);
		month.set(Calendar.HOUR_OF_DAY, 0);
		month.set(Calendar.MINUTE, 0);
		month.set(Calendar.SECOND, 0);
		month.set(Calendar.MILLISECOND, 0);
		int[] n = new int[4];
		for (JSONObject a : data.getJSONArray("alarms").toJavaList(JSONObject.class)) {
			String dept = null;
			// Each alarm is joined to its sensor by serial number to get its department id. If
			// several sensors shared a serial, the last one would win.
			for (JSONObject s : data.getJSONArray("sensors").toJavaList(JSONObject.class)) {
				if (s.getString("sn").equals(a.getString("sn"))) dept = s.getString("dept");
			}
			// An alarm's time is now minus minutesAgo minutes; for example, 90 is 5,400,000 ms
			// before now. The prefix match makes "01" cover every department under it, such as
			// 010101 and 010202.
			if (!dept.startsWith(deptPrefix) || System.currentTimeMillis() - a.getIntValue("minutesAgo") * 60000L < month.getTimeInMillis()) continue;
			// Type temp counts in slot 0, outage in slot 1, and any other type in slot 2. Slot 3
			// counts, across all types, the alarms with no deal description.
			n["temp".equals(a.getString("type")) ? 0 : "outage".equals(a.getString("type")) ? 1 : 2]++;
			if (a.getString("dealDesc") == null) n[3]++;
		}
		return n;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void assertPie(Activity stats, int[] n) {
		PieData pie = ((PieChart) stats.findViewById(R.id.statistics_pie_chart)).getData();
		// Slice labels come in a fixed order that matches slots 0 to 2 of counts.
		assertEquals(Arrays.asList("超温报警", "断电报警", "中断报警"), pie.getXVals());
		List<Entry> entries = pie.getDataSet().getYVals();
		assertEquals(3, entries.size());
		for (int i = 0; i < 3; i++) {
			assertEquals(i, entries.get(i).getXIndex());
			// Each slice value must equal its type's count with zero tolerance.
			assertEquals(n[i], entries.get(i).getVal(), 0);
		}
	}

	@Test
	public void countsPieAndListFromMoreMenu() throws Exception {
		Activity home = AppHost.logIn("admin", "123456", 0);
		// The more menu's second option opens the statistics screen.
		home.findViewById(R.id.title_btn_right).performClick();
		AppHost.pickInPopup(R.id.login_list_networkserver, 1);
		Activity stats = AppHost.startNext(home);
		assertTrue(stats instanceof StatisticsChartActivity);

		int[] n = counts("01");
		// For the root department the expiring-days field reads 30 days. The tree test below
		// expects 12 for its picked node.
		assertEquals("30天", text(stats, R.id.statistics_tv_expiringDay));
		// The alarm field counts only the alarms still without a deal description. The message
		// field is the total of all three types.
		assertEquals(String.valueOf(n[3]), text(stats, R.id.statistics_tv_alarmCount));
		assertEquals(String.valueOf(n[0] + n[1] + n[2]), text(stats, R.id.statistics_tv_msgCount));
		assertPie(stats, n);

		ListAdapter list = ((ListView) stats.findViewById(R.id.statistics_list)).getAdapter();
		// Expected rows in order, where ids[i] is the department id whose prefix selects row i's
		// alarms.
		String[] depts = {"上海冷库", "杭州冷藏车队", "广州冷库", "深圳冷藏车队", "深圳药房冷藏箱"};
		String[] ids = {"010101", "010102", "010201", "010202", "010203"};
		assertEquals(depts.length, list.getCount());
		for (int i = 0; i < depts.length; i++) {
			AlarmTypeCountVo row = (AlarmTypeCountVo) list.getItem(i);
			int[] m = counts(ids[i]);
			assertEquals(depts[i], row.getDeptDesc());
			assertEquals(m[0], row.getTempAlarmCount());
			assertEquals(m[1], row.getOutageAlarmCount());
			assertEquals(m[2], row.getStopAlarmCount());
		}
	}

	@Test
	public void followsPickedTreeNode() throws Exception {
		Activity home = AppHost.logIn("admin", "123456", 0);
		ListView tree = (ListView) home.findViewById(R.id.home_lv_deptTree);
		// Rows must be populated before a row view can be clicked. The counts below use prefix
		// 0101, so the row at position 1 is expected to be that department.
		shadowOf(tree).populateItems();
		tree.performItemClick(tree.getChildAt(1), 1, 1);
		// Settling after the click lets the pick take effect before the screen is built. Settling
		// again after building lets its data request answer.
		AppHost.settle();
		Activity stats = Robolectric.buildActivity(StatisticsChartActivity.class).setup().get();
		AppHost.settle();
		int[] n = counts("0101");
		// the node's own expiring days, not its parent's
		assertEquals("12天", text(stats, R.id.statistics_tv_expiringDay));
		assertEquals(String.valueOf(n[0] + n[1] + n[2]), text(stats, R.id.statistics_tv_msgCount));
		assertPie(stats, n);
		// Only two department rows for this node, against five for the root.
		assertEquals(2, ((ListView) stats.findViewById(R.id.statistics_list)).getAdapter().getCount());
	}
}

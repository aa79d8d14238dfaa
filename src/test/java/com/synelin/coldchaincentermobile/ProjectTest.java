/*
 * Logs in, shows tab 2 and checks the project label, the detail rows and the project drop-down
 * against the backend started for each test. Picking another project or a department must reload
 * the details, and a detail click opens WeiKongV3ChartActivity. The test reads that chart's first
 * data set.
 */
package com.synelin.coldchaincentermobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.Entry;
import com.synelin.coldchaincentermobile.view.R;
import com.synelin.coldchaincentermobile.view.WeiKongV3ChartActivity;
import com.synelin.coldchaincentermobile.vo.SensorsV3ChartVo;
import com.synelin.coldchaincentermobile.widget.ReflashListView;

import java.util.ArrayList;
import java.util.List;

import coldchain.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Project tab: project drop-down, its details, a detail opens the chart. */
@RunWith(RobolectricTestRunner.class)
public class ProjectTest {
	private BackendServer backend;
	private Activity home;
	private ListView details;

	@Before
	public void setUp() throws Exception {
		backend = AppHost.startBackend();
		home = AppHost.logIn("admin", "123456", 0);
		AppHost.showTab(home, 2);
		// The adapter counts and rows checked here come from the inner ListView of the
		// ReflashListView.
		details = ((ReflashListView) home.findViewById(R.id.projectdtl_lv)).getListView();
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	private String project() {
		return ((TextView) home.findViewById(R.id.projectmst_tv_name)).getText().toString();
	}

	private List<String> rowTexts(int i) {
		// Items are populated again on each call, so the rows match the adapter after a project
		// switch.
		shadowOf(details).populateItems();
		return AppHost.visibleTexts(details.getChildAt(i));
	}

	/** The project names the drop-down offers. */
	private List<String> dropDown() throws Exception {
		home.findViewById(R.id.projectmst_ll).performClick();
		// Reads the pop-up just opened; a `pickInPopup` on the same list id must follow a
		// `dropDown` call.
		ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.login_list_networkserver);
		shadowOf(list).populateItems();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < list.getChildCount(); i++) {
			names.addAll(AppHost.visibleTexts(list.getChildAt(i)));
		}
		return names;
	}

	@Test
	public void detailsOfThePickedProjectOpenTheChart() throws Exception {
		assertEquals("华东疫苗配送项目", project());
		assertEquals(3, details.getAdapter().getCount());
		assertTrue(rowTexts(1).containsAll(List.of("宁波市疾控中心", "浙A67890车厢", "150公里", "断电")));
		assertTrue(rowTexts(0).containsAll(List.of("杭州市第一人民医院", "浙A12345车厢", "正常")));

		assertEquals(List.of("华东疫苗配送项目", "华南生鲜配送项目", "深圳药房冷链项目", "深圳药房新店项目"), dropDown());
		AppHost.pickInPopup(R.id.login_list_networkserver, 1);
		assertEquals("华南生鲜配送项目", project());
		assertEquals(2, details.getAdapter().getCount());
		// Picking index 1 replaces the details with the second project's two rows.
		assertTrue(rowTexts(1).containsAll(List.of("深圳南山生鲜超市", "保温箱01", "15公里")));

		details.performItemClick(details.getChildAt(0), 0, 0);
		Activity chart = AppHost.startNext(home);
		assertTrue(chart instanceof WeiKongV3ChartActivity);
		// Takes the first data set of the chart's data; each point carries the SensorsV3ChartVo it
		// came from.
		List<Entry> points = ((LineChart) chart.findViewById(R.id.weikongchart_lineChart)).getData().getDataSets().get(0).getYVals();
		assertEquals(20, points.size());
		for (Entry point : points) {
			// Every point belongs to sensor 1301, the sensor of the detail row that was clicked.
			assertEquals("1301", ((SensorsV3ChartVo) point.getData()).getSensor_Id());
		}
	}

	@Test
	public void pickingADepartmentLoadsItsProjects() throws Exception {
		// 华南配送中心 in the department tree
		((ListView) home.findViewById(R.id.home_lv_deptTree)).performItemClick(null, 2, 2);
		AppHost.settle();
		assertEquals("华南生鲜配送项目", project());
		assertEquals(2, details.getAdapter().getCount());
		// The drop-down now offers only that department's three projects.
		assertEquals(List.of("华南生鲜配送项目", "深圳药房冷链项目", "深圳药房新店项目"), dropDown());
		AppHost.pickInPopup(R.id.login_list_networkserver, 1);
		assertEquals("深圳药房冷链项目", project());
		assertTrue(rowTexts(1).containsAll(List.of("深圳宝安大药房", "冷藏箱03", "22公里", "免打扰")));
		// a project with no details yet: the rows of the one before go
		dropDown();
		AppHost.pickInPopup(R.id.login_list_networkserver, 2);
		assertEquals("深圳药房新店项目", project());
		// An empty project must clear the list rather than keep the previous project's rows.
		assertEquals(0, details.getAdapter().getCount());
	}
}

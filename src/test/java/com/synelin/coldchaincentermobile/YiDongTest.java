/*
 * Robolectric tests for the transport tab of the logged-in home screen. Choosing an equipment type
 * in a popup reloads the sensor list. Until a start time, an end time and a sensor are chosen, the
 * title print button only shows a toast naming the first missing one. After that it starts
 * PrintPreviewActivity with those values as extras. A second test checks that choosing a
 * department in the tree keeps the chosen type as a filter.
 */
package com.synelin.coldchaincentermobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.synelin.coldchaincentermobile.view.DateSelectActivity;
import com.synelin.coldchaincentermobile.view.PrintPreviewActivity;
import com.synelin.coldchaincentermobile.view.R;

import java.util.ArrayList;
import java.util.List;

import coldchain.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Transport tab: equipment type, sensors of that type, start / end, "打印" opens the print preview. */
@RunWith(RobolectricTestRunner.class)
public class YiDongTest {
	private BackendServer backend;
	private Activity home;
	/**
	 * The transport tab's sensor list, looked up once per test and read by listed and by the item
	 * clicks.
	 */
	private ListView sensors;

	@Before
	public void setUp() throws Exception {
		backend = AppHost.startBackend();
		home = AppHost.logIn("admin", "123456", 0);
		AppHost.showTab(home, 3);
		sensors = (ListView) home.findViewById(R.id.yidong_lv_equipment);
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	/** Sensor names listed, with "*" after the checked one. */
	private List<String> listed() {
		// Has Robolectric lay out the adapter's rows so that getChildCount and getChildAt reflect
		// the items loaded most recently.
		shadowOf(sensors).populateItems();
		List<String> names = new ArrayList<String>();
		for (int i = 0; i < sensors.getChildCount(); i++) {
			View row = sensors.getChildAt(i);
			// A visible image view marks the checked row, so a checked second row reads
			// "浙A67890车厢*".
			names.add(((TextView) row.findViewById(R.id.sensor_config_adapter_tv)).getText()
					+ (row.findViewById(R.id.sensor_config_adapter_iv).getVisibility() == View.VISIBLE ? "*" : ""));
		}
		return names;
	}

	private String print() throws Exception {
		// Cleared so that a click showing no toast returns null rather than an earlier toast's
		// text; the final assertNull depends on this.
		ShadowToast.reset();
		home.findViewById(R.id.title_btn_right).performClick();
		AppHost.settle();
		return ShadowToast.getTextOfLatestToast();
	}

	@Test
	public void sensorAndDatesOpenThePrintPreview() throws Exception {
		Button title = (Button) home.findViewById(R.id.title_btn_right);
		assertEquals(View.VISIBLE, title.getVisibility());
		assertEquals("打印", title.getText().toString());
		assertEquals(List.of("保温箱01", "冷藏箱02", "冷藏箱03"), listed());
		home.findViewById(R.id.yidong_equipment_ll).performClick();
		AppHost.pickInPopup(R.id.login_list_networkserver, 1);
		assertEquals("冷藏车", ((TextView) home.findViewById(R.id.yidong_tv_equipment)).getText().toString());
		assertEquals(List.of("浙A12345车厢", "浙A67890车厢", "粤B11111车厢"), listed());

		// Each premature print names the first field still missing, in the order start time, end
		// time, sensor.
		assertEquals("开始时间不能为空!", print());
		home.findViewById(R.id.yidong_start_ll).performClick();
		// Peeking leaves the intent queued; the loop before the last print drains it.
		Intent asked = shadowOf(home).peekNextStartedActivityForResult().intent;
		assertEquals(DateSelectActivity.class.getName(), asked.getComponent().getClassName());
		// Returns a result with code 1 and a selectDate extra as if the date screen had answered,
		// without running that screen.
		shadowOf(home).receiveResult(asked, 1, new Intent().putExtra("selectDate", "2024-03-05 08:30"));
		assertEquals("2024-03-05 08:30", ((TextView) home.findViewById(R.id.yidong_tv_startTime)).getText().toString());

		assertEquals("结束时间不能为空!", print());
		home.findViewById(R.id.yidong_end_ll).performClick();
		asked = shadowOf(home).peekNextStartedActivityForResult().intent;
		// This time the date screen really runs and its confirm button supplies the date, so the
		// expected end time is read from its result rather than fixed.
		Activity dates = Robolectric.buildActivity(DateSelectActivity.class, asked).setup().get();
		dates.findViewById(R.id.title_btn_right).performClick();
		Intent picked = shadowOf(dates).getResultIntent();
		shadowOf(home).receiveResult(asked, shadowOf(dates).getResultCode(), picked);
		String end = picked.getStringExtra("selectDate");
		assertEquals(end, ((TextView) home.findViewById(R.id.yidong_tv_enTime)).getText().toString());

		assertEquals("请选择需要打印的设备!", print());
		// Checking the row at position 1 puts the star on that row only.
		sensors.performItemClick(sensors.getChildAt(1), 1, 1);
		assertEquals(List.of("浙A12345车厢", "浙A67890车厢*", "粤B11111车厢"), listed());
		// Drops the two date-screen intents still queued, so the next getNextStartedActivity
		// returns what print starts.
		while (shadowOf(home).getNextStartedActivity() != null) {
			// the date screens asked for above
		}
		// No toast means every check passed.
		assertNull(print());
		Intent preview = shadowOf(home).getNextStartedActivity();
		assertEquals(PrintPreviewActivity.class.getName(), preview.getComponent().getClassName());
		assertEquals("2024-03-05 08:30", preview.getStringExtra("startDate"));
		assertEquals(end, preview.getStringExtra("endDate"));
		assertEquals("1102", preview.getStringExtra("sn"));
		// The preview gets the checked sensor's serial and description, not its list position.
		assertEquals("浙A67890车厢", preview.getStringExtra("sensorDesc"));
	}

	@Test
	public void pickingADepartmentKeepsTheEquipmentType() throws Exception {
		home.findViewById(R.id.yidong_equipment_ll).performClick();
		AppHost.pickInPopup(R.id.login_list_networkserver, 1);
		// 华东配送中心 in the department tree: its two cars only
		((ListView) home.findViewById(R.id.home_lv_deptTree)).performItemClick(null, 1, 1);
		AppHost.settle();
		// The type chosen before the department change still filters the list.
		assertEquals(List.of("浙A12345车厢", "浙A67890车厢"), listed());
		home.findViewById(R.id.yidong_equipment_ll).performClick();
		AppHost.pickInPopup(R.id.login_list_networkserver, 0);
		// Going back to the first type within the same department lists nothing, so the department
		// choice also survives a type change.
		assertEquals(List.of(), listed());
	}
}

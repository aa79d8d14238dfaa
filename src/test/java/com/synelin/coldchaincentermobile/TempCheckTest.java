/*
 * Exercises the temperature-review screen, which opens on today's list. changeDate plays the date
 * picker: it checks the request the screen starts and feeds a result back. rowAction taps a row
 * and picks an option in its pop-up, either fetching the four readings or marking the row
 * reviewed. reading recomputes an expected value from base, amplitude, time of day and weekday, so
 * the tests need no fixed dates. Each test talks to a server started in setUp and stopped in
 * tearDown.
 */
package com.synelin.coldchaincentermobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.synelin.coldchaincentermobile.view.OnlyDateSelectActivity;
import com.synelin.coldchaincentermobile.view.R;
import com.synelin.coldchaincentermobile.view.TempCheckActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import coldchain.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** Data review: list by date, date change through the date screen's result, row pop-up actions. */
@RunWith(RobolectricTestRunner.class)
public class TempCheckTest {

	private BackendServer backend;
	/**
	 * Both dates are fixed when the test instance is created, as yyyy-MM-dd in the default time
	 * zone.
	 */
	private final String today = day(0);
	private final String yesterday = day(-1);

	@Before
	public void setUp() {
		backend = AppHost.startBackend();
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	private static String day(int offset) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DATE, offset);
		// An offset of -1 gives the previous calendar date; Calendar rolls month and year over as
		// needed.
		return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
	}

	/** The stand-in's reading (see backend-data.json) of a sensor at an hour of a day, as the row shows it. */
	private static String reading(double base, double amp, String day, int hour) throws Exception {
		Calendar c = Calendar.getInstance();
		// Local midnight of the day plus hour hours. minute is the time of day in minutes, so hour
		// 9 gives 540 on a normal day.
		c.setTimeInMillis(new SimpleDateFormat("yyyy-MM-dd").parse(day).getTime() + hour * 3600000L);
		int minute = c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE);
		// A daily sine over 1440 minutes, plus 0.2 per weekday away from DAY_OF_WEEK 4. For
		// example, base 9.5 and amp 0.8 at hour 6 on that weekday give 9.5 + 0.8 × sin(π/2) =
		// 10.3.
		double v = base + amp * Math.sin(2 * Math.PI * minute / 1440) + 0.2 * (c.get(Calendar.DAY_OF_WEEK) - 4);
		// Rounded to one decimal, so 10.26 becomes round(102.6) / 10.0 = 10.3, then given the unit
		// suffix the row shows.
		return Math.round(v * 10) / 10.0 + "℃";
	}

	private static String cell(ListView list, int row, int id) {
		// Populating the list makes getChildAt return a view. row is a child index, which equals
		// the position only while the first row is at the top.
		shadowOf(list).populateItems();
		return ((TextView) list.getChildAt(row).findViewById(id)).getText().toString();
	}

	/** Taps the date, checks what the app asks for, and plays the date screen's answer. */
	private static void changeDate(Activity check, String date) throws Exception {
		String shown = ((TextView) check.findViewById(R.id.temp_check_date)).getText().toString();
		check.findViewById(R.id.temp_check_ll).performClick();
		// The screen must ask for the date screen with its currently shown date as the dateStr
		// extra. receiveResult then answers with result code 1 and a selectDate extra.
		ShadowActivity.IntentForResult asked = shadowOf(check).getNextStartedActivityForResult();
		assertEquals(OnlyDateSelectActivity.class.getName(), asked.intent.getComponent().getClassName());
		assertEquals(shown, asked.intent.getStringExtra("dateStr"));
		shadowOf(check).receiveResult(asked.intent, 1, new Intent().putExtra("selectDate", date));
		// Settling lets the reload for the new date answer before the label and list are read.
		AppHost.settle();
		assertEquals(date, ((TextView) check.findViewById(R.id.temp_check_date)).getText().toString());
	}

	private static void rowAction(ListView list, int row, int action) throws Exception {
		shadowOf(list).populateItems();
		// The item click opens the row's pop-up. In the tests below, action 0 fetches readings and
		// action 1 marks the row reviewed.
		list.performItemClick(list.getChildAt(row), row, row);
		AppHost.pickInPopup(R.id.login_list_networkserver, action);
	}

	@Test
	public void listsByDateFromMoreMenu() throws Exception {
		Activity home = AppHost.logIn("admin", "123456", 0);
		home.findViewById(R.id.title_btn_right).performClick();
		AppHost.pickInPopup(R.id.login_list_networkserver, 0);
		Activity check = AppHost.startNext(home);
		assertTrue(check instanceof TempCheckActivity);
		assertEquals(today, ((TextView) check.findViewById(R.id.temp_check_date)).getText().toString());
		ListView list = (ListView) check.findViewById(R.id.temp_check_lv);
		// Eleven rows for today, one per sensor.
		assertEquals(11, list.getAdapter().getCount());
		assertEquals("1号冷库温度", cell(list, 0, R.id.temp_check_tv_sensor_desc));
		assertEquals("未审核", cell(list, 0, R.id.temp_check_tv_status));

		changeDate(check, yesterday);
		assertEquals(11, list.getAdapter().getCount());
		// Yesterday's first row is already reviewed, with the reviewer and time that the server
		// returns.
		assertEquals("已审核", cell(list, 0, R.id.temp_check_tv_status));
		assertEquals("管理员", cell(list, 0, R.id.temp_check_tv_user));
		assertEquals(yesterday + " 17:30", cell(list, 0, R.id.temp_check_tv_time));
		assertEquals("未审核", cell(list, 1, R.id.temp_check_tv_status));
		assertEquals("张三", cell(list, 2, R.id.temp_check_tv_user));
	}

	@Test
	public void rowPopupFetchesReadingsAndMarksChecked() throws Exception {
		AppHost.logIn("admin", "123456", 0);
		Activity check = Robolectric.buildActivity(TempCheckActivity.class).setup().get();
		AppHost.settle();
		changeDate(check, yesterday);
		ListView list = (ListView) check.findViewById(R.id.temp_check_lv);
		// row 1: sensor 1002 (base 9.5, amp 0.8), not read nor checked yet
		assertEquals("2号冷库", cell(list, 1, R.id.temp_check_tv_sensor_desc));
		// A row that has not been read shows empty reading cells.
		assertEquals("", cell(list, 1, R.id.temp_check_tv_am_first));

		rowAction(list, 1, 0);
		// Readings at 9, 11, 14 and 16 o'clock fill the two morning and two afternoon cells.
		// Fetching them leaves the review status unchanged.
		assertEquals(reading(9.5, 0.8, yesterday, 9), cell(list, 1, R.id.temp_check_tv_am_first));
		assertEquals(reading(9.5, 0.8, yesterday, 11), cell(list, 1, R.id.temp_check_tv_am_second));
		assertEquals(reading(9.5, 0.8, yesterday, 14), cell(list, 1, R.id.temp_check_tv_pm_first));
		assertEquals(reading(9.5, 0.8, yesterday, 16), cell(list, 1, R.id.temp_check_tv_pm_second));
		assertEquals("未审核", cell(list, 1, R.id.temp_check_tv_status));

		rowAction(list, 1, 1);
		assertEquals("已审核", cell(list, 1, R.id.temp_check_tv_status));
		assertEquals("管理员", cell(list, 1, R.id.temp_check_tv_user));
		// The review time is the current time, so only its date part is checked.
		assertTrue(cell(list, 1, R.id.temp_check_tv_time).startsWith(today));

		// the server kept both: the row reads the same after loading another day and back
		changeDate(check, today);
		changeDate(check, yesterday);
		assertEquals("管理员", cell(list, 1, R.id.temp_check_tv_user));
		assertEquals(reading(9.5, 0.8, yesterday, 16), cell(list, 1, R.id.temp_check_tv_pm_second));
		// Row 3 is still unreviewed, so marking touched only row 1.
		assertEquals("未审核", cell(list, 3, R.id.temp_check_tv_status));

		// tomorrow has no reading yet: the server's empty answer leaves the row as it is
		changeDate(check, day(1));
		rowAction(list, 1, 0);
		assertEquals("", cell(list, 1, R.id.temp_check_tv_am_first));
		assertEquals("2号冷库", cell(list, 1, R.id.temp_check_tv_sensor_desc));
	}
}

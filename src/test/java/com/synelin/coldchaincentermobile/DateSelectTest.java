/*
 * Robolectric tests of the two date pickers, driven by touch events on the calendar grid and the
 * wheels wherever possible. Each test opens a picker with a dateStr extra, taps cells, drags
 * wheels and checks the texts shown as it goes. It then reads the result the picker leaves when it
 * finishes: result code 1 and the chosen value in the selectDate extra. Wheel rows map to hours as
 * the tests show: am rows 0 to 11 are hours 1 to 12, and pm rows 0 to 11 are hours 13 to 24.
 */
package com.synelin.coldchaincentermobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.synelin.coldchaincentermobile.util.WheelView;
import com.synelin.coldchaincentermobile.view.DateSelectActivity;
import com.synelin.coldchaincentermobile.view.OnlyDateSelectActivity;
import com.synelin.coldchaincentermobile.view.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The date-and-time picker (calendar + am/pm, hour, minute wheels) and the date-only picker. */
@RunWith(RobolectricTestRunner.class)
public class DateSelectTest {

	/**
	 * The start value goes in the dateStr extra as yyyy-MM-dd HH:mm for DateSelectActivity and as
	 * yyyy-MM-dd for OnlyDateSelectActivity.
	 */
	private static <T extends Activity> T open(Class<T> cls, String dateStr) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
		intent.putExtra("dateStr", dateStr);
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	private static void touch(View view, int action, float x, float y) {
		// A single-pointer event with zero down and event times; it is recycled after dispatch
		// because obtain takes events from a shared pool.
		MotionEvent event = MotionEvent.obtain(0, 0, action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
	}

	/** Taps the cell at column {@code column}, row {@code row} of the 7 x 8 calendar grid. */
	private static void tapCell(Activity a, int calendarId, int column, int row) {
		// Rows 0 and 1 hold no days: weeks start at row 2, and column 0 is Sunday. In row 0,
		// column 0 is "<" and column 6 is ">".
		View calendar = a.findViewById(calendarId);
		// Aims at the middle of the cell. With a 700 px wide view, column 1 gives x = 1.5 * 700 /
		// 7 = 150.
		float x = (column + 0.5f) * calendar.getWidth() / 7f;
		float y = (row + 0.5f) * calendar.getHeight() / 8f;
		touch(calendar, MotionEvent.ACTION_DOWN, x, y);
		touch(calendar, MotionEvent.ACTION_UP, x, y);
	}

	/** Drags the wheel up by {@code rows} rows (down when negative). */
	private static void drag(Activity a, int wheelId, int rows) {
		WheelView wheel = (WheelView) a.findViewById(wheelId);
		// The wheel is taken to show five rows, so one row is a fifth of its height.
		float itemHeight = wheel.getHeight() / 5f;
		float y = wheel.getHeight() / 2f;
		touch(wheel, MotionEvent.ACTION_DOWN, 10, y);
		// The finger moves by rows plus half a row in the drag's direction; signum gives +1 or -1.
		// For rows = 3 and 40 px rows, the finger ends 3.5 * 40 = 140 px above the centre.
		touch(wheel, MotionEvent.ACTION_MOVE, 10, y - (rows + Math.signum(rows) * 0.5f) * itemHeight);
		touch(wheel, MotionEvent.ACTION_UP, 10, y - (rows + Math.signum(rows) * 0.5f) * itemHeight);
	}

	private static int item(Activity a, int wheelId) {
		return ((WheelView) a.findViewById(wheelId)).getCurrentItem();
	}

	private static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	private static String result(Activity a, int buttonId) {
		a.findViewById(buttonId).performClick();
		assertTrue(a.isFinishing());
		// Both confirm and cancel finish with result code 1, so the code alone does not tell them
		// apart; only the selectDate value differs.
		assertEquals(1, shadowOf(a).getResultCode());
		return shadowOf(a).getResultIntent().getStringExtra("selectDate");
	}

	@Test
	public void dateAndTimeComeFromTheCalendarAndTheWheels() {
		DateSelectActivity a = open(DateSelectActivity.class, "2024-05-10 08:30");
		assertEquals("2024-05-10", text(a, R.id.dateSelect_calendar_tv));
		assertEquals("08:30", text(a, R.id.dateSelect_time_tv));
		assertEquals(0, item(a, R.id.dateSelect_clockadd_am));
		// 08:30 sits on am row 0 and hour row 7, because the hour rows are hours 1 to 12 and row =
		// hour - 1.
		assertEquals(7, item(a, R.id.dateSelect_clockadd_hour));
		assertEquals(30, item(a, R.id.dateSelect_clockadd_mins));

		// May 2024 starts on a Wednesday (column 3): the 20th is in column 1 of the fourth week.
		tapCell(a, R.id.dateSelect_calendarView, 1, 5);
		// The am wheel moves to pm (row 1) and the hour goes to row 4, so 4 + 13 = 17. The minute
		// wheel moves from row 30 to row 45, giving 17:45.
		drag(a, R.id.dateSelect_clockadd_am, 1);
		((WheelView) a.findViewById(R.id.dateSelect_clockadd_hour)).setCurrentItem(4);
		drag(a, R.id.dateSelect_clockadd_mins, 15);
		assertEquals("17:45", text(a, R.id.dateSelect_time_tv));
		// title_btn_right confirms, returning the tapped day with the time from the wheels.
		assertEquals("2024-05-20 17:45", result(a, R.id.title_btn_right));
	}

	@Test
	public void cancelReturnsTheDateThatCameIn() {
		DateSelectActivity a = open(DateSelectActivity.class, "2024-05-10 08:30");
		tapCell(a, R.id.dateSelect_calendarView, 1, 5);
		drag(a, R.id.dateSelect_clockadd_mins, 3);
		// title_btn_left cancels: the dateStr that came in is returned unchanged, dropping the
		// tapped day and the moved minutes.
		assertEquals("2024-05-10 08:30", result(a, R.id.title_btn_left));

		OnlyDateSelectActivity b = open(OnlyDateSelectActivity.class, "2024-05-10");
		tapCell(b, R.id.onlyDateSelect_calendarView, 1, 5);
		// Back is sent straight to onKeyDown; the date-only picker then also returns the date that
		// came in, with code 1.
		b.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(b.isFinishing());
		assertEquals(1, shadowOf(b).getResultCode());
		assertEquals("2024-05-10", shadowOf(b).getResultIntent().getStringExtra("selectDate"));
	}

	@Test
	public void hour24IsMidnightOfTheNextDayAndAfternoonHoursSitOnThePmWheel() {
		DateSelectActivity a = open(DateSelectActivity.class, "2024-05-10 00:15");
		// 00:15 is shown as hour 24: pm row 11 is 11 + 13 = 24, while the calendar text still
		// reads 2024-05-10.
		assertEquals(1, item(a, R.id.dateSelect_clockadd_am));
		assertEquals(11, item(a, R.id.dateSelect_clockadd_hour));
		assertEquals("2024-05-10", text(a, R.id.dateSelect_calendar_tv));
		assertEquals("00:15", text(a, R.id.dateSelect_time_tv));
		// One hour row down gives 23, which falls before midnight, so the calendar steps back to
		// 2024-05-09 and the time reads 23:15.
		drag(a, R.id.dateSelect_clockadd_hour, -1);
		assertEquals("2024-05-09", text(a, R.id.dateSelect_calendar_tv));
		assertEquals("23:15", text(a, R.id.dateSelect_time_tv));
		// Back up to hour 24 returns the date to 2024-05-10; five minutes on gives 00:20.
		drag(a, R.id.dateSelect_clockadd_hour, 1);
		drag(a, R.id.dateSelect_clockadd_mins, 5);
		assertEquals("2024-05-10 00:20", result(a, R.id.title_btn_right));

		DateSelectActivity b = open(DateSelectActivity.class, "2024-05-10 13:05");
		assertEquals("13:05", text(b, R.id.dateSelect_time_tv));
		assertEquals(1, item(b, R.id.dateSelect_clockadd_am));
		assertEquals(0, item(b, R.id.dateSelect_clockadd_hour));
		// pm row 1 is 1 + 13 = 14.
		drag(b, R.id.dateSelect_clockadd_hour, 1);
		assertEquals("14:05", text(b, R.id.dateSelect_time_tv));
	}

	@Test
	public void onlyDateReturnsTheTappedDayAcrossMonths() {
		OnlyDateSelectActivity a = open(OnlyDateSelectActivity.class, "2024-05-10");
		assertEquals("2024-05-10", text(a, R.id.onlyDateSelect_calendar_tv));
		// "<" twice shows March 2024, which starts on a Friday: the 31st is alone in the sixth week.
		tapCell(a, R.id.onlyDateSelect_calendarView, 0, 0);
		tapCell(a, R.id.onlyDateSelect_calendarView, 0, 0);
		tapCell(a, R.id.onlyDateSelect_calendarView, 0, 7);
		assertEquals("2024-03-31", text(a, R.id.onlyDateSelect_calendar_tv));
		// ">" three times shows June 2024, which starts on a Saturday: the 3rd is a Monday.
		for (int i = 0; i < 3; i++) {
			tapCell(a, R.id.onlyDateSelect_calendarView, 6, 0);
		}
		// June 1 fills column 6 of row 2, so row 3 starts with Sunday the 2nd and column 1 is
		// Monday the 3rd.
		tapCell(a, R.id.onlyDateSelect_calendarView, 1, 3);
		assertEquals("2024-06-03", result(a, R.id.title_btn_right));
	}
}

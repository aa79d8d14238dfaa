/*
 * Tests the home screen's temperature tab in both list modes: login's last argument 1 gives V2
 * rows, and 0 gives V3 rows with humidity and a banner. It covers row contents, pull-down refresh
 * counted through AppHost.requests, the error toast when the server is down, the more menu, and
 * tapping a row to open the matching chart. The static helpers are shared with the chart tests.
 * position finds a row by sensor description, tap clicks it, pull replays a finger drag on the
 * refreshable list, and app returns the application object where the tapped sensor is kept for the
 * chart.
 */
package com.synelin.coldchaincentermobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.synelin.coldchaincentermobile.application.ColdChainCenterMoblieAppliction;
import com.synelin.coldchaincentermobile.view.R;
import com.synelin.coldchaincentermobile.view.StatisticsChartActivity;
import com.synelin.coldchaincentermobile.view.TempCheckActivity;
import com.synelin.coldchaincentermobile.view.WeiKongV2ChartActivity;
import com.synelin.coldchaincentermobile.view.WeiKongV3ChartActivity;
import com.synelin.coldchaincentermobile.vo.SensorDataVo;
import com.synelin.coldchaincentermobile.widget.ReflashListView;

import java.time.Duration;
import java.util.List;

import coldchain.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Temperature tab (V2 and V3): sensor list, pull to refresh, tap → chart, V3 banner and "更多". */
@RunWith(RobolectricTestRunner.class)
public class WeikongTest {

	private BackendServer backend;

	@Before
	public void setUp() {
		// Started before each test and stopped after it, so each test works against its own
		// running server.
		backend = AppHost.startBackend();
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	@Test
	public void v2ListRefreshAndTapOpensV2Chart() throws Exception {
		Activity home = AppHost.logIn("admin", "123456", 1);
		ReflashListView list = (ReflashListView) home.findViewById(R.id.weikong_lv);
		ListView lv = list.getListView();
		// admin's department 01 holds all 11 sensors of the data
		assertEquals(11, lv.getAdapter().getCount());
		int i = position(lv, "浙A67890车厢");
		// The row's object is kept so the refresh check below can prove the list now holds new
		// objects.
		SensorDataVo sensor = (SensorDataVo) lv.getAdapter().getItem(i);
		// Rows must be populated before a child view exists. getChildAt(i) assumes the first
		// visible row is position 0.
		shadowOf(lv).populateItems();
		List<String> row = AppHost.visibleTexts(lv.getChildAt(i));
		assertTrue(row.toString(), row.contains("浙A67890车厢"));
		assertTrue(row.toString(), row.contains(sensor.getCurrent_Temp() + "℃"));
		assertTrue(row.toString(), row.contains("断电"));

		// pull down: a new list from the server replaces the old one (not appended)
		long sent = AppHost.requests();
		pull(list, 100, 400);
		layOutAgain(lv);
		AppHost.settle();
		// Each pull sends exactly one request. The count stays at 11 and the item is a different
		// object, so the rows were replaced rather than appended.
		assertEquals(sent + 1, AppHost.requests());
		assertEquals(11, lv.getAdapter().getCount());
		assertNotSame(sensor, lv.getAdapter().getItem(i));

		i = position(lv, "2号冷库");
		tap(lv, i);
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(WeiKongV2ChartActivity.class.getName(), intent.getComponent().getClassName());
		// The tapped row's own object is handed to the chart screen through the application.
		assertSame(lv.getAdapter().getItem(i), app(home).getSerDataVo());
	}

	@Test
	public void v2RefreshErrorShowsMessage() throws Exception {
		Activity home = AppHost.logIn("zhangsan", "111111", 1);
		ReflashListView list = (ReflashListView) home.findViewById(R.id.weikong_lv);
		// This second account sees 5 sensors, against admin's 11.
		assertEquals(5, list.getListView().getAdapter().getCount());
		backend.stop();
		int toasts = ShadowToast.shownToastCount();
		pull(list, 100, 400);
		AppHost.settle();
		// With the server stopped, a refresh shows exactly one toast with text and empties the
		// list instead of keeping the old rows.
		assertEquals(toasts + 1, ShadowToast.shownToastCount());
		assertNotNull(ShadowToast.getTextOfLatestToast());
		assertEquals(0, list.getListView().getAdapter().getCount());
		backend = AppHost.startBackend();
		pull(list, 100, 400);
		AppHost.settle();
		// After a new server starts, another pull brings the 5 rows back, so a failed refresh
		// leaves pulling usable.
		assertEquals(5, list.getListView().getAdapter().getCount());
	}

	@Test
	public void v3ListBannerMoreAndTapOpensV3Chart() throws Exception {
		Activity home = AppHost.logIn("admin", "123456", 0);
		ReflashListView list = (ReflashListView) home.findViewById(R.id.weikong_lv);
		ListView lv = list.getListView();
		assertEquals(11, lv.getAdapter().getCount());
		int i = position(lv, "2号冷库");
		SensorDataVo sensor = (SensorDataVo) lv.getAdapter().getItem(i);
		shadowOf(lv).populateItems();
		List<String> row = AppHost.visibleTexts(lv.getChildAt(i));
		// V3 rows also show the probe type, the humidity with its %RH unit, and an alarm-state
		// text.
		assertTrue(row.toString(), row.contains("温湿度探头"));
		assertTrue(row.toString(), row.contains(sensor.getCurrent_Temp() + "℃"));
		assertTrue(row.toString(), row.contains(sensor.getCurrent_Humi() + "%RH"));
		assertTrue(row.toString(), row.contains("超高"));

		long sent = AppHost.requests();
		pull(list, 100, 400);
		layOutAgain(lv);
		AppHost.settle();
		assertEquals(sent + 1, AppHost.requests());
		assertEquals(11, lv.getAdapter().getCount());

		View banner = home.findViewById(R.id.weikong_banner);
		assertEquals(View.VISIBLE, banner.getVisibility());
		home.findViewById(R.id.weikong_banner_close).performClick();
		// The close button hides the banner with GONE rather than INVISIBLE.
		assertEquals(View.GONE, banner.getVisibility());

		Button more = (Button) home.findViewById(R.id.title_btn_right);
		assertEquals("更多", more.getText().toString());
		assertEquals(View.VISIBLE, more.getVisibility());
		more.performClick();
		// The more menu is a pop-up window, read back through the application's shadow. Its list
		// offers review first and charts second.
		View popup = shadowOf(app(home)).getLatestPopupWindow().getContentView();
		ListView options = (ListView) popup.findViewById(R.id.login_list_networkserver);
		assertEquals("数据审核", options.getAdapter().getItem(0));
		assertEquals("统计图表", options.getAdapter().getItem(1));
		AppHost.pickInPopup(R.id.login_list_networkserver, 0);
		assertEquals(TempCheckActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		// The menu is opened again before the second pick, and each pick starts its own screen.
		more.performClick();
		AppHost.pickInPopup(R.id.login_list_networkserver, 1);
		assertEquals(StatisticsChartActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		tap(lv, i);
		assertEquals(WeiKongV3ChartActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertSame(lv.getAdapter().getItem(i), app(home).getSerDataVo());
	}

	// ===== helpers (also used by the chart tests) =====

	static ColdChainCenterMoblieAppliction app(Activity activity) {
		return (ColdChainCenterMoblieAppliction) activity.getApplication();
	}

	/** Position of the sensor row with this description. */
	static int position(ListView lv, String desc) {
		// Linear scan over the adapter. A missing description fails the test instead of returning
		// -1.
		for (int i = 0; i < lv.getAdapter().getCount(); i++) {
			if (desc.equals(((SensorDataVo) lv.getAdapter().getItem(i)).getSensor_Desc())) {
				return i;
			}
		}
		throw new AssertionError("no row " + desc);
	}

	/** The list lays out again (moved by a pixel) while the refresh is on its way. */
	private static void layOutAgain(ListView lv) {
		// Shifting the list by one pixel forces a real layout pass while the refresh request is
		// still outstanding.
		lv.layout(lv.getLeft(), lv.getTop() + 1, lv.getRight(), lv.getBottom() + 1);
	}

	static void tap(ListView lv, int position) throws Exception {
		shadowOf(lv).populateItems();
		// The list keeps views only for visible rows, so the child index is the position minus the
		// first visible position. The item id comes from the adapter.
		lv.performItemClick(lv.getChildAt(position - lv.getFirstVisiblePosition()), position, lv.getItemIdAtPosition(position));
		AppHost.settle();
	}

	/**
	 * Lets the widget's scroll animation end (its Scroller moves only when the screen is drawn), then
	 * drags a finger over it from fromY to toY (down: pull to refresh, up: load more).
	 */
	static void pull(ReflashListView view, int fromY, int toY) {
		// Idling 600 ms lets earlier delayed work run, and drawing the whole window once advances
		// the widget's scroller. Without this, an earlier scroll animation could still be running
		// when the new drag starts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
		View root = view.getRootView();
		root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
		long t = SystemClock.uptimeMillis();
		// Every event shares the down time t as the gesture start and uses x 50.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
		for (int i = 1; i <= 10; i++) {
			// Ten moves 10 ms apart at evenly spaced y values: from 100 to 400 they pass 130, 160,
			// and so on up to 400.
			view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, 50, fromY + (toY - fromY) * i / 10, 0));
		}
		// The finger lifts at the end point 200 ms after the down event.
		view.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, 50, toY, 0));
	}
}

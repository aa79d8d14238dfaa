package com.synelin.coldchaincentermobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.synelin.coldchaincentermobile.view.JinBaoOtherActivity;
import com.synelin.coldchaincentermobile.view.R;
import com.synelin.coldchaincentermobile.vo.AlarmLogVo;
import com.synelin.coldchaincentermobile.widget.ReflashListView;

import java.time.Duration;
import java.util.List;

import coldchain.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Alarm tab: paged alarm log, status pop-up, "其他" free text. */
@RunWith(RobolectricTestRunner.class)
public class JingbaoTest {
	private BackendServer backend;
	private Activity home;
	private ReflashListView list;

	@Before
	public void setUp() throws Exception {
		backend = AppHost.startBackend();
		home = AppHost.logIn("admin", "123456", 0);
		// Index 1 is the alarm tab.
		AppHost.showTab(home, 1);
		list = (ReflashListView) home.findViewById(R.id.jingbao_lv);
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	private AlarmLogVo row(int i) {
		return (AlarmLogVo) list.getListView().getAdapter().getItem(i);
	}

	private int rows() {
		return list.getListView().getAdapter().getCount();
	}

	/** Texts of row i's shown text views (the row as the list lays it out). */
	private List<String> rowTexts(int i) {
		ListView lv = list.getListView();
		shadowOf(lv).populateItems();
		// Child views count from the first visible row, so the list position is offset by it.
		return AppHost.visibleTexts(lv.getChildAt(i - lv.getFirstVisiblePosition()));
	}

	private void tapRow(int i) throws Exception {
		ListView lv = list.getListView();
		// The row view is passed as null; the position alone selects the alarm.
		lv.performItemClick(null, i, i);
		AppHost.settle();
	}

	/** Drags the finger over the list by 8 steps of dy (up: dy < 0 at the bottom, down: dy > 0 at the top) and lets go. */
	private void drag(int dy) throws Exception {
		ListView lv = list.getListView();
		// the selection holds once the list has laid out at its own size: select twice; the
		// list's scroll back to rest runs on drawing frames: let it end
		for (int i = 0; i < 2; i++) {
			shadowOf(lv).populateItems();
			// Bottom row for a pull-up, top row for a pull-down.
			lv.setSelection(dy < 0 ? rows() - 1 : 0);
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
		list.computeScroll();
		long t = SystemClock.uptimeMillis();
		// Start low for an upward drag and high for a downward one; dy = -60 ends at 300 - 8 * 60
		// = -180.
		int x = 100, y = dy < 0 ? 300 : 50;
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		for (int i = 1; i <= 8; i++) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + i * dy, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y + 8 * dy, 0));
		AppHost.settle();
	}

	@Test
	public void alarmLogIsPagedAndStatusIsSaved() throws Exception {
		// A page holds 20 of the 24 alarms.
		assertEquals(20, rows());
		assertTrue(row(0).getSend_Message().contains("上海冷库 2号冷库 超温报警:9.8℃(范围2.0~8.0℃)"));
		assertTrue(rowTexts(0).contains("未处理"));
		drag(-60);
		// The second page appends the remaining 4.
		assertEquals(24, rows());
		assertTrue(row(23).getSend_Message().contains("上海冷库 疫苗冰箱A 超温报警:8.2℃"));

		tapRow(0);
		// The status pop-up reuses the server list id; entry 2 is "已处理", entry 3 "其他".
		AppHost.pickInPopup(R.id.login_list_networkserver, 2);
		assertEquals("已处理", row(0).getDealDesc());
		assertTrue(rowTexts(0).containsAll(List.of("已处理", "管理员")));
		// Picking a status closes the pop-up.
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
		// pull down reloads page 1 from the server
		drag(60);
		assertEquals(20, rows());
		assertEquals("已处理", row(0).getDealDesc());
		assertEquals("管理员", row(0).getDealUser());
	}

	@Test
	public void otherStatusSavesTheTextOfTheOtherScreen() throws Exception {
		// handled by 张三: no pop-up for 管理员
		PopupWindow before = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		tapRow(8);
		// The same pop-up object as before, so none was shown for this row.
		assertSame(before, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
		// handled by 管理员 himself: may change it, here to "其他"
		tapRow(7);
		AppHost.pickInPopup(R.id.login_list_networkserver, 3);
		Intent asked = shadowOf(home).peekNextStartedActivityForResult().intent;
		assertEquals(JinBaoOtherActivity.class.getName(), asked.getComponent().getClassName());
		Activity other = Robolectric.buildActivity(JinBaoOtherActivity.class, asked).setup().get();
		other.findViewById(R.id.jinbaoother_btn_save).performClick();
		assertEquals("报警处理内容不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(other.isFinishing());
		((EditText) other.findViewById(R.id.jinbaoother_et_content)).setText("更换传感器");
		other.findViewById(R.id.jinbaoother_btn_save).performClick();
		assertTrue(other.isFinishing());
		// Hands the other screen's result to home as the system would.
		shadowOf(home).receiveResult(asked, shadowOf(other).getResultCode(), shadowOf(other).getResultIntent());
		AppHost.settle();
		assertEquals("更换传感器", row(7).getDealDesc());
		assertTrue(rowTexts(7).containsAll(List.of("更换传感器", "管理员")));
		// away to the project tab and back: reloaded from the server
		AppHost.showTab(home, 2);
		AppHost.showTab(home, 1);
		assertEquals(20, rows());
		assertEquals("更换传感器", row(7).getDealDesc());
	}

	@Test
	public void pagingEndsOnAShortPageAndANodeReloadsFromPageOne() throws Exception {
		// a pull-up that fails (server away) asks for the same page again on the next one
		backend.stop();
		// Exactly one request is sent for this pull-up, and it fails.
		long tried = AppHost.requests();
		drag(-60);
		assertEquals(tried + 1, AppHost.requests());
		assertEquals(20, rows());
		backend = AppHost.startBackend();
		drag(-60);
		// The failed page is asked for again: 20 + 4 rows, no page skipped.
		assertEquals(24, rows());
		long sent = AppHost.requests();
		drag(-60);

		// The last page had 4 rows, fewer than 20, so paging has ended and no request is sent.
		assertEquals(sent, AppHost.requests());
		assertEquals(24, rows());
		// 华东配送中心 in the department tree: its 16 alarms, from the first page
		((ListView) home.findViewById(R.id.home_lv_deptTree)).performItemClick(null, 1, 1);
		AppHost.settle();
		assertEquals(16, rows());
		// The list restarts from page 1, so the first row is alarm A01.
		assertEquals("A01", row(0).getAlarmlogId());
	}
}

package com.synelin.coldchaincentermobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.synelin.coldchaincentermobile.view.R;
import com.synelin.coldchaincentermobile.vo.AlarmLogVo;
import com.synelin.coldchaincentermobile.vo.SensorDataVo;
import com.synelin.coldchaincentermobile.vo.TreeNodeVo;
import com.synelin.coldchaincentermobile.widget.ReflashListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import coldchain.backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Home screen: the department tree (load, expand, collapse) and picking a node for the current tab. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	private BackendServer backend;

	@Before
	public void setUp() {
		backend = AppHost.startBackend();
	}

	@After
	public void tearDown() {
		backend.stop();
	}

	private static List<String> names(ListView tree) {
		List<String> names = new ArrayList<String>();
		// Counts every adapter item, not only the laid-out children; nodes under a collapsed
		// parent are absent, and shown nodes count even off screen.
		for (int i = 0; i < tree.getAdapter().getCount(); i++) {
			names.add(node(tree, i).getName());
		}
		return names;
	}

	private static TreeNodeVo node(ListView tree, int position) {
		return (TreeNodeVo) tree.getAdapter().getItem(position);
	}

	private static void tapIcon(ListView tree, int position) throws Exception {
		// Robolectric lays out no list children by itself; populateItems creates them, and
		// getChildAt(position) is that row only while the first visible position is 0.
		shadowOf(tree).populateItems();
		// The icon toggles expansion; clicking the row itself picks the node instead, as pick
		// does.
		tree.getChildAt(position).findViewById(R.id.home_iv_depttree).performClick();
		AppHost.settle();
	}

	private static void pick(ListView tree, int position) throws Exception {
		shadowOf(tree).populateItems();
		// The position is passed again as the row id.
		tree.performItemClick(tree.getChildAt(position), position, position);
		AppHost.settle();
	}

	@Test
	public void deptTreeLoadsExpandsAndCollapses() throws Exception {
		Activity home = AppHost.logIn("admin", "123456", 0);
		ListView tree = (ListView) home.findViewById(R.id.home_lv_deptTree);
		assertEquals(Arrays.asList("示例冷链集团", "华东配送中心", "华南配送中心"), names(tree));

		// Row 1 is 华东配送中心; expanding it inserts its two children right below it.
		tapIcon(tree, 1);
		assertEquals(Arrays.asList("示例冷链集团", "华东配送中心", "上海冷库", "杭州冷藏车队", "华南配送中心"), names(tree));
		// An expanded node carries R.drawable.expand, a collapsed one R.drawable.collapse, and
		// 上海冷库 carries R.drawable.leaf.
		assertEquals(R.drawable.expand, node(tree, 1).getIcon());
		assertEquals(R.drawable.leaf, node(tree, 2).getIcon());
		// After that insert, 华南配送中心 has moved from row 2 to row 4.
		tapIcon(tree, 4);
		assertEquals(Arrays.asList("示例冷链集团", "华东配送中心", "上海冷库", "杭州冷藏车队", "华南配送中心", "广州冷库", "深圳冷藏车队",
				"深圳药房冷藏箱"), names(tree));
		// Levels count from 0 at the root, so a grandchild of the root is level 2.
		assertEquals(2, node(tree, 5).getLevel());

		// Collapsing 华东配送中心 removes only its own children; the open subtree of 华南配送中心 stays as it
		// is.
		tapIcon(tree, 1);
		assertEquals(Arrays.asList("示例冷链集团", "华东配送中心", "华南配送中心", "广州冷库", "深圳冷藏车队", "深圳药房冷藏箱"), names(tree));
		assertEquals(R.drawable.collapse, node(tree, 1).getIcon());
		// collapsing the root removes the whole subtree
		tapIcon(tree, 0);
		assertEquals(Arrays.asList("示例冷链集团"), names(tree));
		// expanding again shows the direct children, collapsed; loaded children are kept, not loaded twice
		tapIcon(tree, 0);
		assertEquals(Arrays.asList("示例冷链集团", "华东配送中心", "华南配送中心"), names(tree));
		tapIcon(tree, 2);
		assertEquals(Arrays.asList("示例冷链集团", "华东配送中心", "华南配送中心", "广州冷库", "深圳冷藏车队", "深圳药房冷藏箱"), names(tree));
	}

	@Test
	public void pickingNodeReloadsCurrentTab() throws Exception {
		Activity home = AppHost.logIn("admin", "123456", 0);
		ListView tree = (ListView) home.findViewById(R.id.home_lv_deptTree);
		TextView title = (TextView) home.findViewById(R.id.title_tv_content);
		ListAdapter sensors = ((ReflashListView) home.findViewById(R.id.weikong_lv)).getListView().getAdapter();
		assertEquals("示例冷链集团", title.getText().toString());
		// At login the root is the picked node, and the sensor tab lists 11 rows for it.
		assertEquals(11, sensors.getCount());

		pick(tree, 1);
		assertEquals("华东配送中心", title.getText().toString());
		// The same adapter object taken before the pick now counts 5, so the tab refills its
		// adapter rather than replacing it.
		assertEquals(5, sensors.getCount());
		assertEquals("1号冷库温度", ((SensorDataVo) sensors.getItem(0)).getSensor_Desc());

		// another tab loads for the picked node, and a pick there reloads that tab
		AppHost.showTab(home, 1);
		assertEquals("华东配送中心", title.getText().toString());
		pick(tree, 2);
		assertEquals("华南配送中心", title.getText().toString());
		ListView alarms = ((ReflashListView) home.findViewById(R.id.jingbao_lv)).getListView();
		assertEquals(8, alarms.getAdapter().getCount());
		for (int i = 0; i < 8; i++) {
			// Every alarm row must come from a department id starting with 0102, the prefix the
			// test expects for the subtree of 华南配送中心.
			assertTrue(((AlarmLogVo) alarms.getAdapter().getItem(i)).getDept_Id().startsWith("0102"));
		}
	}
}

/*
 * Supplies BaseHomeActivity with the five-tab list for the third hierarchy level, where each entry
 * pairs a fragment class with an icon selector and a label.
 */
package com.synelin.coldchaincentermobile.view;

import com.synelin.coldchaincentermobile.fragement.ConfigFragment;
import com.synelin.coldchaincentermobile.fragement.JingbaoFragment;
import com.synelin.coldchaincentermobile.fragement.ProjectMstFragment;
import com.synelin.coldchaincentermobile.fragement.WeikongV3Fragment;
import com.synelin.coldchaincentermobile.fragement.YiDongFragment;
import com.synelin.coldchaincentermobile.vo.FragementVo;

import java.util.ArrayList;
import java.util.List;

/***
 * 层级结构三的主页面activity
 */
public class HomeV3Activity extends BaseHomeActivity {

	@Override
	protected List<FragementVo> getFragementVo() {
		List<FragementVo> fragementVos = new ArrayList<FragementVo>();
		// Entries are added in list order: temperature control, alarms, projects, the
		// YiDongFragment tab, then "我" (me).
		fragementVos.add(new FragementVo(WeikongV3Fragment.class,
				R.drawable.selector_tabhost_weikong, "温控"));
		fragementVos.add(new FragementVo(JingbaoFragment.class,
				R.drawable.selector_tabhost_jingbao, "警报"));
		fragementVos.add(new FragementVo(ProjectMstFragment.class,
				R.drawable.selector_tabhost_project, "项目"));
		fragementVos.add(new FragementVo(YiDongFragment.class,
				R.drawable.selector_tabhost_yidong, "移动"));
		// The last tab reuses ConfigFragment, the same fragment class as the configuration tab in
		// HomeV2Activity, under the "me" icon and label.
		fragementVos.add(new FragementVo(ConfigFragment.class,
				R.drawable.selector_tabhost_me, "我"));
		return fragementVos;
	}
}

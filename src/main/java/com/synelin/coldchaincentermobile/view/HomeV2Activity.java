/*
 * Supplies BaseHomeActivity with the tab list for the second hierarchy level, one descriptor per
 * tab holding its fragment class, icon selector and label.
 */
package com.synelin.coldchaincentermobile.view;

import com.synelin.coldchaincentermobile.fragement.ConfigFragment;
import com.synelin.coldchaincentermobile.fragement.JingbaoFragment;
import com.synelin.coldchaincentermobile.fragement.WeikongV2Fragment;
import com.synelin.coldchaincentermobile.vo.FragementVo;

import java.util.ArrayList;
import java.util.List;

/***
 * 层级结构二的主页面activity
 */
public class HomeV2Activity extends BaseHomeActivity {

	@Override
	protected List<FragementVo> getFragementVo() {
		// Three tabs, added in this order: temperature control (WeikongV2Fragment), alarms, then
		// configuration.
		List<FragementVo> fragementVos = new ArrayList<FragementVo>();
		fragementVos.add(new FragementVo(WeikongV2Fragment.class,
				R.drawable.selector_tabhost_weikong, "温控"));
		fragementVos.add(new FragementVo(JingbaoFragment.class,
				R.drawable.selector_tabhost_jingbao, "警报"));
		fragementVos.add(new FragementVo(ConfigFragment.class,
				R.drawable.selector_tabhost_config, "配置"));
		return fragementVos;
	}
}

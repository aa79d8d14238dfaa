/*
 * Lists a department's alarm logs page by page, twenty at a time, through a pull-to-refresh list.
 * Tapping an alarm opens a menu of handling statuses, and the chosen status is saved to the
 * server. mAlarmLogVos is shared with the adapter and changed in place, while page and oldDeptId
 * track the paging and the department last loaded. mAlarmLogVo holds the alarm being edited across
 * the popup, the "other" activity and its result. processData must run before any loadAlarmLog
 * call, because it creates the adapter and the status list.
 */
package com.synelin.coldchaincentermobile.fragement;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

import com.synelin.coldchaincentermobile.adapter.MoreOptionAdapter;
import com.synelin.coldchaincentermobile.adapter.JingbaoAdapter;
import com.synelin.coldchaincentermobile.util.PopupWindowUtil;
import com.synelin.coldchaincentermobile.util.StringUtil;
import com.synelin.coldchaincentermobile.view.BaseActivity;
import com.synelin.coldchaincentermobile.view.JinBaoOtherActivity;
import com.synelin.coldchaincentermobile.view.R;
import com.synelin.coldchaincentermobile.vo.AlarmLogVo;
import com.synelin.coldchaincentermobile.vo.RequestVo;
import com.synelin.coldchaincentermobile.widget.ReflashListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JingbaoFragment extends BaseFragment implements
		ReflashListView.OnRefreshListener{
	private ReflashListView mLvJingbao;
	private JingbaoAdapter mAdapter;
	/**
	 * The adapter holds this same list, so clear and addAll followed by notifyDataSetChanged
	 * update the screen.
	 */
	private List<AlarmLogVo> mAlarmLogVos = new ArrayList<AlarmLogVo>();
	private AlarmLogVo mAlarmLogVo;
	private PopupWindowUtil popupWindowUtil;
	private List<String> jingbaoStatus = new ArrayList<String>();
	/**
	 * page is the last page requested. The limit also sets the page-full test that decides whether
	 * pulling up may load more.
	 */
	private int page = 1, limit = 20;
	private String oldDeptId;//为了记住站点是否切换

	@Override
	protected void findviewById() {
		// 设备列表
		mLvJingbao = (ReflashListView) rootView.findViewById(R.id.jingbao_lv);
		mLvJingbao.getListView().setOnItemClickListener(
				new JingbaoListViewItemClickListener());
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_jingbao;
	}

	@Override
	protected void processData() {	
		// The department loaded last, so later loads can notice a department switch.
		oldDeptId = application.getDeptVo().getId();
		// oldDeptId starts at the user's own department, so the first load for that department
		// does not count as a switch.
		mAdapter = new JingbaoAdapter(getBaseActivity(), mAlarmLogVos);
		mLvJingbao.getListView().setAdapter(mAdapter);
		mLvJingbao.setOnRefreshListener(this);
		// 处理状态
		jingbaoStatus = Arrays.asList(getResources().getStringArray(
				R.array.jingbao_status));
	}
	
	/**
	 * Starts over from page one for a given department, dropping the rows already loaded.
	 */
	public void loadAlarmLog(String deptId, String title) {
		mAlarmLogVos.clear();
		page = 1;
		loadAlarmLog(deptId, title, page, limit);
	}

	/**
	 * The page parameter shadows the field. Callers pass the field's value, and the field is the
	 * one that is kept up to date.
	 */
	public void loadAlarmLog(String deptId, String title, int page, int limit) {
		// 当切换部门时重置

		if(!deptId.equals(oldDeptId)){
			oldDeptId = deptId;
			// 页码重置
			page = this.page = 1;
			// 清空已加载的数据
			mAlarmLogVos.clear();
		}
		
		setTitleText(title,
				R.drawable.tree_icon);
		// The request goes to the selected server, whose URL getDbServicesVo has already
		// rewritten.
		String requestUrl = application.getDbServicesVo().getUrl()
				+ "/"
				+ getString(R.string.fun_GetSensorAlarmsByPage);
		Map<String, String> outMap = new HashMap<String, String>();
		outMap.put("deptId", deptId);
		outMap.put("userName", application.getLoginInfoVo().getUser_Id());
		outMap.put("page", String.valueOf(page));
		outMap.put("limit", String.valueOf(limit));

		RequestVo requestVo = new RequestVo(requestUrl, outMap,
				AlarmLogVo.class);
		// This overload shows the loading dialog with the default text.
		getDataFromServer(R.string.loadTitle, requestVo, new BaseActivity.DataCallback() {

			@Override
			public void processData(Object result) {
				if(result !=null){
					List<AlarmLogVo> tempAlarmLogVos = (List<AlarmLogVo>) result;
					mAlarmLogVos.addAll(tempAlarmLogVos);
					mAdapter.notifyDataSetChanged();
					
					// A short page means the end has been reached. With a limit of 20, a page of 7
					// rows allows only pull-down, while a page of 20 allows both directions.
					if(tempAlarmLogVos.size() < limit){
						mLvJingbao
						.setReflashEnable(ReflashListView.ReflashEnable.Down);
					}else{
						mLvJingbao
						.setReflashEnable(ReflashListView.ReflashEnable.ALL);
					}
				}else{
					//到底部了
					mLvJingbao
					.setReflashEnable(ReflashListView.ReflashEnable.Down);
				}

				// Runs after both the success and the empty result, ending the refresh indicator.
				mLvJingbao.reset();
			}

			@Override
			public void processError(String errMsg) {
				Toast.makeText(getBaseActivity(), errMsg, Toast.LENGTH_SHORT)
						.show();
				// the failed page is asked for again on the next pull
				JingbaoFragment.this.page--;
				mLvJingbao.reset();
			}
		});
	}

	@Override
	public void onPullDownToRefresh() {// 加载
		mAlarmLogVos.clear();
		page = 1;
		// Reloads from the tree node currently selected in the application, not from oldDeptId.
		loadAlarmLog(application.getTreeNodeVo().getId(), application.getTreeNodeVo().getName(), page, limit);
	}

	@Override
	public void onPullUpToRefresh() {
		// The page is incremented before the request and rolled back if it fails.
		page++;
		loadAlarmLog(application.getTreeNodeVo().getId(), application.getTreeNodeVo().getName(), page, limit);
	}

	// 设备列表项点击事件接口
	private class JingbaoListViewItemClickListener implements
			AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// mAlarmLogVo stays set after the menu opens, so the status chosen later applies to
			// this alarm.
			mAlarmLogVo = mAlarmLogVos.get(position);
			// 已经跟进过的人员只有跟进人才可以修改状态
			String userName = application.getLoginInfoVo().getUser_Name();
			// The menu opens only when the alarm has no handler yet or when the current user's
			// name matches the stored handler. Any other tap is ignored.
			if (StringUtil.isEmpty(mAlarmLogVo.getDealUser())
					|| userName.equals(mAlarmLogVo.getDealUser())) {
				showDropDown();
			}
		}
	}

	// 设备类型菜单点击事件类"处理状态"
	private class JingbaoPopupItemListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

			String jingbaoDealDesc = jingbaoStatus.get(position);
			// The "其他" entry asks for free text in JinBaoOtherActivity instead of saving a fixed
			// status.
			if ("其他".equals(jingbaoDealDesc)) {
				showJinBaoOther();		
			} else {
				mAlarmLogVo.setDealDesc(jingbaoDealDesc);
				mAlarmLogVo.setDealUser(application.getLoginInfoVo()
						.getUser_Name());
				saveJingBaoStatus();
			}
		}
	}

	private void showJinBaoOther() {
		Intent intent = new Intent(getBaseActivity(), JinBaoOtherActivity.class);
		// The answer comes back in onActivityResult, which checks the result code rather than this
		// request code.
		startActivityForResult(intent, 1);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		// Result code 1 carries the entered text as the "processText" extra. Any other result
		// code, such as a cancel, saves nothing.
		case 1:
			String processText = data.getStringExtra("processText");
			mAlarmLogVo.setDealDesc(processText);
			mAlarmLogVo.setDealUser(application.getLoginInfoVo().getUser_Name());
			saveJingBaoStatus();
			break;

		default:
			break;
		}
	}

	/**
	 * The alarm object is changed before this call, and the request sends its id, description and
	 * handler. On success the list is redrawn to show the new values and the status popup is
	 * closed.
	 */
	public void saveJingBaoStatus() {
		String requestUrl = application.getDbServicesVo().getUrl()
				+ "/"
				+ getString(R.string.fun_saveAlarmLogDeal);

		Map<String, String> outMap = new HashMap<String, String>();
		outMap.put("alarmLogId", mAlarmLogVo.getAlarmlogId());
		outMap.put("dealDesc", mAlarmLogVo.getDealDesc());
		outMap.put("dealUser", mAlarmLogVo.getDealUser());

		RequestVo requestVo = new RequestVo(requestUrl, outMap, null);
		getDataFromServer(R.string.loadTitle, requestVo, new BaseActivity.DataCallback() {

			@Override
			public void processData(Object result) {
				mAdapter.notifyDataSetChanged();
				popupWindowUtil.dismiss();
			}

			@Override
			public void processError(String errMsg) {
				Toast.makeText(getBaseActivity(), errMsg, Toast.LENGTH_SHORT)
						.show();
			}
		});

	}

	// 显示处理状态菜单
	private void showDropDown() {
		// 设置弹出窗口数据
		MoreOptionAdapter adapter = new MoreOptionAdapter(getBaseActivity(),
				jingbaoStatus);
		// The popup is as wide as the list and is rebuilt on every tap.
		popupWindowUtil = new PopupWindowUtil(getActivity(), adapter,
				mLvJingbao.getWidth(), R.layout.view_login_networkserver,
				R.id.login_list_networkserver);
		// Shown at the bottom centre of the screen, anchored on the list.
		popupWindowUtil.showAsWindow(mLvJingbao, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		popupWindowUtil.setOnItemClickListener(new JingbaoPopupItemListener());
	}
}

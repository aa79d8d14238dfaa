/*
 * Settings screen that shows the current server name and the logged-in user's id, name and
 * department. It lets the user switch servers or log out. processData fetches the server list
 * asynchronously into dbServicesVos. Tapping the arrow builds a dropdown from that list, and
 * picking an entry stores that server in the application for later requests. Logging out clears
 * the auto-login flag and the session user and department, then opens the login screen.
 */
package com.synelin.coldchaincentermobile.fragement;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.synelin.coldchaincentermobile.adapter.NetworkServerAdapter;
import com.synelin.coldchaincentermobile.util.ConstantUtil;
import com.synelin.coldchaincentermobile.util.PopupWindowUtil;
import com.synelin.coldchaincentermobile.util.SharedPreferenceUtil;
import com.synelin.coldchaincentermobile.view.BaseActivity;
import com.synelin.coldchaincentermobile.view.LoginActivity;
import com.synelin.coldchaincentermobile.view.R;
import com.synelin.coldchaincentermobile.vo.DBServicesVo;
import com.synelin.coldchaincentermobile.vo.RequestVo;

import java.util.List;

/**
 * 系统配置
 * 
 * 
 */
public class ConfigFragment extends BaseFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	private TextView mTvNetworkserver;
	private TextView mTvLoginName;
	private TextView mTvRealName;
	private TextView mTvDept;
	// 切换数据源按钮
	private ImageView mIvNetworkserver;
	private LinearLayout mllLogoff;// 退出登录按钮
	private LinearLayout mllNetworkserver;// 服务器列表

	private List<DBServicesVo> dbServicesVos;
	private PopupWindowUtil popupWindow;

	@Override
	protected void findviewById() {

		// Only the arrow and the log-off row get click listeners. mllNetworkserver serves as the
		// anchor and width for the dropdown.
		mIvNetworkserver = (ImageView) rootView
				.findViewById(R.id.config_iv_networkserver_arrow);
		mTvNetworkserver = (TextView) rootView
				.findViewById(R.id.config_tv_networkServer);
		mTvLoginName = (TextView) rootView.findViewById(R.id.config_tv_loginName);
		mTvRealName = (TextView) rootView.findViewById(R.id.config_tv_realName);
		mTvDept = (TextView) rootView.findViewById(R.id.config_tv_dept);
		mllLogoff = (LinearLayout) rootView.findViewById(R.id.config_ll_logoff);
		mllNetworkserver = (LinearLayout) rootView
				.findViewById(R.id.config_ll_networkserver);

		mllLogoff.setOnClickListener(this);
		mIvNetworkserver.setOnClickListener(this);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_config;
	}

	@Override
	protected void processData() {
		// processData runs once, while the view is created. The user and department shown here do
		// not update when the fragment is shown again.
		setTitleText("系统配置", R.drawable.tree_icon);
		// 获取默认服务器信息
		mTvNetworkserver.setText(application.getDbServicesVo().getName());
		mTvLoginName.setText(application.getLoginInfoVo().getUser_Id());
		mTvRealName.setText(application.getLoginInfoVo().getUser_Name());
		mTvDept.setText(application.getLoginInfoVo().getDept_Desc());
		mTvNetworkserver.setText(application.getDbServicesVo().getName());
		loadDBservices();
	}

	// 加载数据库服务器, 与登录界面相同
	@SuppressWarnings("unchecked")
	private void loadDBservices() {
		// The list is fetched from the base URL resource, not from the selected server, so it is
		// the same list whichever server is chosen.
		String requestUrl = getString(R.string.serverBaseUrl) + "/" + getString(R.string.fun_GetAllDbServices);
		RequestVo requestVo = new RequestVo(requestUrl, null, DBServicesVo.class);
		// false means no loading dialog, so the screen stays usable while the list loads.
		getDataFromServer(R.string.loadTitle, false, requestVo, new BaseActivity.DataCallback() {
			@Override
			public void processData(Object result) {
				// A null result keeps any list already held.
				if (result != null) {
					dbServicesVos = (List<DBServicesVo>) result;
				}
			}

			@Override
			public void processError(String message) {
				Toast.makeText(getBaseActivity(), message, Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// Called after super.onResume, because BaseFragment shows the left icon in onResume.
		// Hiding it afterwards keeps it hidden on this screen.
		hideTitleLeftImage();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.config_iv_networkserver_arrow:
			showDropDown();
			break;
		case R.id.config_ll_logoff:
			goLogin();
			break;

		default:
			break;
		}
	}

	// 设置服务器信息
	private void showDropDown() {
		// A new adapter and popup are built on each tap from whatever list the load has delivered
		// at that moment.
		NetworkServerAdapter adpter = new NetworkServerAdapter(getActivity(),
				dbServicesVos);

		// The popup is as wide as the server row it drops from.
		popupWindow = new PopupWindowUtil(getActivity(), adpter,
				mllNetworkserver.getWidth(), R.layout.view_login_networkserver,
				R.id.login_list_networkserver);
		popupWindow.showAsDropDown(mllNetworkserver, 0, 0);
		// onItemClick below handles the selection, and the same position indexes dbServicesVos.
		popupWindow.setOnItemClickListener(this);
	}

	// 退出登录
	private void goLogin() {
		// 将为自动登录值置为false
		SharedPreferenceUtil
				.saveData(getBaseActivity(), ConstantUtil.ISLOGIN, false);
		// 并将全局变量重置!
		application.setDeptVo(null);
		// With deptVo null, the next getDeptVo call rebuilds it from whichever login is set next.
		application.setLoginInfoVo(null);
		Intent intent = new Intent(getBaseActivity(), LoginActivity.class);
		startActivity(intent);
		// Finishing the host activity removes it from the back stack, so Back from the login
		// screen does not return to it.
		getBaseActivity().finish();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The adapter was built from this same list, so the position maps directly onto it.
		DBServicesVo dbservicesVo = dbServicesVos.get(position);
		mTvNetworkserver.setText(dbservicesVo.getName());
		// Later getDbServicesVo calls return this server and rewrite its URL to the fixed
		// interface path.
		application.setDbServicesVo(dbservicesVo);
		popupWindow.dismiss();
	}

}

/*
 * Shows the projects of the department in application.getTreeNodeVo() as a drop-down selector
 * above a pull-to-refresh list of the chosen project's detail rows. processData sends the project
 * request, and loadProjectMst's callback picks the first project, shows its full name and calls
 * loadProjectDtl, whose callback swaps in the detail list. Tapping the selector opens a popup over
 * the same master adapter; choosing an entry sets selectProjectMstVo and reloads the details, and
 * pulling the list down does the same reload. Tapping a detail row converts it to a SensorDataVo,
 * stores it on the application and opens the chart activity that matches the service version.
 */
package com.synelin.coldchaincentermobile.fragement;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.synelin.coldchaincentermobile.adapter.ProjectDtlAdapter;
import com.synelin.coldchaincentermobile.adapter.ProjectMstAdapter;
import com.synelin.coldchaincentermobile.util.PopupWindowUtil;
import com.synelin.coldchaincentermobile.util.StringUtil;
import com.synelin.coldchaincentermobile.view.BaseActivity;
import com.synelin.coldchaincentermobile.view.R;
import com.synelin.coldchaincentermobile.view.WeiKongV2ChartActivity;
import com.synelin.coldchaincentermobile.view.WeiKongV3ChartActivity;
import com.synelin.coldchaincentermobile.vo.ProjectDtlVo;
import com.synelin.coldchaincentermobile.vo.ProjectMstVo;
import com.synelin.coldchaincentermobile.vo.RequestVo;
import com.synelin.coldchaincentermobile.vo.SensorDataVo;
import com.synelin.coldchaincentermobile.widget.ReflashListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProjectMstFragment extends BaseFragment implements ReflashListView.OnRefreshListener, View.OnClickListener, AdapterView.OnItemClickListener {
	
	private LinearLayout mllProjectMst;
	private TextView mtvProjectMst;
	private ReflashListView mLvProjectDtl;
	private PopupWindowUtil popupWindow;
	/**
	 * Replaced by each non-empty load and indexed by popup position in
	 * ProjectMstItemClickListener, so it must be the same list the master adapter was last given.
	 */
	private List<ProjectMstVo> mProjectMstVos = new ArrayList<ProjectMstVo>();
	private ProjectMstAdapter mProjectMstAdapter;
	/**
	 * Non-null from construction, so onPullDownToRefresh can call getId before any project
	 * arrives; afterwards it holds the first loaded project or the last one picked.
	 */
	private ProjectMstVo selectProjectMstVo = new ProjectMstVo();
	private ProjectDtlAdapter mProjectDtlAdapter;
	/**
	 * Indexed by row position in onItemClick, so it has to match what mProjectDtlAdapter shows.
	 */
	private List<ProjectDtlVo> mProjectDtlVos = new ArrayList<ProjectDtlVo>();
	
	@Override
	protected void findviewById() {
		mLvProjectDtl = (ReflashListView) rootView.findViewById(R.id.projectdtl_lv);
		mllProjectMst = (LinearLayout) rootView.findViewById(R.id.projectmst_ll);
		mtvProjectMst = (TextView) rootView.findViewById(R.id.projectmst_tv_name);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_project;
	}

	@Override
	protected void processData() {
		// The list request is sent before the master adapter exists, so the callback must not run
		// before the master adapter below is created, or updateAdapter would hit a null adapter.
		loadProjectMst(application.getTreeNodeVo().getId(), application.getTreeNodeVo().getName());
		mProjectMstAdapter = new ProjectMstAdapter(getBaseActivity(), mProjectMstVos);
		mllProjectMst.setOnClickListener(this);
		mProjectDtlAdapter = new ProjectDtlAdapter(getBaseActivity(), mProjectDtlVos);
		mLvProjectDtl.getListView().setAdapter(mProjectDtlAdapter);
		mLvProjectDtl.setOnRefreshListener(this);
		mLvProjectDtl.getListView().setOnItemClickListener(this);
	}
	
	/**
	 * Sets the title bar to the given name, then posts deptId to the GetProjectMstsByDeptId
	 * service under the base URL. A null or empty result leaves the previous selection and details
	 * as they were. A non-empty one selects index 0: with three projects returned, the first one's
	 * name is shown and its details are fetched at once.
	 */
	public void loadProjectMst(String deptId, String title) {
		setTitleText(title, R.drawable.tree_icon);
		String uri = application.getDbServicesVo().getUrl()+"/"+getString(R.string.fun_GetProjectMstsByDeptId);
		Map<String, String> outMap = new HashMap<String, String>();
		outMap.put("deptId", deptId);
		RequestVo requestVo = new RequestVo(uri, outMap, ProjectMstVo.class);
		getDataFromServer(R.string.loadTitle, requestVo, new BaseActivity.DataCallback() {
			@Override
			public void processData(Object result) {
				if(result != null) {
					List<ProjectMstVo> projectMstVos = (List<ProjectMstVo>)result;
					if(projectMstVos != null && projectMstVos.size() > 0) {
						mProjectMstVos = projectMstVos;
						mProjectMstAdapter.updateAdapter(mProjectMstVos);
						selectProjectMstVo = mProjectMstVos.get(0);
						mtvProjectMst.setText(selectProjectMstVo.getFullName());
						loadProjectDtl(selectProjectMstVo.getId());
					}
				}
			}

			@Override
			public void processError(String message) {
				Toast.makeText(getBaseActivity(), message, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	/**
	 * Called after the master list loads, after a popup pick and on pull-down, and each call
	 * replaces the whole detail list rather than appending to it.
	 */
	public void loadProjectDtl(String projectMstId) {
		String uri = application.getDbServicesVo().getUrl()+"/"+getString(R.string.fun_GetProjectDtlByProjectMstId);
		Map<String, String> outMap = new HashMap<String, String>();
		outMap.put("projectMstId", projectMstId);
		RequestVo requestVo = new RequestVo(uri, outMap, ProjectDtlVo.class);
		getDataFromServer(R.string.loadTitle, requestVo, new BaseActivity.DataCallback() {
			@Override
			public void processData(Object result) {
				if(result != null) {
					List<ProjectDtlVo> projectDtlVos = (List<ProjectDtlVo>)result;
					if(projectDtlVos != null) {
						// The field is replaced by the new list, even an empty one, so the adapter
						// must be handed the same list again or item clicks would index a stale list.
						mProjectDtlVos = projectDtlVos;
						mProjectDtlAdapter.updateAdapter(mProjectDtlVos);
					}
					// Reset runs whether or not rows came back, so the pull-down indicator always
					// stops.
					mLvProjectDtl.reset();
				}
			}

			@Override
			public void processError(String message) {
				Toast.makeText(getBaseActivity(), message, Toast.LENGTH_SHORT).show();
				mLvProjectDtl.reset();
			}
		});
	}
	
	@Override
	public void onPullDownToRefresh() {
		loadProjectDtl(selectProjectMstVo.getId());
	}

	/**
	 * No paging, so pull-up does nothing.
	 */
	@Override
	public void onPullUpToRefresh() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.projectmst_ll:
				showProjectMstPopupWindow();
				break;
			default:
				break;
		}
	}
	
	/**
	 * A new popup is built on every tap, sized to the selector's current width and reusing the
	 * master adapter, so it lists whatever the last non-empty load put there.
	 */
	private void showProjectMstPopupWindow() {
		popupWindow = new PopupWindowUtil(getBaseActivity(), mProjectMstAdapter, mllProjectMst.getWidth(), R.layout.view_login_networkserver, R.id.login_list_networkserver);
		popupWindow.setOnItemClickListener(new ProjectMstItemClickListener());
		popupWindow.showAsDropDown(mllProjectMst, 0, 0);
	}
	
	private class ProjectMstItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// position indexes mProjectMstVos, which lines up with the popup rows because
			// loadProjectMst gives the adapter that same list.
			selectProjectMstVo = mProjectMstVos.get(position);
			mtvProjectMst.setText(selectProjectMstVo.getFullName());
			popupWindow.dismiss();
			loadProjectDtl(selectProjectMstVo.getId());
		}
	}

	// 列表点击事件
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ProjectDtlVo projectDtlVo = mProjectDtlVos.get(position);
		// The row reaches the chart screen through the application object, not through the intent.
		application.setSerDataVo(getSensorDataVo(projectDtlVo));
		Class c;
		// Service version "3" opens the V3 chart; any other value, such as "2", opens the V2
		// chart.
		if(application.getDbServicesVo().getVersion().equals("3")) {
			c = WeiKongV3ChartActivity.class;
		} else {
			c = WeiKongV2ChartActivity.class;
		}
		Intent intent = new Intent(getBaseActivity(), c);
		startActivity(intent);
	}
	
	/**
	 * Copies a detail row into the SensorDataVo shape that the chart screens read. Humidity and
	 * temperature arrive as strings: null becomes 0.0, "4.5" parses to 4.5, and a non-numeric
	 * string makes Double.parseDouble throw NumberFormatException. The reading time goes through
	 * StringUtil.dateFormt.
	 */
	private SensorDataVo getSensorDataVo(ProjectDtlVo projectDtlVo) {
		SensorDataVo sensorDataVo = new SensorDataVo();
		sensorDataVo.setSensor_Id(projectDtlVo.getSn());
		sensorDataVo.setHight_Limit_Temp(projectDtlVo.getHightLimitTemp());
		sensorDataVo.setLow_Limit_Temp(projectDtlVo.getLowLimitTemp());
		sensorDataVo.setCurrent_Humi(projectDtlVo.getCurrentHumidity() == null ? 0D : Double.parseDouble(projectDtlVo.getCurrentHumidity()));
		sensorDataVo.setCurrent_Temp(projectDtlVo.getCurrentTemp() != null ? Double.parseDouble(projectDtlVo.getCurrentTemp()) : 0D);
		sensorDataVo.setSensor_type(projectDtlVo.getSensorType());
		sensorDataVo.setCurrent_Temp_Time(StringUtil.dateFormt(projectDtlVo.getCurrentTempTime()));
		return sensorDataVo;
	}
	
}

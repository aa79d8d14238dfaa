/*
 * Builds the home screen: a sliding menu holding a department tree, and a tab host whose tabs come
 * from the subclass's getFragementVo list. Tree nodes load lazily from the server by department
 * id. Each reply is kept in deptVos and attached under its parent node in DeptTreeAdapter. Picking
 * a tree node or switching tabs stores that node on the application and tells the current tab's
 * fragment to reload for it. The fragment class is chosen by tab position and by the server
 * version.
 */
package com.synelin.coldchaincentermobile.view;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.synelin.coldchaincentermobile.adapter.DeptTreeAdapter;
import com.synelin.coldchaincentermobile.fragement.BaseFragment;
import com.synelin.coldchaincentermobile.fragement.JingbaoFragment;
import com.synelin.coldchaincentermobile.fragement.ProjectMstFragment;
import com.synelin.coldchaincentermobile.fragement.WeikongV2Fragment;
import com.synelin.coldchaincentermobile.fragement.WeikongV3Fragment;
import com.synelin.coldchaincentermobile.fragement.YiDongFragment;
import com.synelin.coldchaincentermobile.util.ConstantUtil;
import com.synelin.coldchaincentermobile.util.SharedPreferenceUtil;
import com.synelin.coldchaincentermobile.vo.DeptVo;
import com.synelin.coldchaincentermobile.vo.FragementVo;
import com.synelin.coldchaincentermobile.vo.RequestVo;
import com.synelin.coldchaincentermobile.vo.TreeNodeVo;
import com.synelin.coldchaincentermobile.widget.SlidingMenu;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主页面
 * */
public abstract class BaseHomeActivity extends BaseActivity implements
		View.OnClickListener, DeptTreeAdapter.OnItemClickListener,
		DeptTreeAdapter.OnItemImageViewClickListener, TabHost.OnTabChangeListener {

	private ListView mLvDeptTree;
	private Button mBtnTitleRight;
	private ImageView mImageViewTitleLeft;
	private DeptTreeAdapter mAdpter;
	private SlidingMenu mSlidingMenu;
	private LayoutInflater mLayoutInflater;
	private FragmentTabHost mTabHost;

	private List<DeptVo> deptVos = new ArrayList<DeptVo>();
	/**
	 * This initializer runs while BaseHomeActivity is being constructed, before any subclass field
	 * initializers, so the override sees those fields at their default values. Positions matter:
	 * updateCurrentTab treats entries 0 to 3 as particular tabs.
	 */
	private List<FragementVo> fragementVos = getFragementVo();

	protected abstract List<FragementVo> getFragementVo();

	public void hideTitleLeftImage() {
		mImageViewTitleLeft.setVisibility(View.INVISIBLE);
	}

	public void hideTitleRightButton() {
		mBtnTitleRight.setVisibility(View.INVISIBLE);
	}

	public void loadDeptById(String deptId, final TreeNodeVo parentTreeNode) {

		// The request goes to the configured service base URL plus "/" plus the LoadDeptTree
		// function name. The department id is the only parameter, and replies are parsed into
		// DeptVo objects.
		String requestUrl = application.getDbServicesVo().getUrl()
				+ "/" + getString(R.string.fun_LoadDeptTree);
		Map<String, String> outMap = new HashMap<String, String>();
		outMap.put("deptId", deptId);
		RequestVo requestVo = new RequestVo(requestUrl, outMap, DeptVo.class);

		getDataFromServer(R.string.loadTitle, requestVo, new DataCallback() {

			@Override
			public void processData(Object result) {
				if (result != null) {
					@SuppressWarnings("unchecked")
					List<DeptVo> tempDeptVos = (List<DeptVo>) result;
					// The reply goes into the list given to the adapter at construction, and to
					// the adapter to attach under parentTreeNode, which is null for the first load
					// from processLogic.
					deptVos.addAll(tempDeptVos);
					mAdpter.addChildrenTreeNodes(parentTreeNode, tempDeptVos);
				}
			}

			@Override
			public void processError(String message) {
				// Errors, including having no network, only raise a toast; the tree stays as it
				// was.
				Toast.makeText(BaseHomeActivity.this, message,
						Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_iv_left:
			mSlidingMenu.toggle();
			break;
		default:
			break;
		}
	}

	@Override
	public void OnImageViewClick(TreeNodeVo treeNode) {
		// A node is fetched from the server only when it is collapsed, not a leaf and has no
		// children yet. An expanded node, or one whose children loaded earlier, just flips its
		// expanded state.
		if (treeNode.isExpand() || treeNode.isLeaf()
				|| treeNode.getChildrens().size() != 0) {
			mAdpter.updateDeptTree(treeNode, !treeNode.isExpand());
		} else {
			loadDeptById(treeNode.getId(), treeNode);
		}
	}

	@Override
	public void onItemClick(TreeNodeVo treeNodeVo, int position) {
		String fragmentTag = mTabHost.getCurrentTabTag();
		updateCurrentTab(treeNodeVo, fragmentTag);
		mSlidingMenu.toggle();
	}

	@Override
	public void onTabChanged(final String tabId) {
		// The update runs 10 ms later on the main thread. The tab host commits its fragment
		// transaction asynchronously, and the delay gives that commit time to run, so the new
		// tab's fragment can be found by tag. The node applied is the one last stored on the
		// application.
		new Handler()
        .postDelayed(
                new Runnable() {

                    @Override
                    public void run() {
                    	updateCurrentTab(BaseHomeActivity.this.application.getTreeNodeVo(), tabId);
                    }
                }, 10);
	}

	public void setTitleBtnText(String text) {
		this.mBtnTitleRight.setText(text);
	}

	public void showTitleLeftImage() {
		this.mImageViewTitleLeft.setVisibility(View.VISIBLE);
	}

	public void showTitleRightButton() {
		this.mBtnTitleRight.setVisibility(View.VISIBLE);
	}

	public Button getTitleBtnRight() {
		return this.mBtnTitleRight;
	}

	// ===============override====================

	@Override
	protected void findViewById() {
		// dept_tree
		mLvDeptTree = (ListView) findViewById(R.id.home_lv_deptTree);
		// The tree starts with only the application's root department, so adapter item 0 is that
		// root.
		deptVos.add(this.application.getDeptVo());
		mAdpter = new DeptTreeAdapter(BaseHomeActivity.this, deptVos,
				mLvDeptTree);
		mLvDeptTree.setAdapter(mAdpter);
		mBtnTitleRight = (Button) findViewById(R.id.title_btn_right);
		// slidingmenu
		mImageViewTitleLeft = (ImageView) this.findViewById(R.id.title_iv_left);
		mSlidingMenu = (SlidingMenu) findViewById(R.id.home_slidingmenu);
		// tabhost
		mLayoutInflater = LayoutInflater.from(this);
		mTabHost = (FragmentTabHost) findViewById(R.id.home_tabhost);
		mTabHost.setup(this, getSupportFragmentManager(),
				R.id.home_fml_tabcontent);
		int count = fragementVos.size();
		for (int i = 0; i < count; i++) {
			// Each tab's tag is its indicator text, and updateCurrentTab tells tabs apart by that
			// tag, so tab texts must differ.
			TabHost.TabSpec tabSpec = mTabHost.newTabSpec(
					fragementVos.get(i).getTextViewText())
					.setIndicator(getTabItemView(i));
			mTabHost.addTab(tabSpec, fragementVos.get(i).getFragementCls(),
					null);
		}
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_home);
		SharedPreferenceUtil.saveData(this, ConstantUtil.ISLOGIN, true);
	}

	@Override
	protected void processLogic() {
		// The fetch is asynchronous, so when the next line runs the adapter still holds only the
		// root, which becomes the initially selected node.
		loadDeptById(application.getLoginInfoVo().getDept_Id(), null);
		this.application.setTreeNodeVo((TreeNodeVo) mAdpter.getItem(0));
	}

	@Override
	protected void setListener() {
		mImageViewTitleLeft.setOnClickListener(this);
		mAdpter.setImageViewClickListener(this);
		mAdpter.setItemClickListener(this);
		mTabHost.setOnTabChangedListener(this);
	}

	// ====================================================================
	@SuppressWarnings("unchecked")
	private <T extends BaseFragment> T getCurrentFragment(String fragmentTag) {
		// The unchecked cast lets the caller pick the fragment type through the variable it
		// assigns to; the result is null when no fragment has that tag.
		return (T) getSupportFragmentManager().findFragmentByTag(fragmentTag);
	}

	@SuppressLint("InflateParams")
	private View getTabItemView(int index) {
		// tab_item
		View view = mLayoutInflater.inflate(R.layout.view_tab_item, null);
		// icon
		ImageView imageView = (ImageView) view
				.findViewById(R.id.home_iv_tabitem);
		imageView
				.setBackgroundResource(fragementVos.get(index).getImageViewId());
		// text
		TextView textView = (TextView) view.findViewById(R.id.home_tv_tabitem);
		textView.setText(fragementVos.get(index).getTextViewText());
		return view;
	}

	private void updateCurrentTab(TreeNodeVo treeNodeVo,String fragmentTag) {
		application.setTreeNodeVo(treeNodeVo);
		// Example: under service version "3", tab 0 reloads WeikongV3Fragment, and under any other
		// version it reloads WeikongV2Fragment. Tabs 2 and 3 reload only under "3"; otherwise
		// nothing happens. Tab 1 always reloads the alarm log.
		if (fragementVos.get(0).getTextViewText().equals(fragmentTag)) {
			if( application.getDbServicesVo().getVersion().equals("3")){
				 WeikongV3Fragment  weikongFragment=getCurrentFragment(fragmentTag);
				 weikongFragment.loadTempDisplay(treeNodeVo.getId(), treeNodeVo.getName());
			}else {
				 WeikongV2Fragment  weikongFragment=getCurrentFragment(fragmentTag);
				 weikongFragment.loadTempDisplay(treeNodeVo.getId(), treeNodeVo.getName());
			}
		} else if (fragementVos.get(1).getTextViewText().equals(fragmentTag)) {
			//报警记录
			JingbaoFragment jingbaoFragment=getCurrentFragment(fragmentTag);
			 jingbaoFragment.loadAlarmLog(treeNodeVo.getId(),treeNodeVo.getName());
		} else if (fragementVos.get(2).getTextViewText().equals(fragmentTag)) {
			//项目统计
			if( application.getDbServicesVo().getVersion().equals("3")){				
				ProjectMstFragment projectFragment=getCurrentFragment(fragmentTag);
				projectFragment.loadProjectMst(treeNodeVo.getId(), treeNodeVo.getName());
			}
		} else if (fragementVos.get(3).getTextViewText().equals(fragmentTag)) {
			if( application.getDbServicesVo().getVersion().equals("3")){
				YiDongFragment yiDongFragment=getCurrentFragment(fragmentTag);
				 yiDongFragment.loadEquipment(treeNodeVo.getId(),treeNodeVo.getName());
			}
		}
	}

	// ====================================================================
}

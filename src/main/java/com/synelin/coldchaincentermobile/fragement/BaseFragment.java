/*
 * Base class for the screens hosted inside BaseHomeActivity. onCreateView inflates the layout only
 * once and keeps it in rootView. On that first pass it takes the application from the host
 * activity, then calls findviewById, then processData, so subclasses can use their views and the
 * application in processData. Server requests and title-bar changes are passed on to the host
 * activity, so a subclass must only be attached to a BaseHomeActivity.
 */
package com.synelin.coldchaincentermobile.fragement;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.synelin.coldchaincentermobile.application.ColdChainCenterMoblieAppliction;
import com.synelin.coldchaincentermobile.view.BaseActivity;
import com.synelin.coldchaincentermobile.view.BaseHomeActivity;
import com.synelin.coldchaincentermobile.view.R;
import com.synelin.coldchaincentermobile.vo.RequestVo;

public abstract class BaseFragment extends Fragment{
	protected ColdChainCenterMoblieAppliction application;
	/**
	 * getClass() runs on the subclass at runtime, so each fragment gets its own tag.
	 */
	protected final String TAG = getClass().getName();
	protected View rootView;//将findviewById赋给Activity
	
	/**
	 * 初始化所有控件
	 */
	protected abstract void findviewById();
	
	/**
	 * 获取布局文件Id
	 * @return
	 */
	protected abstract int getLayoutId();
	
	/**
	 * 初始化数据
	 */
	protected abstract void processData();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// When the fragment is shown again, the kept view is reused: findviewById and processData
		// do not run a second time, and the screen keeps its loaded state.
		if(rootView==null){
			rootView = inflater.inflate(getLayoutId(), container, false);
			// Set before the subclass hooks run, because processData in subclasses reads session
			// data through it.
			application = getBaseActivity().application;
			// Views must be found before processData fills them.
			findviewById();
			processData();
		} else if (rootView.getParent() != null) {
			// the kept view leaves the container of the last attach before it is shown again
			((ViewGroup) rootView.getParent()).removeView(rootView);
		}
		return rootView;
	}

	@Override
	public void onResume() {
		// Runs before super.onResume. Subclasses that want the icon hidden call hideTitleLeftImage
		// after super.onResume(), so their call wins.
		showTitleLeftImage();
		super.onResume();
	}

	/**
	 * 
	 * @param textId 传入一String类型文字id
	 * @param isShowDialog 传入一布尔值表示是否现"数据加载中"对话框
	 * @param callBack 传入一被实现接口DataCallback对象
	 */
	protected void getDataFromServer(int textId, boolean isShowDialog,
			RequestVo reqVo, BaseActivity.DataCallback callBack) {
		 // The host activity performs the request and calls callBack with the result or the error
		 // message.
		 getBaseActivity().getDataFromServer(textId, isShowDialog, reqVo, callBack);
	}
	
	protected void getDataFromServer(int textId,
			RequestVo reqVo, BaseActivity.DataCallback callBack) {
		// This shorter form always shows the loading dialog.
		getDataFromServer(textId, true, reqVo, callBack);
	}
	
	protected void getDataFromServer(RequestVo reqVo, BaseActivity.DataCallback callBack) {
		// The loading dialog shows the default loading text.
		getDataFromServer(R.string.loadTitle, reqVo, callBack);
	}
	
	protected void setTitleText(String text,int iconId){
		getBaseActivity().setTitleText(text, iconId);
	}
	
	/**
	 * 显示标题左边的图标
	 */
	protected void showTitleLeftImage(){
		getBaseActivity().showTitleLeftImage();
	}
	
	/**
	 * 隐藏标题左边的图标
	 */
	protected void hideTitleLeftImage(){
		getBaseActivity().hideTitleLeftImage();
	}
	/**
	 * 显示标题右边的按钮
	 */
	protected void showTitleRightButton(){
		getBaseActivity().showTitleRightButton();
	}
	
	/**
	 * 隐藏标题右边的按钮
	 */
	protected void hideTitleRightButton(){
		getBaseActivity().hideTitleRightButton();
	}
	
	protected void setTitleBtnText(String text){
		getBaseActivity().setTitleBtnText(text);
	}
	
	/**
	 * 获取标题栏右边按钮对象
	 * @return {@link Button}
	 */
	protected Button getTitleBtnRight(){
		return getBaseActivity().getTitleBtnRight();
	}
	
	/**
	 * 获取当前Activity
	 * @return {@link BaseHomeActivity}
	 */
	protected BaseHomeActivity getBaseActivity(){
		// The cast fails with ClassCastException if the fragment is hosted by any other activity
		// type.
		return (BaseHomeActivity)getActivity();
	}
}

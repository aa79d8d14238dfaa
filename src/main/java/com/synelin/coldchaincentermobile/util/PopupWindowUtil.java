package com.synelin.coldchaincentermobile.util;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.synelin.coldchaincentermobile.view.R;

/**
 * @Title:PopupWindowUtil
 * @Description:弹出窗口的封装工具类
 */
public class PopupWindowUtil {
	// 弹出窗口
	private PopupWindow popupWindow;
	// 上下文信息
	private Context context;
	// listView
	private ListView listview;
	// Inflater对象
	private LayoutInflater mInflater;

	/**
	 * 弹出窗口的构造方法
	 * 
	 * @param context
	 *            上下文
	 * @param adapter
	 *            填充listView的适配器Adapter
	 * @param listViewWidth
	 *            弹出窗口的宽
	 * @param popupLayoutIdRes
	 *            listView的Layout的Id
	 * @param listViewId
	 *            listView的Id
	 */
	public PopupWindowUtil(Context context, BaseAdapter adapter,
			int listViewWidth, int popupLayoutIdRes, int listViewId) {
		this.context = context;
		// 加载listView的xml
		mInflater = LayoutInflater.from(context);
		// Inflated with no parent, so the layout parameters of the root view are not applied;
		// width and height come from InitPopupWindow instead.
		View view = mInflater.inflate(popupLayoutIdRes, null);
		// 获取listView对象
		listview = (ListView) view.findViewById(listViewId);
		// 设置适配器
		listview.setAdapter(adapter);
        // 初始化弹出窗口
        InitPopupWindow(listViewWidth, view);
	}

	
	/**
	 *@Title:InitPopupWindow
	 *@Description:初始化弹出窗口
	 * @param listViewWidth
	 * @param view
	 *@return void
	 */
	private void InitPopupWindow(int listViewWidth, View view) {
		//创建弹出窗口
        popupWindow = new PopupWindow(view);
        //设置背景颜色
        ColorDrawable dw = new ColorDrawable(0xb0000000);  
        // A background drawable is set so that outside touches and the back key can dismiss the
        // window.
        popupWindow.setBackgroundDrawable(dw); 
        //设置弹出窗口动画
        popupWindow.setAnimationStyle(R.style.PopupAnimation);
        //设置输入模式：软键盘弹出时调整窗口大小，并需要输入法
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Lets the soft keyboard appear over the popup and resize it when the list holds editable
        // fields.
        popupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        //设置弹出窗口可获取焦点
        popupWindow.setFocusable(true);	
        //设置点击窗口之外的区域退出弹出窗口
        popupWindow.setOutsideTouchable(true);
        //设置弹出窗口宽
        popupWindow.setWidth(listViewWidth);
        //设置弹出窗口高
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        //更新窗口内容
        popupWindow.update();
	}
	
	/**
	 *@Title:setOnItemClickListener
	 *@Description:此方法是在弹出窗口内选择某一记录时，更新选中记录
	 *@return void
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
		listview.setOnItemClickListener(itemClickListener);
	}
	
	/**
	 *@Title:setOnDismiss
	 *@Description:弹出窗口关闭监听事件
	 * @param onDismisListner 
	 *@return void
	 */
	public void setOnDismiss(PopupWindow.OnDismissListener onDismisListner) {
		popupWindow.setOnDismissListener(onDismisListner);
	}
	
	/**
	 *@Title:getPopuWindow
	 *@Description:获取弹出窗口的Java对象
	 *@return PopupWindow
	 */
	public PopupWindow getPopuWindow(){
		return popupWindow;
	}
	
	/**
	 *@Title:showAsDropDown
	 *@Description:让弹出的窗口和相应控件靠在一起
	 * @param layoutRes 相应的控件
	 *@return void
	 */
	public void showAsDropDown(View layoutRes, int xoff, int yoff) {
		popupWindow.showAsDropDown(layoutRes, xoff, yoff);
	}
	
	/**
	 *@Title:showAsWindow
	 *@Description:按指定对齐方式显示弹出窗口
	 * @param layoutRes  相应的控件
	 * @param gravity 对齐方式
	 *@return void
	 */
	public void showAsWindow(View layoutRes, int gravity) {
		// Always shown with zero offsets from the gravity anchor.
		popupWindow.showAtLocation(layoutRes, gravity,0,0);
	}
	
	/**
	 * 	关闭弹出窗口
	 */	
	public void dismiss(){
		popupWindow.dismiss();
	}
}

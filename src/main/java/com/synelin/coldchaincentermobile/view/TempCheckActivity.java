/*
 * Lists the temperature check rows of the selected department for one date and lets the user fetch
 * a row's readings or mark it as checked. The date starts as today in yyyy-MM-dd, is changed
 * through OnlyDateSelectActivity and is read from its TextView for every request. processLogic
 * wires the list and loads the rows. Tapping a row stores it in tempMonthReportVo and opens a
 * two-item popup: one choice fetches that row's four readings, the other sends a check request and
 * stamps the row locally. Successful replies update the rows in place and redraw the adapter,
 * while errors are shown as a toast.
 */
package com.synelin.coldchaincentermobile.view;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.synelin.coldchaincentermobile.adapter.ImgePopWindowAdapter;
import com.synelin.coldchaincentermobile.adapter.TempCheckAdpter;
import com.synelin.coldchaincentermobile.util.PopupWindowUtil;
import com.synelin.coldchaincentermobile.util.StringUtil;
import com.synelin.coldchaincentermobile.vo.RequestVo;
import com.synelin.coldchaincentermobile.vo.TempMonthReportVo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TempCheckActivity extends BaseActivity implements View.OnClickListener,AdapterView.OnItemClickListener
{
	private ImageView mImageViewTitleLeft;
	private TextView mTitileText;
	private Button mTitleBtnLeft;
	private TextView mTempCheckDate;
	private TempCheckAdpter mAdpter;
	private ListView mListView;
	private LinearLayout mTempCheckll;
	/**
	 * Holds the list last given to mAdpter. onItemClick indexes it by row position, so it is
	 * reassigned before updateAdapter is called.
	 */
	private List<TempMonthReportVo> mTempMonthReportVos;
	
	private PopupWindowUtil popupWindowUtil;
	/**
	 * Replaced in processLogic by fixed two-element lists whose order must match cases 0 and 1 in
	 * TempCheckPopupItemListener.
	 */
	private List<String> tempCheckPopText = new ArrayList<String>();
	private List<Integer> tempCheckPopIcons = new ArrayList<Integer>();//PopWindow图标
	/**
	 * Row picked in onItemClick. Both popup actions read it when they send, and their callbacks
	 * write into it.
	 */
	private TempMonthReportVo tempMonthReportVo;//操作的数据类
	
	@Override
	protected void findViewById()
	{
		mImageViewTitleLeft = (ImageView) findViewById(R.id.title_iv_left);
		mTitileText = (TextView) findViewById(R.id.title_tv_content);
		mTitleBtnLeft = (Button) findViewById(R.id.title_btn_left);
		//日期
		mTempCheckDate = (TextView) findViewById(R.id.temp_check_date);
		// The text of this view is the date sent with every request, so it starts as today.
		mTempCheckDate.setText(StringUtil.dateFormt(new Date(), "yyyy-MM-dd"));
		//布局
		mTempCheckll = (LinearLayout) findViewById(R.id.temp_check_ll);
		//listview
		mListView = (ListView) findViewById(R.id.temp_check_lv);
	}

	@Override
	protected void loadViewLayout()
	{
		setContentView(R.layout.activity_temp_check);
	}
	
	/**
	 * 加载每月温度数据网络
	 */
	private void loadTempCheckData()
	{
		// tempDate is the text of mTempCheckDate, so a new date must be written to the view before
		// this is called.
		String url = application.getDbServicesVo().getUrl()+"/"+getString(R.string.fun_getTempCheckByDeptId);
		Map<String, String> outMap = new HashMap<String, String>();
		outMap.put("deptId", application.getTreeNodeVo().getId());
		outMap.put("tempDate", mTempCheckDate.getText().toString());
		RequestVo requestVo = new RequestVo(url, outMap, TempMonthReportVo.class);
		getDataFromServer(R.string.loadTitle, requestVo, new DataCallback() {
			
			@SuppressWarnings("unchecked")
			@Override
			public void processData(Object result)
			{
				// A null result keeps the current rows.
				if(result!=null){
					mTempMonthReportVos = (List<TempMonthReportVo>)result;
					//add list
					mAdpter.updateAdapter(mTempMonthReportVos);
				}
			}

			@Override
			public void processError(String msg)
			{
				Toast.makeText(TempCheckActivity.this, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}
	
	@Override
	protected void processLogic()
	{
		mTitleBtnLeft.setOnClickListener(this);
		mTempCheckll.setOnClickListener(this);
		//list
		mTempMonthReportVos = new ArrayList<TempMonthReportVo>();
		mAdpter = new TempCheckAdpter(this, mTempMonthReportVos);
		mListView.setAdapter(mAdpter);
		mListView.setOnItemClickListener(this);
		//弹框数据
		tempCheckPopText =  Arrays.asList("获取数据","审核数据");
		tempCheckPopIcons = Arrays.asList(R.drawable.temp_getdata,R.drawable.temp_checkdata);
		//接口调用 预计参数 日期,例如：2016-05-08
		loadTempCheckData();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		mTitileText.setText("数据审核");
		mImageViewTitleLeft.setVisibility(View.GONE);
		mTitleBtnLeft.setVisibility(View.VISIBLE);
		mTitleBtnLeft.setText("返回");
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.title_btn_left:
			finish();
			break;
		case R.id.temp_check_ll:
			//日期选择
			showDateSelect(mTempCheckDate.getText().toString());
			break;
		case R.id.title_btn_right:
			//刷新，网络调用
			loadTempCheckData();
			break;
		default:
			break;
		}
	}
	
	/**
	 * 日期选择
	 * 
	 * @param dateStr
	 */
	private void showDateSelect(String dateStr)
	{
		Intent intent = new Intent(this, OnlyDateSelectActivity.class);
		intent.putExtra("dateStr", dateStr);
		// Request code 1 is the case onActivityResult matches.
		startActivityForResult(intent, 1);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode)
		{
		case 1:
			//选择日期回调
			if(data!=null && !mTempCheckDate.getText().toString().equals(data.getStringExtra("selectDate"))){
				mTempCheckDate.setText(data.getStringExtra("selectDate"));
				loadTempCheckData();//刷新数据
			}
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The ListView position matches this list because the adapter was given the same list.
		tempMonthReportVo = mTempMonthReportVos.get(position);
		showDropDown();
	}
	
	/**
	 * 设置弹出
	 */
	private void showDropDown()
	{
		// A new popup is built on each tap, as wide as the list and anchored at its bottom centre.
		// The item listener is attached after it is shown.
		ImgePopWindowAdapter ia = new ImgePopWindowAdapter(this, tempCheckPopText, tempCheckPopIcons);
		popupWindowUtil = new PopupWindowUtil(this, ia,mListView.getWidth() , R.layout.view_login_networkserver, R.id.login_list_networkserver);
		popupWindowUtil.showAsWindow(mListView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		popupWindowUtil.setOnItemClickListener(new TempCheckPopupItemListener());
	}
	
	/**
	 * Dispatches by popup position: 0 fetches data for the selected row and 1 sends the check. The
	 * popup is dismissed after any choice, including unknown positions.
	 */
	private class TempCheckPopupItemListener implements AdapterView.OnItemClickListener
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id)
		{
			switch (position)
			{
			case 0:
				//向服务器获取数据
				getTempCheckData(position);
				break;
			case 1:
				//向服务器发起更新命令
				updateCheckUser();
				break;
			default:
				break;
			}
			popupWindowUtil.dismiss();
		}
		
		/**
		 * 审核数据
		 */
		private void updateCheckUser()
		{
			// Sends the row id, the shown date and the logged-in user name. No result class is
			// given, and the callback ignores its result.
			String url = application.getDbServicesVo().getUrl()+"/"+getString(R.string.fun_updateCheckUser);
			Map<String, String> outMap = new HashMap<String, String>();
			outMap.put("tempCheckId", tempMonthReportVo.getId());
			outMap.put("tempDate", mTempCheckDate.getText().toString());
			outMap.put("checkUser", application.getLoginInfoVo().getUser_Name());
			RequestVo requestVo = new RequestVo(url, outMap, null);
			getDataFromServer(R.string.loadTitle, requestVo, new DataCallback() {
				
				@Override
				public void processData(Object result)
				{
					// On success the row is stamped locally with the current time, formatted by
					// StringUtil.dateFormt, and the user name, instead of reloading the list.
					tempMonthReportVo.setCheckTime(StringUtil.dateFormt(new Date()));
					tempMonthReportVo.setCheckUser(application.getLoginInfoVo().getUser_Name());
					mAdpter.notifyDataSetChanged();
				}

				@Override
				public void processError(String msg)
				{
					Toast.makeText(TempCheckActivity.this, msg, Toast.LENGTH_SHORT).show();
				}
			});
		}

		/**
		 * 获取数据
		 * @param position 
		 */
		private void getTempCheckData(int position)
		{
			// Sends the row's id, sn and sourceTable with the shown date so the server can look up
			// that row's readings.
			String url = application.getDbServicesVo().getUrl()+"/"+getString(R.string.fun_getTempCheckDataById);
			Map<String, String> outMap = new HashMap<String, String>();
			outMap.put("tempCheckId", tempMonthReportVo.getId());
			outMap.put("sn", tempMonthReportVo.getSn());
			outMap.put("sourceTable", tempMonthReportVo.getSourceTable());
			outMap.put("tempDate", mTempCheckDate.getText().toString());
			RequestVo requestVo = new RequestVo(url, outMap, TempMonthReportVo.class);
			getDataFromServer(R.string.loadTitle, requestVo, new DataCallback() {
				
				@Override
				public void processData(Object result)
				{
					// Only the four AM/PM readings are copied onto the selected row. Its other
					// fields keep their local values; an empty answer changes nothing.
					if(result!=null){
						TempMonthReportVo tempReportVo = (TempMonthReportVo)result;
						tempMonthReportVo.setAmFirstTemp(tempReportVo.getAmFirstTemp());
						tempMonthReportVo.setAmSecondTemp(tempReportVo.getAmSecondTemp());
						tempMonthReportVo.setPmFirstTemp(tempReportVo.getPmFirstTemp());
						tempMonthReportVo.setPmSecondTemp(tempReportVo.getPmSecondTemp());
						mAdpter.notifyDataSetChanged();
					}
				}

				@Override
				public void processError(String msg)
				{
					Toast.makeText(TempCheckActivity.this, msg, Toast.LENGTH_SHORT).show();
				}
			});
		}
	}
}

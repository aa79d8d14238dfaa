/*
 * Date picker that takes an optional yyyy-MM-dd "dateStr" extra and preselects it on the calendar,
 * using today when the extra is absent or empty. The chosen day is mirrored in a text view. The
 * right title button returns the shown date as "selectDate", while the left button and Back return
 * the original input unchanged. Both paths use result code 1.
 */
package com.synelin.coldchaincentermobile.view;

import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.synelin.coldchaincentermobile.util.CalendarView;
import com.synelin.coldchaincentermobile.util.StringUtil;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

 /**
 *  日期选择
 */
public class OnlyDateSelectActivity extends BaseActivity implements CalendarView.OnItemClickListener ,View.OnClickListener{
    
	private static final String TAG = OnlyDateSelectActivity.class.getName();

	private CalendarView calendarView;
    private TextView mCalendartv;
    private Button mBtnTitleLeft;//标题左按钮
	private Button mBtnTitleRight;//标题右按钮
	private ImageView mImageViewTitleLeft;//标题左图标
	private TextView mTitileText;//标题内容
	
	/**
	 * The original "dateStr" extra, kept so it can be handed back on cancel; it is null when the
	 * screen opened without one.
	 */
	private String paramStr;
	
	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_only_date_select);
	}
	
	@Override
	protected void findViewById() {
		calendarView = (CalendarView)findViewById(R.id.onlyDateSelect_calendarView);
		mCalendartv = (TextView)findViewById(R.id.onlyDateSelect_calendar_tv);
		mBtnTitleRight= (Button)findViewById(R.id.title_btn_right);
		mImageViewTitleLeft= (ImageView)findViewById(R.id.title_iv_left);
		mTitileText = (TextView)findViewById(R.id.title_tv_content);
		mBtnTitleLeft = (Button) findViewById(R.id.title_btn_left);
	}
	
	@Override
	protected void onResume(){
		super.onResume();
		mBtnTitleLeft.setVisibility(View.VISIBLE);
		mBtnTitleRight.setText("完成");
		mTitileText.setText("选择日期");
		mBtnTitleRight.setVisibility(View.VISIBLE);
    	mImageViewTitleLeft.setVisibility(View.GONE);
	} 
	
	@Override
	protected void onPause(){
		super.onPause();
		// The left button is hidden whenever the screen pauses and shown again in onResume.
		mBtnTitleLeft.setVisibility(View.GONE);
	}
	
	@Override
	protected void processLogic() {
		 this.calendarView.setOnItemClickListener(this);
		 this.mBtnTitleLeft.setOnClickListener(this);
		 this.mBtnTitleRight.setOnClickListener(this);
		 paramStr = getIntent().getStringExtra("dateStr");
		 if ((paramStr == null || paramStr.length() == 0))
		        setDefaultDate(StringUtil.dateFormt(new Date(), "yyyy-MM-dd"));
		 else
			 setDefaultDate(paramStr);
	}
	
	private void setDefaultDate(String dateStr){
		 try {
			 // A parse failure is only logged, and the calendar selection and text are left
			 // untouched.
			 Date date = StringUtil.parseDate(dateStr, "yyyy-MM-dd");
			 Calendar c = Calendar.getInstance();
			 c.setTime(date);
			 calendarView.setSelectedStartDate(c.getTime());
			 this.updateTimeText();
		} catch (ParseException e) {
			Log.e(TAG, e.getMessage(), e);
		}
	}

	@Override
	public void OnItemClick(Date date) {
		mCalendartv.setText(StringUtil.dateFormt(date,"yyyy-MM-dd"));
	}
	
	private void updateTimeText() {
		mCalendartv.setText(StringUtil.dateFormt(calendarView.getSelectedStartDate(),"yyyy-MM-dd"));  
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		setResult(1, intent);
		switch (v.getId()) {
		case R.id.title_btn_left:
			reback();
			break;
		case R.id.title_btn_right:
			// The returned value is the text view's content, which is always written in yyyy-MM-dd
			// form.
			intent.putExtra("selectDate", String.format("%s",mCalendartv.getText()));
			finish();
			break;
		default:
			break;
		}
	}
	
	public void reback(){
		Intent intent = new Intent();
		setResult(1, intent);
		// This hands back the original input, which is null when no date was passed in.
		intent.putExtra("selectDate", paramStr);
	    finish();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns the original date, the same as the left title button.
		if (keyCode == KeyEvent.KEYCODE_BACK)
			reback();
		return false;
	}
}

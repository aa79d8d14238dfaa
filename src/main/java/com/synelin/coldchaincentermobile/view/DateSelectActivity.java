/*
 * Lets the user pick a date on a CalendarView and a time on half-day, hour and minute wheels, then
 * returns the choice to the caller as the "selectDate" extra. processLogic seeds the screen from
 * the "dateStr" extra or from the current time, and setDefaultDate places the calendar and wheels
 * while wheel events are muted. The am, hour and minute fields mirror the wheels. updateTimeText
 * turns those fields into the time text and shifts the calendar day around midnight.
 */
package com.synelin.coldchaincentermobile.view;

import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.synelin.coldchaincentermobile.adapter.WheelArrayAdapter;
import com.synelin.coldchaincentermobile.util.CalendarView;
import com.synelin.coldchaincentermobile.util.StringUtil;
import com.synelin.coldchaincentermobile.util.WheelView;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class DateSelectActivity extends BaseActivity implements
		CalendarView.OnItemClickListener, WheelView.OnWheelChangedListener, View.OnClickListener {
	private static final String TAG = DateSelectActivity.class.getName();
	private CalendarView calendarView = null;
	private Button mBtnTitleLeft;
	private Button mBtnTitleRight;
	private TextView mTitileText;
	private ImageView mImageViewTitleLeft;
	private TextView mCalendartv;
	private TextView mTimetv;
	private WheelView amWheelView;
	private WheelView hourWheelView;
	private WheelView minsWheelView;
	/**
	 * am is the half-day wheel index (0 or 1) and hour is the hour-wheel index, so the shown hour
	 * is am*12+hour+1. am 1 with hour 11 is the midnight slot, which is shown as 00 on the next
	 * day.
	 */
	private int am;
	private int hour;
	private int minute;
	private String paramStr;
	private boolean isInit;//是否初始化组件
	/**
	 * Set while the midnight slot has moved the calendar one day forward, so updateTimeText can
	 * move it back once another hour is chosen.
	 */
	private boolean isAddDay=false;

	@Override
	protected void findViewById() {
		calendarView = (CalendarView) findViewById(R.id.dateSelect_calendarView);
		amWheelView = (WheelView) findViewById(R.id.dateSelect_clockadd_am);
		hourWheelView = (WheelView) findViewById(R.id.dateSelect_clockadd_hour);
		minsWheelView = (WheelView) findViewById(R.id.dateSelect_clockadd_mins);
		amWheelView.setAdapter(new WheelArrayAdapter<String>(getResources()
				.getStringArray(R.array.clockadd_am)));
		amWheelView.addChangingListener(this);
		hourWheelView.setAdapter(new WheelArrayAdapter<String>(getResources()
				.getStringArray(R.array.clockadd_12hour_array)));
		hourWheelView.setCyclic(true);
		hourWheelView.addChangingListener(this);
		minsWheelView.setAdapter(new WheelArrayAdapter<String>(getResources()
				.getStringArray(R.array.clockadd_mins_array)));
		minsWheelView.setCyclic(true);
		minsWheelView.addChangingListener(this);
		mCalendartv = (TextView) findViewById(R.id.dateSelect_calendar_tv);
		mTimetv = (TextView) findViewById(R.id.dateSelect_time_tv);
		mBtnTitleRight = (Button) findViewById(R.id.title_btn_right);
		mImageViewTitleLeft = (ImageView) findViewById(R.id.title_iv_left);
		mTitileText = (TextView) findViewById(R.id.title_tv_content);
		mBtnTitleLeft = (Button) findViewById(R.id.title_btn_left);
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		mBtnTitleLeft.setVisibility(View.VISIBLE);
		mBtnTitleRight.setText("完成");
		mTitileText.setText("选择时间");
		mBtnTitleRight.setVisibility(View.VISIBLE);
		mImageViewTitleLeft.setVisibility(View.GONE);
	}

	@Override
	protected void onPause() {
		super.onPause();
		mBtnTitleLeft.setVisibility(View.GONE);
	}

	@Override
	protected void loadViewLayout() {
		setContentView(R.layout.activity_date_select);
	}

	@Override
	protected void processLogic() {
		calendarView.setOnItemClickListener(this);
		mBtnTitleLeft.setOnClickListener(this);
		mBtnTitleRight.setOnClickListener(this);
		// Kept as received so that reback can hand the caller its old value unchanged.
		paramStr = getIntent().getStringExtra("dateStr");
		if (paramStr == null || paramStr.length() == 0) {
			setDefaultDate(StringUtil.dateFormt(new Date()));
		} else {
			setDefaultDate(paramStr + ":00");
		}
	}

	private void setDefaultDate(String date) {
		try {
			// Mutes onChanged so the setCurrentItem calls below don't rewrite am, hour and minute.
			// On a parse failure isInit stays true and wheel events remain ignored.
			isInit = true;
			Date parDate = StringUtil.parseDate(date);
			Calendar c = Calendar.getInstance();
			c.setTime(parDate);
			setDefaultCalendar(c);
			setDefaultTime(c);
			setSelectDateTime(c.getTime());
			isInit = false;
			updateTimeText();
		} catch (ParseException e) {
			Log.e(TAG, e.getMessage(), e);
		}

	}

	private void setDefaultTime(Calendar c) {
		minute = c.get(Calendar.MINUTE);
		minsWheelView.setCurrentItem(minute);
		amWheelView.setCurrentItem(am);
		hourWheelView.setCurrentItem(hour);
	}

	/**
	 * Maps the hour of day to wheel indexes. For 14:30 the index is 13, which is 12 or more, so
	 * hour becomes 1 and am 1, and the shown hour is 12+1+1 = 14. Hours 1 to 12 leave am at its
	 * current value.
	 */
	private void setDefaultCalendar(Calendar c) {
		calendarView.setSelectedStartDate(c.getTime());
		hour = c.get(Calendar.HOUR_OF_DAY);
        hour = hour-1;// 转为小时轮的下标
		// At 00:mm the index is -1, so the time becomes the 24th hour (index 11, am 1) of the
		// previous day. updateTimeText later moves the calendar forward again and shows 00.
		if(hour==-1){// 零点显示为前一天的24点
			hour=11;
			am=1;
			c.add(Calendar.DATE, -1);
			calendarView.setSelectedStartDate(c.getTime());
		}else if (hour >= 12) {
			hour = hour - 12;
			am = 1;
		}
	}

	@Override
	public void OnItemClick(Date date) {
		mCalendartv.setText(StringUtil.dateFormt(date, "yyyy-MM-dd"));
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// Half-day and hour changes go through updateTimeText so the midnight day shift is
		// applied. A minute change only rewrites the time text, and it keeps 00 while isAddDay is
		// set.
		if (!isInit) {
			int hours = 0;
			if (wheel == amWheelView) {
				am = newValue;
				updateTimeText();
			} else if (wheel == hourWheelView) {
				hour = newValue;
				updateTimeText();
			} else if (wheel == minsWheelView) {
				minute = newValue;
				if (isAddDay) {
					hours = 0;
				} else {
					hours = am * 12 + hour + 1;
				}
				mTimetv.setText(String.format("%02d:%02d", hours, minute));
			}
		}
	}

	private void updateTimeText() {
		int hours = 0;
		// Entering midnight parses the current texts (for example, day D 23:10 when the hour wheel
		// is turned up) and moves the calendar to D+1. Leaving midnight, isAddDay moves the
		// calendar back one day.
		if(am==1&&hour==11){
			Date dateArg=getSelectDateTime("yyyy-MM-dd HH:mm");
			calendarView.setSelectedStartDate( StringUtil.DateCalcByDay(dateArg,1));
			mCalendartv.setText(StringUtil.dateFormt(calendarView.getSelectedStartDate(), "yyyy-MM-dd"));
			isAddDay=true;
		}else if(isAddDay){
				calendarView.setSelectedStartDate( StringUtil.DateCalcByDay(calendarView.getSelectedStartDate(),-1));
				mCalendartv.setText(StringUtil.dateFormt(calendarView.getSelectedStartDate(), "yyyy-MM-dd"));
			isAddDay = false;
		}
		if (isAddDay) {
			hours = 0;
		} else {
			hours = am * 12 + hour + 1;
		}
		mTimetv.setText(String.format("%02d:%02d", hours, minute));
	}

	public Date getSelectDateTime(String format) {
		// Joins the date and time texts with a space and parses them with format, which defaults
		// to one with seconds. If parsing fails, the current time is returned.
		if (format == null) {
			format = "yyyy-MM-dd HH:mm:ss";
		}
		String dataStr = String
				.format("%s %s", mCalendartv.getText(), mTimetv.getText());
		Date date;
		try {
			date = StringUtil.parseDate(dataStr, format);
		} catch (ParseException e) {
			Log.e(TAG, e.getMessage(), e);
			date = new Date();
		}
		return date;
	}

	public void setSelectDateTime(Date dt) {
		// Splits the "yyyy-MM-dd HH:mm" text at the space into the date text and the time text.
		String dataStr = StringUtil.dateFormt(dt, "yyyy-MM-dd HH:mm");
		mCalendartv.setText(dataStr.split(" ")[0]);
		mTimetv.setText(dataStr.split(" ")[1]);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		// Both buttons end with result code 1. The right button returns the shown date and time
		// joined by a space, and the left one goes through reback.
		this.setResult(1, intent);
		switch (v.getId()) {
		case R.id.title_btn_right:
			intent.putExtra("selectDate",
					String.format("%s %s", mCalendartv.getText(), mTimetv.getText()));
			finish();
			break;
		case R.id.title_btn_left:
			reback();
			break;
		default:
			break;
		}
	}

	public void reback() {
		// Returns the original "dateStr" value, which may be null, so the caller keeps what it
		// had.
		Intent intent = new Intent();
		this.setResult(1, intent);
		intent.putExtra("selectDate", paramStr);
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {// 点的返回按钮
			reback();
		}
		return false;
	}

}

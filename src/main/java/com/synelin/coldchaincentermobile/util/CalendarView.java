package com.synelin.coldchaincentermobile.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;
import java.util.Date;

/**
 * Month calendar drawn on a grid of 7 columns and 8 equal rows: row 0 is the title ("<", year and
 * month, ">"), row 1 the week days (Sunday first), rows 2-7 the days of the shown month. Tapping a
 * day selects it and reports it; tapping "<" or ">" shows the previous or next month.
 */
public class CalendarView extends View {
	private static final int COLUMNS = 7;
	private static final int ROWS = 8;
	private static final String[] WEEK = { "日", "一", "二", "三", "四", "五", "六" };

	/**
	 * Date chosen by the user or set by setSelectedStartDate.
	 */
	private Date selectedStartDate;
	/**
	 * First day of the shown month.
	 */
	private Calendar showMonth = Calendar.getInstance();
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private OnItemClickListener onItemClickListener;

	public CalendarView(Context context) {
		this(context, null);
	}

	public CalendarView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CalendarView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Starts on the current date and its month.
		setSelectedStartDate(new Date());
	}

	public interface OnItemClickListener {
		void OnItemClick(Date date);
	}

	public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
		this.onItemClickListener = onItemClickListener;
	}

	public Date getSelectedStartDate() {
		return selectedStartDate;
	}

	/**
	 * Selects the date and shows its month.
	 */
	public void setSelectedStartDate(Date date) {
		selectedStartDate = date;
		showMonth.setTime(date);
		// Only showMonth is set to midnight of day 1. selectedStartDate keeps the time it was
		// given, while dates picked by touch are cloned from here and so fall at midnight.
		showMonth.set(Calendar.DAY_OF_MONTH, 1);
		showMonth.set(Calendar.HOUR_OF_DAY, 0);
		showMonth.set(Calendar.MINUTE, 0);
		showMonth.set(Calendar.SECOND, 0);
		showMonth.set(Calendar.MILLISECOND, 0);
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		// Rows are 3/4 of a column wide unless the layout fixes the height.
		setMeasuredDimension(width, resolveSize(width * 3 / 4 * ROWS / COLUMNS, heightMeasureSpec));
	}

	/**
	 * Column of the first day of the shown month (0 = Sunday).
	 */
	private int firstColumn() {
		// DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7), so this gives 0 to 6. Because
		// showMonth is on day 1, that is the first day's column.
		return showMonth.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cellW = getWidth() / (float) COLUMNS;
		float cellH = getHeight() / (float) ROWS;
		paint.setTextSize(cellH * 0.45f);
		paint.setTextAlign(Paint.Align.CENTER);
		// Ascent is negative and descent positive, so this centres the text vertically in a cell.
		float baseline = cellH / 2 - (paint.descent() + paint.ascent()) / 2;

		paint.setColor(Color.DKGRAY);
		canvas.drawText("<", cellW / 2, baseline, paint);
		canvas.drawText(">", getWidth() - cellW / 2, baseline, paint);
		canvas.drawText(StringUtil.dateFormt(showMonth.getTime(), "yyyy年MM月"), getWidth() / 2f, baseline, paint);
		for (int i = 0; i < COLUMNS; i++) {
			canvas.drawText(WEEK[i], cellW * i + cellW / 2, cellH + baseline, paint);
		}

		Calendar selected = Calendar.getInstance();
		selected.setTime(selectedStartDate);
		// The selection is highlighted only while its month is the one shown.
		boolean selectedShown = selected.get(Calendar.YEAR) == showMonth.get(Calendar.YEAR)
				&& selected.get(Calendar.MONTH) == showMonth.get(Calendar.MONTH);
		int days = showMonth.getActualMaximum(Calendar.DAY_OF_MONTH);
		for (int day = 1; day <= days; day++) {
			// Example: a month starting on column 3 puts day 10 at index 12, which is column 5,
			// row 12/7+2 = 3.
			int index = firstColumn() + day - 1;
			float left = cellW * (index % COLUMNS);
			float top = cellH * (index / COLUMNS + 2);
			if (selectedShown && selected.get(Calendar.DAY_OF_MONTH) == day) {
				paint.setColor(Color.rgb(3, 167, 200));
				canvas.drawRect(left + 2, top + 2, left + cellW - 2, top + cellH - 2, paint);
				paint.setColor(Color.WHITE);
			} else {
				paint.setColor(Color.BLACK);
			}
			canvas.drawText(String.valueOf(day), left + cellW / 2, top + baseline, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			int column = (int) (event.getX() / (getWidth() / (float) COLUMNS));
			int row = (int) (event.getY() / (getHeight() / (float) ROWS));
			// Only the two outer title cells change the month. The rest of row 0 and all of row 1
			// ignore taps.
			if (row == 0 && (column == 0 || column == COLUMNS - 1)) {
				// showMonth stays on day 1, so adding a month never runs past a shorter month's
				// end.
				showMonth.add(Calendar.MONTH, column == 0 ? -1 : 1);
				invalidate();
			} else if (row >= 2 && column < COLUMNS) {
				// This inverts the draw formula: row 3, column 5 with first column 3 gives 7+5-3+1
				// = 10.
				int day = (row - 2) * COLUMNS + column - firstColumn() + 1;
				// Cells before day 1 and after the last day are ignored.
				if (day >= 1 && day <= showMonth.getActualMaximum(Calendar.DAY_OF_MONTH)) {
					// The clone keeps showMonth on day 1.
					Calendar c = (Calendar) showMonth.clone();
					c.set(Calendar.DAY_OF_MONTH, day);
					selectedStartDate = c.getTime();
					invalidate();
					if (onItemClickListener != null) {
						onItemClickListener.OnItemClick(selectedStartDate);
					}
				}
			}
		}
		// Returning true for ACTION_DOWN is what makes the later MOVE and UP events arrive.
		return true;
	}
}

/*
 * Vertical picker over a WheelAdapter. Drags become whole-row steps passed to setCurrentItem,
 * which wraps or clamps the index, notifies listeners and redraws, and onDraw then lays out rows
 * around currentItem. Until an adapter holding items is set, only the highlight band is drawn.
 */
package com.synelin.coldchaincentermobile.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.synelin.coldchaincentermobile.adapter.WheelAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Scroll wheel showing VISIBLE_ITEMS items of its adapter in equal rows, the current item in the
 * middle row. Dragging one row height up moves to the next item, down to the previous one; a
 * cyclic wheel wraps around, otherwise it stops at the ends.
 */
public class WheelView extends View {
	private static final int VISIBLE_ITEMS = 5;

	private WheelAdapter adapter;
	private boolean cyclic;
	private int currentItem;
	/**
	 * Y of the drag point last turned into whole steps; any part of the drag shorter than one row
	 * height carries over to the next move.
	 */
	private float lastY;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private List<OnWheelChangedListener> changingListeners = new ArrayList<OnWheelChangedListener>();

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint.setTextAlign(Paint.Align.CENTER);
	}

	public interface OnWheelChangedListener {
		void onChanged(WheelView wheel, int oldValue, int newValue);
	}

	public void setAdapter(WheelAdapter adapter) {
		this.adapter = adapter;
		invalidate();
	}

	public void setCyclic(boolean cyclic) {
		this.cyclic = cyclic;
		invalidate();
	}

	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Moves to the index (wrapped when cyclic, else kept in range) and tells the listeners if it
	 * changed.
	 */
	public void setCurrentItem(int index) {
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		// On a cyclic wheel, -1 with 12 items gives (-1 % 12 + 12) % 12 = 11; otherwise -1 becomes
		// 0 and 15 becomes 11.
		index = cyclic ? (index % count + count) % count : Math.max(0, Math.min(index, count - 1));
		// Listeners and the redraw fire only on a real change, so clamping at an end is silent.
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			for (OnWheelChangedListener listener : changingListeners) {
				listener.onChanged(this, old, currentItem);
			}
			invalidate();
		}
	}

	private float itemHeight() {
		return getHeight() / (float) VISIBLE_ITEMS;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Each row defaults to 40dp and the width to two rows, e.g. 160 x 400 px at density 2
		// unless the parent fixes the size.
		int itemHeight = (int) (40 * getResources().getDisplayMetrics().density);
		setMeasuredDimension(resolveSize(itemHeight * 2, widthMeasureSpec),
				resolveSize(itemHeight * VISIBLE_ITEMS, heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float itemHeight = itemHeight();
		paint.setColor(Color.rgb(220, 235, 245));
		canvas.drawRect(0, itemHeight * (VISIBLE_ITEMS / 2), getWidth(), itemHeight * (VISIBLE_ITEMS / 2 + 1), paint);
		if (adapter == null || adapter.getItemsCount() == 0) {
			return;
		}
		int count = adapter.getItemsCount();
		paint.setTextSize(itemHeight * 0.5f);
		float baseline = itemHeight / 2 - (paint.descent() + paint.ascent()) / 2;
		for (int row = 0; row < VISIBLE_ITEMS; row++) {
			// Rows 0 to 4 show currentItem - 2 through currentItem + 2; a non-cyclic wheel leaves
			// rows past its ends blank.
			int index = currentItem + row - VISIBLE_ITEMS / 2;
			if (cyclic) {
				index = (index % count + count) % count;
			} else if (index < 0 || index >= count) {
				continue;
			}
			paint.setColor(row == VISIBLE_ITEMS / 2 ? Color.BLACK : Color.GRAY);
			canvas.drawText(adapter.getItem(index), getWidth() / 2f, itemHeight * row + baseline, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			lastY = event.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// The cast truncates toward zero, so only full rows count. With 80 px rows, a 170 px
			// drag down gives 2 steps back to earlier items, moves lastY by 160 and keeps 10 px.
			int steps = (int) ((event.getY() - lastY) / itemHeight());
			if (steps != 0) {
				lastY += steps * itemHeight();
				setCurrentItem(currentItem - steps);
			}
			break;
		}
		// Returning true for every event keeps the MOVE events coming after DOWN.
		return true;
	}
}

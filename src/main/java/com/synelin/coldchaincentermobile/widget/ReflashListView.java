/*
 * A vertical LinearLayout that stacks a header, a ListView given the view's full height, and a
 * footer, then scrolls itself by the header height so only the list shows. onInterceptTouchEvent
 * claims a vertical drag when the list is at its top or bottom and that direction is enabled.
 * onTouchEvent then scrolls the whole layout with friction and switches between pull and release
 * states. Lifting the finger either starts a refresh, which scrolls the header or footer fully
 * into view and notifies the listener, or snaps back. After a refresh the caller must call reset()
 * to return to rest; until then no new drag is claimed.
 */
package com.synelin.coldchaincentermobile.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.Adapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.synelin.coldchaincentermobile.util.CommonUtil;
import com.synelin.coldchaincentermobile.util.StringUtil;
import com.synelin.coldchaincentermobile.view.R;

import java.util.Date;

public class ReflashListView extends LinearLayout {
	public interface OnRefreshListener {
		public void onPullDownToRefresh();

		public void onPullUpToRefresh();
	}

	public enum ReflashEnable {
		Down, Up, ALL;
	}

	/**
	 * Cycle: REST goes to Pull, which can swap with Release as the drag crosses a threshold;
	 * Release on lift becomes Refreshing; any other lift, or reset(), returns to REST.
	 */
	private enum ReflashState {
		REST, Pull, Refreshing, Release;
	}

	/**
	 * mDownX/mDownY stay fixed at the touch-down point to judge the gesture, while mLastDownY is
	 * updated on every move so each scroll step uses only the latest finger movement.
	 */
	private int mLastDownY, mLastDownX;
	private int mDownX, mDownY;
	// 头部布局高度默认为60
	private int mHeaderLayoutHeight = 60;
	// 尾部布局高度默认为60
	private int mFooterLayoutHeight = 60;
	private boolean isPullEnable = true;

	private ReflashEnable mReflashEnable = ReflashEnable.Down;
	private HeaderLayout mHeaderLayout;
	private FooterLayout mFooterLayout;
	private ListView mContentLayout;
	// 内容布局的高度
	private int mContentLayoutHeight;
	// 拉动的阻力系数
	private float mFriction = 3f;
	// 系统滚动的时间,单位毫秒
	private int mDuration = 500;
	private Scroller mScroller;
	// 触发认定上下拉动的距离
	private int mTouchSlop;
	/**
	 * isBeginDrag marks a pull from the top (header) and isEndDrag a pull from the bottom
	 * (footer). They stay set after the gesture, and reset() reads isBeginDrag.
	 */
	private boolean isBeginDrag, isEndDrag;
	private OnRefreshListener mOnRefreshListener;
	private ReflashState mReflashState = ReflashState.REST;

	public ReflashListView(Context context) {
		this(context, null);
	}

	public ReflashListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ReflashListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		setOrientation(LinearLayout.VERTICAL);
		initView(context);
	}

	@Override
	public void computeScroll() {
		// Advances the animation that scrollLayout started one frame at a time, redrawing until
		// the Scroller reports it is finished.
		if (mScroller.computeScrollOffset()) {
			scrollTo(0, mScroller.getCurrY());
			postInvalidate();
		}
	}

	public ListView getListView() {
		return mContentLayout;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean result = false;
		int eventX = (int) ev.getX();
		int eventY = (int) ev.getY();
		if (!isPullEnable) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			mLastDownX = eventX;
			mDownX = eventX;
			mLastDownY = eventY;
			mDownY = eventY;
			break;

		case MotionEvent.ACTION_MOVE:
			int disX = mDownX - eventX;
			int disY = mDownY - eventY;
			int absDisX = Math.abs(disX);
			int absDisY = Math.abs(disY);
			// The move must pass the system touch slop and 10 px, and be more vertical than
			// horizontal, before it counts as a pull.
			if (absDisY > mTouchSlop && absDisY > absDisX && absDisY > 10) {
				// disY < 0 means the finger has moved down; with the list at its top this starts a
				// header pull.
				if (isReadyForPullStart() && disY < 0
						&& (mReflashEnable == ReflashEnable.Down || mReflashEnable == ReflashEnable.ALL)) {
					isEndDrag = false;
					isBeginDrag = true;
					result = true;
					break;
				} else if (isReadyForPullEnd() && disY > 0
						&& (mReflashEnable == ReflashEnable.Up || mReflashEnable == ReflashEnable.ALL)) {
					isBeginDrag = false;
					isEndDrag = true;
					result = true;
					break;
				}
			}
			break;

		default:
			break;
		}
		return result;
	}
	
	@SuppressLint("ClickableViewAccessibility") @Override
	public boolean onTouchEvent(MotionEvent event) {
		boolean result = false;
		int eventX = (int) event.getX();
		int eventY = (int) event.getY();
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE:
			if (isBeginDrag) {
				// Finger movement is divided by the friction of 3 and turned into scroll: moving
				// the finger down 30 px gives -10, so the layout scrolls 10 px toward the header.
				int pullDis = Math.round((mLastDownY - eventY) / mFriction);
				// 判断是拉动还是释放状态
				if (getScrollY() >= 0 && mReflashState != ReflashState.Pull) {
					mReflashState = ReflashState.Pull;
					updateHeaderState();
				} else if (getScrollY() < 0 && mReflashState != ReflashState.Release) {
					mReflashState = ReflashState.Release;
					updateHeaderState();
				}
				// The cap stops pushing back up past the rest position: with header 60, scrollY 50
				// and pullDis +20, min(10, 20) scrolls only 10 and lands on 60.
				scrollBy(0, Math.min(mHeaderLayoutHeight - getScrollY(), pullDis));
			}
			if (isEndDrag) {
				int pullDis = Math.round((mLastDownY - eventY) / mFriction);
				// A footer pull scrolls past the header height; 50 px beyond that it switches to
				// release.
				if (getScrollY() <= mHeaderLayoutHeight + 50 && mReflashState != ReflashState.Pull) {
					mReflashState = ReflashState.Pull;
					updateHeaderState();
				} else if (getScrollY() > mHeaderLayoutHeight + 50 && mReflashState != ReflashState.Release) {
					mReflashState = ReflashState.Release;
					updateHeaderState();
				}
				// Math.max is the mirror of the header cap, so scrollY never drops below the rest
				// position of the header height.
				scrollBy(0, Math.max(mHeaderLayoutHeight - getScrollY(), pullDis));
			}
			mLastDownX = eventX;
			mLastDownY = eventY;
			result = true;
			break;

		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Only a lift in Release starts a refresh; any other lift falls back to REST, which
			// scrolls back through reset().
			if (mReflashState == ReflashState.Release) {
				mReflashState = ReflashState.Refreshing;
			} else {
				mReflashState = ReflashState.REST;
			}
			updateHeaderState();
			result = true;
			break;
		default:
			break;
		}
		return result;
	}

	/**
	 * Scrolls back to the rest position (scrollY = header height) from wherever the layout is. The
	 * last-update label is stamped only when a header refresh ends.
	 */
	public void reset() {
		if (isBeginDrag && mReflashState==ReflashState.Refreshing) {
			mHeaderLayout.setLastTimeLabel();
		}
		scrollLayout(mHeaderLayoutHeight-getScrollY());
		mReflashState = ReflashState.REST;
	}

	public void setOnRefreshListener(OnRefreshListener mOnRefreshListener) {
		this.mOnRefreshListener = mOnRefreshListener;
	}

	public void setPullEnable(boolean isPullEnable) {
		this.isPullEnable = isPullEnable;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Re-hides the header whenever the layout changes size or position.
		if (changed) {
			scrollTo(0, mHeaderLayoutHeight);
		}
		super.onLayout(changed, l, t, r, b);
	}

	private void initView(Context context) {
		mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

		mHeaderLayout = new HeaderLayout(context);
		// The default of 60 is taken as dp and replaced by its pixel value; the footer height
		// below is converted the same way.
		mHeaderLayoutHeight = CommonUtil.dip2px(context,mHeaderLayoutHeight);
		mContentLayout = new ListView(context);
		mContentLayout.setDivider(null);
		mFooterLayout = new FooterLayout(context);
		mFooterLayoutHeight = CommonUtil.dip2px(context, mFooterLayoutHeight);

		addView(mHeaderLayout, new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
		addView(mContentLayout, new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT));
		addView(mFooterLayout, new LinearLayout.LayoutParams(
				android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
		mScroller = new Scroller(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The list gets the view's full height, so the header and footer always lie outside the
		// visible area and appear only through scrolling.
		mContentLayoutHeight = MeasureSpec.getSize(heightMeasureSpec);
		mHeaderLayout.getLayoutParams().height = mHeaderLayoutHeight;
		mContentLayout.getLayoutParams().height = mContentLayoutHeight;
		mFooterLayout.getLayoutParams().height = mFooterLayoutHeight;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	private boolean isReadyForPullStart() {
		boolean result = false;
		if (mReflashState == ReflashState.REST) {
			Adapter adapter = mContentLayout.getAdapter();
			// With no adapter or no items, the list counts as being at its top, so a pull is
			// allowed.
			if (null == adapter || adapter.isEmpty()) {
				return true;
			} else {
				// 首个可见项不超过第二项时才可以下拉刷新
				if (mContentLayout.getFirstVisiblePosition() <= 1) {
					result = true;
				}
			}
		}
		return result;
	}

	private boolean isReadyForPullEnd() {
		boolean result = false;
		if (mReflashState == ReflashState.REST) {
			Adapter adapter = mContentLayout.getAdapter();
			if (null == adapter || adapter.isEmpty()) {
				return true;
			} else {
				// Ready only when the last adapter item is visible; a refresh already under way
				// blocks a new pull because the state is no longer REST.
				if (mContentLayout.getLastVisiblePosition() == adapter.getCount() - 1) {
					result = true;
				}
			}
		}
		return result;
	}

	private void pull() {
		if (isBeginDrag) {
			mHeaderLayout.pullToPull();
		} else if (isEndDrag) {
			mFooterLayout.pullToPull();
		}
	}

	private void Refreshing() {
		if (isBeginDrag) {
			// Scrolling by -scrollY lands on 0, with the header fully shown while it refreshes.
			scrollLayout(-getScrollY());
			mHeaderLayout.pullToRefreshing();

			if (mOnRefreshListener != null) {
				mOnRefreshListener.onPullDownToRefresh();
			}
		} else if (isEndDrag) {
			// The target scrollY of header plus footer height brings the whole footer into view
			// below the list.
			scrollLayout(mFooterLayoutHeight + mHeaderLayoutHeight - getScrollY());
			mFooterLayout.pullToRefreshing();

			if (mOnRefreshListener != null) {
				mOnRefreshListener.onPullUpToRefresh();
			}
		}
	}

	private void release() {
		if (isBeginDrag) {
			mHeaderLayout.pullToRelease();
		} else if (isEndDrag) {
			mFooterLayout.pullToRelease();
		}
	}

	/**
	 * toY is a distance added to the current scroll, not a target position; computeScroll carries
	 * out the animation.
	 */
	private void scrollLayout(int toY) {
		invalidate();
		mScroller.startScroll(0, getScrollY(), 0, toY, mDuration);
	}

	private final class HeaderLayout extends FrameLayout {
		private TextView mTvHint, mTvLastTime;
		private ImageView mIvArrow;
		private ProgressBar mProcessBar;
		private CharSequence mPullLabel, mRefreshingLabel, mReleaseLabel;
		private RotateAnimation mRotateAnimation, mRestRotateAnimation;
		private int duration = 200;

		public HeaderLayout(Context context) {
			super(context);

			LayoutInflater.from(context).inflate(R.layout.view_header, this);
			mTvHint = (TextView) findViewById(R.id.reflashListview_head_tv_hint);
			mTvLastTime = (TextView) findViewById(R.id.reflashListview_head_tv_lastTime);
			mIvArrow = (ImageView) findViewById(R.id.reflashListview_head_iv_arrow);
			mProcessBar = (ProgressBar) findViewById(R.id.reflashListview_head_pbar);

			mPullLabel = context.getString(R.string.header_pullLabel);
			mRefreshingLabel = context.getString(R.string.header_refreshingLabel);
			mReleaseLabel = context.getString(R.string.header_releaseLabel);

			mRotateAnimation = new RotateAnimation(0.0f, -180.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			mRotateAnimation.setDuration(duration);
			mRotateAnimation.setFillAfter(true);
			mRotateAnimation.setFillEnabled(true);
			mRestRotateAnimation = new RotateAnimation(-180.0f, 0.0f, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
					RotateAnimation.RELATIVE_TO_SELF, 0.5f);
			mRestRotateAnimation.setDuration(duration);
			mRestRotateAnimation.setFillAfter(true);
			mRotateAnimation.setFillEnabled(true);
		}

		public void pullToPull() {
			Animation lastAnimation = mIvArrow.getAnimation();
			mIvArrow.clearAnimation();
			mTvHint.setText(mPullLabel);
			mIvArrow.setVisibility(View.VISIBLE);
			mProcessBar.setVisibility(View.GONE);
			// The arrow is turned back only if its last animation was the flip made on release.
			if (mRotateAnimation == lastAnimation) {
				mIvArrow.startAnimation(mRestRotateAnimation);
			}
		}

		public void pullToRefreshing() {
			mIvArrow.clearAnimation();
			mTvHint.setText(mRefreshingLabel);
			mIvArrow.setVisibility(View.GONE);
			mProcessBar.setVisibility(View.VISIBLE);
		}

		public void pullToRelease() {
			mTvHint.setText(mReleaseLabel);
			mIvArrow.startAnimation(mRotateAnimation);
		}

		/**
		 * Writes the current time into the last-update text using the month, day, hour and minute
		 * pattern, and always leaves it visible.
		 */
		public void setLastTimeLabel() {
			if (StringUtil.isEmpty(mTvLastTime.getText().toString())) {
				mTvLastTime.setVisibility(View.GONE);
			}
			mTvLastTime
					.setText(String.format("上次更新时间:%s", StringUtil.dateFormt(new Date(), "MM月dd日 HH:mm")));
			mTvLastTime.setVisibility(View.VISIBLE);
		}
	}

	private final class FooterLayout extends FrameLayout {
		private TextView mTvHint;
		private ProgressBar mProcessBar;
		private CharSequence mPullLabel, mRefreshingLabel, mReleaseLabel;

		public FooterLayout(Context context) {
			super(context);

			LayoutInflater.from(context).inflate(R.layout.view_footer, this);
			mTvHint = (TextView) findViewById(R.id.reflashListview_footer_tv_hint);
			mProcessBar = (ProgressBar) findViewById(R.id.reflashListview_footer_pbar);

			mPullLabel = context.getString(R.string.footer_pullLabel);
			mRefreshingLabel = context.getString(R.string.footer_refreshingLabel);
			mReleaseLabel = context.getString(R.string.footer_releaseLabel);
		}

		public void pullToPull() {
			mTvHint.setText(mPullLabel);
			mProcessBar.setVisibility(View.GONE);
		}

		public void pullToRefreshing() {
			mTvHint.setText(mRefreshingLabel);
			mProcessBar.setVisibility(View.VISIBLE);
		}

		public void pullToRelease() {
			mTvHint.setText(mReleaseLabel);
		}
	}

	/**
	 * Applies the UI for the state just set; REST goes through reset(), so it also scrolls back to
	 * the rest position.
	 */
	private void updateHeaderState() {
		switch (mReflashState) {
		case REST:
			reset();
			break;
		case Pull:
			pull();
			break;
		case Refreshing:
			Refreshing();
			break;
		case Release:
			release();
			break;
		default:
			break;
		}
	}

	/**
	 * The default allows only the pull-down; Up enables the footer pull and ALL enables both.
	 */
	public void setReflashEnable(ReflashEnable mReflashEnable) {
		this.mReflashEnable = mReflashEnable;
	}
}

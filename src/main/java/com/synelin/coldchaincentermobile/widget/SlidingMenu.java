/*
 * Implements a two-pane drawer: the first child is a menu sized to the screen width minus a right
 * margin, and the second is a content pane as wide as the screen. The view's horizontal scroll
 * offset decides how much menu shows: scrollX equal to the menu width hides it, and 0 shows it
 * fully. onInterceptTouchEvent decides whether a gesture is a horizontal drag and records its
 * direction. onTouchEvent then follows the finger and, on release, snaps open or shut through
 * show() or hide(). Those start a Scroller whose offsets computeScroll applies frame by frame, and
 * each scroll change rescales, fades and shifts the menu.
 */
package com.synelin.coldchaincentermobile.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Scroller;

import com.nineoldandroids.view.ViewHelper;
import com.synelin.coldchaincentermobile.util.CommonUtil;
import com.synelin.coldchaincentermobile.view.R;

/**
 * 左侧滑动菜单控件
 */
public class SlidingMenu extends LinearLayout {
    private final String TAG = this.getClass().getSimpleName();
    /** 滑动开关 */
    private boolean isEnable = true;
    /** 左侧布局是否露出 */
    private boolean mLeftLayoutVisible;
    /** 左侧菜单的宽度 */
    private int mLeftLayoutWidth;
    /** 左侧菜单右边距 */
    private int mLeftLayoutMarginRight;
    /** 右侧Content布局的宽度 */
    private int mRightLayoutWidth;
    /** 屏幕宽度 */
    private int mScreenWidth;
    /** 用于平滑滚动 */
    private Scroller mScroller;
    /** 滚动动画的执行时间 */
    private int mDuration = 500;
    /** 滑动最小移动距离 */
    private int mTouchSlop;
    /**
     * Set after the first measure pass, so the child lookup and width assignment run only once and
     * later passes keep the cached children and widths.
     */
    private boolean isMeasure;
    /** 左侧Layout */
    private ViewGroup mLeftLayout;
    /** 右侧Content Layout */
    private ViewGroup mRightLayout;
    /** 跟踪滑动状态 */
    private boolean mSliding;
    /** X轴上上一个事件的坐标 */
    private int mLastDownX;
    /** Y轴上上一个事件的坐标 */
    private int mLastDownY;
    /** 按下时的X轴坐标 */
    private int mDownX;
    /** 按下时的Y轴坐标 */
    private int mDownY;
    /** 滑动方向 */
    private TouchOrientation mTouchOrientation;
    /** 触发速率 */
    private int mSnapVelocity = 2000;
    /** 跟踪速率的对象引用 */
    private VelocityTracker mVelocityTracker;

    /** 滑动方向 */
    private enum TouchOrientation {
        /**
         * Direction of the intercepted horizontal drag; onTouchEvent scrolls only when it matches
         * the menu's current state, and null means no scroll at all.
         */
        LeftToRight, RightToLeft
    }

    public SlidingMenu(Context context) {
        this(context, null);
    }

    public SlidingMenu(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Reads the custom attributes; the array is recycled in finally whether or not the setup
        // below throws.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.slidingMenu);
        try {
            mScreenWidth = CommonUtil.getScreenWidth(context);
            // Falls back to 50 px when the attribute is unset.
            mLeftLayoutMarginRight = ta.getDimensionPixelOffset(R.styleable.slidingMenu_marginRight, 50);
            mScroller = new Scroller(context);
            // System-scaled minimum distance before a move counts as a drag; it is used alongside
            // the fixed 10 and 50 px limits when intercepting.
            mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        } catch (Exception e) {
            Log.d(TAG, e.getMessage());
        } finally {
            ta.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (!isMeasure) {
            // 初始化ViewGroup
            mLeftLayout = (ViewGroup) this.getChildAt(0);
            // For example, a 1080 px screen with the default 50 px margin gives a 1030 px menu,
            // which is also the scroll offset that hides it.
            mLeftLayoutWidth = mScreenWidth - mLeftLayoutMarginRight;
            mLeftLayout.getLayoutParams().width = mLeftLayoutWidth;
            mRightLayout = (ViewGroup) this.getChildAt(1);
            // The content is a full screen wide, so it covers the view when the menu is hidden,
            // and only the strip beyond the menu width shows when it is open.
            mRightLayoutWidth = mScreenWidth;
            mRightLayout.getLayoutParams().width = mRightLayoutWidth;
            isMeasure = true;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Starting at scrollX = mLeftLayoutWidth keeps the menu off screen. This re-runs on every
        // size change, which puts an open menu back at 0.
        if (changed) {
            // 滚动到隐藏左侧菜单的位置
            this.scrollTo(mLeftLayoutVisible ? 0 : mLeftLayoutWidth, 0);
        }
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void computeScroll() {
        // True while an animation started by show() or hide() is running; each frame scrolls to
        // the interpolated x and posts a redraw, so this runs again until the animation ends.
        if (mScroller.computeScrollOffset()) {
            scrollTo(mScroller.getCurrX(), 0);
            postInvalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean isIntercept = false;
        if (!isEnable)
            return isIntercept;
        // Coordinates are relative to this view's left edge, so with the menu open (scrollX 0) an
        // x beyond mLeftLayoutWidth lands on the visible content strip.
        int x = (int) ev.getX();
        int y = (int) ev.getY();

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN :
                mLastDownX = mDownX = x;
                mLastDownY = mDownY = y;
                break;

            case MotionEvent.ACTION_MOVE :
                // 用左右滑动的距离判断是否对控件的移动进行拦截
                int dx = Math.abs(mDownX - x);

                // 用上下滑动的距离判断是否对控件的移动进行拦截,主要是为了处理当左侧ListView滑动时不进入ContentView中滚动
                // 当手指滑动的方向主要是左右滑动时则拦截事件进行监控，否则将手势交给子View处理
                int dy = Math.abs(mDownY - y);

                // dx is an absolute value, so this only skips moves with no horizontal travel.
                if (dx > 0) {
                    // For example, a move 40 px right and 12 px down passes if the slop is under
                    // 40, while 40 px right and 60 px down fails the dy limit and stays with the
                    // child.
                    if (dx > mTouchSlop && dx > dy && dx > 10 && dy <= 50) {
                        // 左右滑动超过阈值且以左右为主要方向时，拦截事件并确定滑动方向
                        mSliding = true;
                        // mDownX - x is positive when the finger has moved left, toward closing
                        // the menu.
                        mTouchOrientation = (mDownX - x) > 0 ? TouchOrientation.RightToLeft : TouchOrientation.LeftToRight;
                        isIntercept = true;
                    } else if (mLeftLayoutVisible && mDownX > mLeftLayoutWidth && dy > dx && dy > 10) {
                        // 当LeftView显示在界面上时，在右侧ContentView上以上下为主要方向的滑动也被拦截，
                        // 方向设置为null，onTouch中不会滚动
                        mSliding = false;
                        mTouchOrientation = null;
                        isIntercept = true;
                    }
                }
                break;

            case MotionEvent.ACTION_UP :
                // 当ContentView露出时，点击ContentView时拦截事件使LeftView自动关闭
                if (mLeftLayoutVisible && mDownX > mLeftLayoutWidth) {
                    // The tap is consumed here, so onTouchEvent is called directly; with mSliding
                    // false it falls into hide() and closes the menu.
                    mSliding = false;
                    mTouchOrientation = null;
                    isIntercept = true;
                    // 拦截事件后要同时触发onTouch事件，用于关闭LeftLayout
                    onTouchEvent(ev);
                }
                break;
        }

        return isIntercept;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();

        boolean isFinish = false;

        // Every event, DOWN included, is added to the tracker so the release velocity can be
        // measured.
        createVelocityTracker(ev);

        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN :
                mLastDownX = mDownX = x;
                mLastDownY = mDownY = y;
                break;

            case MotionEvent.ACTION_MOVE :
                // Distance since the previous event, not since DOWN, so each move scrolls only the
                // new increment.
                int d = Math.round(mLastDownX - x);
                // With a 1030 px menu hidden at scrollX 1030, a finger moving 40 px right gives d
                // = -40 and scrollX becomes 990; a d of +40 would be clamped to 0 because the menu
                // cannot be hidden further.
                if (!mLeftLayoutVisible && mTouchOrientation == TouchOrientation.LeftToRight) {
                    // d is positive when the finger moves left. The clamp keeps scrollX between 0,
                    // the fully open position, and mLeftLayoutWidth, the hidden position.
                    scrollBy(Math.max(-this.getScrollX(), Math.min(mLeftLayoutWidth - this.getScrollX(), d)), 0);
                }
                // Only a leftward drag begun while the menu is open moves the view here; other
                // directions or a null orientation leave it still.
                if (mLeftLayoutVisible && mTouchOrientation == TouchOrientation.RightToLeft) {
                    // The bounds keep scrollX between 0, the fully open position, and
                    // mLeftLayoutWidth, the hidden position.
                    scrollBy(Math.min(mLeftLayoutWidth - this.getScrollX(), Math.max(-this.getScrollX(), d)), 0);
                }
                // Updated on every move so the next d is measured from this event.
                mLastDownX = x;
                mLastDownY = y;
                isFinish = true;
                break;

            case MotionEvent.ACTION_UP :
                // 手指滑动的距离
                int offset2Left = x - mDownX;
                // 决择布局要显示还是要隐藏
                if (!mSliding || mTouchOrientation == null) {
                    // 没有触发滑动动作时，关闭左侧布局
                    hide();
                } else {
                    if (mTouchOrientation == TouchOrientation.LeftToRight && !mLeftLayoutVisible) {
                        // Opens when the drag passed half the menu width or the flick was fast.
                        // With 1030 px, a 600 px drag exceeds 515, and a short flick at 2500 px/s
                        // exceeds 2000.
                        if (offset2Left > mLeftLayoutWidth / 2 || getScrollVelocity() > mSnapVelocity) {
                            show();
                        } else {
                            hide();
                        }
                    }
                    if (mTouchOrientation == TouchOrientation.RightToLeft && mLeftLayoutVisible) {
                        // Mirrored rule: offset2Left is negative for a leftward drag, so it is
                        // negated. Speed is unsigned, so a fast flick counts whatever its
                        // direction.
                        if (-offset2Left > mLeftLayoutWidth / 2 || getScrollVelocity() > mSnapVelocity) {
                            hide();
                        } else {
                            show();
                        }
                    }
                }
                // Releases the tracker after UP so the next gesture starts with an empty history.
                recycleVelocityTracker();
                isFinish = true;
                break;
        }

        return isFinish;
    }

    /**
     * 设置生效或失效
     */
    public void setEnable(boolean isEnable) {
        // When false, onInterceptTouchEvent returns at once and takes no gestures from the
        // children.
        this.isEnable = isEnable;
    }

    /** 开关切换 */
    public void toggle() {
        // Uses the flag, which flips as soon as an animation starts, so toggling mid-animation
        // reverses it from the current offset.
        if (mLeftLayoutVisible) {
            hide();
        } else {
            show();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // 0 when fully open and 1 when hidden; at l = 515 of 1030 the fraction is 0.5, so the menu
        // is drawn at 0.6 scale and 0.6 alpha.
        final float fraction = l * 1.0f / mLeftLayoutWidth;
        // 随滚动距离缩放左侧布局并改变透明度
        float alpha = 1f - 0.80f * fraction;
        float scale = 1f - 0.80f * fraction;

        ViewHelper.setScaleX(mLeftLayout, scale);
        ViewHelper.setScaleY(mLeftLayout, scale);
        ViewHelper.setAlpha(mLeftLayout, alpha);
        // Shifting by 30% of the offset makes the menu move slower than the content; at 1030 the
        // shift is 309 px.
        ViewHelper.setTranslationX(mLeftLayout, l * 0.3f);
    }

    /**
     * 初始化VelocityTracker对象
     */
    private void createVelocityTracker(MotionEvent ev) {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
        // Created lazily on the first event after a recycle.
        mVelocityTracker.addMovement(ev);
    }

    /**
     * 获得横向移动的速度
     */
    private int getScrollVelocity() {
        // A unit of 1000 gives pixels per second, the same unit as mSnapVelocity.
        mVelocityTracker.computeCurrentVelocity(1000);
        int velocity = (int) mVelocityTracker.getXVelocity();
        // Absolute value, so callers compare speed only, not direction.
        return Math.abs(velocity);
    }

    /**
     * 隐藏左侧Layout
     */
    private void hide() {
        mRightLayout.setEnabled(true);
        invalidate();
        // Animates from the current offset to mLeftLayoutWidth over mDuration ms; the invalidate
        // above leads computeScroll to drive the frames.
        mScroller.startScroll(getScrollX(), 0, mLeftLayoutWidth - getScrollX(), 0, mDuration);
        // The flag changes at once, before the animation ends, so touch logic already treats the
        // menu as hidden.
        mLeftLayoutVisible = false;
    }

    /**
     * 释放VelocityTracker所消耗的资源
     */
    private void recycleVelocityTracker() {
        mVelocityTracker.recycle();
        mVelocityTracker = null;
    }

    /**
     * 显示左侧Layout
     */
    private void show() {
        invalidate();
        // A delta of -scrollX brings the offset to 0, the fully open position, from wherever the
        // drag left it.
        mScroller.startScroll(this.getScrollX(), 0, -getScrollX(), 0, mDuration);
        mLeftLayoutVisible = true;
    }
}

/*
 * Lays out one list row as a content view with a menu view placed directly to its right, and
 * slides both left by a single offset between 0 and the menu's measured width. The owning list
 * drives it: startSwipe snapshots the offset, swipe moves it with the finger, and finishSwipe
 * chooses to open or close at the halfway point. Open and close each animate with their own
 * Scroller, and a Runnable reposted every frame reads whichever one matches mState and relays the
 * views until that scroller finishes. closeMenu snaps shut without animation.
 */
package net.zalnemex.bulb.bases.xlistView.swipemenulistview.group;

import android.view.View;
import android.view.animation.Interpolator;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.Scroller;

/*
 * 子项的行布局：内容view在左，菜单view紧接在其右侧
 * 内容向左滑出多少，菜单就露出多少
 */
public class SwipeMenuLayoutGroup extends FrameLayout {

    private static final int STATE_CLOSE = 0;
    private static final int STATE_OPEN = 1;

    private View mContentView;
    private SwipeMenuViewGroup mMenuView;
    private Scroller mOpenScroller;
    private Scroller mCloseScroller;
    /**
     * Holds the target of the last open or close request, not the current position: isOpen is true
     * as soon as an open animation starts, and stays as it was during a drag.
     */
    private int mState = STATE_CLOSE;

    /*
     * 内容view向左滑出的距离：0为关闭，菜单宽度为完全打开
     */
    private int mOffset;

    /*
     * 本次手指滑动开始时的距离
     */
    private int mDownOffset;

    public SwipeMenuLayoutGroup(View contentView, SwipeMenuViewGroup menuView,
                                Interpolator closeInterpolator, Interpolator openInterpolator) {
        super(contentView.getContext());
        mContentView = contentView;
        mMenuView = menuView;
        // Passes this row to the menu view before either is added as a child.
        mMenuView.setLayout(this);
        mCloseScroller = new Scroller(getContext(), closeInterpolator);
        mOpenScroller = new Scroller(getContext(), openInterpolator);
        // AbsListView.LayoutParams because the row goes straight into a list view: full width,
        // height from the content.
        setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(mContentView);
        addView(mMenuView);
    }

    /*
     * 行高取内容view的高度，菜单view取各菜单项宽度之和、与内容等高
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureChild(mContentView, widthMeasureSpec, heightMeasureSpec);
        int height = mContentView.getMeasuredHeight();
        // An UNSPECIFIED width lets the menu take its natural width, which then becomes the
        // largest allowed offset.
        mMenuView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        setMeasuredDimension(resolveSize(mContentView.getMeasuredWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        placeViews();
    }

    private void placeViews() {
        int width = mContentView.getMeasuredWidth();
        int height = getMeasuredHeight();
        // Example: content width 720, menu width 240, offset 120 puts content at -120..600 and the
        // menu at 600..840, so the visible 600..720 shows half the menu.
        mContentView.layout(-mOffset, 0, width - mOffset, height);
        mMenuView.layout(width - mOffset, 0, width - mOffset + mMenuView.getMeasuredWidth(), height);
    }

    private void setOffset(int offset) {
        mOffset = offset;
        placeViews();
    }

    /*
     * 手指开始水平滑动：停止动画，记下当前距离
     */
    void startSwipe() {
        removeCallbacks(mAnimation);
        mOpenScroller.abortAnimation();
        mCloseScroller.abortAnimation();
        // Snapshotting here makes swipe measure from where the row stood when the finger began,
        // even if it was mid-animation.
        mDownOffset = mOffset;
    }

    /*
     * 手指从按下处水平移动了dx（向左为负），菜单跟随手指
     */
    void swipe(float dx) {
        // dx is negative when moving left: from 0, dx -90 gives offset 90; the clamp keeps it
        // within 0..menu width, so dragging right past closed stays at 0.
        int offset = mDownOffset - (int) dx;
        setOffset(Math.max(0, Math.min(mMenuView.getMeasuredWidth(), offset)));
    }

    /*
     * 手指抬起：露出超过一半则打开，否则关闭
     */
    void finishSwipe() {
        // With a 240-pixel menu, an offset of 121 opens and 120 closes, since 240 / 2 is 120.
        if (mOffset > mMenuView.getMeasuredWidth() / 2) {
            smoothOpenMenu();
        } else {
            smoothCloseMenu();
        }
    }

    public void smoothOpenMenu() {
        mState = STATE_OPEN;
        // Scrolls from the current offset by the remaining distance, e.g. offset 90 with a 240
        // menu moves 150 more; only x is used.
        mOpenScroller.startScroll(mOffset, 0, mMenuView.getMeasuredWidth() - mOffset, 0);
        startAnimation();
    }

    public void smoothCloseMenu() {
        mState = STATE_CLOSE;
        // A negative distance equal to the offset brings it back to 0.
        mCloseScroller.startScroll(mOffset, 0, -mOffset, 0);
        startAnimation();
    }

    /*
     * 立即关闭（复用行时）
     */
    public void closeMenu() {
        // Cancelling the posted frame and both scrollers first stops a pending frame from moving
        // the row off 0 again.
        removeCallbacks(mAnimation);
        mOpenScroller.abortAnimation();
        mCloseScroller.abortAnimation();
        mState = STATE_CLOSE;
        setOffset(0);
    }

    public boolean isOpen() {
        return mState == STATE_OPEN;
    }

    private void startAnimation() {
        removeCallbacks(mAnimation);
        // Removing before posting keeps a single runnable in flight, so a scroller is never
        // advanced twice per frame.
        postOnAnimation(mAnimation);
    }

    /*
     * 每一帧按当前方向的Scroller推进开合动画
     */
    private final Runnable mAnimation = new Runnable() {
        @Override
        public void run() {
            Scroller scroller = mState == STATE_OPEN ? mOpenScroller : mCloseScroller;
            // computeScrollOffset still returns true on the frame where it reaches the end, with
            // the final x, and false after that, which stops the reposting.
            if (scroller.computeScrollOffset()) {
                setOffset(scroller.getCurrX());
                postOnAnimation(this);
            }
        }
    };

    public View getContentView() {
        return mContentView;
    }

    public void setPosition(int position) {
        // Passes the row's list position on to the menu view.
        mMenuView.setPosition(position);
    }

}

/*
 * An ExpandableListView whose rows can slide open a swipe menu. onInterceptTouchEvent records the
 * down point and the row under it, and takes the gesture from child views once a horizontal drag
 * starts; onTouchEvent then feeds the finger's x distance to that row and settles it on lift or
 * cancel. mTouchState is decided once per gesture by checkSwipe or by the down handler: horizontal
 * swipe, vertical scroll left to the list, or a tap used only to close a menu. A down anywhere
 * other than the open row closes it and consumes the whole gesture.
 */
package net.zalnemex.bulb.bases.xlistView.swipemenulistview.group;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ExpandableListView;

/*
 * 子项可滑动出菜单的ExpandableListView，配合SwipeMenuAdapterGroup使用
 * 在子项上水平滑动打开该行菜单，滑回或点击其他位置关闭
 */
public class SwipeMenuListViewGroup extends ExpandableListView {

    private static final int TOUCH_STATE_NONE = 0;
    /*
     * 水平滑动菜单中
     */
    private static final int TOUCH_STATE_X = 1;
    /*
     * 竖直滚动列表中
     */
    private static final int TOUCH_STATE_Y = 2;
    /*
     * 本次手势只用于关闭已打开的菜单
     */
    private static final int TOUCH_STATE_CLOSE = 3;

    /**
     * The platform's scaled distance a finger must move before a gesture counts as a drag.
     */
    private int mTouchSlop;
    private float mDownX;
    private float mDownY;
    /**
     * Reset on every down; afterwards set at most once per gesture.
     */
    private int mTouchState;

    /*
     * 按下的行或菜单已打开的行
     */
    private SwipeMenuLayoutGroup mTouchView;

    private Interpolator mOpenInterpolator = new DecelerateInterpolator();
    private Interpolator mCloseInterpolator = new AccelerateDecelerateInterpolator();

    public SwipeMenuListViewGroup(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public SwipeMenuListViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mTouchState = TOUCH_STATE_NONE;
                // Off any row pointToPosition gives -1, and getChildAt then receives an
                // out-of-range index and returns null, so touched becomes null.
                int position = pointToPosition((int) mDownX, (int) mDownY);
                View view = getChildAt(position - getFirstVisiblePosition());
                // Rows that are not SwipeMenuLayoutGroup give null and can't be swiped.
                SwipeMenuLayoutGroup touched = view instanceof SwipeMenuLayoutGroup ? (SwipeMenuLayoutGroup) view : null;
                if (mTouchView != null && mTouchView.isOpen() && touched != mTouchView) {
                    //点击其他位置：关闭已打开的菜单，本次手势不再往下传
                    mTouchView.smoothCloseMenu();
                    mTouchView = null;
                    mTouchState = TOUCH_STATE_CLOSE;
                    // Returning true on the down keeps children out of this gesture and sends the
                    // rest to onTouchEvent, where the close state swallows it.
                    return true;
                }
                // Touching the open row keeps it as the target, so it can be dragged shut or
                // tapped closed.
                mTouchView = touched;
                break;
            case MotionEvent.ACTION_MOVE:
                //按在菜单项上开始水平滑动时，从菜单项手中接过手势
                if (checkSwipe(ev)) {
                    return true;
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Every event of a close gesture is consumed, including the up, so no row click fires.
        if (mTouchState == TOUCH_STATE_CLOSE) {
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // Also checked here because when no child consumed the down, moves come straight
                // to onTouchEvent without passing through the intercept.
                if (checkSwipe(ev)) {
                    //列表自身放弃这次手势（按下状态、长按）
                    cancelSuper(ev);
                }
                if (mTouchState == TOUCH_STATE_X) {
                    // Distance from the down point, negative when moving left; the row clamps it
                    // to its menu width.
                    mTouchView.swipe(ev.getX() - mDownX);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mTouchState == TOUCH_STATE_X) {
                    // Both up and cancel settle the row, so it never stays half open.
                    mTouchView.finishSwipe();
                    return true;
                }
                // Only a tap, with no swipe or scroll begun, on the row that is open.
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && mTouchState == TOUCH_STATE_NONE
                        && mTouchView != null && mTouchView.isOpen()) {
                    //点击已打开行的内容：关闭菜单，不作为行点击
                    mTouchView.smoothCloseMenu();
                    cancelSuper(ev);
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    /*
     * 子项上水平移动超过触摸阈值且大于竖直移动时开始滑动菜单
     */
    private boolean checkSwipe(MotionEvent ev) {
        // Once decided, the state is not revisited: a gesture that began vertical never turns into
        // a swipe, and no row under the finger means no swipe.
        if (mTouchState != TOUCH_STATE_NONE || mTouchView == null) {
            return false;
        }
        float dx = Math.abs(ev.getX() - mDownX);
        float dy = Math.abs(ev.getY() - mDownY);
        // Example with a slop of 16: dx 20, dy 10 starts a swipe; dx 20, dy 25 does not, and since
        // 25 exceeds 16 the gesture becomes a vertical scroll.
        if (dx > mTouchSlop && dx > dy) {
            mTouchState = TOUCH_STATE_X;
            mTouchView.startSwipe();
            return true;
        }
        if (dy > mTouchSlop) {
            mTouchState = TOUCH_STATE_Y;
        }
        return false;
    }

    private void cancelSuper(MotionEvent ev) {
        // Working on a copy leaves the caller's event untouched; recycle returns the copy to the
        // pool.
        MotionEvent cancel = MotionEvent.obtain(ev);
        cancel.setAction(MotionEvent.ACTION_CANCEL);
        super.onTouchEvent(cancel);
        cancel.recycle();
    }

    /**
     * The list itself never applies these interpolators; it only hands them out.
     */
    public Interpolator getOpenInterpolator() {
        return mOpenInterpolator;
    }

    public Interpolator getCloseInterpolator() {
        return mCloseInterpolator;
    }

    /*
     * 菜单项点击接口：行位置、菜单、该行内容view、菜单项序号
     */
    public interface OnMenuItemClickListener {
        void onMenuItemClick(int position, SwipeMenuGroup menu, View contentView, int index);
    }

}

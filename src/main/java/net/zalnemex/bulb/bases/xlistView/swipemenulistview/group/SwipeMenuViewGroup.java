/*
 * Lays out one swipe menu as a horizontal row with one centred white-text TextView per menu item,
 * in the order getMenuItems returns them. A tap on an item passes this view, the menu, the row's
 * content view and the item's index to the listener if one is set. It then asks the owning row
 * layout to close the menu smoothly. setLayout must therefore be called before any item can be
 * tapped. The stored position is only kept here for callers to read.
 */
package net.zalnemex.bulb.bases.xlistView.swipemenulistview.group;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/*
 * 菜单view：把菜单项横向排成一排，点击菜单项时通知监听器
 */
public class SwipeMenuViewGroup extends LinearLayout {

    /**
     * Held so each click callback can pass the whole menu to the listener.
     */
    private SwipeMenuGroup mMenu;

    /*
     * 该行的内容view
     */
    private View mConvertView;

    /*
     * 包含本菜单的行布局
     */
    private SwipeMenuLayoutGroup mLayout;
    private OnSwipeItemClickListener onSwipeItemClickListener;

    /*
     * 所在行的位置
     */
    private int position;

    public SwipeMenuViewGroup(SwipeMenuGroup menu, View convertView, SwipeMenuListViewGroup listView) {
        // The list view is only used here to supply the Context.
        super(listView.getContext());
        mMenu = menu;
        mConvertView = convertView;
        setOrientation(HORIZONTAL);
        List<SwipeMenuItemGroup> items = menu.getMenuItems();
        // The loop index becomes the index reported on click, so index 0 is the first item of
        // getMenuItems.
        for (int i = 0; i < items.size(); i++) {
            addItem(items.get(i), i);
        }
    }

    /*
     * 每个菜单项为一个文字view：菜单项的宽度、行的高度
     */
    private void addItem(SwipeMenuItemGroup item, final int index) {
        TextView title = new TextView(getContext());
        // Each item sets its own width, and its height fills the row.
        title.setLayoutParams(new LayoutParams(item.getWidth(), LayoutParams.MATCH_PARENT));
        title.setGravity(Gravity.CENTER);
        title.setTextColor(Color.WHITE);
        title.setText(item.getTitle());
        title.setBackground(item.getBackground());
        title.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSwipeItemClickListener != null) {
                    // With no listener set, the tap still closes the menu below.
                    onSwipeItemClickListener.onItemClick(SwipeMenuViewGroup.this, mMenu, mConvertView, index);
                }
                //点击菜单项后收起菜单
                mLayout.smoothCloseMenu();
            }
        });
        addView(title);
    }

    public void setOnSwipeItemClickListener(OnSwipeItemClickListener onSwipeItemClickListener) {
        this.onSwipeItemClickListener = onSwipeItemClickListener;
    }

    /**
     * Must be set before any item is tapped, because the click handler calls mLayout directly.
     */
    public void setLayout(SwipeMenuLayoutGroup layout) {
        mLayout = layout;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /*
     * 菜单项点击接口
     */
    public interface OnSwipeItemClickListener {
        void onItemClick(SwipeMenuViewGroup view, SwipeMenuGroup menu, View convertView, int index);
    }

}

/*
 * Holds the content view of one list row together with the ordered, changeable list of menu items
 * shown behind it, plus an int view type. Items keep their order of addition, and getMenuItem
 * reads them by that index, throwing for an index out of range.
 */
package net.zalnemex.bulb.bases.xlistView.swipemenulistview.group;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/*
 * 滑动菜单：持有原始的内容view及菜单项列表
 * */
public class SwipeMenuGroup {

    /*
     * 原始的内容view
     */
    private View convertView;
    /**
     * getMenuItems returns this live list, so changes a caller makes to it alter the menu itself.
     */
    private List<SwipeMenuItemGroup> mItems;
    private Context mContext;
    /**
     * Stays 0 until setViewType is called.
     */
    private int mViewType;

    public SwipeMenuGroup(Context context, View view) {
        mContext = context;
        convertView = view;
        mItems = new ArrayList<SwipeMenuItemGroup>();
    }

    public Context getContext() {
        return mContext;
    }

    public void addMenuItem(SwipeMenuItemGroup item) {
        mItems.add(item);
    }

    public void removeMenuItem(SwipeMenuItemGroup item) {
        // Removes only the first equal item; an item not in the list is ignored.
        mItems.remove(item);
    }

    public List<SwipeMenuItemGroup> getMenuItems() {
        return mItems;
    }

    public SwipeMenuItemGroup getMenuItem(int index) {
        return mItems.get(index);
    }

    public int getViewType() {
        return mViewType;
    }

    public void setViewType(int viewType) {
        this.mViewType = viewType;
    }

    public View getConvertView() {
        return convertView;
    }

    public void setConvertView(View convertView) {
        this.convertView = convertView;
    }

}

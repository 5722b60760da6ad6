/*
 * Wraps an ExpandableListAdapter so that each child row shows a swipe menu behind its content,
 * while group rows and all data queries pass straight through to the wrapped adapter. For a new
 * child row it asks the wrapped adapter for the content view, fills a SwipeMenuGroup through
 * createMenu, and combines both in a SwipeMenuLayoutGroup using the list's interpolators. A
 * recycled row is closed, given its new child position and rebound in place. Taps on menu items
 * come back through onItemClick and are forwarded with the row position to the registered
 * listener.
 */
package net.zalnemex.bulb.bases.xlistView.swipemenulistview.group;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;

/**
 * 包装一个ExpandableListAdapter，为每个子项添加滑动菜单
 * 需要定制菜单时重写createMenu()方法，在OnMenuItemClickListener中处理菜单单击事件
 */
public class SwipeMenuAdapterGroup implements ExpandableListAdapter, SwipeMenuViewGroup.OnSwipeItemClickListener {

    /*
     * 被包装的adapter
     */
    private ExpandableListAdapter mExAdapter;
    /**
     * Context used to build every menu and menu item this adapter creates.
     */
    private Context mContext;

    /*
     * 菜单点击处理接口
     */
    private SwipeMenuListViewGroup.OnMenuItemClickListener onMenuItemClickListener;

    public SwipeMenuAdapterGroup(Context context, ExpandableListAdapter adapter) {
        mExAdapter = adapter;
        mContext = context;
    }

    /*
     * 创建默认菜单：两个示例菜单项
     */
    public void createMenu(SwipeMenuGroup menu) {
        // Runs only when a child row is first built, so a recycled row keeps the items it got
        // then; an override must add items to the passed menu, not replace it.
        SwipeMenuItemGroup item1 = new SwipeMenuItemGroup(mContext);
        item1.setTitle("Item 1");
        item1.setBackground(new ColorDrawable(Color.GRAY));
        item1.setWidth(300);
        menu.addMenuItem(item1);
        SwipeMenuItemGroup item2 = new SwipeMenuItemGroup(mContext);
        item2.setTitle("Item 2");
        item2.setBackground(new ColorDrawable(Color.RED));
        item2.setWidth(300);
        menu.addMenuItem(item2);
    }

    /*
     * 将菜单项点击转发给监听器
     */
    @Override
    public void onItemClick(SwipeMenuViewGroup view, SwipeMenuGroup menu, View convertView, int menuIndex) {

        // With no listener set the tap is dropped; only an int position is passed on, with no
        // group index, so children of different groups are not told apart by it alone.
        if (onMenuItemClickListener != null) {
            onMenuItemClickListener.onMenuItemClick(view.getPosition(), menu, convertView, menuIndex);
        }
    }

    /**
     * Replaces any earlier listener; passing null turns forwarding off.
     */
    public void setOnMenuItemClickListener(SwipeMenuListViewGroup.OnMenuItemClickListener onMenuItemClickListener) {
        this.onMenuItemClickListener = onMenuItemClickListener;
    }

    //其余方法直接委托给被包装的adapter
    /*
     * 注册以接收数据集的观察员（数据发生变化）通知。
     */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Observers attach to the wrapped adapter, so its change notices reach the list without
        // passing through this class.
        mExAdapter.registerDataSetObserver(observer);
    }

    /*
     * 注销以前通过调用注册的观察者 {@link #registerDataSetObserver（DataSetObserver）}。
     */
    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        mExAdapter.unregisterDataSetObserver(observer);
    }

    @Override
    public boolean areAllItemsEnabled() {
        return mExAdapter.areAllItemsEnabled();
    }

    /**
     * 获取给定组中给定位置的子项数据
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return mExAdapter.getChild(groupPosition, childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return mExAdapter.getChildId(groupPosition, childPosition);
    }

    /*
     * 为子项加载带菜单的布局
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        // A null convertView means a fresh row: content, menu, menu view and wrapper layout are
        // all built here.
        if (convertView == null) {
            //由被包装的adapter创建内容view
            View contentView = mExAdapter.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);

            // The menu keeps the content view as its convertView.
            SwipeMenuGroup menu = new SwipeMenuGroup(mContext, contentView);

            createMenu(menu);

            //菜单view
            SwipeMenuViewGroup menuView = new SwipeMenuViewGroup(menu, contentView, (SwipeMenuListViewGroup) parent);

            // Routes menu taps back into onItemClick so they reach the listener.
            menuView.setOnSwipeItemClickListener(this);
            SwipeMenuListViewGroup listView = (SwipeMenuListViewGroup) parent;

            //使用列表的开合插值器组合内容view与菜单view
            convertView = new SwipeMenuLayoutGroup(contentView, menuView,
                    listView.getCloseInterpolator(),
                    listView.getOpenInterpolator());

            ((SwipeMenuLayoutGroup) convertView).setPosition(childPosition);
        } else {

            //复用已有布局
            SwipeMenuLayoutGroup contentParent = (SwipeMenuLayoutGroup) convertView;

            //关闭菜单并刷新内容view
            contentParent.closeMenu();
            // A recycled row may have shown another child, so the position is reset, and the menu
            // was closed first so an open menu does not carry over to the new child.
            contentParent.setPosition(childPosition);
            // The return value is ignored, so the wrapped adapter must fill the content view it is
            // given rather than return a new one.
            mExAdapter.getChildView(groupPosition, childPosition, isLastChild, contentParent.getContentView(), parent);
        }
        // Both branches return the SwipeMenuLayoutGroup wrapper, never the bare content view.
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return mExAdapter.getChildrenCount(groupPosition);
    }

    @Override
    public long getCombinedChildId(long groupId, long childId) {
        return mExAdapter.getCombinedChildId(groupId, childId);
    }

    @Override
    public long getCombinedGroupId(long groupId) {
        return mExAdapter.getCombinedGroupId(groupId);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return mExAdapter.getGroup(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return mExAdapter.getGroupCount();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return mExAdapter.getGroupId(groupPosition);
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Group rows get no swipe menu.
        return mExAdapter.getGroupView(groupPosition, isExpanded, convertView, parent);
    }

    @Override
    public boolean hasStableIds() {
        return mExAdapter.hasStableIds();
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return mExAdapter.isChildSelectable(groupPosition, childPosition);
    }

    @Override
    public boolean isEmpty() {
        return mExAdapter.isEmpty();
    }

    @Override
    public void onGroupCollapsed(int groupPosition) {
        mExAdapter.onGroupCollapsed(groupPosition);
    }

    @Override
    public void onGroupExpanded(int groupPosition) {
        mExAdapter.onGroupExpanded(groupPosition);
    }

}

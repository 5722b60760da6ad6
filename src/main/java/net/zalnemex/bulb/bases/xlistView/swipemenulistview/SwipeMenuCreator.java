/*
 * Callback contract whose single method adds items to the swipe menu passed in.
 */
package net.zalnemex.bulb.bases.xlistView.swipemenulistview;

import net.zalnemex.bulb.bases.xlistView.swipemenulistview.group.SwipeMenuGroup;

/**
 * 菜单创建接口
 * 实现create方法，向传入的菜单中添加菜单项
 */
public interface SwipeMenuCreator {

    void create(SwipeMenuGroup menu);
}

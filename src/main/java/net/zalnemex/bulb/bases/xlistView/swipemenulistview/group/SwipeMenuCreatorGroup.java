/*
 * Same single-method contract for adding items to a supplied swipe menu.
 */
package net.zalnemex.bulb.bases.xlistView.swipemenulistview.group;

public interface SwipeMenuCreatorGroup {

    void create(SwipeMenuGroup menu);
}

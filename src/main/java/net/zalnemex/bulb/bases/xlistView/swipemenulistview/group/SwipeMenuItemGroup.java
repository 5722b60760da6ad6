/*
 * Plain holder for one swipe menu item's title, background drawable and width; the constructor
 * ignores its context, and title, background and width stay null, null and 0 until set.
 */
package net.zalnemex.bulb.bases.xlistView.swipemenulistview.group;

import android.content.Context;
import android.graphics.drawable.Drawable;

/*
 * 滑动菜单项：标题、背景及宽度（像素）
 */
public class SwipeMenuItemGroup {

    private String title;
    private Drawable background;
    /**
     * Stored as given; no dp-to-pixel conversion happens in this class.
     */
    private int width;

    public SwipeMenuItemGroup(Context context) {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

}

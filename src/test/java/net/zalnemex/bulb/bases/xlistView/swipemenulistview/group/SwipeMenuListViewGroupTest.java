/*
 * Tests the expandable swipe-menu list end to end. A plain expandable adapter is wrapped in
 * SwipeMenuAdapterGroup, and group 0 is expanded. The second child row is swiped left to reveal
 * its menu, then a menu item is tapped. The listener is expected to get the child's position, the
 * item index and the row's content view. Touch events go to the list itself, and the main looper
 * is run after each event so moves and animations complete.
 */
package net.zalnemex.bulb.bases.xlistView.swipemenulistview.group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.SimpleExpandableListAdapter;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * An 800dp-wide mdpi screen makes 1 dp equal 1 px, so the list is 800 px wide and coordinates
 * below are in pixels.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h600dp-mdpi")
public class SwipeMenuListViewGroupTest {

	private static Map<String, String> row(String name) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("name", name);
		return map;
	}

	private static void settle() {
		// Advances the looper clock so scroll animations finish.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	private static void touch(View view, long downTime, int action, float x, float y) {
		// Every event of one gesture shares its down time; meta state is 0.
		MotionEvent event = MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, x, y, 0);
		view.dispatchTouchEvent(event);
		event.recycle();
		// Runs work posted by the touch handling before the next event.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void swipeOpensMenuAndTapReportsRowAndItem() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

		List<Map<String, String>> groups = new ArrayList<Map<String, String>>();
		groups.add(row("一班"));
		List<List<Map<String, String>>> children = new ArrayList<List<Map<String, String>>>();
		List<Map<String, String>> students = new ArrayList<Map<String, String>>();
		students.add(row("张三"));
		students.add(row("李四"));
		students.add(row("王五"));
		children.add(students);
		SimpleExpandableListAdapter inner = new SimpleExpandableListAdapter(activity,
				groups, android.R.layout.simple_expandable_list_item_1, new String[] {"name"}, new int[] {android.R.id.text1},
				children, android.R.layout.simple_list_item_1, new String[] {"name"}, new int[] {android.R.id.text1});

		final int[] reported = {-1, -1};
		final View[] reportedContent = new View[1];
		// The wrapper gives each row a swipe menu and forwards item taps to the listener set on
		// it.
		SwipeMenuAdapterGroup adapter = new SwipeMenuAdapterGroup(activity, inner);
		adapter.setOnMenuItemClickListener(new SwipeMenuListViewGroup.OnMenuItemClickListener() {
			@Override
			public void onMenuItemClick(int position, SwipeMenuGroup menu, View contentView, int index) {
				reported[0] = position;
				reported[1] = index;
				reportedContent[0] = contentView;
			}
		});

		SwipeMenuListViewGroup list = new SwipeMenuListViewGroup(activity);
		list.setAdapter(adapter);
		activity.setContentView(list);
		settle();
		// Children are only laid out as rows once their group is expanded.
		list.expandGroup(0);
		settle();
		assertEquals(800, list.getWidth());

		// the second student's row (child 1 of group 0)
		int flat = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 1));
		// getChildAt counts from the first visible row, so the flat position is offset by it.
		SwipeMenuLayoutGroup rowView = (SwipeMenuLayoutGroup) list.getChildAt(flat - list.getFirstVisiblePosition());
		float y = (rowView.getTop() + rowView.getBottom()) / 2f;

		// swipe left across the row: the two 300 px items are revealed
		long down = SystemClock.uptimeMillis();
		// The gesture starts near the right edge and moves in 50 px steps to x 50. That is 700 px
		// in all, more than the 600 px menu width.
		touch(list, down, MotionEvent.ACTION_DOWN, 750, y);
		for (int x = 700; x >= 50; x -= 50) {
			touch(list, down, MotionEvent.ACTION_MOVE, x, y);
		}
		touch(list, down, MotionEvent.ACTION_UP, 50, y);
		settle();
		assertTrue(rowView.isOpen());
		// The content is shifted left by the whole menu width, 2 × 300 = 600.
		assertEquals(-600, rowView.getContentView().getLeft());

		// tap the second item (x 500..800 on screen)
		down = SystemClock.uptimeMillis();
		// x 650 lies inside the second item, so the expected item index is 1.
		touch(list, down, MotionEvent.ACTION_DOWN, 650, y);
		touch(list, down, MotionEvent.ACTION_UP, 650, y);
		settle();

		// The reported position is the child's index in its group (1), not its flat list position
		// (group 0 is at flat 0, so this child is at flat 2).
		assertEquals(1, reported[0]);
		assertEquals(1, reported[1]);
		assertSame(rowView.getContentView(), reportedContent[0]);
	}
}

/*
 * Opens the teacher home through TeacherPath.home(), switches to the third tab and back while
 * checking the title, then checks the back-twice exit.
 */
package com.eldelia.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import com.eldelia.R;
import com.eldelia.TeacherPath;
import com.eldelia.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The teacher home after login, its tabs and the double back. */
@RunWith(RobolectricTestRunner.class)
public class TeacherMainActivityTest {

	@Test
	public void tabsSwitchWithTitleAndBackTwiceCloses() {
		TestSupport.server();
		TeacherMainActivity home = TeacherPath.home();
		assertEquals("请假记录", TestSupport.text(home, R.id.title_teacher_parent));
		assertNotNull(home.findViewById(R.id.jiluteacher_ll));

		home.findViewById(R.id.main_tab_rb_d).performClick();
		// Leaving the first tab is detected by jiluteacher_ll going away, so the wait covers the
		// fragment swap, and the contacts list still counts four afterwards.
		TestSupport.waitUntil(() -> home.findViewById(R.id.jiluteacher_ll) == null);
		assertEquals("个人中心", TestSupport.text(home, R.id.title_teacher_parent));
		assertEquals(4, TeacherPath.contacts(home).getCount());
		home.findViewById(R.id.main_tab_rb_a).performClick();
		TestSupport.waitUntil(() -> home.findViewById(R.id.jiluteacher_ll) != null);
		assertEquals("请假记录", TestSupport.text(home, R.id.title_teacher_parent));

		// The first press only toasts; the second, dispatched right after it, finishes the
		// activity.
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		home.dispatchKeyEvent(back);
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		home.dispatchKeyEvent(back);
		assertTrue(home.isFinishing());
	}
}

/*
 * Logs in as the director, opens DirectorActivity from the intent the login returned and clicks
 * each radio button in turn. After each click it idles the main looper so the fragment change has
 * run before the title and a view of that tab are checked. It ends on the back key: the first
 * press only toasts, and the second finishes the activity.
 */
package com.eldelia.main.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.widget.RadioButton;

import com.eldelia.R;
import com.eldelia.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DirectorActivityTest {

	/** The director logs in; the radio group switches the three tabs and the title follows; back twice exits. */
	@Test
	public void tabsSwitchAndTitleFollows() {
		TestSupport.server();
		DirectorActivity home = Robolectric.buildActivity(DirectorActivity.class,
				TestSupport.login("13900000001", "123456")).setup().get();
		// shenpi_ll marks the first tab, as nianji_spin marks the second below.
		assertNotNull(home.findViewById(R.id.shenpi_ll));
		assertEquals("请假记录", TestSupport.text(home, R.id.title_director_parent));

		((RadioButton) home.findViewById(R.id.main_tab_rb_b)).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(home.findViewById(R.id.nianji_spin));
		assertEquals("请假审批", TestSupport.text(home, R.id.title_director_parent));

		((RadioButton) home.findViewById(R.id.main_tab_rb_d)).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("个人中心", TestSupport.text(home, R.id.title_director_parent));

		((RadioButton) home.findViewById(R.id.main_tab_rb_a)).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertNotNull(home.findViewById(R.id.shenpi_ll));
		assertEquals("请假记录", TestSupport.text(home, R.id.title_director_parent));

		// The same ACTION_DOWN event is dispatched twice with no time passing between the presses.
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		home.dispatchKeyEvent(back);
		assertEquals(home.getString(R.string.login_exit), ShadowToast.getTextOfLatestToast());
		assertFalse(home.isFinishing());
		home.dispatchKeyEvent(back);
		assertTrue(home.isFinishing());
	}
}

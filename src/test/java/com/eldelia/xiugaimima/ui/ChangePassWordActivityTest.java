/*
 * Changes the logged-in teacher's password through the form, then proves the change on the server
 * by logging in again with the new password.
 */
package com.eldelia.xiugaimima.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.eldelia.R;
import com.eldelia.TestSupport;
import com.eldelia.main.ui.TeacherMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChangePassWordActivityTest {

	@Test
	public void passingChecksChangesThePasswordOnTheServer() {
		TestSupport.server();
		TestSupport.login("13800000001", "123456");
		ChangePassWordActivity activity = Robolectric.buildActivity(ChangePassWordActivity.class).setup().get();
		((TextView) activity.findViewById(R.id.jiumima)).setText("123456");
		((TextView) activity.findViewById(R.id.xinmima)).setText("abcd1234!");
		((TextView) activity.findViewById(R.id.querenmima)).setText("abcd1234!");
		activity.findViewById(R.id.tijiao_tv).performClick();
		// The change goes through the server and is not immediate, so the success toast is polled
		// for before checking that the form finished.
		TestSupport.waitUntil(() -> "修改成功！".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(activity.isFinishing());
		// TestSupport.login returns the intent it routed to; reaching the teacher home means the
		// server accepted the new password.
		assertEquals(TeacherMainActivity.class.getName(),
				TestSupport.login("13800000001", "abcd1234!").getComponent().getClassName());
	}
}

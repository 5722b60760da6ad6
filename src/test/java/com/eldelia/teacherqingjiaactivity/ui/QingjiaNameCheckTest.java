/*
 * Opens the leave form straight from an intent whose student name is empty, with no server
 * started. Once a type is chosen, tapping submit must be refused for the missing name.
 */
package com.eldelia.teacherqingjiaactivity.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.eldelia.R;
import com.eldelia.TeacherPath;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QingjiaNameCheckTest {

	@Test
	public void typeChosenButNoStudentNameIsRefused() {
		Intent intent = new Intent().putExtra("name", "").putExtra("studentId", "1001").putExtra("tag", "2");
		QingjiaActivity activity = Robolectric.buildActivity(QingjiaActivity.class, intent).setup().get();
		// The type is picked so that the type check, which runs earlier, passes and the name check
		// is reached.
		TeacherPath.pickType(activity, 0);
		activity.findViewById(R.id.main_bt_tijiao).performClick();
		assertEquals("学生姓名不可为空！", ShadowToast.getTextOfLatestToast());
	}
}

package com.eldelia.teacherqingjiaactivity.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.eldelia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class QingjiaNameCheckTest {

	@Test
	public void typeChosenButNoStudentNameIsRefused() {
		Intent intent = new Intent().putExtra("name", "").putExtra("studentId", "1001").putExtra("tag", "2");
		QingjiaActivity activity = Robolectric.buildActivity(QingjiaActivity.class, intent).setup().get();
		activity.findViewById(R.id.reason_tv_choose).performClick();
		ListView types = (ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.leixing_lv);
		types.performItemClick(null, 0, 0);
		activity.findViewById(R.id.main_bt_tijiao).performClick();
		assertEquals("学生姓名不可为空！", ShadowToast.getTextOfLatestToast());
	}
}

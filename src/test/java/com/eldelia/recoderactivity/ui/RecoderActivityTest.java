/*
 * Drives the teacher's class-records screen against the local school server and checks both its
 * list and the tap that opens a record's details. The server is started first, TeacherPath reaches
 * the screen and picks rows, and the helper text reads a row's TextView string by view id.
 */
package com.eldelia.recoderactivity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.eldelia.R;
import com.eldelia.TeacherPath;
import com.eldelia.TestSupport;
import com.eldelia.qinjiainfo.ui.QingJiaInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The class's leave records from the teacher's tab 0. */
@RunWith(RobolectricTestRunner.class)
public class RecoderActivityTest {

	@Test
	public void classRequestsListedNewestFirstAndRowOpensDetails() {
		TestSupport.server();
		RecoderActivity records = TeacherPath.classRecords();
		ListView list = (ListView) records.findViewById(R.id.directorrecoder_lv);
		// Once the records are loaded, the view dir_recoder_rl is hidden and the list holds four
		// rows, with the newest request in row 0.
		assertEquals(View.GONE, records.findViewById(R.id.dir_recoder_rl).getVisibility());
		assertEquals(4, list.getCount());
		View row = TeacherPath.row(list, 0);
		assertEquals("陈小燕", text(row, R.id.name));
		assertEquals("审批中", text(row, R.id.zhuangtai));
		assertEquals("2.0", text(row, R.id.day_tv));
		assertEquals("张小明", text(TeacherPath.row(list, 3), R.id.name));

		// Tapping row 0 starts the details screen with that record's leave id and student id as
		// string extras, and the records screen finishes itself.
		TeacherPath.tapRow(list, 0);
		Intent details = shadowOf(records).getNextStartedActivity();
		assertEquals(QingJiaInfoActivity.class.getName(), details.getComponent().getClassName());
		assertEquals("6", details.getStringExtra("leaid"));
		assertEquals("1004", details.getStringExtra("studentId"));
		assertTrue(records.isFinishing());
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}

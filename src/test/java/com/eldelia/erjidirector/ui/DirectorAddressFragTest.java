/*
 * Walks the director's address-book tab. The grade spinner fills first; choosing a grade reveals
 * and fills the class spinner, and choosing a class fills the student list. Every step polls the
 * UI because the loads finish later. The first test follows a student row into RecoderActivity and
 * checks that student's single record. The second checks that moving to a class without students
 * shows the empty text and clears the list.
 */
package com.eldelia.erjidirector.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.eldelia.R;
import com.eldelia.TestSupport;
import com.eldelia.main.ui.DirectorActivity;
import com.eldelia.recoderactivity.ui.RecoderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DirectorAddressFragTest {

	/** Grade, then class, then the class's students; a student opens that student's records. */
	@Test
	public void gradeClassStudentRecords() {
		DirectorActivity home = addressBook();
		Spinner grades = home.findViewById(R.id.nianji_spin);
		Spinner classes = home.findViewById(R.id.banji_spin);
		// The wait needs the adapter to exist before its count of three can be read.
		TestSupport.waitUntil(() -> grades.getAdapter() != null && grades.getAdapter().getCount() == 3);
		assertEquals("二年级", grades.getAdapter().getItem(2));

		grades.setSelection(1);
		// Visibility is the signal that a grade was chosen, and the count is read without a
		// further wait, so the class entries are already in place by then.
		TestSupport.waitUntil(() -> classes.getVisibility() == View.VISIBLE);
		assertEquals(3, classes.getAdapter().getCount());
		assertEquals("一班", classes.getAdapter().getItem(1));

		classes.setSelection(1);
		ListView students = home.findViewById(R.id.listView);
		// Class index 1 yields four students, and row 3 is bound through the adapter to read its
		// name.
		TestSupport.waitUntil(() -> students.getAdapter().getCount() == 4);
		View row = students.getAdapter().getView(3, null, students);
		assertEquals("陈小燕", ((TextView) row.findViewById(R.id.name_textview)).getText().toString());

		// Clicking row 3 starts RecoderActivity, which is built from the intent the home started.
		students.performItemClick(row, 3, 3);
		RecoderActivity records = Robolectric.buildActivity(RecoderActivity.class,
				shadowOf(home).getNextStartedActivity()).setup().get();
		ListView rows = records.findViewById(R.id.directorrecoder_lv);
		TestSupport.waitUntil(() -> rows.getAdapter().getCount() == 1);
		// Opened from here, dir_recoder_rl is visible and the single record is still 审批中.
		assertEquals(View.VISIBLE, records.findViewById(R.id.dir_recoder_rl).getVisibility());
		row = rows.getAdapter().getView(0, null, rows);
		assertEquals("审批中", ((TextView) row.findViewById(R.id.zhuangtai)).getText().toString());
	}

	/** A class with no students after one with students: the list keeps none of the old rows. */
	@Test
	public void classWithoutStudentsAfterOneWithStudents() {
		DirectorActivity home = addressBook();
		Spinner grades = home.findViewById(R.id.nianji_spin);
		Spinner classes = home.findViewById(R.id.banji_spin);
		ListView students = home.findViewById(R.id.listView);
		TestSupport.waitUntil(() -> grades.getAdapter() != null && grades.getAdapter().getCount() == 3);
		grades.setSelection(1);
		TestSupport.waitUntil(() -> classes.getVisibility() == View.VISIBLE);
		classes.setSelection(1);
		TestSupport.waitUntil(() -> students.getCount() == 4);

		grades.setSelection(2);
		// A count of four, not the previous three, shows the new grade's classes have replaced the
		// old list.
		TestSupport.waitUntil(() -> classes.getAdapter().getCount() == 4);
		assertEquals("三班", classes.getAdapter().getItem(3));
		classes.setSelection(3);
		// Waiting on the empty text, then reading a count of zero, shows none of the previous
		// class's four rows remain.
		TestSupport.waitUntil(() -> home.findViewById(R.id.directongxun_tv_empty).getVisibility() == View.VISIBLE);
		assertEquals(0, students.getCount());
	}

	/** Logs in as the director and opens the address-book tab. */
	private static DirectorActivity addressBook() {
		TestSupport.server();
		DirectorActivity home = Robolectric.buildActivity(DirectorActivity.class,
				TestSupport.login("13900000001", "123456")).setup().get();
		((RadioButton) home.findViewById(R.id.main_tab_rb_b)).performClick();
		// Idling the main looper runs the work posted by the tab click, so the spinners exist when
		// the caller looks them up.
		shadowOf(Looper.getMainLooper()).idle();
		return home;
	}
}

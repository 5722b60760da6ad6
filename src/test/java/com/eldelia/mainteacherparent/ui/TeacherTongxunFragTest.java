/*
 * Checks the teacher's contacts list. It has four students whose photos load later, a search field
 * that filters by name as the text changes, and rows whose tap opens RecoderActivity for that
 * student. The list, rows and launched activity come from TeacherPath helpers, called in order:
 * home, contacts, then row or tapRow, then next and loaded.
 */
package com.eldelia.mainteacherparent.ui;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.eldelia.R;
import com.eldelia.TeacherPath;
import com.eldelia.TestSupport;
import com.eldelia.main.ui.TeacherMainActivity;
import com.eldelia.recoderactivity.ui.RecoderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The class's contacts on the teacher's tab 1. */
@RunWith(RobolectricTestRunner.class)
public class TeacherTongxunFragTest {

	@Test
	public void studentsWithPhotosSearchedByNameOpenTheirRecords() {
		TestSupport.server();
		TeacherMainActivity home = TeacherPath.home();
		ListView list = TeacherPath.contacts(home);
		assertEquals(4, list.getCount());
		View row = TeacherPath.row(list, 0);
		assertEquals("张小明", name(row));
		ImageView photo = (ImageView) row.findViewById(R.id.tupian);
		// The photo arrives after the row is bound, so the test polls for a drawable.
		TestSupport.waitUntil(() -> photo.getDrawable() != null);

		EditText search = (EditText) home.findViewById(R.id.searchcar_et_key);
		search.setText("小红");
		// The filter applies some time after setText, hence the wait for one row.
		TestSupport.waitUntil(() -> list.getCount() == 1);
		assertEquals("李小红", name(TeacherPath.row(list, 0)));

		// The tapped row is the filtered row 0, so the records opened are 李小红's single 已驳回
		// request.
		TeacherPath.tapRow(list, 0);
		RecoderActivity records = TeacherPath.loaded(TeacherPath.next(home, RecoderActivity.class));
		assertEquals(View.VISIBLE, records.findViewById(R.id.dir_recoder_rl).getVisibility());
		ListView leaves = (ListView) records.findViewById(R.id.directorrecoder_lv);
		assertEquals(1, leaves.getCount());
		assertEquals("已驳回", ((TextView) TeacherPath.row(leaves, 0).findViewById(R.id.zhuangtai)).getText().toString());
	}

	@Test
	public void searchWithoutMatchShowsEmptyTextAndClearingRestoresClass() {
		TestSupport.server();
		TeacherMainActivity home = TeacherPath.home();
		ListView list = TeacherPath.contacts(home);
		View empty = home.findViewById(R.id.teachtongxun_tv_empty);
		EditText search = (EditText) home.findViewById(R.id.searchcar_et_key);
		// A search that matches no one hides the list and shows the empty text.
		search.setText("赵");
		TestSupport.waitUntil(() -> empty.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, list.getVisibility());
		// A single space counts as cleared, and all four rows come back.
		search.setText(" ");
		TestSupport.waitUntil(() -> list.getVisibility() == View.VISIBLE && list.getCount() == 4);
		assertEquals(View.GONE, empty.getVisibility());
	}

	private static String name(View row) {
		return ((TextView) row.findViewById(R.id.name_textview)).getText().toString();
	}
}

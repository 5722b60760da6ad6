/*
 * Checks the search screen's name list, which shows five names with no server set up. Typing a
 * character and then clearing the box must bring back all five in their first order, and tapping a
 * name starts the teacher home with that name as an extra.
 */
package com.eldelia.searchActivity.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eldelia.R;
import com.eldelia.main.ui.TeacherMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

	@Test
	public void clearingTheBoxKeepsTheNamesAndANameOpensTheTeacherHome() {
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		ListView list = (ListView) search.findViewById(R.id.search_listView);
		assertEquals("刘备 关羽 张飞 曹操 孙权", names(list));

		EditText box = (EditText) search.findViewById(R.id.main_edt_search);
		// Typing and then emptying the box must restore the full list rather than leave the
		// filtered one.
		box.setText("张");
		box.setText("");
		assertEquals("刘备 关羽 张飞 曹操 孙权", names(list));

		// Position 2 is the third name, and the clicked view is built fresh from the adapter with
		// an id equal to the position.
		list.performItemClick(list.getAdapter().getView(2, null, list), 2, 2);
		Intent intent = shadowOf(search).getNextStartedActivity();
		assertEquals(TeacherMainActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("张飞", intent.getStringExtra("name"));
	}

	/**
	 * Joins the rows' text with single spaces, building each row from the adapter up to its count,
	 * so rows that are not laid out on screen count too.
	 */
	private static String names(ListView list) {
		StringBuilder shown = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			TextView row = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.textview);
			shown.append(i == 0 ? "" : " ").append(row.getText());
		}
		return shown.toString();
	}
}

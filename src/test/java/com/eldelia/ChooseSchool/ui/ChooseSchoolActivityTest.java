/*
 * Robolectric test of choosing a school. It opens the chooser from the login screen, waits for
 * loading to finish, and repeats the wait after a pause and resume. It then checks the grouped
 * city and school list, taps one school, and checks two results: the stored school URL, and the
 * intent back to LoginActivity that carries the school's name.
 */
package com.eldelia.ChooseSchool.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.eldelia.R;
import com.eldelia.TestSupport;
import com.eldelia.login.ui.LoginActivity;

import net.zalnemex.bulb.system.SystemConfigFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ChooseSchoolActivityTest {

	@Test
	public void eachCityShowsItsOwnSchoolsAndATapChoosesThatSchool() {
		// Resets the local server to its seed data before any screen loads.
		TestSupport.server();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.ll_school).performClick();
		ActivityController<ChooseSchoolActivity> controller = Robolectric.buildActivity(ChooseSchoolActivity.class,
				shadowOf(login).getNextStartedActivity()).setup();
		ChooseSchoolActivity activity = controller.get();
		View loading = activity.findViewById(net.zalnemex.iemsbase.R.id.panel_loading);
		TestSupport.waitUntil(() -> loading.getVisibility() == View.GONE);
		// Waits again because resuming may start another load.
		controller.pause().resume();
		TestSupport.waitUntil(() -> loading.getVisibility() == View.GONE);

		ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.expandable_chooses);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		assertEquals(3, adapter.getGroupCount());
		list.expandGroup(1);
		assertEquals("上海", adapter.getGroup(1));
		assertEquals(3, adapter.getChildrenCount(1));
		assertEquals("上海市静安实验小学", adapter.getChild(1, 1));
		// Only group 1 is expanded, so flat positions run 0 = group 0, 1 = group 1, 2 = its child
		// 0, 3 = its child 1, the school asserted above.
		list.performItemClick(null, 3, 0);
		// The school URL that choosing a school writes into the system config.
		assertEquals("http://localhost:8480/school/4",
				SystemConfigFactory.getInstance(activity).getSystemConfig().geturlLoad());
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("上海市静安实验小学", next.getStringExtra("schoolName"));
	}
}

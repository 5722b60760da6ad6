/*
 * Covers the teacher's person tab: the profile fields, the version check, and the help-line call
 * with CALL_PHONE granted and then denied. It also checks the update dialog shown when the server
 * offers a newer version, and the switch-account question. personTab logs in through
 * TeacherPath.home() and idles the main looper after the tab click so the fragment is in place.
 * SchoolServer's newest version is static state, so the test that sets it restores null in
 * finally.
 */
package com.eldelia.mainteacherparent.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.eldelia.R;
import com.eldelia.TeacherPath;
import com.eldelia.TestSupport;
import com.eldelia.main.ui.TeacherMainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class TeacherPersonFragTest {

	@Test
	public void personTabShowsProfileChecksVersionAndCalls() {
		TeacherMainActivity home = personTab();
		assertEquals("个人中心", TestSupport.text(home, R.id.title_teacher_parent));
		assertEquals("王丽", TestSupport.text(home, R.id.person_name_tv));
		assertEquals("一年级", TestSupport.text(home, R.id.person_nianji_tv));
		assertEquals("一班", TestSupport.text(home, R.id.person_banji_tv));

		home.findViewById(R.id.person_gengxin_ll).performClick();
		// The check answers later, so the test polls for the tip text instead of asserting at
		// once.
		TestSupport.waitUntil(() -> home.findViewById(R.id.gengxintishi_tv).getVisibility() == View.VISIBLE);

		shadowOf(home).clearNextStartedActivities();
		// With the permission granted explicitly, the first tap gives ACTION_CALL with the
		// help-line number.
		shadowOf(home.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
		home.findViewById(R.id.person_photo_ll).performClick();
		Intent call = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals("tel:400-800-1234", call.getDataString());
		// Without the runtime call permission the dialer opens instead.
		shadowOf(home.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
		home.findViewById(R.id.person_photo_ll).performClick();
		assertEquals(Intent.ACTION_DIAL, shadowOf(home).getNextStartedActivity().getAction());
	}

	@Test
	public void newerVersionShowsTheUpdateDialogThatLaterCloses() {
		SchoolServer.setNewestVersion("1.1");
		try {
			TeacherMainActivity home = personTab();
			home.findViewById(R.id.person_gengxin_ll).performClick();
			// The alert appears only after the version answer arrives, hence the poll.
			TestSupport.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertEquals("版本更新", shadowOf(dialog).getTitle().toString());
			// Idling after the negative button lets the dismissal finish before isShowing and the
			// tip visibility are read.
			dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			assertFalse(dialog.isShowing());
			assertEquals(View.GONE, home.findViewById(R.id.gengxintishi_tv).getVisibility());

			// The same home then checks the download path when no address is given.
			assertEquals("下载地址无效！", TestSupport.downloadWithoutAddress(home));
		} finally {
			SchoolServer.setNewestVersion(null);
		}
	}

	@Test
	public void switchAccountAsksFirst() {
		TeacherMainActivity home = personTab();
		home.findViewById(R.id.person_chongxin_ll).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		assertEquals("确定切换账号？", ((TextView) dialog.findViewById(R.id.tv_vclid)).getText());
		// "确认" clears the data and ends the process (System.exit): only the way back is pressed here.
		dialog.findViewById(R.id.quxiao_btn).performClick();
		// Cancel closes the dialog and leaves the home running.
		assertFalse(dialog.isShowing());
		assertFalse(home.isFinishing());
	}

	/** Logs in as the teacher, opens the home the login opened and switches to its third tab. */
	static TeacherMainActivity personTab() {
		TestSupport.server();
		TeacherMainActivity home = TeacherPath.home();
		home.findViewById(R.id.main_tab_rb_d).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return home;
	}
}

/*
 * Checks the director's person tab, reached by logging in and clicking the fourth radio button. It
 * covers the profile name, the version check, the help-line call and switching account through a
 * confirmation dialog. SchoolServer's newest version is static, so the second test sets it back to
 * null in a finally block.
 */
package com.eldelia.maindirectorparent.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.eldelia.R;
import com.eldelia.TestSupport;
import com.eldelia.login.ui.LoginActivity;
import com.eldelia.main.ui.DirectorActivity;

import net.zalnemex.bulb.system.SystemConfigFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class DirectorPersonFragTest {

	@Test
	public void personTabShowsProfileAndSwitchAccountGoesBackToLogin() {
		DirectorActivity home = personTab();
		assertEquals("张校长", TestSupport.text(home, R.id.person_name_tv));

		home.findViewById(R.id.person_gengxin_ll).performClick();
		TestSupport.waitUntil(() -> home.findViewById(R.id.gengxintishi_tv).getVisibility() == View.VISIBLE);

		// Clearing earlier started activities ensures the next intent read is the call, not the
		// home started during login.
		shadowOf(home).clearNextStartedActivities();
		home.findViewById(R.id.person_photo_ll).performClick();
		// Only the number is checked here; which action is used depends on the call permission, as
		// the next step shows.
		assertEquals("tel:400-800-1234", shadowOf(home).getNextStartedActivity().getDataString());
		// Without the runtime call permission the dialer opens instead.
		shadowOf(home.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
		home.findViewById(R.id.person_photo_ll).performClick();
		assertEquals(Intent.ACTION_DIAL, shadowOf(home).getNextStartedActivity().getAction());

		home.findViewById(R.id.person_chongxin_ll).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// Confirming starts LoginActivity, finishes the home and empties the stored user message.
		dialog.findViewById(R.id.queren_btn).performClick();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		assertTrue(home.isFinishing());
		assertEquals("", SystemConfigFactory.getInstance(home).getSystemConfig().getUserMessage());
	}

	@Test
	public void updateWithoutDownloadAddressToastsOnDownload() {
		DirectorActivity home = personTab();
		// The static value is restored to null in finally even if the assertion fails, so later
		// tests see no newer version.
		SchoolServer.setNewestVersion("1.1");
		try {
			assertEquals("下载地址无效！", TestSupport.downloadWithoutAddress(home));
		} finally {
			SchoolServer.setNewestVersion(null);
		}
	}

	/** Logs in as the director, opens the home the login opened and switches to its person tab. */
	static DirectorActivity personTab() {
		TestSupport.server();
		Intent intent = TestSupport.login("13900000001", "123456");
		DirectorActivity home = Robolectric.buildActivity(DirectorActivity.class, intent).setup().get();
		home.findViewById(R.id.main_tab_rb_d).performClick();
		// Idling runs the tab switch before the caller reads the person views.
		shadowOf(Looper.getMainLooper()).idle();
		return home;
	}
}

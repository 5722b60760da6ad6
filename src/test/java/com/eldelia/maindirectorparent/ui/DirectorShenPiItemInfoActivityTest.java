package com.eldelia.maindirectorparent.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;
import android.view.View;

import com.eldelia.R;
import com.eldelia.TestSupport;

import net.zalnemex.bulb.system.SystemConfigFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class DirectorShenPiItemInfoActivityTest {

	/** Agree counts only while the request is 审批中: once decided elsewhere it fails and the screen stays. */
	@Test
	public void agreeOnlyWhilePending() {
		SchoolServer server = TestSupport.server();
		TestSupport.login("13900000001", "123456");
		// Two screens for the same pending request 5: whichever agrees first decides it.
		DirectorShenPiItemInfoActivity stale = pending("5");
		DirectorShenPiItemInfoActivity other = pending("5");
		assertEquals(View.VISIBLE, stale.findViewById(R.id.tongyi_ll).getVisibility());
		other.findViewById(R.id.tongyi_ll).performClick();
		// A successful agree finishes its screen.
		TestSupport.waitUntil(other::isFinishing);

		stale.findViewById(R.id.tongyi_ll).performClick();
		TestSupport.waitUntil(() -> "审批失败！".equals(ShadowToast.getTextOfLatestToast()));
		// The later agree fails because the request is no longer pending, and its screen stays
		// open.
		assertFalse(stale.isFinishing());
		// The request keeps the first decision.
		assertEquals("已同意", server.leaveState("5"));
	}

	/** The outer code: with no server agree says 联网失败！, the screen stays and the request is untouched. */
	@Test
	public void noServerSaysOffline() {
		SchoolServer server = TestSupport.server();
		TestSupport.login("13900000001", "123456");
		// Set after login, so only the agree call goes to the address with no server.
		SystemConfigFactory.getInstance(RuntimeEnvironment.getApplication()).getSystemConfig()
				.seturlLoad("http://localhost:1/school/1");
		DirectorShenPiItemInfoActivity info = pending("6");
		info.findViewById(R.id.tongyi_ll).performClick();
		TestSupport.waitUntil(() -> "联网失败！".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(info.isFinishing());
		assertEquals("审批中", server.leaveState("6"));
	}

	/** A pending request's details screen, with the extras of the pending list that it reads. */
	private static DirectorShenPiItemInfoActivity pending(String leaid) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DirectorShenPiItemInfoActivity.class)
				.putExtra("leaid", leaid).putExtra("shenpizhuangtai", "审批中");
		return Robolectric.buildActivity(DirectorShenPiItemInfoActivity.class, intent).setup().get();
	}
}

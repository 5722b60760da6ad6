/*
 * Robolectric tests of the director's approval list. The first test logs in as a director, opens
 * the pending list from home and waits for three rows. It agrees to one request and rejects
 * another through BoHuiActivity with a reason. It reloads the list by pausing and resuming until
 * it drops to two, then one, then none, and checks the server state after each decision and the
 * empty-state views at the end. The second test points the app at a port with no server and
 * expects the offline toast and an empty list.
 */
package com.eldelia.directorshenpi.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.eldelia.R;
import com.eldelia.TestSupport;
import com.eldelia.bohui.ui.BoHuiActivity;
import com.eldelia.main.ui.DirectorActivity;
import com.eldelia.maindirectorparent.ui.DirectorShenPiItemInfoActivity;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import net.zalnemex.bulb.system.SystemConfigFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import schoolserver.SchoolServer;

@RunWith(RobolectricTestRunner.class)
public class ShenPiActivityTest {

	/** The pending list, a request's details, agree; another rejected with a reason. */
	@Test
	public void agreeAndRejectFromThePendingList() throws Exception {
		// Resets the server so the seed data again holds three pending requests.
		SchoolServer server = TestSupport.server();
		DirectorActivity home = Robolectric.buildActivity(DirectorActivity.class,
				TestSupport.login("13900000001", "123456")).setup().get();
		// The list is built from the intent the home tap started, as a user would reach it.
		home.findViewById(R.id.shenpi_ll).performClick();
		ActivityController<ShenPiActivity> list = Robolectric.buildActivity(ShenPiActivity.class,
				shadowOf(home).getNextStartedActivity()).setup();
		ListView rows = list.get().findViewById(R.id.recoder_listview);
		// Rows load asynchronously, so the test idles the looper until all three are present.
		TestSupport.waitUntil(() -> rows.getAdapter().getCount() == 3);
		assertEquals("周婷", name(rows, 0));
		assertEquals("陈小燕", name(rows, 1));

		DirectorShenPiItemInfoActivity info = open(list.get(), rows, 1);
		assertEquals("陈小燕", TestSupport.text(info, R.id.name_textview));
		assertEquals("审批中", TestSupport.text(info, R.id.shenpizhuangtai_tv));
		info.findViewById(R.id.tongyi_ll).performClick();
		// Agreeing finishes the details screen only after the server replies, so the test waits on
		// isFinishing.
		TestSupport.waitUntil(info::isFinishing);
		assertEquals("审批成功！", ShadowToast.getTextOfLatestToast());
		// The second pending row is request 6 in the seed data, and the server must now mark it
		// agreed.
		assertEquals("已同意", server.leaveState("6"));

		// Pausing and resuming makes the list reload, so the decided request drops out.
		list.pause().resume();
		TestSupport.waitUntil(() -> rows.getAdapter().getCount() == 2);
		info = open(list.get(), rows, 0);
		info.findViewById(R.id.bohui_ll).performClick();
		// The reject button finishes the details screen at once and starts BoHuiActivity.
		assertTrue(info.isFinishing());
		BoHuiActivity bohui = Robolectric.buildActivity(BoHuiActivity.class,
				shadowOf(info).getNextStartedActivity()).setup().get();
		((EditText) bohui.findViewById(R.id.bohui_et)).setText(" 证明不全 ");
		bohui.findViewById(R.id.tijiao_bohui_bt).performClick();
		TestSupport.waitUntil(bohui::isFinishing);
		assertEquals("驳回成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("已驳回", server.leaveState("8"));
		// Reads request 8's approval record straight from the server, bypassing the app, to see
		// the stored reason.
		try (InputStream in = new URL(TestSupport.SCHOOL_URL + "?action=onestuapprovelist&leaid=8").openStream()) {
			assertTrue(new String(in.readAllBytes(), StandardCharsets.UTF_8).contains("\"approvemark\":\"证明不全\""));
		}
		// deciding the last one leaves the empty text
		list.pause().resume();
		TestSupport.waitUntil(() -> rows.getAdapter().getCount() == 1);
		DirectorShenPiItemInfoActivity last = open(list.get(), rows, 0);
		last.findViewById(R.id.tongyi_ll).performClick();
		TestSupport.waitUntil(last::isFinishing);
		list.pause().resume();
		TestSupport.waitUntil(() -> rows.getAdapter().getCount() == 0);
		// With no rows left, the empty text shows and the list view is gone.
		assertEquals(View.VISIBLE, list.get().findViewById(R.id.shenpi_tv_empty).getVisibility());
		assertEquals(View.GONE, rows.getVisibility());
	}

	/** The outer code: with no server the list says 联网失败！ and stays empty. */
	@Test
	public void noServerSaysOffline() {
		TestSupport.server();
		TestSupport.login("13900000001", "123456");
		// Nothing is expected to listen on port 1, so every request fails to connect.
		SystemConfigFactory.getInstance(RuntimeEnvironment.getApplication()).getSystemConfig().seturlLoad("http://localhost:1/school/1");
		ShenPiActivity list = Robolectric.buildActivity(ShenPiActivity.class).setup().get();
		TestSupport.waitUntil(() -> "联网失败！".equals(ShadowToast.getTextOfLatestToast()));
		// A failed load leaves the adapter with no rows.
		assertEquals(0, ((ListView) list.findViewById(R.id.recoder_listview)).getAdapter().getCount());
	}

	private static String name(ListView rows, int position) {
		View row = rows.getAdapter().getView(position, null, rows);
		return ((TextView) row.findViewById(R.id.name)).getText().toString();
	}

	/**
	 * Taps the row with a null view and an id equal to its position, then builds the details
	 * screen from the intent it started.
	 */
	private static DirectorShenPiItemInfoActivity open(Activity from, ListView rows, int position) {
		rows.performItemClick(null, position, position);
		Intent next = shadowOf(from).getNextStartedActivity();
		return Robolectric.buildActivity(DirectorShenPiItemInfoActivity.class, next).setup().get();
	}
}

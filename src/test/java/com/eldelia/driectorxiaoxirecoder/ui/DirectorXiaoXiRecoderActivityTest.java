/*
 * Drives the director's records screen from the home's 记录 dialog. Each dialog button starts
 * DirectorXiaoXiRecoderActivity with its own intent. The test builds that activity from the
 * captured intent, polls until the list adapter holds the expected row count, then taps rows to
 * see which details screen opens and what it shows. A second test points the shared system
 * config's load URL at a port with no server and checks that a pause/resume reload empties the
 * list. recordTypeDialog must run first in each test, because it calls TestSupport.server(), logs
 * in and opens the dialog.
 */
package com.eldelia.driectorxiaoxirecoder.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.eldelia.R;
import com.eldelia.TestSupport;
import com.eldelia.main.ui.DirectorActivity;
import com.eldelia.maindirectorparent.ui.DirectorShenPiItemInfoActivity;
import com.eldelia.qinjiainfo.ui.QingJiaInfoActivity;

import net.zalnemex.bulb.system.SystemConfigFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DirectorXiaoXiRecoderActivityTest {

	/** The record-type dialog opens the decided requests ("1") and every class's requests ("2"). */
	@Test
	public void decidedAndAllRecordsOpenTheirDetails() {
		DirectorActivity home = recordTypeDialog();
		// This dialog comes from the 记录 tap in recordTypeDialog, and the same reference is clicked
		// again below for the second record type.
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());

		dialog.findViewById(R.id.shenpi_btn).performClick();
		// Four rows are expected, with row 0 已驳回 and row 1 已同意, so the order the list shows them
		// in is part of what is checked.
		DirectorXiaoXiRecoderActivity decided = records(shadowOf(home).getNextStartedActivity(), 4);
		ListView rows = decided.findViewById(R.id.listView_xiaoxi);
		assertEquals("已驳回", cell(rows, 0, R.id.zhuangtai));
		assertEquals("已同意", cell(rows, 1, R.id.zhuangtai));
		// A null view at position 1 selects the 已同意 row, and the details screen is built from the
		// intent the records activity started.
		rows.performItemClick(null, 1, 1);
		DirectorShenPiItemInfoActivity info = Robolectric.buildActivity(DirectorShenPiItemInfoActivity.class,
				shadowOf(decided).getNextStartedActivity()).setup().get();
		assertEquals("已同意", TestSupport.text(info, R.id.shenpizhuangtai_tv));
		// Both action rows are gone for a request that is no longer 审批中.
		assertEquals(View.GONE, info.findViewById(R.id.tongyi_ll).getVisibility());
		assertEquals(View.GONE, info.findViewById(R.id.bohui_ll).getVisibility());

		dialog.findViewById(R.id.qingjia_btn).performClick();
		// The other button yields eight rows, taken from the next intent the home started.
		DirectorXiaoXiRecoderActivity all = records(shadowOf(home).getNextStartedActivity(), 8);
		rows = all.findViewById(R.id.listView_xiaoxi);
		assertEquals("周婷", cell(rows, 0, R.id.name));
		rows.performItemClick(null, 0, 0);
		Intent details = shadowOf(all).getNextStartedActivity();
		assertEquals(QingJiaInfoActivity.class.getName(), details.getComponent().getClassName());
		// Both extras travel as strings, and QingJiaInfoActivity is built from exactly this
		// intent.
		assertEquals("8", details.getStringExtra("leaid"));
		assertEquals("1006", details.getStringExtra("studentId"));
		QingJiaInfoActivity shown = Robolectric.buildActivity(QingJiaInfoActivity.class, details).setup().get();
		// The name is filled only after a load, so the test polls for it before reading the
		// status.
		TestSupport.waitUntil(() -> "周婷".equals(TestSupport.text(shown, R.id.name_tv)));
		assertEquals("审批中", TestSupport.text(shown, R.id.shenpizhuangtai_tv));
	}

	/** A reload on return that finds no server leaves none of the old rows behind. */
	@Test
	public void failedReloadLeavesNoRows() {
		DirectorActivity home = recordTypeDialog();
		ShadowDialog.getLatestDialog().findViewById(R.id.qingjia_btn).performClick();
		ActivityController<DirectorXiaoXiRecoderActivity> all = Robolectric.buildActivity(
				DirectorXiaoXiRecoderActivity.class, shadowOf(home).getNextStartedActivity()).setup();
		ListView rows = all.get().findViewById(R.id.listView_xiaoxi);
		TestSupport.waitUntil(() -> rows.getCount() == 8);
		// This moves the shared config to a port with no server, and pause then resume triggers
		// the reload whose failure toasts 联网失败！.
		SystemConfigFactory.getInstance(home).getSystemConfig().seturlLoad("http://localhost:1/school/1");
		all.pause().resume();
		TestSupport.waitUntil(() -> "联网失败！".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(0, rows.getCount());
	}

	/** Logs in as the director and taps 记录 on the home, which opens the record-type dialog. */
	private static DirectorActivity recordTypeDialog() {
		TestSupport.server();
		DirectorActivity home = Robolectric.buildActivity(DirectorActivity.class,
				TestSupport.login("13900000001", "123456")).setup().get();
		home.findViewById(R.id.jilu_ll).performClick();
		return home;
	}

	/**
	 * Builds the records activity from a captured intent and waits until the adapter exists and
	 * holds count rows. The null check covers the time before an adapter is set.
	 */
	private static DirectorXiaoXiRecoderActivity records(Intent intent, int count) {
		DirectorXiaoXiRecoderActivity records = Robolectric.buildActivity(DirectorXiaoXiRecoderActivity.class,
				intent).setup().get();
		ListView rows = records.findViewById(R.id.listView_xiaoxi);
		TestSupport.waitUntil(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == count);
		return records;
	}

	/**
	 * Binds the row afresh through the adapter with no convertView, so the text can be read even
	 * for rows not laid out on screen.
	 */
	private static String cell(ListView rows, int position, int id) {
		View row = rows.getAdapter().getView(position, null, rows);
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}

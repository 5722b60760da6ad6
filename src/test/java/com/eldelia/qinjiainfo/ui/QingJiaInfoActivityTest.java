/*
 * Tests the teacher's request details screen, reached through TeacherPath.details, against the
 * SchoolServer whose leaveState reports a request's status. Revoke and modify both go through a
 * confirm dialog. Modify opens QingjiaActivity with tag "3", which fill() completes and submits.
 * The conflict test opens two details screens for one request, starts a modify on one and revokes
 * from the other. The late submit then meets a request that is no longer 审批中 and must fail without
 * changing it. Status checks read the server, not the screen.
 */
package com.eldelia.qinjiainfo.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldelia.R;
import com.eldelia.TeacherPath;
import com.eldelia.TestSupport;
import com.eldelia.teacherqingjiaactivity.ui.QingjiaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import schoolserver.SchoolServer;

/** A request's details (class records → row 0, 陈小燕's pending request 6), revoke and modify. */
@RunWith(RobolectricTestRunner.class)
public class QingJiaInfoActivityTest {

	@Test
	public void pendingRequestShownWithPhotoAndRevoked() {
		SchoolServer server = TestSupport.server();
		QingJiaInfoActivity info = TeacherPath.details(0);
		assertEquals("陈小燕", TestSupport.text(info, R.id.name_tv));
		assertEquals("病假", TestSupport.text(info, R.id.leixing_tv));
		assertEquals("审批中", TestSupport.text(info, R.id.shenpizhuangtai_tv));
		assertEquals(View.VISIBLE, info.findViewById(R.id.bottom_ll).getVisibility());
		ImageView photo = (ImageView) info.findViewById(R.id.studentphoto_info);
		// The photo loads after the text, so it is polled.
		TestSupport.waitUntil(() -> photo.getDrawable() != null);

		assertEquals("确定撤销该请假申请？", confirm(info, R.id.chexiao_ll));
		// The screen closes once the server accepts the revoke, and the request is then 已撤销.
		TestSupport.waitUntil(info::isFinishing);
		assertEquals("撤销成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("已撤销", server.leaveState("6"));
	}

	@Test
	public void modifyReopensTheFormAndChangesThePendingRequest() {
		SchoolServer server = TestSupport.server();
		QingJiaInfoActivity info = TeacherPath.details(0);
		assertEquals("点击修改后，当前审批将自动撤销，确定继续？", confirm(info, R.id.congxin_ll));
		// The form opens with the student already chosen.
		QingjiaActivity form = TeacherPath.next(info, QingjiaActivity.class);
		assertEquals("3", form.getIntent().getStringExtra("tag"));
		assertEquals("陈小燕", TestSupport.text(form, R.id.name_tv_choose));
		fill(form);
		TestSupport.waitUntil(form::isFinishing);
		assertEquals("修改成功！", ShadowToast.getTextOfLatestToast());
		// After the modify the request is still 审批中 on the server, and a new details screen built
		// from the same intent shows the changed type and start time.
		assertEquals("审批中", server.leaveState("6"));

		QingJiaInfoActivity again = Robolectric.buildActivity(QingJiaInfoActivity.class, info.getIntent()).setup().get();
		TestSupport.waitUntil(() -> "事假".equals(TestSupport.text(again, R.id.leixing_tv)));
		assertEquals("2025/04/07 8:0:00", TestSupport.text(again, R.id.startdate_tv));
	}

	@Test
	public void onlyPendingRequestsCanBeRevokedOrModified() {
		SchoolServer server = TestSupport.server();
		// The row at index 3 opens a request whose revoke/modify bar is gone.
		assertEquals(View.GONE, TeacherPath.details(3).findViewById(R.id.bottom_ll).getVisibility());

		QingJiaInfoActivity stale = TeacherPath.details(0);
		QingJiaInfoActivity other = Robolectric.buildActivity(QingJiaInfoActivity.class, stale.getIntent()).setup().get();
		// The second screen must finish loading its status before modify is tapped on it.
		TestSupport.waitUntil(() -> !TestSupport.text(other, R.id.shenpizhuangtai_tv).isEmpty());
		confirm(other, R.id.congxin_ll);
		QingjiaActivity form = TeacherPath.next(other, QingjiaActivity.class);
		// Revoking from the first screen while the form is open makes the request 已撤销.
		confirm(stale, R.id.chexiao_ll);
		TestSupport.waitUntil(stale::isFinishing);
		assertEquals("已撤销", server.leaveState("6"));

		fill(form);
		// The submit then fails with 修改失败！, the form stays open, and the revoke stands.
		TestSupport.waitUntil(() -> "修改失败！".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(form.isFinishing());
		assertEquals("已撤销", server.leaveState("6"));
	}

	@Test
	public void revokeWithoutNetworkTellsTheUserAndChangesNothing() {
		SchoolServer server = TestSupport.server();
		QingJiaInfoActivity info = TeacherPath.details(0);
		ConnectivityManager cm = (ConnectivityManager) info.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network the revoke fails and the server's state stays 审批中.
		shadowOf(cm).setActiveNetworkInfo(null);
		confirm(info, R.id.chexiao_ll);
		TestSupport.waitUntil(() -> "服务器链接失败！".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(info.isFinishing());
		assertEquals("审批中", server.leaveState("6"));
	}

	/** Taps revoke or modify, returns the dialog's question and confirms it. */
	private static String confirm(QingJiaInfoActivity info, int action) {
		info.findViewById(action).performClick();
		// The latest alert is the one this click opened, and its question is in tv_vclid.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		String question = ((TextView) dialog.findViewById(R.id.tv_vclid)).getText().toString();
		dialog.findViewById(R.id.queren_btn).performClick();
		return question;
	}

	/**
	 * Fills the type, start, end and reason in that order, then submits; callers wait for the
	 * result themselves.
	 */
	private static void fill(QingjiaActivity form) {
		TeacherPath.pickType(form, 1);
		TeacherPath.pickTime(form, R.id.main_tv_startData, 7, 8);
		TeacherPath.pickTime(form, R.id.main_tv_endData, 7, 12);
		((EditText) form.findViewById(R.id.main_edt_reason)).setText("复诊");
		form.findViewById(R.id.main_bt_tijiao).performClick();
	}
}

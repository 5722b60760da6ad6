/*
 * Fills the teacher's leave form for a student reached through TeacherPath and checks both the
 * form's own checks and what reaches the school server. submit types the reason and taps the
 * submit button, while pickType and pickTime set the type and the start or end time. The server's
 * leaveState for id "9" shows whether a new request was stored: it has a value after a successful
 * filing and is null when the form or the server refused.
 */
package com.eldelia.teacherqingjiaactivity.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.eldelia.R;
import com.eldelia.TeacherPath;
import com.eldelia.TestSupport;
import com.eldelia.qinjiainfo.ui.QingJiaInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import schoolserver.SchoolServer;

/** A leave request filed from a student's records (contacts → student → 我要请假). */
@RunWith(RobolectricTestRunner.class)
public class QingjiaActivityTest {

	@Test
	public void filedRequestIsStoredAndItsDetailsOpen() {
		SchoolServer server = TestSupport.server();
		QingjiaActivity form = TeacherPath.leaveForm(0);
		assertEquals("张小明", TestSupport.text(form, R.id.name_tv_choose));
		// pickTime takes a day and an hour; day 3 at hour 8 shows as 2025-04-03 8:0:00, with
		// minutes fixed at zero.
		TeacherPath.pickType(form, 0);
		TeacherPath.pickTime(form, R.id.main_tv_startData, 3, 8);
		TeacherPath.pickTime(form, R.id.main_tv_endData, 4, 13);
		assertEquals("2025-04-03 8:0:00", TestSupport.text(form, R.id.main_tv_startData));
		// From the 3rd at 8 to the 4th at 13 is one whole day plus 5 leftover hours, shown as 1.5
		// days.
		assertEquals("1.5天", TestSupport.text(form, R.id.main_tv_tianshu));
		submit(form, "发烧");
		// The details screen is started only after the server accepts the request, so waiting for
		// it also waits for the success toast.
		TestSupport.waitUntil(() -> shadowOf(form).peekNextStartedActivity() != null);
		assertEquals("提交成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("审批中", server.leaveState("9"));

		QingJiaInfoActivity info = TeacherPath.next(form, QingJiaInfoActivity.class);
		TestSupport.waitUntil(() -> "审批中".equals(TestSupport.text(info, R.id.shenpizhuangtai_tv)));
		assertEquals("张小明", TestSupport.text(info, R.id.name_tv));
		assertEquals("病假", TestSupport.text(info, R.id.leixing_tv));
		assertEquals("1.5", TestSupport.text(info, R.id.day_tv));
		// The details screen writes dates with slashes where the form used dashes.
		assertEquals("2025/04/04 13:0:00", TestSupport.text(info, R.id.endDate_tv));
	}

	@Test
	public void secondPendingRequestOfAStudentIsRefused() {
		SchoolServer server = TestSupport.server();
		// The student at index 3 already has a pending request, so the server refuses the new one
		// and no record "9" appears.
		QingjiaActivity form = TeacherPath.leaveForm(3);
		assertEquals("陈小燕", TestSupport.text(form, R.id.name_tv_choose));
		TeacherPath.pickType(form, 1);
		TeacherPath.pickTime(form, R.id.main_tv_startData, 3, 8);
		TeacherPath.pickTime(form, R.id.main_tv_endData, 3, 12);
		submit(form, "家中有事");
		TestSupport.waitUntil(() -> "学生已在请假中！".equals(ShadowToast.getTextOfLatestToast()));
		assertNull(server.leaveState("9"));
		assertNull(shadowOf(form).getNextStartedActivity());
	}

	@Test
	public void checksRunInOrderAndNothingIsSentUntilTheyPass() {
		SchoolServer server = TestSupport.server();
		QingjiaActivity form = TeacherPath.leaveForm(0);
		// Submission stops at the first failing check, in this order: type, start, end, reason,
		// then start not after end.
		submit(form, "");
		assertEquals("请选择请假类型！", ShadowToast.getTextOfLatestToast());
		TeacherPath.pickType(form, 3);
		assertEquals("其它", TestSupport.text(form, R.id.reason_tv_choose));
		submit(form, "");
		assertEquals("请选择开始日期！", ShadowToast.getTextOfLatestToast());
		// Reset so that the next toast seen must come from tapping the end field, not from the
		// previous submit.
		ShadowToast.reset();
		// Choosing an end time before any start is refused, and the end field keeps its
		// placeholder.
		form.findViewById(R.id.main_tv_endData).performClick();
		assertEquals("请选择开始日期！", ShadowToast.getTextOfLatestToast());
		assertEquals("请选择", TestSupport.text(form, R.id.main_tv_endData));
		TeacherPath.pickTime(form, R.id.main_tv_startData, 5, 8);
		submit(form, "");
		assertEquals("请选择结束日期！", ShadowToast.getTextOfLatestToast());
		TeacherPath.pickTime(form, R.id.main_tv_endData, 4, 8);
		// An end before the start passes the field checks; a reason of only spaces counts as
		// empty, and the order check runs only once the reason is filled.
		submit(form, "  ");
		assertEquals("原因不可为空！", ShadowToast.getTextOfLatestToast());
		submit(form, "看病");
		assertEquals("开始日期不能晚于结束日期", ShadowToast.getTextOfLatestToast());
		assertNull(server.leaveState("9"));
	}

	@Test
	public void dayCountIsWholeDaysPlusLeftoverHoursInTens() {
		TestSupport.server();
		QingjiaActivity form = TeacherPath.leaveForm(0);
		TeacherPath.pickTime(form, R.id.main_tv_startData, 3, 8);
		TeacherPath.pickTime(form, R.id.main_tv_endData, 3, 17);
		// 8 to 17 on the same day is 9 hours, shown as 0.9. Day 3 at 8 to day 5 at 8 is 2 whole
		// days, shown as 2.0. Day 3 at 8 to day 4 at 20 is one day plus 12 hours, so 1 + 1.2 =
		// 2.2: leftover hours become tenths and are not capped below a day.
		assertEquals("0.9天", TestSupport.text(form, R.id.main_tv_tianshu));
		TeacherPath.pickTime(form, R.id.main_tv_endData, 5, 8);
		assertEquals("2.0天", TestSupport.text(form, R.id.main_tv_tianshu));
		TeacherPath.pickTime(form, R.id.main_tv_endData, 4, 20);
		assertEquals("2.2天", TestSupport.text(form, R.id.main_tv_tianshu));
	}

	private static void submit(QingjiaActivity form, String reason) {
		((EditText) form.findViewById(R.id.main_edt_reason)).setText(reason);
		form.findViewById(R.id.main_bt_tijiao).performClick();
	}
}

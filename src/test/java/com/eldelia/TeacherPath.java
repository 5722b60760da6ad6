package com.eldelia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.TimePicker;

import com.eldelia.main.ui.TeacherMainActivity;
import com.eldelia.qinjiainfo.ui.QingJiaInfoActivity;
import com.eldelia.recoderactivity.ui.RecoderActivity;
import com.eldelia.teacherqingjiaactivity.ui.QingjiaActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

/** The teacher's screens reached as the teacher 王丽 reaches them: login, home, a tab, a row, a button. */
public final class TeacherPath {

	private TeacherPath() {
	}

	/**
	 * Logging in as 13800000001 yields the intent of the teacher home screen.
	 */
	public static TeacherMainActivity home() {
		return Robolectric.buildActivity(TeacherMainActivity.class, TestSupport.login("13800000001", "123456"))
				.setup().get();
	}

	/** Tab 1 (通讯录), the class's students loaded. */
	public static ListView contacts(TeacherMainActivity home) {
		// The list may not exist right after the tab click, so the wait checks that it is there
		// before counting rows.
		home.findViewById(R.id.main_tab_rb_b).performClick();
		TestSupport.waitUntil(() -> home.findViewById(R.id.listView1) != null
				&& ((ListView) home.findViewById(R.id.listView1)).getCount() > 0);
		return (ListView) home.findViewById(R.id.listView1);
	}

	/** Tab 0 → 班级请假记录: the class's requests (RecoderActivity "3"), loaded. */
	public static RecoderActivity classRecords() {
		TeacherMainActivity home = home();
		home.findViewById(R.id.jiluteacher_ll).performClick();
		return loaded(next(home, RecoderActivity.class));
	}

	/** Contacts → the student in that row: his requests (RecoderActivity "4"). */
	public static RecoderActivity studentRecords(int row) {
		// Unlike classRecords, this does not wait for the records to load.
		TeacherMainActivity home = home();
		tapRow(contacts(home), row);
		return next(home, RecoderActivity.class);
	}

	/** That student's records → 我要请假. */
	public static QingjiaActivity leaveForm(int contactRow) {
		RecoderActivity records = studentRecords(contactRow);
		records.findViewById(R.id.dir_recoder_rl).performClick();
		return next(records, QingjiaActivity.class);
	}

	/** Class records → the request in that row, its details loaded. */
	public static QingJiaInfoActivity details(int row) {
		RecoderActivity records = classRecords();
		tapRow((ListView) records.findViewById(R.id.directorrecoder_lv), row);
		QingJiaInfoActivity info = next(records, QingJiaInfoActivity.class);
		TestSupport.waitUntil(() -> !TestSupport.text(info, R.id.shenpizhuangtai_tv).isEmpty());
		return info;
	}

	public static RecoderActivity loaded(RecoderActivity records) {
		ListView list = (ListView) records.findViewById(R.id.directorrecoder_lv);
		TestSupport.waitUntil(() -> list.getCount() > 0);
		return records;
	}

	/** Starts the activity the screen opened last, checking its type. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		// getNextStartedActivity consumes the recorded intent, so each start can be taken only
		// once.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	public static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	public static void tapRow(ListView list, int position) {
		// A freshly built row view is passed, and the position doubles as the item id.
		list.performItemClick(row(list, position), position, position);
	}

	/** The type dialog: taps 病假 (0), 事假 (1), 违纪 (2) or 其它 (3). */
	public static void pickType(QingjiaActivity form, int row) {
		form.findViewById(R.id.reason_tv_choose).performClick();
		tapRow((ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.leixing_lv), row);
	}

	/** A date-time dialog (start or end field): a day of April 2025 at a full hour, confirmed. */
	public static void pickTime(QingjiaActivity form, int field, int day, int hour) {
		form.findViewById(field).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		((DatePicker) dialog.findViewById(R.id.date_picker)).updateDate(2025, 3, day);
		TimePicker time = (TimePicker) dialog.findViewById(R.id.time_picker);
		time.setHour(hour);
		time.setMinute(0);
		dialog.findViewById(R.id.queren_date_btn).performClick();
	}
}

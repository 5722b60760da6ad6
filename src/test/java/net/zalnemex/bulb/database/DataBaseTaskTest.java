/*
 * Drives DataBaseTask, which runs a queue of database operations added with addSql and hands one
 * JSON result to its caller. The caller is either a public method named by string on an Activity
 * or Fragment, or a Message sent back to its Handler. The JSON holds resultCode and, in
 * resultContent, a second JSON string that maps each operation's tag to its result; the content
 * helper unpacks both levels. Tests poll with TestSupport.waitUntil until the callback has set its
 * field. The op helper builds the string-keyed maps used for rows and for operation parameters,
 * and DataBaseDAOTest uses it too.
 */
package net.zalnemex.bulb.database;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.eldelia.TestSupport;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.utils.JsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DataBaseTaskTest {

	/** A caller screen: the task reports to its public method by name. */
	public static class ReportActivity extends Activity {
		/**
		 * Stays null until the task calls onReports, which is what the test waits on.
		 */
		public String result;

		public void onReports(String json) {
			result = json;
		}
	}

	public static class ReportFragment extends Fragment {
		public String result;

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle state) {
			return new FrameLayout(getActivity());
		}

		public void onReports(String json) {
			result = json;
		}
	}

	/**
	 * Reads the arguments as key, value pairs. An odd count throws ArrayIndexOutOfBoundsException,
	 * and a later duplicate key overwrites the earlier one.
	 */
	static Map<String, Object> op(Object... kv) {
		Map<String, Object> map = new HashMap<String, Object>();
		for (int i = 0; i < kv.length; i += 2) {
			map.put((String) kv[i], kv[i + 1]);
		}
		return map;
	}

	/** The tag → result map inside the callback's JSON. */
	static Map<?, ?> content(String json) {
		// Numbers come back as Double, so a resultCode of 0 compares equal to 0.0.
		Map<?, ?> result = JsonUtils.fromJsonToHashMap(json);
		assertEquals(0.0, result.get("resultCode"));
		return JsonUtils.fromJsonToHashMap((String) result.get("resultContent"));
	}

	@Test
	public void operationsRunInOrderAndReachTheActivityCallback() {
		ReportActivity act = Robolectric.buildActivity(ReportActivity.class).setup().get();
		DataBaseTask task = new DataBaseTask(act, "onReports");
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		rows.add(op("type", "a", "content", "请假", "savetime", "2024-01-01"));
		rows.add(op("type", "b", "content", "访客", "savetime", "2024-01-02"));
		// Parameters per type: tableName, data (a list of rows for insertList, one row for
		// insert), clause, args and sql. The type name is matched so that INSERT is accepted like
		// insert.
		task.addSql(op("tableName", "cty_report", "data", rows), "list", "insertList");
		task.addSql(op("tableName", "cty_report", "data", op("type", "c", "content", "审批")), "one", "INSERT");
		task.addSql(op("tableName", "cty_report", "data", op("content", "已同意"), "clause", "type = ?",
				"args", new String[] {"c"}), "upd", "update");
		task.addSql(op("tableName", "cty_report", "clause", "type = ?", "args", new String[] {"a"}), "del", "delete");
		task.addSql(op("sql", "update cty_report set sort = '9' where type = 'b'"), "sql", "sql");
		task.addSql(op("sql", "select type, content, sort from cty_report order by _id", "args", null), "rows", "select");
		// merge is no known type: its tag gets the text " type error ", and the operations before
		// it keep their results.
		task.addSql(op(), "bad", "merge");
		task.execute();
		TestSupport.waitUntil(() -> act.result != null);

		// Trace: insertList writes rows 1 and 2 and gives 1; the single insert gets row id 3;
		// update, delete and raw sql give 0. The select then sees b with sort 9 and c with its
		// updated content, and c's null sort is absent from its map.
		Map<?, ?> out = content(act.result);
		assertEquals(1.0, out.get("list"));
		assertEquals(3.0, out.get("one"));
		assertEquals(0.0, out.get("upd"));
		assertEquals(0.0, out.get("del"));
		assertEquals(0.0, out.get("sql"));
		assertEquals(" type error ", out.get("bad"));
		assertEquals(Arrays.asList(op("type", "b", "content", "访客", "sort", "9"),
				op("type", "c", "content", "已同意")), out.get("rows"));
	}

	@Test
	public void fragmentCallbackAndMessageGetTheResult() {
		Activity act = Robolectric.buildActivity(Activity.class).setup().get();
		ReportFragment frg = new ReportFragment();
		// commitNow attaches the fragment at once, before the task is built on it.
		act.getFragmentManager().beginTransaction().add(android.R.id.content, frg).commitNow();
		new DataBaseDAO(act).insert("cty_report", op("type", "a", "content", "请假"));

		DataBaseTask task = new DataBaseTask(frg, "onReports");
		task.addSql(op("sql", "select content from cty_report"), "rows", "select");
		task.execute();
		TestSupport.waitUntil(() -> frg.result != null);
		assertEquals(Arrays.asList(op("content", "请假")), content(frg.result).get("rows"));

		final Message[] got = new Message[1];
		Handler handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				// The copy is needed because the looper recycles msg once handleMessage returns.
				got[0] = Message.obtain(msg);
			}
		};
		// Built from a message, the task sends it with arg1 200 and the JSON in obj; the delete's
		// null tag is reported under the key "0".
		task = new DataBaseTask(handler.obtainMessage(), act);
		task.addSql(op("tableName", "cty_report", "clause", "type = ?", "args", new String[] {"a"}), null, "delete");
		task.execute();
		TestSupport.waitUntil(() -> got[0] != null);
		assertEquals(200, got[0].arg1);
		assertEquals(0.0, content((String) got[0].obj).get("0"));
		assertEquals(0, new DataBaseDAO(act).selectAll("cty_report").size());
	}
}

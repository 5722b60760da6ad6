/*
 * Exercises DataBaseDAO on the app's SQLite database under Robolectric: schema version and
 * inserts, cleanup of old reports, two ways of paging, writing while a transaction is open on the
 * DAO's own db, and the return codes each call gives on failure. Each test builds a DAO on the
 * application context. The contents helper reduces returned rows to their content column so that
 * results can be compared as ordered lists.
 */
package net.zalnemex.bulb.database;

import static net.zalnemex.bulb.database.DataBaseTaskTest.op;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.zalnemex.bulb.bases.util.DateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataBaseDAOTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/**
	 * Keeps the rows' order; a row without a content key adds null.
	 */
	private static List<String> contents(List<Map<String, Object>> rows) {
		List<String> list = new ArrayList<String>();
		for (Map<String, Object> row : rows) {
			list.add((String) row.get("content"));
		}
		return list;
	}

	@Test
	public void tablesOfTheResourceVersionAndReportCleanup() {
		DataBaseDAO dao = new DataBaseDAO(context);
		// insert is expected to return the new row's id, which is 1 for the first row in an empty
		// cty_car.
		assertEquals(1, dao.dbh.getReadableDatabase().getVersion());
		assertEquals(1, dao.insert("cty_car", op("vclid", "7", "vclnum", "京A1")));
		assertEquals("京A1", dao.selectAll("cty_car").get(0).get("vclnum"));

		dao.insert("cty_report", op("content", "旧", "savetime", "2000-01-01"));
		dao.insert("cty_report", op("content", "今天", "savetime", DateUtil.getCurrentDate()));
		dao.insert("cty_report", op("content", "无日期"));
		// Only the row dated 2000-01-01 is expected to go, while today's row and the row without
		// savetime stay; deleteAllReports then removes the dated row but still keeps the undated
		// one.
		dao.deleteOldReport();
		assertEquals(Arrays.asList("今天", "无日期"), contents(dao.selectAll("cty_report")));
		dao.deleteAllReports();
		assertEquals(Arrays.asList("无日期"), contents(dao.selectAll("cty_report")));
	}

	@Test
	public void pagesFromZeroInDaoAndFromOneInUtils() {
		DataBaseDAO dao = new DataBaseDAO(context);
		List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
		for (int i = 1; i <= 5; i++) {
			rows.add(op("type", "t", "content", "r" + i));
		}
		// insertList reports the whole batch of five rows as 1, not as a row count.
		assertEquals(1, dao.insertList("cty_report", rows));
		String sql = "select content from cty_report where type = ? order by _id";
		String[] args = {"t"};
		// Pages count from zero here: page 1 of size 2 skips 1 × 2 rows and gives r3, r4; page -1
		// is expected to act as page 0.
		assertEquals(Arrays.asList("r3", "r4"), contents(dao.select(sql, args, 1, 2)));
		assertEquals(Arrays.asList("r1", "r2"), contents(dao.select(sql, args, -1, 2)));
		assertEquals(5, dao.select(sql, args, 3, 1).size());
		// getLimitStr counts pages from one: (2, 2) skips two rows, and (0, 2) is expected to give
		// the first page.
		assertEquals(Arrays.asList("r3", "r4"), contents(dao.select(sql + DataBaseUtils.getLimitStr(2, 2), args)));
		assertEquals(Arrays.asList("r1", "r2"), contents(dao.select(sql + DataBaseUtils.getLimitStr(0, 2), args)));
		assertEquals("", DataBaseUtils.getLimitStr(2, 1));
	}

	@Test(timeout = 20000)
	public void writingInsideTheDaosOwnTransactionGoesOn() {
		DataBaseDAO dao = new DataBaseDAO(context);
		// The transaction is begun on dao.db and never ended; insert must still return, and the
		// 20-second timeout turns a hang into a failure.
		dao.openDBWrite();
		dao.db.beginTransaction();
		assertEquals(1, dao.insert("cty_report", op("content", "事务中")));
	}

	@Test
	public void failuresGiveTheDocumentedCodesAndLeaveTheDatabaseUsable() {
		DataBaseDAO dao = new DataBaseDAO(context);
		// On a missing table, selectAll and paged select give null, while plain select gives an
		// empty list.
		assertNull(dao.selectAll("no_table"));
		assertEquals(0, dao.select("select * from no_table", null).size());
		assertNull(dao.select("select * from no_table", null, 0, 10));
		// insert gives -2 for an empty value map and -1 when SQLite rejects a column; insertList
		// gives -2 both for an empty list and for a failing batch.
		assertEquals(-2, dao.insert("cty_report", op()));
		assertEquals(-1, dao.insert("cty_report", op("nocolumn", "x")));
		assertEquals(-2, dao.insertList("cty_report", new ArrayList<Map<String, Object>>()));
		assertEquals(-2, dao.insertList("cty_report", Arrays.asList(op("nocolumn", "x"))));
		assertEquals(-1, dao.update("cty_report", op(), null, null));
		assertEquals(-1, dao.update("no_table", op("content", "x"), null, null));
		assertEquals(-1, dao.delete("no_table", null, null));
		assertEquals(-1, dao.deleteAll("no_table"));
		assertEquals(-1, dao.exeSQL("drop table no_table"));

		// After all these failures the DAO still writes, and deleteAll reports success as 0 rather
		// than as the number of rows removed.
		assertEquals(1, dao.insert("cty_report", op("content", "仍可写")));
		assertEquals(0, dao.deleteAll("cty_report"));
		assertEquals(0, dao.selectAll("cty_report").size());
	}
}

/*
 * Robolectric tests of the visitor approval list. It is opened after a server reset and a login,
 * and openList waits until three rows have loaded. One test reads the first row's name, phone and
 * state texts. The other taps a row and builds the details screen from the intent that the list
 * started. It then checks each detail field and that the back image finishes the screen.
 */
package com.eldelia.FangkeSP.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.eldelia.R;
import com.eldelia.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FangKeShengPiActivityTest {

	private ListView openList() {
		TestSupport.server();
		TestSupport.login("13900000001", "123456");
		FangKeShengPiActivity activity = Robolectric.buildActivity(FangKeShengPiActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.fangkeshenpi_lv);
		// The list fills asynchronously, so the test idles the main looper until all three seed
		// rows are present.
		TestSupport.waitUntil(() -> list.getAdapter().getCount() == 3);
		return list;
	}

	@Test
	public void listShowsTheServersVisitors() {
		ListView list = openList();
		// A null convert view makes the adapter inflate a fresh row.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("黄志明", ((TextView) row.findViewById(R.id.fksp_name)).getText().toString());
		assertEquals("13600000003", ((TextView) row.findViewById(R.id.fksp_tel)).getText().toString());
		assertEquals("审批中", ((TextView) row.findViewById(R.id.fksp_state)).getText().toString());
	}

	@Test
	public void tappedVisitorOpensItsDetails() {
		ListView list = openList();
		// Position 1 is the second row.
		list.performItemClick(null, 1, 1);
		Intent next = shadowOf((FangKeShengPiActivity) list.getContext()).getNextStartedActivity();
		FangKeShenPiInfoActivity info = Robolectric.buildActivity(FangKeShenPiInfoActivity.class, next).setup().get();
		// The title is checked straight away, but the other fields arrive later, hence the wait on
		// the sex field.
		assertEquals("林晓", TestSupport.text(info, R.id.fangkeinfo_title));
		TestSupport.waitUntil(() -> !TestSupport.text(info, R.id.fangkesex).isEmpty());
		// ids and shown are parallel arrays of equal length, compared index by index.
		int[] ids = { R.id.fksp_name, R.id.fangkesex, R.id.fangkeshenfenzheng, R.id.fangketel, R.id.fangkedanwei,
				R.id.fangkeshiyou, R.id.fangkedata, R.id.fangkeshijian, R.id.fangkerenshu, R.id.fangkechepaihaoma,
				R.id.fangkexiewu };
		String[] shown = { "林晓", "女", "310101198502023456", "13600000002", "市卫生服务中心", "学生体检", "2025/03/21",
				"8:30", "4", "无", "体检器材" };
		for (int i = 0; i < ids.length; i++) {
			assertEquals(shown[i], TestSupport.text(info, ids[i]));
		}
		info.findViewById(R.id.fangkespinfo_back_img).performClick();
		assertTrue(info.isFinishing());
	}
}

/*
 * Tests the two-step binding between an activity's annotated data map and its views.
 * AutoLinkWidget first fills the view fields from the layout, and only then can AutoFillValue copy
 * map values into those views and copy edited view state back into the map. The form activity is
 * shared with the link-widget test, so both steps act on the same annotated fields. A separate
 * test checks MapSearch's dotted-path lookup over nested maps.
 */
package net.zalnemex.bulb.androidstandard.ui.autoFillValue;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;

import java.util.HashMap;
import java.util.Map;

import net.zalnemex.bulb.androidstandard.ui.autoLinkWidget.AutoLinkWidget;
import net.zalnemex.bulb.androidstandard.ui.autoLinkWidget.AutoLinkWidgetTest.FormActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AutoFillValueTest {

	/**
	 * Binds an ImageView to a map path. The fill step is expected to refuse this view type with an
	 * exception. The view is built in code rather than looked up by id, so no linking step is
	 * needed.
	 */
	public static class PhotoActivity extends Activity {
		@RootMap
		public Map<String, Object> values = new HashMap<String, Object>();
		@RelationToRootMap(path = "photo")
		public ImageView photo;

		@Override
		protected void onCreate(Bundle state) {
			super.onCreate(state);
			photo = new ImageView(this);
			// The map holds a value at the bound path, so the fill step has something to put into
			// the ImageView.
			values.put("photo", "a.png");
		}
	}

	@Test
	public void mapFillsTheViewsAndEditedViewsGoBackToTheMap() throws Exception {
		FormActivity act = Robolectric.buildActivity(FormActivity.class).setup().get();
		// Linking must run before filling, because the view fields stay null until AutoLinkWidget
		// assigns them.
		new AutoLinkWidget().autoLinkWidget(act);
		// The form declares no initial map, as the second test's null check shows, so one is
		// created here.
		act.values = new HashMap<String, Object>();
		// The key is upper-case while the bound path is "name". The name field is still expected
		// to be filled, but saving writes back under "name".
		act.values.put("NAME", "张小明");
		// A non-string value is shown as its text, so 1001 appears as "1001" and is saved back as
		// the String "1001".
		act.values.put("cardNo", 1001);
		act.values.put("agreed", "true");
		new AutoFillValue().autoGetValue(act);
		assertEquals("张小明", act.name.getText().toString());
		assertEquals("1001", act.cardNo.getText().toString());
		assertTrue(act.agreed.isChecked());
		// No map entry exists for "urgent", so its checkbox keeps its unchecked state.
		assertFalse(act.urgent.isChecked());

		act.name.setText("李小红");
		act.agreed.setChecked(false);
		act.urgent.setChecked(true);
		new AutoFillValue().autoSaveValue(act);
		assertEquals("李小红", act.values.get("name"));
		assertEquals("1001", act.values.get("cardNo"));
		// Checked states are written back as the strings "true" and "false", not as Booleans.
		assertEquals("false", act.values.get("agreed"));
		assertEquals("true", act.values.get("urgent"));
	}

	@Test
	public void noMapLeavesTheViewsAndAnUnsupportedViewIsRefused() throws Exception {
		FormActivity act = Robolectric.buildActivity(FormActivity.class).setup().get();
		new AutoLinkWidget().autoLinkWidget(act);
		act.name.setText("原值");
		// With the root map still null, both calls leave the views untouched and do not create a
		// map.
		new AutoFillValue().autoGetValue(act);
		new AutoFillValue().autoSaveValue(act);
		assertEquals("原值", act.name.getText().toString());
		assertNull(act.values);

		PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class).setup().get();
		try {
			new AutoFillValue().autoGetValue(photo);
			fail();
		} catch (Exception e) {
			// The refusal is reported through the exception message, which names the unsupported
			// view class.
			assertEquals("not support the type android.widget.ImageView", e.getMessage());
		}
	}

	@Test
	public void mapSearchFollowsDottedPaths() {
		Map<String, Object> student = new HashMap<String, Object>();
		student.put("name", "张小明");
		Map<String, Object> root = new HashMap<String, Object>();
		root.put("student", student);
		root.put("class", "一班");
		root.put("a.b", "整键");
		// A dotted path walks nested maps: "student" resolves to the inner map, then "name" to its
		// value.
		assertEquals("张小明", MapSearch.getString(root, "student.name"));
		assertEquals("一班", MapSearch.getString(root, "class"));
		// getString still finds a key that contains a dot when the whole key exists.
		assertEquals("整键", MapSearch.getString(root, "a.b"));
		assertEquals("无", MapSearch.getString(root, "student.age", "无"));
		// The default is returned when a path misses, including when a middle step ("class") holds
		// a String rather than a map.
		assertEquals("无", MapSearch.getString(root, "class.name", "无"));
		// Without a default, a missing path gives null.
		assertNull(MapSearch.getString(root, "teacher.name"));
		// getStringByPath only follows segments, so the literal key "a.b" is not found.
		assertNull(MapSearch.getStringByPath(root, "a.b"));
	}
}

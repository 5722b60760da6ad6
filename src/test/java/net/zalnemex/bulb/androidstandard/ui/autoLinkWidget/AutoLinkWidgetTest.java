/*
 * Checks that AutoLinkWidget assigns each annotated field the view with its id from the activity's
 * layout. The form builds a layout of four views with ids 1 to 4. Its fields include a wrong-type
 * field and an id absent from the layout, and both are expected to stay null. Other tests reuse
 * this form, with its map and path annotations, for the fill and utility tests.
 */
package net.zalnemex.bulb.androidstandard.ui.autoLinkWidget;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.Map;

import net.zalnemex.bulb.androidstandard.ui.autoFillValue.RelationToRootMap;
import net.zalnemex.bulb.androidstandard.ui.autoFillValue.RootMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AutoLinkWidgetTest {

	/** A caller's form: fields bound to its views by id and to its data map by path. */
	public static class FormActivity extends Activity {
		@RootMap
		public Map<String, Object> values;
		@RelationToWidget(id = 1) @RelationToRootMap(path = "name")
		public EditText name;
		@RelationToWidget(id = 2) @RelationToRootMap(path = "cardNo")
		public TextView cardNo;
		@RelationToWidget(id = 3) @RelationToRootMap(path = "agreed")
		public CheckBox agreed;
		@RelationToWidget(id = 4) @RelationToRootMap(path = "urgent")
		public RadioButton urgent;
		/**
		 * Id 2 belongs to the TextView, but this field is declared as View. The type must match
		 * exactly, so this field is expected to stay null.
		 */
		@RelationToWidget(id = 2)
		public View label;
		/**
		 * No view in the layout has id 5, so this field is skipped rather than causing a failure.
		 */
		@RelationToWidget(id = 5)
		public TextView notInLayout;

		@Override
		protected void onCreate(Bundle state) {
			super.onCreate(state);
			LinearLayout root = new LinearLayout(this);
			View[] views = {new EditText(this), new TextView(this), new CheckBox(this), new RadioButton(this)};
			for (int i = 0; i < views.length; i++) {
				// Ids run 1 to 4 in array order, matching the ids in the field annotations above.
				views[i].setId(i + 1);
				root.addView(views[i]);
			}
			setContentView(root);
		}
	}

	@Test
	public void fieldsGetTheViewsOfTheirIdWhenTheTypeMatchesExactlyAndAnIdNotInTheLayoutIsSkipped() throws Exception {
		FormActivity act = Robolectric.buildActivity(FormActivity.class).setup().get();
		new AutoLinkWidget().autoLinkWidget(act);
		assertSame(act.findViewById(1), act.name);
		assertSame(act.findViewById(2), act.cardNo);
		assertSame(act.findViewById(3), act.agreed);
		assertSame(act.findViewById(4), act.urgent);
		// Even though the type is assignable, a field whose declared type differs from the view's
		// class is not linked.
		assertNull(act.label);
		assertNull(act.notInLayout);
	}
}

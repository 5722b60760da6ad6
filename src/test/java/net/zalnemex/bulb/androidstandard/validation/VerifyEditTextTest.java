/*
 * Tests VerifyEditText's three outcomes and its refusal of other view types. A visible EditText is
 * invalid when empty and effective once it has text, while a hidden one is ignored.
 */
package net.zalnemex.bulb.androidstandard.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import net.zalnemex.bulb.androidstandard.validation.VerifyAble.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class VerifyEditTextTest {

	@Test
	public void emptyVisibleFieldIsInvalidHiddenIgnoredOtherViewsRefused() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		VerifyAble verify = new VerifyEditText();
		EditText field = new EditText(context);
		// A new EditText is empty and visible, so it is INVALID.
		assertEquals(Result.INVALID, verify.verify(field));
		field.setText("张小明");
		assertEquals(Result.EFFECTIVE, verify.verify(field));
		field.setText("");
		field.setVisibility(View.GONE);
		// Visibility GONE makes the field IGNORE even though it is empty.
		assertEquals(Result.IGNORE, verify.verify(field));
		try {
			// A TextView is not an EditText, so verify throws WidgetTypeException.
			verify.verify(new TextView(context));
			fail();
		} catch (WidgetTypeException expected) {
		}
	}
}

package net.zalnemex.bulb.androidstandard.validation;

import android.view.View;
import android.widget.EditText;

import org.apache.commons.lang.StringUtils;

public class VerifyEditText implements VerifyAble {

	/* (non-Javadoc)
	 * @see net.zalnemex.bulb.androidstandard.validation.VerifyAble#verify(android.view.View)
	 */
	@Override
	public Result verify(View v) throws WidgetTypeException {

		// check the type of the instance of v 
		if (!(v instanceof EditText)) {
			// Only EditText widgets are accepted; any other view is reported as a type error and
			// not as INVALID.
			throw new WidgetTypeException();
		}
		EditText et = (EditText) v;
		
		// only a visible EditText is verified
		boolean isVisible = et.getVisibility() == View.VISIBLE;
		if (!isVisible) {
			return Result.IGNORE;
		}
		
		// an empty EditText is invalid
		String value = et.getText().toString();
		// Whitespace-only text is not empty, so it counts as EFFECTIVE.
		boolean isEmpty = StringUtils.isEmpty(value);
		return isEmpty ? Result.INVALID : Result.EFFECTIVE;
	}
}

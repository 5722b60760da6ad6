/*
 * Has only the code constructor; XML inflation needs one taking an AttributeSet, so create it in
 * code.
 */
package com.eldelia.utils;

import android.content.Context;
import android.widget.TextView;

/**
 * 角标（未读数）提示控件
 */
public class BadgeView extends TextView {

	public BadgeView(Context context) {
		super(context);
	}
}

/*
 * Checks that FangKeYuYueActivity starts with no server or login set up, and that its yuyueid view
 * is shown.
 */
package com.eldelia.FangkeYY.ui;

import static org.junit.Assert.assertTrue;

import com.eldelia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FangKeYuYueActivityTest {

	@Test
	public void opensWithItsList() {
		FangKeYuYueActivity activity = Robolectric.buildActivity(FangKeYuYueActivity.class).setup().get();
		// isShown also requires every ancestor to be visible.
		assertTrue(activity.findViewById(R.id.yuyueid).isShown());
	}
}

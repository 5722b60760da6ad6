/*
 * Declares a version check that posts a parameter string for an activity and names a callback
 * method on it.
 */
package com.eldelia.splash.control;

import android.app.Activity;

public interface ISplash {
	public void checkVersion(String methodName, Activity act,String param );
}

/*
 * Declares the login request contract, which takes a callback method name, an activity and JSON
 * parameters.
 */
package com.eldelia.login.control;

import android.app.Activity;

public interface ILoginControl {
	public void getLogin(String callBackmethodName, Activity context, String jsonParams);
	
}

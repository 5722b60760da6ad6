/*
 * Declares getRecoder and argreeApprove, each taking a callback method name, an activity and JSON
 * parameters.
 */
package com.eldelia.maindirectorparent.control;

import android.app.Activity;

public interface IMaindirectorparent {
	
	public  void getRecoder(String callBackmethodName, Activity act, String jsonParams);
	
	public  void argreeApprove(String callBackmethodName, Activity act, String jsonParams);
	
}

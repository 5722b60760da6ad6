/*
 * Declares the request for teacher student data, made with a callback method name.
 */
package com.eldelia.main.control;

import android.app.Activity;

public interface IMain {
	
	public  void getTeacherStudent(String callBackmethodName, Activity act, String jsonParams);
	
}

/*
 * Implementation of IMain that MainFactory returns to callers such as DirectorActivity.
 */
package com.eldelia.main.control;

import android.app.Activity;

public class Main implements IMain {

	@Override
	public void getTeacherStudent(String callBackmethodName, Activity act,
			String jsonParams) {
	}
	
}

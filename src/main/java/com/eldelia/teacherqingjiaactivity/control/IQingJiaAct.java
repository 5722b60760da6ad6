/*
 * Declares qingjia, which posts a parameter string and names a callback method on the given
 * activity.
 */
package com.eldelia.teacherqingjiaactivity.control;

import android.app.Activity;

public interface IQingJiaAct {
	public void qingjia(String callBackmethodName, Activity context, String param);
}

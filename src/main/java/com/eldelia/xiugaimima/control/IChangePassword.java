/*
 * Contract for posting a password change and naming the callback method.
 */
package com.eldelia.xiugaimima.control;

import android.app.Activity;

public interface IChangePassword {

	public void getChangePass(String callBackMethodName,Activity activity,String jsonParams);
	
}

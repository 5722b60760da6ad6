/*
 * Declares the two recovery requests, setting a new password and sending a code by text message,
 * each taking a callback method name, the calling activity and a JSON body.
 */
package com.eldelia.ForgetPassWord.control;

import android.app.Activity;

public interface IForgetPass {
	public void getPassword(String callBackmethodName,
			Activity act, String jsonParams);
	public void getNote(String callBackmethodName,
			Activity act, String jsonParams);
}

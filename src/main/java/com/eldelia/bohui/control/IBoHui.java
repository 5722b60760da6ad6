/*
 * Declares the single getBohui request, taking a callback method name, the calling activity and a
 * JSON body.
 */
package com.eldelia.bohui.control;

import android.app.Activity;

public interface IBoHui {
	public void getBohui(String callBackmethodName,
			Activity act, String jsonParams);
}

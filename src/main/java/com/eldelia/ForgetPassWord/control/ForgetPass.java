/*
 * Sends the two password-recovery POST requests. Each method creates a SpringPostTask holding the
 * callback method name and activity, takes its endpoint from the services URL set, and runs the
 * task.
 */
package com.eldelia.ForgetPassWord.control;

import android.app.Activity;

import net.zalnemex.bulb.bases.http.task.SpringPostTask;
import net.zalnemex.bulb.bases.url.UrlFactory;

public class ForgetPass implements IForgetPass {
	@Override
	public void getPassword(String callBackmethodName, Activity act,
			String jsonParams) {

		SpringPostTask task = new SpringPostTask(callBackmethodName, act);
		String url = UrlFactory.getInstance(act).getServicesURL().forgetPass();
		
		// Body goes first and URL second; getNote uses the same order.
		task.execute(new String[] {jsonParams,url});
	}
	
	@Override
	public void getNote(String callBackmethodName, Activity act,
			String jsonParams) {

		SpringPostTask task = new SpringPostTask(callBackmethodName, act);
		String url = UrlFactory.getInstance(act).getServicesURL().sendmess();
		
		task.execute(new String[] {jsonParams,url});
	}
}

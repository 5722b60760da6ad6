/*
 * Sends the login JSON by a POST task to the login URL that UrlFactory gives for this activity.
 */
package com.eldelia.login.control;

import android.app.Activity;

import net.zalnemex.bulb.bases.http.task.SpringPostTask;
import net.zalnemex.bulb.bases.url.UrlFactory;

public class LoginControl implements ILoginControl {

	@Override
	public void getLogin(String callBackmethodName, Activity context, String jsonParams) {
		SpringPostTask task = new SpringPostTask(callBackmethodName, context);
		String url= UrlFactory.getInstance(context).getServicesURL().login();
		// The task takes the JSON body first and the URL second.
		task.execute(jsonParams, url);
	}
}

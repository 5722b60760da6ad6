/*
 * Posts a JSON body to the endpoint given by isBohui() on the services URL, through a
 * SpringPostTask carrying the callback method name and activity.
 */
package com.eldelia.bohui.control;

import android.app.Activity;

import net.zalnemex.bulb.bases.http.task.SpringPostTask;
import net.zalnemex.bulb.bases.url.UrlFactory;

public class BoHui implements IBoHui {

	@Override
	public void getBohui(String callBackmethodName, Activity act,
			String jsonParams) {

		SpringPostTask task = new SpringPostTask(callBackmethodName, act);
		String url = UrlFactory.getInstance(act).getServicesURL().isBohui();
		
		task.execute(new String[] {jsonParams,url});
	}
}

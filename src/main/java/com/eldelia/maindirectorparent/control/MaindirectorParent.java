/*
 * Both director requests work the same way: each builds a SpringPostTask for the activity and
 * callback name and runs it with the JSON first and the URL second. Only the service URL differs:
 * benBanQingjia for getRecoder and argreeApprove for argreeApprove.
 */
package com.eldelia.maindirectorparent.control;

import android.app.Activity;

import net.zalnemex.bulb.bases.http.task.SpringPostTask;
import net.zalnemex.bulb.bases.url.UrlFactory;

public class MaindirectorParent implements IMaindirectorparent {

	@Override
	public void getRecoder(String callBackmethodName, Activity act,
			String jsonParams) {
		SpringPostTask task = new SpringPostTask(callBackmethodName, act);
		String url= UrlFactory.getInstance(act).getServicesURL().benBanQingjia();
		task.execute(jsonParams,url);
	}

	@Override
	public void argreeApprove(String callBackmethodName, Activity act,
			String jsonParams) {
		SpringPostTask task = new SpringPostTask(callBackmethodName, act);
		String url= UrlFactory.getInstance(act).getServicesURL().argreeApprove();
		task.execute(jsonParams,url);
	}
	
}

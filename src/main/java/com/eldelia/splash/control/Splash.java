/*
 * Posts the given JSON parameter to the services check-version URL through a new SpringPostTask,
 * which is bound to the calling activity and the callback method name.
 */
package com.eldelia.splash.control;

import android.app.Activity;

import net.zalnemex.bulb.bases.http.task.SpringPostTask;
import net.zalnemex.bulb.bases.url.UrlFactory;

public class Splash implements ISplash{

	@Override
	public void checkVersion(String methodName, Activity act,String param) {
		SpringPostTask springPostTask = new SpringPostTask(methodName, act);
		String url = UrlFactory.getInstance(act).getServicesURL()
				.checkVersion();
		springPostTask.execute(param,url);
		
	}

}

/*
 * Issues two record requests, each posting the caller's JSON to a service URL on a new
 * SpringPostTask with a named callback method. Approved records go to the hadApprovelist address,
 * and the class's leave records go to the benBanQingjia address.
 */
package com.eldelia.driectorxiaoxirecoder.model;

import android.app.Activity;

import net.zalnemex.bulb.bases.http.task.SpringPostTask;
import net.zalnemex.bulb.bases.url.UrlFactory;

public class Directorxiaoxi implements IDirectorxiaoxi {

	@Override
	public void getShenPiRec(String callBackmethodName, Activity act, String params) {
		SpringPostTask springPostTask = new SpringPostTask(callBackmethodName, act);
		String urlString = UrlFactory.getInstance(act).getServicesURL().hadApprovelist();
		springPostTask.execute(params,urlString);
	}

	@Override
	public void getqingjiaRec(String callBackmethodName, Activity act, String params) {
		SpringPostTask springPostTask = new SpringPostTask(callBackmethodName, act);
		String urlString = UrlFactory.getInstance(act).getServicesURL().benBanQingjia();
		springPostTask.execute(params,urlString);
	}

}

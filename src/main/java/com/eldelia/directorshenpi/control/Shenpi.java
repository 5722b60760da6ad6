/*
 * Posts the caller's JSON parameters to the waiting-approval service URL on a new SpringPostTask,
 * naming the activity method that receives the reply.
 */
package com.eldelia.directorshenpi.control;

import android.app.Activity;

import net.zalnemex.bulb.bases.http.task.SpringPostTask;
import net.zalnemex.bulb.bases.url.UrlFactory;

public class Shenpi implements IShenpi {

	@Override
	public void getShenPiList(String callBackmethodName, Activity act, String params) {
		SpringPostTask springPostTask = new SpringPostTask(callBackmethodName, act);
		String urlString = UrlFactory.getInstance(act).getServicesURL().waitapprovelist();
		springPostTask.execute(params,urlString);
	}
}

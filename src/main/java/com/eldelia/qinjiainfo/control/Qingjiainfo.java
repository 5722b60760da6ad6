/*
 * Implements the three leave-request operations the same way. Each call builds a new
 * SpringPostTask bound to the caller's callback method name and activity. It then takes its
 * endpoint from UrlFactory's service URLs and executes the task with the JSON parameters first and
 * the URL second.
 */
package com.eldelia.qinjiainfo.control;

import android.app.Activity;

import net.zalnemex.bulb.bases.http.task.SpringPostTask;
import net.zalnemex.bulb.bases.url.UrlFactory;

public class Qingjiainfo implements IQingjiainfo{

	@Override
	public void getQingjiainfo(String callBackmethodName, Activity context,
			String jsonParams) {
		// A new task is created on every call, so concurrent requests share no task object.
		SpringPostTask springPostTask = new SpringPostTask(callBackmethodName,
				context);
		String url = UrlFactory.getInstance(context).getServicesURL().singleStuqingjia();
		// Arguments are passed as (params, url), and the other two methods use the same order.
		springPostTask.execute(jsonParams,url);
	}

	@Override
	public void getdelapprove(String callBackmethodName, Activity context,
			String jsonParams) {
		SpringPostTask springPostTask = new SpringPostTask(callBackmethodName,
				context);
		String url = UrlFactory.getInstance(context).getServicesURL()
				.revocationStuqingjia();
		springPostTask.execute(jsonParams,url);
	}

	@Override
	public void changeQingjia(String callBackmethodName, Activity context,
			String jsonParams) {
		SpringPostTask springPostTask = new SpringPostTask(callBackmethodName,
				context);
		String url = UrlFactory.getInstance(context).getServicesURL()
				.changeStuqingjia();
		springPostTask.execute(jsonParams,url);
	}

}

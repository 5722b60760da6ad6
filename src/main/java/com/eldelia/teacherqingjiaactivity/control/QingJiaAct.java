/*
 * Posts the given parameter to the URL from getServicesURL().qingjiaTian() through a
 * SpringPostTask, bound to the activity and the callback method name. Each call builds a fresh
 * task.
 */
package com.eldelia.teacherqingjiaactivity.control;

import android.app.Activity;

import net.zalnemex.bulb.bases.http.task.SpringPostTask;
import net.zalnemex.bulb.bases.url.UrlFactory;

public class QingJiaAct implements IQingJiaAct{

	@Override
	public void qingjia(String callBackmethodName, Activity context,
			String param) {
		SpringPostTask springPostTask = new SpringPostTask(callBackmethodName,
				context);
		String url = UrlFactory.getInstance(context).getServicesURL()
				.qingjiaTian();
		springPostTask.execute(param,url);
		
	}

}

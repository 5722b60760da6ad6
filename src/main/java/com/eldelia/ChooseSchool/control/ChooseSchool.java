/*
 * Requests the school list by running a SpringPostTask, bound to the activity and the callback
 * method name, with the JSON params first and the isChooseSchool URL second.
 */
package com.eldelia.ChooseSchool.control;

import android.app.Activity;

import net.zalnemex.bulb.bases.http.task.SpringPostTask;
import net.zalnemex.bulb.bases.url.UrlFactory;

public class ChooseSchool implements IChooseSchool {

	@Override
	public void getSchoolList(String callBackmethodName, Activity act,String parasms) {

		 SpringPostTask task = new SpringPostTask(callBackmethodName, act);
		    String url = UrlFactory.getInstance(act).getServicesURL().isChooseSchool();
		    task.execute(new String[] { parasms, url });
	}

}

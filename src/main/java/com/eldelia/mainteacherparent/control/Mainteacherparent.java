/*
 * Sends each request as a POST through SpringPostTask, which is given the fragment and the
 * callback name to report back to. The URL comes from UrlFactory, built for the fragment's
 * activity, so the fragment has to be attached when these methods are called.
 */
package com.eldelia.mainteacherparent.control;

import android.app.Fragment;

import net.zalnemex.bulb.bases.http.task.SpringPostTask;
import net.zalnemex.bulb.bases.url.UrlFactory;

public class Mainteacherparent implements IMainteacherparent{
	public void checkVersion(String returnMethodName, Fragment fragment, String params) {
		SpringPostTask task = new SpringPostTask(returnMethodName, fragment);
		String url = UrlFactory.getInstance(fragment.getActivity())
				.getServicesURL().checkVersion();
		// Parameters go first and the URL second.
		task.execute(params, url);
		
	}

	@Override
	public void getDataStuList(String returnMethodName, Fragment fragment,
			String params) {	
		SpringPostTask task = new SpringPostTask(returnMethodName, fragment);
		String url = UrlFactory.getInstance(fragment.getActivity())
				.getServicesURL().searchStuList();
		task.execute(params, url);
	}
}

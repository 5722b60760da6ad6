package com.eldelia.mainteacherparent.control;

import android.app.Fragment;

import net.zalnemex.bulb.bases.http.task.SpringPostTask;
import net.zalnemex.bulb.bases.url.UrlFactory;

public class Mainteacherparent implements IMainteacherparent{
	/**
	 * params is the JSON body; the service URL comes from the fragment's activity, so the fragment
	 * must be attached when this is called.
	 */
	public void checkVersion(String returnMethodName, Fragment act, String params) {
		SpringPostTask task = new SpringPostTask(returnMethodName, act);
		String url = UrlFactory.getInstance(act.getActivity())
				.getServicesURL().checkVersion();
		// SpringPostTask receives the body first and the URL second.
		task.execute(params, url);
		
	}

	@Override
	public void getDataStuList(String returnMethodName, Fragment act,
			String params) {	
		SpringPostTask task = new SpringPostTask(returnMethodName, act);
		String url = UrlFactory.getInstance(act.getActivity())
				.getServicesURL().searchStuList();
		task.execute(params, url);
	}
}

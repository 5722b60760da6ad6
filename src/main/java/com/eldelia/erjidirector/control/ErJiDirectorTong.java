/*
 * Implements IErJiDirectorTong by creating a SpringPostTask for each call and posting the JSON
 * parameters to one service URL. The reply is handed to the fragment method named by
 * callBackmethodName. The three methods differ only in which ServicesURL getter they use. They
 * resolve URLs through act.getActivity(), so the fragment must be attached when a method is
 * called.
 */
package com.eldelia.erjidirector.control;

import android.app.Fragment;

import net.zalnemex.bulb.bases.http.task.SpringPostTask;
import net.zalnemex.bulb.bases.url.UrlFactory;

public class ErJiDirectorTong implements IErJiDirectorTong {

	public ErJiDirectorTong() {

	}

	@Override
	public void getBanJiNian(String callBackmethodName, Fragment act,
			String jsonParams) {
		SpringPostTask task = new SpringPostTask(callBackmethodName, act);
		String url = UrlFactory.getInstance(act.getActivity()).getServicesURL()
				.getgradeandclass();
		// The parameters are passed first and the URL second.
		task.execute(jsonParams, url);

	}

	@Override
	// 获取学生信息列表
	public void getBanJistu(String callBackmethodName, Fragment act,
			String jsonParams) {
		SpringPostTask task = new SpringPostTask(callBackmethodName, act);
		String url = UrlFactory.getInstance(act.getActivity()).getServicesURL()
				.searchStuList();
		task.execute(jsonParams, url);

	}

	@Override
	// 获取年级对应班级信息
	public void getBanJibyNianji(String callBackmethodName, Fragment act,
			String jsonParams) {
		SpringPostTask task = new SpringPostTask(callBackmethodName, act);
		String url = UrlFactory.getInstance(act.getActivity()).getServicesURL()
				.getstuListbybanji();
		task.execute(jsonParams, url);

	}
}

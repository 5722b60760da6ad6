/*
 * Declares three requests. Each takes a callback method name, the calling fragment and JSON
 * request parameters, and returns nothing.
 */
package com.eldelia.erjidirector.control;

import android.app.Fragment;

public interface IErJiDirectorTong {

	public void getBanJiNian(String callBackmethodName, Fragment act,
			String jsonParams);

	/**
	 * 获取学生信息列表
	 */
	public void getBanJistu(String callBackmethodName, Fragment act,
			String jsonParams);
	
	//获取年级对应班级信息
		public void getBanJibyNianji(String callBackmethodName, Fragment act,
				String jsonParams);
}

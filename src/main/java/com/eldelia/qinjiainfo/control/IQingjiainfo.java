package com.eldelia.qinjiainfo.control;

import android.app.Activity;

/**
 * Each call posts jsonParams and later returns the reply to the method named by callBackmethodName
 * on context.
 */
public interface IQingjiainfo {

	/**
	 * 查询请假详情
	 * 
	 * @param callBackmethodName
	 * @param context
	 * @param jsonParams
	 */
	void getQingjiainfo(String callBackmethodName, Activity context, String jsonParams);

	/**
	 * 撤销请假
	 * 
	 * @param callBackmethodName
	 * @param context
	 * @param jsonParams
	 */
	void getdelapprove(String callBackmethodName, Activity context,
			String jsonParams);

	/**
	 * 修改请假
	 * 
	 * @param callBackmethodName
	 * @param context
	 * @param jsonParams
	 */
	void changeQingjia(String callBackmethodName, Activity context,
			String jsonParams);

	
}

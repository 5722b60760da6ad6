/*
 * Declares the two record requests: leave requests already approved, and the leave records of the
 * user's own class.
 */
package com.eldelia.driectorxiaoxirecoder.model;

import android.app.Activity;

public interface IDirectorxiaoxi {
	/**
	 * 	请求已审批数据
	 */
	public void getShenPiRec(String callBackmethodName, final Activity act, String params);
	/**
	 * 	本班请假记录
	 */
	public void getqingjiaRec(String callBackmethodName, final Activity act, String params);
	

}

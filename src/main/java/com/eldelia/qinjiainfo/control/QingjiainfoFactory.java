/*
 * Returns a new Qingjiainfo on every call, so callers share no state.
 */
package com.eldelia.qinjiainfo.control;

public class QingjiainfoFactory {

	/**
	 * 获取请假详情接口
	 * @return
	 */
	public static IQingjiainfo getQingjiaInfo(){
		return new Qingjiainfo();
	}
	
}

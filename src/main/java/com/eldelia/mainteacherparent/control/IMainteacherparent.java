/*
 * Declares two server requests, each naming the fragment's reply method and carrying JSON
 * parameters.
 */
package com.eldelia.mainteacherparent.control;

import android.app.Fragment;

public interface IMainteacherparent {
	
	/** 检测版本号 */
	public void checkVersion(String returnMethodName, Fragment fragment, String params);

	/**查询学生信息*/
	public void getDataStuList(String returnMethodName,Fragment fragment, String params);

}

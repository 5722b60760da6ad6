package com.eldelia.ChooseSchool.control;

import android.app.Activity;

/**
 * Callers receive results through the method named in callBackmethodName on the given activity.
 */
public interface IChooseSchool {
	/**
	 * 获取学校列表数据
	 * 
	 * @param callBackmethodName
	 * @param act
	 * @param parasms
	 */
  public void getSchoolList(String callBackmethodName, Activity act,String parasms);

}

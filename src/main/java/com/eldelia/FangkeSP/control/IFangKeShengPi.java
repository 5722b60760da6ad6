package com.eldelia.FangkeSP.control;

import android.app.Activity;

/**
 * Both methods post parasms as JSON and report back by invoking the named method on act.
 */
public interface IFangKeShengPi {

  /**
   * @param callBackmethodName
   *          回调方法名称
   * 
   * @param act
   *          上下文
   * 
   * @param parasms
   *          参数
   */
  public void getDataList(String callBackmethodName, Activity act, String parasms);

  /**
   * 
   * @param callBackmethodName
   *          回调方法名称
   * @param act
   *          上下文
   * @param parasms
   *          参数
   */
  public void getFangkeInfo(String callBackmethodName, Activity act, String parasms);

}

/*
 * Declares the two record requests; each takes a callback method name, the calling activity and a
 * JSON parameter string.
 */
package com.eldelia.recoderactivity.control;

import android.app.Activity;

/**
 * @ClassName: IRecordAct
 * @Description: 记录界面接口
 */
public interface IRecordAct {

    void getEveryStudata(String callBackmethodName, Activity context, String jsonParams);

    void getPersonStudata(String callBackmethodName, Activity context, String jsonParams);

}

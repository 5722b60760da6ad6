/*
 * Declares a single search request taking a callback method name, an activity and data.
 */
package com.eldelia.searchActivity.control;

import android.app.Activity;

/**
 * @see:搜索界面的接口
 */
public interface ISearchActivity {

	void getSearch(String callbackMethodName, Activity act, String data);

}

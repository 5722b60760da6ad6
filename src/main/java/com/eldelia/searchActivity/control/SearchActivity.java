/*
 * Implements ISearchActivity with a getSearch body that performs no action.
 */
package com.eldelia.searchActivity.control;

import android.app.Activity;

public class SearchActivity implements ISearchActivity {

	@Override
	public void getSearch(String callbackMethodName, Activity act, String data) {
		// 暂未实现
	}

}

/*
 * Returns a new control-package SearchActivity on each call; no state is kept.
 */
package com.eldelia.searchActivity.control;

/**
 * @see:搜索界面的工厂方法类
 */
public class SearchActivityFactory {

	// 获取数据
	public static ISearchActivity getDataOfSearch() {
		return new SearchActivity();
	}

}

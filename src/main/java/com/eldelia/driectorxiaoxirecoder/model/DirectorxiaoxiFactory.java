/*
 * Supplies a new Directorxiaoxi on each call, with no shared state.
 */
package com.eldelia.driectorxiaoxirecoder.model;

public class DirectorxiaoxiFactory {
	
	/**
	 * 	返回对审批数据的操作
	 */
	public static IDirectorxiaoxi getrecData() {
		return new Directorxiaoxi();
	}

}

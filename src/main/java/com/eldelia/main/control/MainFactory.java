/*
 * Returns a new Main, typed as IMain, on every getData call.
 */
package com.eldelia.main.control;

public class MainFactory {
	
	/**
	 * 主页返回在校学生人数
	 * @return
	 */
	public static  IMain getData(){
		return new Main();
	}
}

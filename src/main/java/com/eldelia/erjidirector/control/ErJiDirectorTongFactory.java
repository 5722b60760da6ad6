/*
 * Returns a new ErJiDirectorTong on every call; no instance is kept.
 */
package com.eldelia.erjidirector.control;

public class ErJiDirectorTongFactory {

	
	public static IErJiDirectorTong getDataOfErJiStudent() {
		return new ErJiDirectorTong();
	}
}

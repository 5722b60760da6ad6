/*
 * Returns a new MaindirectorParent behind the IMaindirectorparent interface on every call.
 */
package com.eldelia.maindirectorparent.control;

public class MainparentFactory {
	
	public static IMaindirectorparent getData(){
		return new MaindirectorParent();
	}
	
}

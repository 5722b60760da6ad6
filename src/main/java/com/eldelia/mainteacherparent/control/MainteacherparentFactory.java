/*
 * Returns a new Mainteacherparent on each call to getData.
 */
package com.eldelia.mainteacherparent.control;

public class MainteacherparentFactory {

	public static IMainteacherparent  getData(){
		return new Mainteacherparent();
	}

}

/*
 * Returns a new QingJiaAct on every call; getData itself fetches nothing.
 */
package com.eldelia.teacherqingjiaactivity.control;

public class QingJiaActFactory {
	public static IQingJiaAct getData() {
		return new QingJiaAct();
	}
}

/*
 * Declares the single request that fetches leave requests awaiting approval.
 */
package com.eldelia.directorshenpi.control;

import android.app.Activity;

public interface IShenpi {

	/**
	 *   	等待审批
	 */
	public void getShenPiList(String callBackmethodName, final Activity act, String params);

}

/*
 * Returns a new ForgetPass on every call, typed as IForgetPass.
 */
package com.eldelia.ForgetPassWord.control;

public class ForgetPassFactory {
	public static IForgetPass getDataForgetPass() {
		return new ForgetPass();
	}
}

/*
 * Returns a new ChangePassword, typed as IChangePassword, on every call.
 */
package com.eldelia.xiugaimima.control;

public class ChangePasswordFactory {
	public static IChangePassword getDataOfChangePassword() {
		return new ChangePassword();
	}
}

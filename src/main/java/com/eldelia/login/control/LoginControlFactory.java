/*
 * Returns a new LoginControl on every getDataOfLogin call and caches nothing.
 */
package com.eldelia.login.control;

public class LoginControlFactory {

	/**
	 * 登入接口
	 * @return
	 */
	public static ILoginControl getDataOfLogin(){
		return new LoginControl();
	}
	
}

/*
 * Returns a new Splash on every call, so callers share no instance.
 */
package com.eldelia.splash.control;

public class SplashFactory {
	public static ISplash checkVerson() {
		return new Splash();
	}
}

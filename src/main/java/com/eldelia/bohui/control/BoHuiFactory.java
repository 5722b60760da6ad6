/*
 * Returns a new BoHui on every call, typed as IBoHui.
 */
package com.eldelia.bohui.control;

public class BoHuiFactory {
	public static IBoHui getDataOfbohui() {
		return new BoHui();
	}
}

/*
 * Hands out a fresh Shenpi on every call, so no instance is shared.
 */
package com.eldelia.directorshenpi.control;

/**
 * 获取等待审批数据
 */
public class ShenpiFactory {

	
	public static IShenpi getShenPiDate() {
		return new Shenpi();
	}
}

/*
 * Returns a new camera opener on every call; no instance is shared.
 */
package com.eldelia.zxing.camera.open;

public class OpenCameraFactory {

	/**
	 * 打开相机接口
	 * @return
	 */
	public static OpenCameraInterface getOpenCamera() {
		return new DefaultOpenCameraInterface();
	}

}

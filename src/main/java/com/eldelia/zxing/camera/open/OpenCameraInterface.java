/*
 * Single-method contract that returns an opened android.hardware.Camera instance to the caller.
 */
package com.eldelia.zxing.camera.open;

import android.hardware.Camera;

public interface OpenCameraInterface {
	public Camera open();
}

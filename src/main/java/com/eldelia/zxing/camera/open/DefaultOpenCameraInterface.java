/*
 * Implements OpenCameraInterface by calling Camera.open(), the platform's default back-facing
 * camera.
 */
package com.eldelia.zxing.camera.open;

import android.hardware.Camera;

final class DefaultOpenCameraInterface implements OpenCameraInterface {

  @Override
  public Camera open() {
    return Camera.open();
  }

}

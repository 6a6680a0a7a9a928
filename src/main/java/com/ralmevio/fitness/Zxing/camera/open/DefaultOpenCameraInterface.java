package com.ralmevio.fitness.Zxing.camera.open;

import android.hardware.Camera;

/**
 * Implementation of {@link OpenCameraInterface} opening the default camera.
 */
final class DefaultOpenCameraInterface implements OpenCameraInterface {

  @Override
  public Camera open() {
    // Opens the first back-facing camera and returns null if none exists.
    return Camera.open();
  }

}

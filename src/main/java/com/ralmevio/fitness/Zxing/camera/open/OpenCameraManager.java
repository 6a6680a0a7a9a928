package com.ralmevio.fitness.Zxing.camera.open;

/**
 * Hands out the {@link OpenCameraInterface} to use (the default one opens the back camera).
 */
public final class OpenCameraManager {

  public OpenCameraInterface build() {
    return new DefaultOpenCameraInterface();
  }

}

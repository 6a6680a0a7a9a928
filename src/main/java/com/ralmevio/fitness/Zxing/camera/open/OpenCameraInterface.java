package com.ralmevio.fitness.Zxing.camera.open;

import android.hardware.Camera;

/**
 *
 * This class open camera.
 */
public interface OpenCameraInterface {

  /**
   * May return null; the default implementation does so when there is no back camera.
   */
  Camera open();

}

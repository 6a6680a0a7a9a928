package com.ralmevio.fitness;

/**
 * @hide
 */
public final class Manifest {
  /**
   * Each permission name is prefixed with the application id com.ralmevio.fitness.
   */
  public static final class permission {
    public static final String C2D_MESSAGE="com.ralmevio.fitness.permission.C2D_MESSAGE";
    public static final String JPUSH_MESSAGE="com.ralmevio.fitness.permission.JPUSH_MESSAGE";
    public static final String MIPUSH_RECEIVE="com.ralmevio.fitness.permission.MIPUSH_RECEIVE";
  }
}

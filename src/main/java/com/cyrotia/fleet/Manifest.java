/*
 * Exposes the app's custom MiPush receive permission name as a constant.
 */
package com.cyrotia.fleet;

public final class Manifest {
  public static final class permission {
    public static final String MIPUSH_RECEIVE = "com.cyrotia.fleet.permission.MIPUSH_RECEIVE";
  }
}

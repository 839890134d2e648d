/*
 * Exposes the app's custom push-message permission name as a string constant.
 */
package com.torsanor.app;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE="com.vendor.chargeapp.permission.JPUSH_MESSAGE";
  }
}

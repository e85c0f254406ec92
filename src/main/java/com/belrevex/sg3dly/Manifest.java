/*
 * Holds this package's permission name string under Manifest.permission.
 */
package com.belrevex.sg3dly;

public final class Manifest {
  public Manifest() {}
  public static final class permission {
    public static final String replaceByBelrevexPackageName="getui.permission.GetuiService.replaceByBelrevexPackageName";
  }
}

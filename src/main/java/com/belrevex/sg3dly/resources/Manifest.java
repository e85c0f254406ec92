package com.belrevex.sg3dly.resources;

public final class Manifest {
  public Manifest() {}
  public static final class permission {
    /**
     * This permission string is identical to the one in the com.belrevex.sg3dly Manifest.
     */
    public static final String replaceByBelrevexPackageName="getui.permission.GetuiService.replaceByBelrevexPackageName";
  }
}

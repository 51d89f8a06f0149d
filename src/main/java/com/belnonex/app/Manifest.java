/*
 * Declares a custom permission name as a string constant.
 */
package com.belnonex.app;

public final class Manifest {
  public static final class permission {
    public static final String C2D_MESSAGE = "com.teleknesis.hotelconcierge.mafolie.permission.C2D_MESSAGE";
  }
}

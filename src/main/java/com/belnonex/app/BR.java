/*
 * Declares a class holding one integer constant, _all, set to 0.
 */
package com.belnonex.app;

public class BR {
  public static final int _all = 0;
}

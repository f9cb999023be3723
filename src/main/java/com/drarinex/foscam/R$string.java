/*
 * Holds a generated integer resource identifier for the application name string.
 */
package com.drarinex.foscam;

public final class R$string {
  public static final int app_name = 2132018418;

  private R$string() {
  }
}

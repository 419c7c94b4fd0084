/*
 * Holds one application-scoped permission name string as a compile-time constant.
 */
package com.gartaro;

public final class GetuiConfig {
  public static final class Permissions {
    public static final String getuiPermission = "getui.permission.GetuiService.com.gartaro";
  }
}

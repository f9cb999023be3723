/*
 * Pairs a version name with an optional name; the one-argument constructor leaves the name null.
 */
package com.drarinex.drarinex.net.FwUpgrade.requests;

class FirmwareRequestBody {
  String versionName;
  String name;

  public FirmwareRequestBody(String name, String versionName) {
    this.name = name;
    this.versionName = versionName;
  }

  public FirmwareRequestBody(String versionName) {
    this.versionName = versionName;
  }
}

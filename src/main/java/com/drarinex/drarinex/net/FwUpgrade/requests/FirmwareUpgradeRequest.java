/*
 * Builds an upgrade request body: a firmware entry with only a version name, plus a one-element
 * packages list holding an entry named "app".
 */
package com.drarinex.drarinex.net.FwUpgrade.requests;

import java.util.ArrayList;
import java.util.List;

public class FirmwareUpgradeRequest {
  FirmwareRequestBody firmware;
  List<FirmwareRequestBody> packages;

  public FirmwareUpgradeRequest(String firmwareVersionName, String appVersionName) {
    firmware = new FirmwareRequestBody(firmwareVersionName);
    packages = new ArrayList<>();
    packages.add(new FirmwareRequestBody("app", appVersionName));
  }
}

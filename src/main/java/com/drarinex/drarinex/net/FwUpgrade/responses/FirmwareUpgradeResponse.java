/*
 * Models an upgrade reply: one firmware entry and a list of package entries, each with identity,
 * type, model, download url, sha1 and version.
 */
package com.drarinex.drarinex.net.FwUpgrade.responses;

import java.util.List;

public class FirmwareUpgradeResponse {
  public class FirmwareResponse {
    public String versionName;
    public String id;
    public String type;
    public String name;
    public String updateType;
    public String model;
    public String url;
    public String sha1;
    public int version;
  }

  public FirmwareResponse firmware;
  public List<FirmwareResponse> packages;
}

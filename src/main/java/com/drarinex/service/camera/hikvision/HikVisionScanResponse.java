package com.drarinex.service.camera.hikvision;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "ProbeMatch", strict = false) public class HikVisionScanResponse {
  /**
   * Elements without required = false must be present or parsing fails; the Integer and Boolean
   * fields stay null when absent.
   */
  @Element(name = "DeviceDescription", required = false) public String deviceDescription;

  @Element(name = "DeviceSN") public String deviceSn;

  @Element(name = "CommandPort", required = false) public Integer commandPort;

  @Element(name = "HttpPort", required = false) public Integer httpPort;

  @Element(name = "MAC") public String mac;

  @Element(name = "IPv4Address") public String ipv4Address;

  @Element(name = "IPv4SubnetMask") public String ipv4SubnetMask;

  @Element(name = "IPv4Gateway") public String ipv4Gateway;

  @Element(name = "DHCP") public Boolean dhcp;

  @Element(name = "Activated") public Boolean activated;

  @Element(name = "Salt", required = false) public String salt;
}

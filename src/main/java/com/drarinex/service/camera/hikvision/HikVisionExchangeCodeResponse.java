package com.drarinex.service.camera.hikvision;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "ProbeMatch", strict = false) public class HikVisionExchangeCodeResponse {

  @Element(name = "Result") public String result;

  /**
   * Code is optional, so a response carrying only Result still parses, with code left null.
   */
  @Element(name = "Code", required = false) public String code;
}

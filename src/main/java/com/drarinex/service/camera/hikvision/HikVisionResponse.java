package com.drarinex.service.camera.hikvision;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "ProbeMatch", strict = false) public class HikVisionResponse {
  /**
   * Only Uuid is read; strict = false skips the rest of ProbeMatch.
   */
  @Element(name = "Uuid") public String uuid;
}

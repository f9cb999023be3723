package com.drarinex.service.camera.hikvision;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Non-strict, so elements other than Result in the response are ignored.
 */
@Root(name = "ProbeMatch", strict = false) public class HikVisionActivateResponse {
  @Element(name = "Result") public String result;
}

package com.drarinex.service.camera.hikvision.request;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Serializes as Integrate with ONVIF enabled, the element NetworkStatusResponse reads back.
 */
@Root(name = "Integrate", strict = false)
public class EnableOnvifRequest {

  private static class Onvif {
    @Element(name = "enable")
    boolean enable = true;
  }

  @Element(name = "ONVIF")
  private Onvif onvif;

  public EnableOnvifRequest() {
    onvif = new Onvif();
  }
}

package com.drarinex.service.camera.hikvision.request;

import org.simpleframework.xml.Root;

/**
 * Serializes as an empty Integrate element; the Onvif object is never stored.
 */
@Root(name = "Integrate", strict = false)
public class EnableOnvifRequest {

  private static class Onvif {
  }

  public EnableOnvifRequest() {
    new Onvif();
  }
}

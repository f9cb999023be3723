package com.drarinex.service.camera.hikvision.request;

import org.simpleframework.xml.Root;

@Root(name = "SnapshotChannelList") public class SetupSnapshotChannelRequest {

  /**
   * Nested payload type with no fields, not referenced by the outer request.
   */
  @Root(name = "SnapshotChannel", strict = false)
  public static class SnapshotChannelPayload {
  }
}

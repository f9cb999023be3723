package com.drarinex.service.camera.hikvision.request;

import org.simpleframework.xml.Root;

/**
 * Carries no fields, so it serializes as an empty EventTrigger element.
 */
@Root(name = "EventTrigger") public class SetupFtpUploadRequest {
}

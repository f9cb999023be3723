package com.drarinex.service.camera.onvif.responses;

import org.simpleframework.xml.Namespace;

/**
 * Top level response wrapper object.
 *
 * note: SOAP version = 1.2, namespace
 * http://www.w3.org/2003/05/soap-envelope
 */
@Namespace(reference = "http://www.w3.org/2003/05/soap-envelope")
public interface Envelope {
}

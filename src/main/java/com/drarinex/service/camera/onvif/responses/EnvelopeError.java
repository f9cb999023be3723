/*
 * Non-strict empty mapping: any SOAP envelope parses into it, capturing no fields.
 */
package com.drarinex.service.camera.onvif.responses;

import org.simpleframework.xml.Root;

@Root(strict = false)
public class EnvelopeError implements Envelope {

}

/*
 * Empty marker interface; HeaderAuth implements it, credential-free envelopes declare it.
 */
package com.drarinex.service.camera.onvif.requests.elements;

public interface Header {
}

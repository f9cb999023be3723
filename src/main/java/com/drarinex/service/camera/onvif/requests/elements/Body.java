/*
 * Empty marker interface implemented by every request body class here.
 */
package com.drarinex.service.camera.onvif.requests.elements;

public interface Body {
}

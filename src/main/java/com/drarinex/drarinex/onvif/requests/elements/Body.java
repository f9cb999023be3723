package com.drarinex.drarinex.onvif.requests.elements;

/**
 * The body of a SOAP request
 */
public interface Body {
}

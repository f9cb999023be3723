package com.drarinex.drarinex.onvif.requests.elements;

/**
 * The header of a SOAP request
 */
public interface Header {
}

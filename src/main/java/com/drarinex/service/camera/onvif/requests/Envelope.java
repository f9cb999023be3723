package com.drarinex.service.camera.onvif.requests;

import com.drarinex.service.camera.onvif.requests.elements.Body;
import com.drarinex.service.camera.onvif.requests.elements.Header;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.NamespaceList;

/**
 * SOAP 1.2 request envelope: an optional header (WS-Security for authenticated calls) and the
 * body of the call, both set by the subclasses' builders. The prefixes used by the element names
 * are declared here, on the root.
 */
@NamespaceList({
        @Namespace(prefix = "SOAP-ENV", reference = "http://www.w3.org/2003/05/soap-envelope"),
        @Namespace(prefix = "tds", reference = "http://www.onvif.org/ver10/device/wsdl"),
        @Namespace(prefix = "trt", reference = "http://www.onvif.org/ver10/media/wsdl"),
        @Namespace(prefix = "tt", reference = "http://www.onvif.org/ver10/schema"),
        @Namespace(prefix = "wsse", reference = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd"),
        @Namespace(prefix = "wsu", reference = "http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-utility-1.0.xsd")
})
public abstract class Envelope<H extends Header, B extends Body> {

    @Element(name = "SOAP-ENV:Header", required = false)
    H header;

    @Element(name = "SOAP-ENV:Body")
    B body;
}

package com.drarinex.service.common.SoapUtil;

import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.SoapEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class SoapClient {
    /** Soap Configuration. */
    private SoapConfigFactory.SoapConfig config = null;

    /**
     * Initialize this instance.
     *
     * @param soapConfig Soap configuration.
     */
    public SoapClient(SoapConfigFactory.SoapConfig soapConfig) {
        config = soapConfig;
    }

    /**
     * Execute the soap request.
     *
     * @return The soap reponse.
     * @throws Exception If configuration not specified, or the call fails.
     */
    public Object execute() throws Exception {
        // Create HTTP call object
        if (config == null)
            throw new Exception("Soap config is null!");

        // Without a configured URL there is nothing to send, so a null config is rejected above
        // rather than failing inside the transport.
        HttpTransportSE transport = new HttpTransportSE(config.getUrl());
        transport.debug = true;
        List<HeaderProperty> headers = config.getHeaders();
        SoapEnvelope soapEnvelope = config.createEnvelope();

        // Send request
        try {
            // Headers go through the three-argument call only when there is at least one; a null
            // or empty list falls back to the plain call.
            if (headers != null && headers.size() > 0) {
                transport.call(config.getSoapAction(), soapEnvelope, headers);
            } else {
                transport.call(config.getSoapAction(), soapEnvelope);
            }

            // Response object filled in by the call
            return soapEnvelope.bodyIn;
        } catch (Exception e) {
            // Any transport or parse failure is passed on to the caller, so a failed call
            // is distinct from an empty response.
            throw e;
        }
    }
}

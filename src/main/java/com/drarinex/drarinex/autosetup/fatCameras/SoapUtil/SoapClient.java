package com.drarinex.drarinex.autosetup.fatCameras.SoapUtil;

import com.drarinex.drarinex.utils.LogUtils;

import java.util.List;

import org.ksoap2.HeaderProperty;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Sends one SOAP request described by a SoapConfig and hands back the response body; a failed call
 * throws.
 */
public class SoapClient {

    private static final String TAG = SoapClient.class.getSimpleName();
    private SoapConfigFactory.SoapConfig config = null;

    public SoapClient(SoapConfigFactory.SoapConfig config) {
        this.config = config;
    }

    /**
     * Throws when no config was given; transport and parse errors are logged and passed on to the
     * caller.
     */
    public Object execute() throws Exception{

        if (config == null) throw new Exception("Soap config is null!");

        HttpTransportSE androidHttpTransport = new HttpTransportSE(config.getUrl());
        androidHttpTransport.debug = true;

        SoapSerializationEnvelope envelope;
        List<HeaderProperty> headers = config.getHeaders();
        envelope = config.getEnvelope();

        try {

            // Headers are passed only when the list is non-empty; a null or empty list falls back
            // to the overload without headers.
            if (headers != null && headers.size() > 0)
                androidHttpTransport.call(config.getSoapAction(), envelope, headers);
            else
                androidHttpTransport.call(config.getSoapAction(), envelope);

            return envelope.bodyIn;
        } catch (Exception e) {
            LogUtils.e("soap_action", config.getSoapAction());
            LogUtils.e("soap_url", config.getUrl());
            // Logs the outgoing request body, which for these configs carries an
            // Authorization-bearing request and possibly FTP credentials.
            LogUtils.e("soap_content", envelope.bodyOut.toString());
            LogUtils.logErrorWithCause(TAG, e.getMessage(), e);
            throw e;
        }
    }
}

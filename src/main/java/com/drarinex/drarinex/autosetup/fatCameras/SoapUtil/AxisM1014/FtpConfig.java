/*
 * The constructor maps varargs into one NewRecipientConfiguration. getEnvelope wraps
 * buildRequest's SoapObject in a plain SOAP 1.2 envelope, and the getters give SoapClient the
 * endpoint, Authorization header and action URI. The recipient's settings travel as Parameter
 * elements whose data sits only in Name and Value attributes.
 */
package com.drarinex.drarinex.autosetup.fatCameras.SoapUtil.AxisM1014;

import com.drarinex.drarinex.autosetup.fatCameras.SoapUtil.SoapConfigFactory;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.ksoap2.HeaderProperty;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;

/**
 * Builds an AddRecipientConfiguration request that registers an FTP recipient named "Drarinex".
 */
public class FtpConfig implements SoapConfigFactory.SoapConfig {

    private String url;
    private String authorization;

    /**
     * Built once in the constructor and reused by every getEnvelope call.
     */
    private NewRecipientConfiguration recipientConfiguration;

    /**
     * Mapping: args[0] URL, args[1] Authorization value, then args[2] to args[9] are host, upload
     * path, port, login, password, passive, temporary and qos. For example args[5] becomes the
     * "login" parameter. Every entry must be a String or the cast throws.
     */
    public FtpConfig(Object... args) {
        url = (String) args[0];
        authorization = (String) args[1];
        recipientConfiguration = new NewRecipientConfiguration((String) args[2], (String) args[3], (String) args[4], (String) args[5], (String) args[6], (String) args[7], (String) args[8], (String) args[9]);
    }

    @Override
    public SoapSerializationEnvelope getEnvelope() {
        // 120 is ksoap2's SOAP 1.2 constant. No custom envelope is needed here because parameters
        // carry no element text and no topic prefixes.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);
        envelope.dotNet = false;
        envelope.setOutputSoapObject(buildRequest());
        envelope.setAddAdornments(false);
        envelope.implicitTypes = true;

        return envelope;
    }

    public SoapObject buildRequest() {

        PropertyInfo newConfiguration = new PropertyInfo();
        newConfiguration.setName("NewRecipientConfiguration");
        newConfiguration.setValue(recipientConfiguration);
        newConfiguration.setType(NewRecipientConfiguration.class);

        // Operation name, default namespace attribute and getSoapAction must name the same
        // operation, AddRecipientConfiguration.
        SoapObject request = new SoapObject("http://www.axis.com/vapix/ws/Consumer", "AddRecipientConfiguration");
        request.addAttribute("xmlns", "http://www.axis.com/vapix/ws/Consumer");
        request.addProperty(newConfiguration);
        return request;
    }


    @Override
    public String getUrl() {
        return url;
    }

    @Override
    public List<HeaderProperty> getHeaders() {
        List<HeaderProperty> headers = new ArrayList<>();
        // Passed unchanged from args[1], so it must already be a complete header value. A
        // non-empty list makes SoapClient use its header-passing call.
        headers.add(new HeaderProperty("Authorization", authorization));
        return headers;
    }

    @Override
    public String getSoapAction() {
        return "http://www.axis.com/vapix/ws/Consumer/AddRecipientConfiguration";
    }

    public class NewRecipientConfiguration implements KvmSerializable {

        private String templateToken;
        private String name;
        private Parameters parameters;

        public NewRecipientConfiguration(String host, String uploadPath, String port, String login, String password, String passive, String temporary, String qos) {
            // Only the eight parameter values come from the caller; the FTP recipient template
            // token and the name "Drarinex" are fixed.
            this.templateToken = "com.axis.recipient.ftp";
            this.name = "Drarinex";
            this.parameters = new Parameters();
            // Insertion order here is the order the Parameter elements are written in.
            parameters.add(new Parameter("host", host));
            parameters.add(new Parameter("upload_path", uploadPath));
            parameters.add(new Parameter("port", port));
            parameters.add(new Parameter("login", login));
            parameters.add(new Parameter("password", password));
            parameters.add(new Parameter("passive", passive));
            parameters.add(new Parameter("temporary", temporary));
            parameters.add(new Parameter("qos", qos));
        }

        /**
         * Index order fixes the element order TemplateToken, Name, Parameters. The three switches
         * and getPropertyCount's 3 must stay in step.
         */
        @Override
        public Object getProperty(int index) {
            switch (index) {
                case 0:
                    return templateToken;
                case 1:
                    return name;
                case 2:
                    return parameters;
                default:
                    return null;
            }
        }

        @Override
        public void setProperty(int index, Object value) {
            switch (index) {
                case 0:
                    templateToken = value.toString();
                    break;
                case 1:
                    name = value.toString();
                    break;
                case 2:
                    parameters = (Parameters) value;
                    break;
            }
        }

        @Override
        public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo info) {
            switch (index) {
                case 0:
                    info.type = PropertyInfo.STRING_CLASS;
                    info.name = "TemplateToken";
                    break;
                case 1:
                    info.type = PropertyInfo.STRING_CLASS;
                    info.name = "Name";
                    break;
                case 2:
                    info.type = Parameters.class;
                    info.name = "Parameters";
                    break;
            }
        }

        @Override
        public int getPropertyCount() {
            return 3;
        }

        /**
         * Each vector item is one property, so eight parameters give eight elements.
         */
        public class Parameters extends Vector<Parameter> implements KvmSerializable {

            @Override
            public Object getProperty(int i) {
                return get(i);
            }

            @Override
            public int getPropertyCount() {
                return size();
            }

            @Override
            public void setProperty(int index, Object value) {
                // The index is ignored and the value appended, so order of arrival decides the
                // order in the list.
                add((Parameter) value);
            }

            @Override
            public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo info) {
                // Gives every list item the element name Parameter; the type is left as the caller
                // set it.
                info.name = "Parameter";
            }
        }

        public class Parameter extends SoapObject {

            Parameter(String name, String value) {
                // Clearing first leaves Name and Value as the only attributes, in that order.
                attributes.clear();
                addAttribute("Name", name);
                addAttribute("Value", value);
            }
        }
    }
}

/*
 * Builds the SOAP 1.2 AddActionConfiguration request for an FTP image-sending action named "Send
 * Images". The constructor maps sixteen vararg Strings into one NewActionConfiguration whose
 * settings become Parameter elements carrying Name and Value attributes. getEnvelope wraps
 * buildRequest's SoapObject in a plain envelope, and the getters give SoapClient the endpoint,
 * Authorization header and action URI.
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

public class MotionDetectionConfig implements SoapConfigFactory.SoapConfig {

    private String url;
    private String authorization;

    /**
     * Built once in the constructor; every envelope from this config carries the same sixteen
     * parameters.
     */
    private NewActionConfiguration actionConfiguration;

    /**
     * args[0] is the URL, args[1] the Authorization value, and args[2] to args[17] go to the
     * constructor parameters in their declared order. For example, args[10] is host and args[17]
     * is password. AxisM1014SoapConfigFactory returns null before this with fewer than eighteen; a
     * non-String throws ClassCastException.
     */
    public MotionDetectionConfig(Object... args) {
        url = (String) args[0];
        authorization = (String) args[1];
        actionConfiguration = new NewActionConfiguration(
                (String) args[2], (String) args[3], (String) args[4], (String) args[5],
                (String) args[6], (String) args[7], (String) args[8], (String) args[9],
                (String) args[10], (String) args[11], (String) args[12], (String) args[13],
                (String) args[14], (String) args[15], (String) args[16], (String) args[17]);
    }

    @Override
    public SoapSerializationEnvelope getEnvelope() {
        // 120 is ksoap2's SOAP 1.2 constant. The plain envelope is enough because parameters carry
        // data only in attributes.
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);
        envelope.dotNet = false;
        envelope.setOutputSoapObject(buildRequest());
        envelope.setAddAdornments(false);
        envelope.implicitTypes = true;

        return envelope;
    }

    public SoapObject buildRequest() {

        PropertyInfo newConfiguration = new PropertyInfo();
        newConfiguration.setName("NewActionConfiguration");
        newConfiguration.setValue(actionConfiguration);
        newConfiguration.setType(NewActionConfiguration.class);

        // Operation name, default namespace attribute and getSoapAction must agree on
        // AddActionConfiguration.
        SoapObject request = new SoapObject("http://www.axis.com/vapix/ws/Consumer", "AddActionConfiguration");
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
        // Passed unchanged from args[1], so it must be a complete header value. A non-empty list
        // makes SoapClient use its header-passing call.
        headers.add(new HeaderProperty("Authorization", authorization));
        return headers;
    }

    @Override
    public String getSoapAction() {
        return "http://www.axis.com/vapix/ws/Consumer/AddActionConfiguration";
    }

    public class NewActionConfiguration implements KvmSerializable {

        private String templateToken;
        private String name;
        private Parameters parameters;

        public NewActionConfiguration(String streamOptions, String preDuration, String asLongAsActive,
                                      String postDuration, String maxImages, String createFolder,
                                      String filename, String maxSequenceNumber, String host,
                                      String port, String qos, String uploadPath, String login,
                                      String passive, String temporary, String password) {
            // The send-images FTP template token and the name are fixed; only the parameter values
            // vary.
            this.templateToken = "com.axis.action.send_images.ftp";
            this.name = "Send Images";
            this.parameters = new Parameters();
            // Write order follows these adds. Host, port, qos, upload path, login, passive,
            // temporary and password come in a different order than in FtpConfig, so the
            // constructor's argument order must be matched exactly, not copied from there.
            parameters.add(new Parameter("stream_options", streamOptions));
            parameters.add(new Parameter("pre_duration", preDuration));
            parameters.add(new Parameter("as_long_as_active", asLongAsActive));
            parameters.add(new Parameter("post_duration", postDuration));
            parameters.add(new Parameter("max_images", maxImages));
            parameters.add(new Parameter("create_folder", createFolder));
            parameters.add(new Parameter("filename", filename));
            parameters.add(new Parameter("max_sequence_number", maxSequenceNumber));
            parameters.add(new Parameter("host", host));
            parameters.add(new Parameter("port", port));
            parameters.add(new Parameter("qos", qos));
            parameters.add(new Parameter("upload_path", uploadPath));
            parameters.add(new Parameter("login", login));
            parameters.add(new Parameter("passive", passive));
            parameters.add(new Parameter("temporary", temporary));
            parameters.add(new Parameter("password", password));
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
         * Each vector item is one property, so the sixteen parameters give sixteen elements in
         * insertion order.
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
                // The index is ignored and each value appended, so order of arrival sets the list
                // order.
                add((Parameter) value);
            }

            @Override
            public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo info) {
                // Gives every item the element name Parameter.
                info.name = "Parameter";
            }
        }

        public class Parameter extends SoapObject {

            Parameter(String name, String value) {
                // Clearing first leaves Name and Value as the only attributes.
                attributes.clear();
                addAttribute("Name", name);
                addAttribute("Value", value);
            }
        }
    }
}

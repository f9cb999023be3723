/*
 * Builds the SOAP 1.2 request that adds an action configuration on the camera's Consumer service,
 * with a fixed template token, the name Send Images, and sixteen parameters. These cover image
 * capture (stream options, durations, image count, file naming) and the FTP upload target. The
 * constructor reads the URL and Authorization value, then sixteen strings that become Name/Value
 * Parameter elements. A caller reads getUrl, getHeaders and getSoapAction, then calls
 * createEnvelope, which nests the configuration under AddActionConfiguration through buildRequest.
 * The layout matches FtpConfig except for the operation name and the parameter list.
 */
package com.drarinex.service.common.SoapUtil.AxisM1014;

import com.drarinex.service.common.SoapUtil.SoapConfigFactory;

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
    private String authToken;
    private NewActionConfiguration actionConfig;

    /**
     * Expects eighteen String elements: 0 URL, 1 Authorization, and 2 to 17 passed to
     * NewActionConfiguration in its parameter order, so config[10] becomes host and config[17]
     * password. The FTP settings are ordered host, port, qos, upload path, login, passive,
     * temporary, password, unlike FtpConfig, so one array cannot serve both without reordering.
     */
    public MotionDetectionConfig(Object... config) {
        url = (String) config[0];
        authToken = (String) config[1];

        actionConfig = new NewActionConfiguration(
                (String) config[2],
                (String) config[3],
                (String) config[4],
                (String) config[5],
                (String) config[6],
                (String) config[7],
                (String) config[8],
                (String) config[9],
                (String) config[10],
                (String) config[11],
                (String) config[12],
                (String) config[13],
                (String) config[14],
                (String) config[15],
                (String) config[16],
                (String) config[17]
        );

    }

    /**
     * SOAP 1.2 with adornments and implicit xsi:type output switched off, matching the other
     * Consumer requests.
     */
    public SoapSerializationEnvelope createEnvelope() {
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(120);
        envelope.dotNet = false;
        envelope.setOutputSoapObject(buildRequest());
        envelope.setAddAdornments(false);
        envelope.implicitTypes = true;
        return envelope;
    }

    public List<HeaderProperty> getHeaders() {
        List<HeaderProperty> headers = new ArrayList<>();
        // Sent verbatim as the Authorization header on each call.
        headers.add(new HeaderProperty("Authorization", authToken));
        return headers;
    }

    public String getUrl() {
        return url;
    }

    /**
     * The single child is NewActionConfiguration; getSoapAction must name the same
     * AddActionConfiguration operation.
     */
    public SoapObject buildRequest() {
        PropertyInfo arg = new PropertyInfo();
        arg.setName("NewActionConfiguration");
        arg.setValue(actionConfig);
        arg.setType(NewActionConfiguration.class);

        SoapObject request = new SoapObject("http://www.axis.com/vapix/ws/Consumer", "AddActionConfiguration");
        request.addAttribute("xmlns", "http://www.axis.com/vapix/ws/Consumer");
        request.addProperty(arg);

        return request;
    }

    @Override
    public String getSoapAction() {
        return "http://www.axis.com/vapix/ws/Consumer/AddActionConfiguration";
    }


    /**
     * Serialized as TemplateToken, Name and Parameters in index order; the getters, setter, count
     * and property info must keep indices 0 to 2 in step.
     */
    public class NewActionConfiguration implements KvmSerializable {
        private String templateToken;
        private String name;
        private Parameters parameters;

        public NewActionConfiguration(String streamOptions,
                                      String preDuration,
                                      String asLongAsActive,
                                      String postDuration,
                                      String maxImages,
                                      String createFolder,
                                      String filename,
                                      String maxSequenceNumber,
                                      String host,
                                      String port,
                                      String qos,
                                      String uploadPath,
                                      String login,
                                      String passive,
                                      String temporary,
                                      String password) {
            templateToken = "com.axis.action.send_images.ftp";
            name = "Send Images";
            parameters = new Parameters();

            // Each value is paired with its key here, so the wire order runs from stream_options
            // at index 0 to password at index 15, sixteen entries. Swapping two constructor
            // arguments would send each value under the other key.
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

        @Override
        public Object getProperty(int index) {
            switch (index) {
                case 0: return templateToken;
                case 1: return name;
                case 2: return parameters;
                // Indices beyond 2 yield null.
                default: return null;
            }
        }

        @Override
        public int getPropertyCount() {
            return 3;
        }

        @Override
        public void setProperty(int index, Object value) {
            // Null throws NullPointerException in the String cases; other indices are ignored.
            switch (index) {
                case 0:
                    templateToken = value.toString();
                    break;
                case 1:
                    name = value.toString();
                    break;
                case 2:
                    parameters = (Parameters)value;
                    break;
            }
        }

        @Override
        public void getPropertyInfo(int index, Hashtable map, PropertyInfo propertyInfo) {
            switch (index) {
                case 0:
                    propertyInfo.type = PropertyInfo.STRING_CLASS;
                    propertyInfo.name = "TemplateToken";
                    break;
                case 1:
                    propertyInfo.type = PropertyInfo.STRING_CLASS;
                    propertyInfo.name = "Name";
                    break;
                case 2:
                    propertyInfo.type = Parameters.class;
                    propertyInfo.name = "Parameters";
                    break;
            }
        }

        /**
         * Each entry is written as an element named Parameter, in insertion order.
         */
        public class Parameters extends Vector<Parameter> implements KvmSerializable {

            @Override
            public Object getProperty(int i) {
                return  get(i);
            }

            @Override
            public int getPropertyCount() {
                return size();
            }

            @Override
            public void setProperty(int i, Object o) {
                // Appends regardless of the index given.
                add((Parameter)o);
            }

            @Override
            public void getPropertyInfo(int i, @SuppressWarnings("rawtypes") Hashtable hashtable, PropertyInfo info) {
                info.name = "Parameter";
            }
        }

        public class Parameter extends SoapObject {
            Parameter(String name, String value) {
                // Built without its own namespace or name; clearing the attributes leaves Name and
                // Value as its only ones.
                super();
                super.attributes.clear();
                super.addAttribute("Name", name);
                super.addAttribute("Value", value);
            }
        }
    }
}

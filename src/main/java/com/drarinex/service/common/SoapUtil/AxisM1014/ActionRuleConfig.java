/*
 * Builds the SOAP 1.2 request that adds an action rule on the camera's Consumer service. The
 * constructor stores the URL and Authorization value, and wraps the primary action in a
 * NewActionRule whose name, enabled flag and two start events are fixed. A caller such as
 * SoapClient reads getUrl, getHeaders and getSoapAction, then calls createEnvelope, which calls
 * buildRequest to nest the rule under an AddActionRule element. The custom envelope declares two
 * extra namespace prefixes and writes each StartEvent's expression as element text, because that
 * string is not one of the event's KVM properties.
 */
package com.drarinex.service.common.SoapUtil.AxisM1014;

import com.drarinex.service.common.SoapUtil.SoapConfigFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Vector;

import org.ksoap2.HeaderProperty;
import org.ksoap2.serialization.KvmSerializable;
import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.xmlpull.v1.XmlSerializer;

public class ActionRuleConfig implements SoapConfigFactory.SoapConfig {
    private String url;
    private String authToken;
    private NewActionRule rule;

    /**
     * Expects at least three String elements: 0 the endpoint URL, 1 the Authorization value, 2 the
     * primary action. Fewer throw ArrayIndexOutOfBoundsException and a non-String throws
     * ClassCastException; the factory checks the length first.
     */
    public ActionRuleConfig(Object... config){
        url = (String) config[0];
        authToken = (String) config[1];

        rule = new NewActionRule((String) config[2]);
    }

    @Override
    public SoapSerializationEnvelope createEnvelope() {
        // 120 is ksoap2's SOAP 1.2 version constant; adornments and implicit xsi:type output are
        // switched off so the body carries plain elements.
        ValueSerializationEnvelope envelope = new ValueSerializationEnvelope(120);
        envelope.dotNet = false;
        envelope.setOutputSoapObject(buildRequest());
        envelope.setAddAdornments(false);
        envelope.implicitTypes = true;
        return envelope;
    }

    @Override
    public List<HeaderProperty> getHeaders() {
        List<HeaderProperty> headers = new ArrayList<>();
        // The token is sent verbatim, so any scheme prefix must already be in the string.
        headers.add(new HeaderProperty("Authorization", authToken));
        return headers;
    }

    @Override
    public String getUrl() {
        return url;
    }

    /**
     * The literal xmlns attribute makes the Consumer namespace the default for unprefixed
     * descendants, under which the rule is the single NewActionRule child.
     */
    public SoapObject buildRequest() {
        PropertyInfo arg = new PropertyInfo();
        arg.setName("NewActionRule");
        arg.setValue(rule);
        arg.setType(NewActionRule.class);

        SoapObject request = new SoapObject("http://www.axis.com/vapix/ws/Consumer", "AddActionRule");
        request.addAttribute("xmlns", "http://www.axis.com/vapix/ws/Consumer");
        request.addProperty(arg);

        return request;
    }

    @Override
    public String getSoapAction() {
        return "http://www.axis.com/vapix/ws/Consumer/AddActionRule";
    }

    public class ValueSerializationEnvelope extends SoapSerializationEnvelope {

        public ValueSerializationEnvelope(int version) {
            super(version);
        }

        @Override
        public void write(XmlSerializer writer) throws IOException{
            // Prefixes must be set before the Envelope start tag so they are declared on it; tns1
            // and tnsaxis are needed because the topic expression text uses them and text cannot
            // declare its own prefixes.
            writer.setPrefix("i", xsi);
            writer.setPrefix("d", xsd);
            writer.setPrefix("c", enc);
            writer.setPrefix("v", env);

            writer.setPrefix("tns1", "http://www.onvif.org/ver10/topics");
            writer.setPrefix("tnsaxis", "http://www.axis.com/2009/event/topics");

            writer.startTag(env, "Envelope");

            writer.startTag(env, "Header");
            writeHeader(writer);
            writer.endTag(env, "Header");
            writer.startTag(env, "Body");
            writeBody(writer);
            writer.endTag(env, "Body");
            writer.endTag(env, "Envelope");
        }

        @Override
        public void writeObjectBody(XmlSerializer writer, KvmSerializable object) throws IOException{
            // A StartEvent's expression lives in a plain field, not a KVM property, so it is
            // emitted here as the element's text; every other object goes straight to the base
            // writer.
            if (object instanceof NewActionRule.StartEvent) {
                writer.text(((NewActionRule.StartEvent)object).getExpression());
            }
            super.writeObjectBody(writer, object);
        }

    }

    /**
     * Serialized as Name, Enabled, StartEvent and PrimaryAction in index order; getProperty,
     * setProperty, getPropertyInfo and getPropertyCount must agree on indices 0 to 3.
     */
    public class NewActionRule implements KvmSerializable {
        private String name;
        private String enabled;
        private String primaryAction;
        private StartEvents startEvents;

        public NewActionRule(String action) {
            name = "Homewatch";
            enabled = "true";
            primaryAction = action;
            startEvents = new StartEvents();

            // The first event selects the topic through a concrete topic expression that relies on
            // the prefixes declared in ValueSerializationEnvelope.write.
            startEvents.add(new StartEvent("http://docs.oasis-open.org/wsn/b-2",
                    "TopicExpression",
                    "tns1:VideoAnalytics/tnsaxis:MotionDetection",
                    "http://www.onvif.org/ver10/tev/topicExpression/ConcreteSet"));

            // The second event adds an XPath content filter that is true only when both SimpleItem
            // tests match.
            startEvents.add(new StartEvent("http://docs.oasis-open.org/wsn/b-2",
                    "MessageContent",
                    "boolean(//SimpleItem[@Name=\"window\" and @Value=\"0\"]) and boolean(//SimpleItem[@Name=\"motion\" and @Value=\"1\"])",
                    "http://www.onvif.org/ver10/tev/messageContentFilter/ItemFilter"));
        }

        @Override
        public Object getProperty(int inx) {
            switch (inx) {
                case 0: return name;
                case 1: return enabled;
                case 2: return startEvents;
                case 3: return primaryAction;
            }
            return null;
        }

        @Override
        public int getPropertyCount() {
            return 4;
        }

        @Override
        public void setProperty(int index, Object inner) {
            // A null value throws NullPointerException in the String cases; unknown indices are
            // ignored.
            switch (index) {
                case 0:
                    name = inner.toString();
                    break;
                case 1:
                    enabled = inner.toString();
                    break;
                case 2:
                    startEvents = (StartEvents)inner;
                    break;
                case 3:
                    primaryAction = inner.toString();
                    break;
            }
        }

        @Override
        public void getPropertyInfo(int index, Hashtable map, PropertyInfo propertyInfo) {
            switch (index) {
                case 0:
                    propertyInfo.type = PropertyInfo.STRING_CLASS;
                    propertyInfo.name = "Name";
                    break;
                case 1:
                    propertyInfo.type = PropertyInfo.STRING_CLASS;
                    propertyInfo.name = "Enabled";
                    break;
                case 2:
                    propertyInfo.type = StartEvents.class;
                    // This one property holds the whole list of events.
                    propertyInfo.name = "StartEvent";
                    break;
                case 3:
                    propertyInfo.type = PropertyInfo.STRING_CLASS;
                    propertyInfo.name = "PrimaryAction";
                    break;
            }
        }

        /**
         * Elements are written in insertion order, so the topic event precedes the content filter.
         */
        public class StartEvents extends Vector<StartEvent> implements KvmSerializable {

            @Override
            public Object getProperty(int i) {
                return get(i);
            }

            @Override
            public int getPropertyCount() {
                return size();
            }

            @Override
            public void setProperty(int i, Object o) {
                // Ignores the index and appends, so repeated calls add events rather than replace
                // them.
                add((StartEvent)o);
            }

            @Override
            public void getPropertyInfo(int i, @SuppressWarnings("rawtypes") Hashtable hashtable,
                          PropertyInfo propertyInfo) {
                propertyInfo.type = StartEvent.class;
            }
        }

        public class StartEvent extends SoapObject {

            private String expression;

            StartEvent(String namespace, String name, String value, String dialect) {
                super(namespace, name);
                // Clearing first leaves Dialect as the element's only attribute.
                attributes.clear();
                addAttribute("Dialect", dialect);

                setExpression(value);
            }

            public void setExpression(String expression) {
                this.expression = expression;
            }

            public String getExpression() {
                return expression;
            }
        }
    }
}

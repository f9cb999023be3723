/*
 * Builds the SOAP 1.2 AddActionRule request that adds a motion-triggered rule to an Axis camera.
 * The constructor reads the endpoint, the Authorization value and the primary action, and builds
 * one NewActionRule. getEnvelope wraps buildRequest's SoapObject in a ValueSerializationEnvelope,
 * which declares the topic prefixes and writes each start event's expression as element text.
 * SoapClient takes getUrl, getHeaders and getSoapAction for the HTTP call.
 */
package com.drarinex.drarinex.autosetup.fatCameras.SoapUtil.AxisM1014;

import com.drarinex.drarinex.autosetup.fatCameras.SoapUtil.SoapConfigFactory;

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
    private String authorization;

    /**
     * Built once in the constructor, so every envelope from this config carries the same rule and
     * the same two start events.
     */
    private NewActionRule rule;

    /**
     * Expects args[0] URL, args[1] full Authorization value and args[2] primary action, all
     * Strings. A non-String throws ClassCastException, and AxisM1014SoapConfigFactory returns null
     * before this runs with fewer than three. Extra arguments are ignored.
     */
    public ActionRuleConfig(Object... args) {
        url = (String) args[0];
        authorization = (String) args[1];
        rule = new NewActionRule((String) args[2]);
    }

    @Override
    public SoapSerializationEnvelope getEnvelope() {
        // 120 is ksoap2's SOAP 1.2 version constant. The subclass is needed so start events get
        // their text and the tns1 and tnsaxis prefixes are declared.
        ValueSerializationEnvelope envelope = new ValueSerializationEnvelope(120);
        envelope.dotNet = false;
        envelope.setOutputSoapObject(buildRequest());
        envelope.setAddAdornments(false);
        // Implicit types keep xsi:type attributes off the written elements.
        envelope.implicitTypes = true;

        return envelope;
    }

    public SoapObject buildRequest() {

        PropertyInfo newConfiguration = new PropertyInfo();
        newConfiguration.setName("NewActionRule");
        newConfiguration.setValue(rule);
        newConfiguration.setType(NewActionRule.class);

        SoapObject request = new SoapObject("http://www.axis.com/vapix/ws/Consumer", "AddActionRule");
        // Declares the Consumer namespace as the default namespace on the AddActionRule element
        // itself.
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
        // Sent exactly as given in args[1], so it must already be a complete header value. Because
        // this list is never empty, SoapClient always takes its header-passing call.
        headers.add(new HeaderProperty("Authorization", authorization));
        return headers;
    }

    @Override
    public String getSoapAction() {
        return "http://www.axis.com/vapix/ws/Consumer/AddActionRule";
    }

    /**
     * Envelope that also declares the ONVIF and Axis topic prefixes used in the
     * start event expressions, and writes a start event's value as element text.
     */
    public class ValueSerializationEnvelope extends SoapSerializationEnvelope {

        public ValueSerializationEnvelope(int envelopeType) {
            super(envelopeType);
        }

        @Override
        public void write(XmlSerializer writer) throws IOException {
            // setPrefix binds for the next start tag, so these bindings land on Envelope. This is
            // why write is replaced rather than only extended.
            writer.setPrefix("i", xsi);
            writer.setPrefix("d", xsd);
            writer.setPrefix("c", enc);
            writer.setPrefix("v", env);

            // The TopicExpression text uses tns1: and tnsaxis: names; without these declarations
            // those prefixes would be unbound in the document.
            writer.setPrefix("tns1", "http://www.onvif.org/ver10/topics");
            writer.setPrefix("tnsaxis", "http://www.axis.com/2009/event/topics");

            // The header and body are still produced by the inherited writeHeader and writeBody;
            // only the prefix setup and tag order are done here.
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
        public void writeObjectBody(XmlSerializer writer, KvmSerializable obj) throws IOException {
            // A StartEvent keeps its expression in a plain field, not as a property, so it is
            // written here as text, ahead of whatever the base class writes for the object.
            if (obj instanceof NewActionRule.StartEvent) {
                writer.text(((NewActionRule.StartEvent) obj).getValue());
            }
            super.writeObjectBody(writer, obj);
        }
    }

    /**
     * Rule named "Drarinex", always enabled, fired by motion in window 0 via two start events: a
     * topic filter and a message content filter.
     */
    public class NewActionRule implements KvmSerializable {

        private String enabled;
        private String name;
        private String primaryAction;
        private StartEvents startEvents;

        public NewActionRule(String primaryAction) {
            this.enabled = "true";
            this.name = "Drarinex";
            this.primaryAction = primaryAction;
            startEvents = new StartEvents();
            // Both events use the b-2 namespace. The Dialect attribute pairs each text with its
            // syntax: a concrete topic path for the first, an item filter over SimpleItem values
            // for the second.
            startEvents.add(new StartEvent("http://docs.oasis-open.org/wsn/b-2", "TopicExpression", "tns1:VideoAnalytics/tnsaxis:MotionDetection", "http://www.onvif.org/ver10/tev/topicExpression/ConcreteSet"));
            startEvents.add(new StartEvent("http://docs.oasis-open.org/wsn/b-2", "MessageContent", "boolean(//SimpleItem[@Name=\"window\" and @Value=\"0\"]) and boolean(//SimpleItem[@Name=\"motion\" and @Value=\"1\"])", "http://www.onvif.org/ver10/tev/messageContentFilter/ItemFilter"));
        }

        /**
         * Index order gives the element order Name, Enabled, StartEvent, PrimaryAction, which is
         * not the field order. The three switches must stay in step, and getPropertyCount must
         * equal the highest index plus one.
         */
        @Override
        public Object getProperty(int index) {
            switch (index) {
                case 0:
                    return name;
                case 1:
                    return enabled;
                case 2:
                    return startEvents;
                case 3:
                    return primaryAction;
                default:
                    return null;
            }
        }

        @Override
        public void setProperty(int index, Object value) {
            switch (index) {
                case 0:
                    name = value.toString();
                    break;
                case 1:
                    enabled = value.toString();
                    break;
                case 2:
                    startEvents = (StartEvents) value;
                    break;
                case 3:
                    primaryAction = value.toString();
                    break;
            }
        }

        @Override
        public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo info) {
            switch (index) {
                case 0:
                    info.type = PropertyInfo.STRING_CLASS;
                    info.name = "Name";
                    break;
                case 1:
                    info.type = PropertyInfo.STRING_CLASS;
                    info.name = "Enabled";
                    break;
                case 2:
                    info.type = StartEvents.class;
                    info.name = "StartEvent";
                    break;
                case 3:
                    info.type = PropertyInfo.STRING_CLASS;
                    info.name = "PrimaryAction";
                    break;
            }
        }

        @Override
        public int getPropertyCount() {
            return 4;
        }

        /**
         * A SoapObject whose element is TopicExpression or MessageContent and whose only attribute
         * is Dialect, since the constructor clears attributes first.
         */
        public class StartEvent extends SoapObject {
            private String value;

            StartEvent(String namespace, String name, String value, String dialect) {
                super(namespace, name);
                attributes.clear();
                addAttribute("Dialect", dialect);
                setValue(value);
            }

            public String getValue() {
                return value;
            }

            public void setValue(String value) {
                this.value = value;
            }
        }

        /**
         * Exposes the vector's items as indexed properties, one element per start event in
         * insertion order. An empty list yields no start events.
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

            /**
             * The index is ignored and each value is appended, so the list fills in the order
             * values arrive.
             */
            @Override
            public void setProperty(int index, Object value) {
                add((StartEvent) value);
            }

            @Override
            public void getPropertyInfo(int index, Hashtable hashtable, PropertyInfo info) {
                info.type = StartEvent.class;
            }
        }
    }
}

// Stand-in for ksoap2-android's org.ksoap2.serialization.SoapSerializationEnvelope (library not
// served): writes SoapObject / KvmSerializable bodies as XML elements and reads a response body
// back into SoapObject (elements with children) and SoapPrimitive (text-only elements).
package org.ksoap2.serialization;

import java.io.IOException;
import java.util.Hashtable;
import java.util.Vector;

import org.ksoap2.SoapEnvelope;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

public class SoapSerializationEnvelope extends SoapEnvelope {
    /** Passed to KvmSerializable.getPropertyInfo. */
    public Hashtable properties = new Hashtable();
    /** When set, no xsi:type attributes are written. */
    public boolean implicitTypes;
    /** .NET style: the body element is written in the body object's namespace as default. */
    public boolean dotNet;
    /** When set, the body element is marked as the encoding root. */
    protected boolean addAdornments = true;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setAddAdornments(boolean addAdornments) {
        this.addAdornments = addAdornments;
    }

    @Override
    public void writeBody(XmlSerializer writer) throws IOException {
        if (bodyOut instanceof SoapObject) {
            SoapObject body = (SoapObject) bodyOut;
            if (dotNet) {
                writer.setPrefix("", body.namespace);
            }
            writer.startTag(body.namespace, body.name);
            if (addAdornments) {
                writer.attribute(enc, "root", "1");
            }
            writeContent(writer, body);
            writer.endTag(body.namespace, body.name);
        } else {
            super.writeBody(writer);
        }
    }

    /** Writes each property of obj as a child element named by its PropertyInfo. */
    public void writeObjectBody(XmlSerializer writer, KvmSerializable obj) throws IOException {
        int count = obj.getPropertyCount();
        for (int i = 0; i < count; i++) {
            PropertyInfo info = new PropertyInfo();
            obj.getPropertyInfo(i, properties, info);
            Object value = obj.getProperty(i);
            String name = info.name;
            String namespace = empty(info.namespace) ? null : info.namespace;
            if (value instanceof SoapObject) {
                SoapObject so = (SoapObject) value;
                if (empty(name)) {
                    name = so.name;
                }
                if (namespace == null && !empty(so.namespace)) {
                    namespace = so.namespace;
                }
            }
            writer.startTag(namespace, name);
            writeValue(writer, value, info);
            writer.endTag(namespace, name);
        }
    }

    private void writeValue(XmlSerializer writer, Object value, PropertyInfo info) throws IOException {
        if (value == null) {
            writer.attribute(xsi, version >= VER12 ? "nil" : "null", "true");
        } else if (value instanceof SoapObject) {
            SoapObject so = (SoapObject) value;
            if (!implicitTypes && !empty(so.name)) {
                writer.attribute(xsi, "type", writer.getPrefix(so.namespace == null ? "" : so.namespace, true) + ":" + so.name);
            }
            writeContent(writer, so);
        } else if (value instanceof KvmSerializable) {
            writeObjectBody(writer, (KvmSerializable) value);
        } else if (value instanceof Vector) {
            for (Object item : (Vector) value) {
                writer.startTag(null, "item");
                writeValue(writer, item, new PropertyInfo());
                writer.endTag(null, "item");
            }
        } else {
            if (!implicitTypes) {
                writer.attribute(xsi, "type", writer.getPrefix(xsd, true) + ":" + xsdType(value));
            }
            writer.text(value.toString());
        }
    }

    /** Attributes go first, as the start tag is still open; then the object's properties. */
    private void writeContent(XmlSerializer writer, SoapObject so) throws IOException {
        for (Object o : so.attributes) {
            PropertyInfo attr = (PropertyInfo) o;
            if (attr.value != null) {
                writer.attribute(attr.namespace, attr.name, attr.value.toString());
            }
        }
        writeObjectBody(writer, so);
    }

    private static String xsdType(Object value) {
        if (value instanceof Integer) return "int";
        if (value instanceof Long) return "long";
        if (value instanceof Boolean) return "boolean";
        return "string";
    }

    private static boolean empty(String s) {
        return s == null || s.length() == 0;
    }

    /**
     * Reads the element the parser is on up to its end tag: text only gives a SoapPrimitive, child
     * elements (or no content at all) a SoapObject holding them as properties; attributes are kept.
     */
    @Override
    protected Object readBodyElement(XmlPullParser parser) throws IOException, XmlPullParserException {
        String namespace = parser.getNamespace();
        String name = parser.getName();
        SoapObject so = new SoapObject(namespace, name);
        boolean isNull = false;
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            String attr = parser.getAttributeName(i);
            if (xsi.equals(parser.getAttributeNamespace(i)) && ("nil".equals(attr) || "null".equals(attr))) {
                isNull = "true".equals(parser.getAttributeValue(i));
            }
            so.addAttribute(attr, parser.getAttributeValue(i));
        }
        StringBuilder text = new StringBuilder();
        int event;
        while ((event = parser.next()) != XmlPullParser.END_TAG) {
            if (event == XmlPullParser.START_TAG) {
                String childName = parser.getName();
                so.addProperty(childName, readBodyElement(parser));
            } else if (event == XmlPullParser.TEXT || event == XmlPullParser.CDSECT
                    || event == XmlPullParser.ENTITY_REF) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unexpected end of document");
            }
        }
        if (isNull) {
            return null;
        }
        if (so.getPropertyCount() == 0 && text.toString().trim().length() > 0) {
            return new SoapPrimitive(namespace, name, text.toString());
        }
        return so;
    }
}

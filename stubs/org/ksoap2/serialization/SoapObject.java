// Stand-in for ksoap2-android's org.ksoap2.serialization.SoapObject (library not served): a SOAP
// element with attributes and named properties, built for requests and read from responses.
package org.ksoap2.serialization;

import java.util.Hashtable;
import java.util.Vector;

public class SoapObject implements KvmSerializable {
    protected String namespace;
    protected String name;
    /** Attributes as PropertyInfo (name, value), written on the element's start tag. */
    protected Vector attributes = new Vector();
    /** Properties as PropertyInfo, written as child elements in order. */
    protected Vector properties = new Vector();

    public SoapObject() {
        this("", "");
    }

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public void addAttribute(String name, Object value) {
        PropertyInfo info = new PropertyInfo();
        info.name = name;
        info.value = value;
        attributes.addElement(info);
    }

    public SoapObject addProperty(String name, Object value) {
        PropertyInfo info = new PropertyInfo();
        info.name = name;
        info.type = value == null ? PropertyInfo.STRING_CLASS : value.getClass();
        info.value = value;
        return addProperty(info);
    }

    public SoapObject addProperty(PropertyInfo info) {
        properties.addElement(info);
        return this;
    }

    @Override
    public Object getProperty(int index) {
        return ((PropertyInfo) properties.elementAt(index)).value;
    }

    @Override
    public int getPropertyCount() {
        return properties.size();
    }

    @Override
    public void setProperty(int index, Object value) {
        ((PropertyInfo) properties.elementAt(index)).value = value;
    }

    @Override
    public void getPropertyInfo(int index, Hashtable table, PropertyInfo info) {
        PropertyInfo p = (PropertyInfo) properties.elementAt(index);
        info.name = p.name;
        info.namespace = p.namespace;
        info.type = p.type;
        info.value = p.value;
    }

    /** name{prop=value; ...}, as ksoap2 prints it. */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(String.valueOf(name)).append('{');
        for (Object o : properties) {
            PropertyInfo p = (PropertyInfo) o;
            sb.append(p.name).append('=').append(p.value).append("; ");
        }
        return sb.append('}').toString();
    }
}

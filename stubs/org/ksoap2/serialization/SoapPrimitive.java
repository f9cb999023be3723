// Stand-in for ksoap2-android's org.ksoap2.serialization.SoapPrimitive (library not served): an
// element of a response that holds only text.
package org.ksoap2.serialization;

public class SoapPrimitive {
    String namespace;
    String name;
    Object value;

    public SoapPrimitive(String namespace, String name, Object value) {
        this.namespace = namespace;
        this.name = name;
        this.value = value;
    }

    public Object getValue() {
        return value;
    }

    @Override
    public String toString() {
        return value == null ? null : value.toString();
    }
}

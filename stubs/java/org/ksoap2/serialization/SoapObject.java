/*
 * Stand-in for the ksoap2-android SOAP client (org.ksoap2.serialization.SoapObject), which no
 * registry here serves.
 */
package org.ksoap2.serialization;

import java.util.ArrayList;
import java.util.List;

/**
 * An XML element with child elements: a request being built, or a bean or list read from a reply.
 * Children keep their order. A reply element is named "anyType", so an empty reply element prints
 * "anyType{}" and a bean prints "anyType{a=1; b=2; }".
 */
public class SoapObject {

    /** One child: a named value, or (own == true) a SoapObject written under its own name and namespace. */
    static class Property {
        final String name;
        final Object value;
        final boolean own;

        Property(String name, Object value, boolean own) {
            this.name = name;
            this.value = value;
            this.own = own;
        }
    }

    private final String namespace;
    private final String name;
    final List<Property> properties = new ArrayList<Property>();

    public SoapObject(String namespace, String name) {
        this.namespace = namespace;
        this.name = name;
    }

    public String getNamespace() {
        return namespace;
    }

    public String getName() {
        return name;
    }

    /** Adds a child element named name; a null value is sent as a nil element. */
    public SoapObject addProperty(String name, Object value) {
        properties.add(new Property(name, value, false));
        return this;
    }

    /** Adds a child element named by the object's own name, in its own namespace. */
    public SoapObject addSoapObject(SoapObject soapObject) {
        properties.add(new Property(soapObject.getName(), soapObject, true));
        return this;
    }

    /** The value of the first child with that name; a missing child throws. */
    public Object getProperty(String name) {
        for (Property p : properties) {
            if (name.equals(p.name)) {
                return p.value;
            }
        }
        throw new RuntimeException("illegal property: " + name);
    }

    public Object getProperty(int index) {
        return properties.get(index).value;
    }

    public int getPropertyCount() {
        return properties.size();
    }

    public boolean hasProperty(String name) {
        for (Property p : properties) {
            if (name.equals(p.name)) {
                return true;
            }
        }
        return false;
    }

    /** Like getProperty, but a missing child gives a NullSoapObject (whose toString() is null). */
    public Object getPropertySafely(String name) {
        return hasProperty(name) ? getProperty(name) : new NullSoapObject();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(name + "{");
        for (Property p : properties) {
            if (p.own) {
                sb.append(p.value);
            } else {
                sb.append(p.name).append("=").append(p.value).append("; ");
            }
        }
        return sb.append("}").toString();
    }
}

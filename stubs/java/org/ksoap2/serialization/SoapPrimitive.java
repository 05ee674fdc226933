/*
 * Stand-in for the ksoap2-android SOAP client (org.ksoap2.serialization.SoapPrimitive), which no
 * registry here serves.
 */
package org.ksoap2.serialization;

/** A reply element that holds only text; toString() is that text. */
public class SoapPrimitive {

    private final String value;

    SoapPrimitive(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}

/*
 * Stand-in for the ksoap2-android SOAP client (org.ksoap2.serialization.NullSoapObject), which no
 * registry here serves.
 */
package org.ksoap2.serialization;

/** What SoapObject.getPropertySafely gives for a missing child: its toString() is null. */
public class NullSoapObject {

    @Override
    public String toString() {
        return null;
    }
}

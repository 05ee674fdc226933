/*
 * Stand-in for the ksoap2-android SOAP client (org.ksoap2.SoapFault), which no registry here serves.
 */
package org.ksoap2;

import java.io.IOException;

/**
 * A SOAP 1.1 Fault from the server. getResponse() throws it; its message is the faultstring, which
 * the screens show to the user.
 */
public class SoapFault extends IOException {

    public String faultcode;
    public String faultstring;
    public String faultactor;

    SoapFault(String faultcode, String faultstring, String faultactor) {
        this.faultcode = faultcode;
        this.faultstring = faultstring;
        this.faultactor = faultactor;
    }

    @Override
    public String getMessage() {
        return faultstring;
    }
}

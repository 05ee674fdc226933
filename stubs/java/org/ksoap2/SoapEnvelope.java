/*
 * Stand-in for the ksoap2-android SOAP client (org.ksoap2.SoapEnvelope), which no registry here
 * serves. A small working replacement: SOAP 1.1 envelopes written as text and read with the JDK's
 * DOM parser, carrying only what the app's code uses.
 */
package org.ksoap2;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * The SOAP envelope: what goes out in the Body (bodyOut) and what came back (bodyIn). Subclasses
 * write the Body content and turn the reply's Body content into Java values.
 */
public class SoapEnvelope {

    /** SOAP 1.1, the only version the app uses. */
    public static final int VER11 = 110;

    public static final String ENV = "http://schemas.xmlsoap.org/soap/envelope/";
    public static final String XSI = "http://www.w3.org/2001/XMLSchema-instance";
    public static final String XSD = "http://www.w3.org/2001/XMLSchema";

    public Object bodyIn;
    public Object bodyOut;
    public int version;

    public SoapEnvelope(int version) {
        this.version = version;
    }

    /** The whole request as text: envelope, empty header and the body written by writeBody. */
    public String toXml() {
        StringBuilder sb = new StringBuilder();
        sb.append("<v:Envelope xmlns:i=\"").append(XSI).append("\" xmlns:v=\"").append(ENV)
                .append("\"><v:Header /><v:Body>");
        writeBody(sb);
        sb.append("</v:Body></v:Envelope>");
        return sb.toString();
    }

    /**
     * Reads a reply. A Fault in the Body becomes a SoapFault in bodyIn; any other first Body
     * element is handed to parseBody. A document that is not a SOAP 1.1 envelope throws.
     */
    public void parse(InputStream in) throws IOException, XmlPullParserException {
        Element envelope;
        try {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(true);
            envelope = factory.newDocumentBuilder().parse(in).getDocumentElement();
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new XmlPullParserException(e.getMessage());
        }
        if (!ENV.equals(envelope.getNamespaceURI()) || !"Envelope".equals(envelope.getLocalName())) {
            throw new XmlPullParserException("expected: START_TAG {" + ENV + "}Envelope");
        }
        Element body = child(envelope, "Body");
        if (body == null) {
            throw new XmlPullParserException("expected: START_TAG {" + ENV + "}Body");
        }
        bodyIn = null;
        Element first = child(body, null);
        if (first == null) {
            return;
        }
        if (ENV.equals(first.getNamespaceURI()) && "Fault".equals(first.getLocalName())) {
            bodyIn = new SoapFault(text(child(first, "faultcode")), text(child(first, "faultstring")),
                    text(child(first, "faultactor")));
        } else {
            parseBody(first);
        }
    }

    /** Writes the content of the Body. */
    protected void writeBody(StringBuilder sb) {
    }

    /** Turns the first element of a reply's Body into bodyIn. */
    protected void parseBody(Element element) {
    }

    /** The first child element with the given local name, or the first child element if name is null. */
    protected static Element child(Element parent, String name) {
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE && (name == null || name.equals(n.getLocalName()))) {
                return (Element) n;
            }
        }
        return null;
    }

    private static String text(Element element) {
        return element == null ? null : element.getTextContent();
    }

    /** Escapes text for element content and attribute values. */
    protected static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}

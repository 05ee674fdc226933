/*
 * Stand-in for the ksoap2-android SOAP client (org.ksoap2.serialization.SoapSerializationEnvelope),
 * which no registry here serves.
 */
package org.ksoap2.serialization;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.SoapFault;
import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import java.util.Vector;

/**
 * Writes a SoapObject tree as the request Body and reads the reply Body back into values:
 * an element with child elements becomes a SoapObject, one with text a SoapPrimitive, an empty one
 * an empty SoapObject ("anyType{}"), a nil one null, and xsi:type string/int/long/boolean the
 * matching Java value.
 */
public class SoapSerializationEnvelope extends SoapEnvelope {

    /** true for .NET services: the method element carries its namespace as the default xmlns. */
    public boolean dotNet;

    private int prefixes;

    public SoapSerializationEnvelope(int version) {
        super(version);
    }

    public void setOutputSoapObject(Object soapObject) {
        bodyOut = soapObject;
    }

    /**
     * The only child of the reply's Body element (the return value), null if it has none and a
     * Vector of all of them if it has several. A Fault reply throws it.
     */
    public Object getResponse() throws SoapFault {
        if (bodyIn instanceof SoapFault) {
            throw (SoapFault) bodyIn;
        }
        SoapObject body = (SoapObject) bodyIn;
        if (body == null || body.getPropertyCount() == 0) {
            return null;
        }
        if (body.getPropertyCount() == 1) {
            return body.getProperty(0);
        }
        Vector<Object> all = new Vector<Object>();
        for (int i = 0; i < body.getPropertyCount(); i++) {
            all.add(body.getProperty(i));
        }
        return all;
    }

    @Override
    protected void writeBody(StringBuilder sb) {
        prefixes = 0;
        if (bodyOut instanceof SoapObject) {
            SoapObject so = (SoapObject) bodyOut;
            writeElement(sb, so.getName(), so.getNamespace(), so);
        }
    }

    /** One element: in namespace (if not null), nil for null, children for a SoapObject, else text. */
    private void writeElement(StringBuilder sb, String name, String namespace, Object value) {
        String tag = name;
        if (namespace == null) {
            sb.append("<").append(tag);
        } else if (dotNet) {
            sb.append("<").append(tag).append(" xmlns=\"").append(escape(namespace)).append("\"");
        } else {
            String prefix = "n" + prefixes++;
            tag = prefix + ":" + name;
            sb.append("<").append(tag).append(" xmlns:").append(prefix).append("=\"")
                    .append(escape(namespace)).append("\"");
        }
        if (value == null) {
            sb.append(" i:null=\"true\" />");
            return;
        }
        sb.append(">");
        if (value instanceof SoapObject) {
            for (SoapObject.Property p : ((SoapObject) value).properties) {
                if (p.own) {
                    SoapObject child = (SoapObject) p.value;
                    writeElement(sb, child.getName(), child.getNamespace(), child);
                } else {
                    writeElement(sb, p.name, null, p.value);
                }
            }
        } else {
            sb.append(escape(value.toString()));
        }
        sb.append("</").append(tag).append(">");
    }

    @Override
    protected void parseBody(Element element) {
        bodyIn = read(element);
    }

    private Object read(Element element) {
        String type = null;
        NamedNodeMap attributes = element.getAttributes();
        for (int i = 0; i < attributes.getLength(); i++) {
            Attr a = (Attr) attributes.item(i);
            if (a.getNamespaceURI() == null || !a.getNamespaceURI().endsWith("XMLSchema-instance")) {
                continue;
            }
            if (("nil".equals(a.getLocalName()) || "null".equals(a.getLocalName()))
                    && ("true".equals(a.getValue()) || "1".equals(a.getValue()))) {
                return null;
            }
            if ("type".equals(a.getLocalName())) {
                type = a.getValue().substring(a.getValue().indexOf(':') + 1);
            }
        }
        String text = element.getTextContent();
        if ("string".equals(type)) {
            return text;
        } else if ("int".equals(type)) {
            return Integer.valueOf(text.trim());
        } else if ("long".equals(type)) {
            return Long.valueOf(text.trim());
        } else if ("boolean".equals(type)) {
            return Boolean.valueOf("true".equals(text.trim()) || "1".equals(text.trim()));
        }
        SoapObject so = new SoapObject(XSD, "anyType");
        for (Element c = child(element, null); c != null; c = next(c)) {
            so.addProperty(c.getLocalName(), read(c));
        }
        if (so.getPropertyCount() == 0 && text.length() > 0) {
            return new SoapPrimitive(text);
        }
        return so;
    }

    private static Element next(Element element) {
        for (Node n = element.getNextSibling(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() == Node.ELEMENT_NODE) {
                return (Element) n;
            }
        }
        return null;
    }
}

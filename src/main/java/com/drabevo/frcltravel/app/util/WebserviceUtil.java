package com.drabevo.frcltravel.app.util;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * 调用 WebService：返回服务结果 out 对象。
 * Declares no checked exception: a failed call throws a RuntimeException carrying the cause's
 * message, which the DAOs catch (or let reach their callers).
 */
public class WebserviceUtil {

    /**
     * Each element of params (named "in0", or "QueryFlightInput") becomes a child of the request.
     */
    public SoapObject getSoapObject(String namespace, String methodName, String url,
            List<SoapObject> params) {
        SoapObject request = new SoapObject(namespace, methodName);
        for (SoapObject param : params) {
            request.addSoapObject(param);
        }
        return call(namespace, methodName, url, request);
    }

    /**
     * Each entry becomes a plain child element, in the map's order (in0 before in1).
     */
    public SoapObject getSoapObject(String namespace, String methodName, String url,
            LinkedHashMap<String, String> params) {
        SoapObject request = new SoapObject(namespace, methodName);
        for (Map.Entry<String, String> entry : params.entrySet()) {
            request.addProperty(entry.getKey(), entry.getValue());
        }
        return call(namespace, methodName, url, request);
    }

    private SoapObject call(String namespace, String methodName, String url, SoapObject request) {
        SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(SoapEnvelope.VER11);
        envelope.dotNet = false;
        envelope.setOutputSoapObject(request);
        HttpTransportSE ht = new HttpTransportSE(url);
        try {
            ht.call(namespace + "/" + methodName, envelope);
            Object result = envelope.getResponse();
            // A reply whose out is plain text (TraConPayPat and the like) gives back the wrapper,
            // whose property 0 is that text. An empty wrapper gives null.
            if (result == null || result instanceof SoapObject) {
                return (SoapObject) result;
            }
            return (SoapObject) envelope.bodyIn;
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e.getMessage(), e);
        }
    }
}

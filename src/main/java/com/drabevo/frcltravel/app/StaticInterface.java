/*
 * Builds and sends SOAP requests from an Activity. On creation it asks WebServiceHelper for a test
 * query, using parameters from ConditionHelper and the server address from the server_ip resource.
 * getDataFromServer wraps one call in a method element, a parameter element and a fixed request
 * header. It fills in the rest from a possibly nested map through addParams, posts the envelope
 * over HTTP and hands the returned SoapObject to the caller's parser.
 */
package com.drabevo.frcltravel.app;

import android.app.Activity;
import android.os.Bundle;

import com.drabevo.frcltravel.app.util.ConditionHelper;
import com.drabevo.frcltravel.app.util.Constant;
import com.drabevo.frcltravel.net.WebServiceHelper;
import com.drabevo.frcltravel.net.WebserviceResultParser;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

public class StaticInterface extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		getQuestion();
	}
	
    private void getQuestion() {
	    WebServiceHelper  wsh = new WebServiceHelper(null);
		LinkedHashMap<String, Object> hmParam = ConditionHelper.getTest();
        // The endpoint is the server_ip resource plus a fixed path, so changing that resource also
        // redirects this query.
        wsh.getTest("http://entity.question.trade.cococ.cc", getResources().getString(R.string.server_ip) + "/xfirews/faq", "queryQuestion", "in0",
                hmParam, null);
    }
    
    /**
     * query data from server
     */
    public void getDataFromServer(String methodname, String paramName, LinkedHashMap<String, Object> param,
            WebserviceResultParser resultParse) {
        // The same namespace literal is repeated in addParams; the two must stay equal so that
        // nested elements share the request's namespace.
        String namespace = "http://drabevo.cn/NorthBoundService";
        String url = getResources().getString(R.string.server_ip) + "/NorthBoundService/v1/NorthBoundAPIService.asmx";
        SoapObject params;

        try {

            // build params
            params = new SoapObject(namespace, methodname);
            // The request nests as methodname, then paramName, then RequestHead followed by the
            // map's entries; the header is added before addParams, so it always comes first.
            SoapObject paramsBody = new SoapObject(namespace, paramName);

            // build param header
            SoapObject requestHead = new SoapObject(namespace, "RequestHead");
            // The header values are fixed for every call; only the token varies, and it comes from
            // Constant.
            requestHead.addProperty("SoapMode", Integer.valueOf(1));
            requestHead.addProperty("Version", "");
            requestHead.addProperty("Language", "CN");
            requestHead.addProperty("SoapToken", Constant.SOAP_TOKEN);

            paramsBody.addSoapObject(requestHead);

            // add body nodes
            addParams(paramsBody, param);

            // build the request
            params.addSoapObject(paramsBody);

            SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
                    SoapEnvelope.VER11);
            envelope.bodyOut = params;
            // dotNet mode makes ksoap2 serialize the way .NET web services expect, which matters
            // for this .asmx endpoint.
            envelope.dotNet = true;
            envelope.setOutputSoapObject(params);

            HttpTransportSE ht = new HttpTransportSE(url);
            // The SOAPAction is the namespace, a slash and the method name, so the method name
            // must match the server operation exactly.
            ht.call(namespace + "/" + methodname, envelope);

            Object result = envelope.getResponse();
            // A null response skips the parser, so resultParse is not called at all when there is
            // no reply.
            if (result != null) {
                // The cast assumes a complex response; a primitive reply throws
                // ClassCastException, which the catch below absorbs.
                SoapObject detail = (SoapObject) result;
                resultParse.parse(detail);
            }

        } catch (Exception e) {
            // Every failure, from network errors to a null map, is only printed, and the caller
            // gets no result or error back.
            e.printStackTrace();
            System.out.println(e.getMessage());
        }

    }

    /**
     * build param nodes
     * 
     * @return SoapObject
     */
    @SuppressWarnings({ "unchecked"})
    private SoapObject addParams(SoapObject so, LinkedHashMap<String, Object> hm) {
        String namespace = "http://drabevo.cn/NorthBoundService";

        // The LinkedHashMap keeps insertion order, so elements are written in the order the caller
        // put them in.
        Iterator iter = hm.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            String name = entry.getKey().toString();
            Object value = entry.getValue();

            // A nested map becomes a child element filled recursively. For example, {A=1, B={C=x}}
            // adds property A=1 and a child B that holds C=x.
            if (value instanceof LinkedHashMap<?, ?>) {
                LinkedHashMap<String, Object> hmSub = (LinkedHashMap<String, Object>) value;
                SoapObject soSub = new SoapObject(namespace, name);
                so.addSoapObject(addParams(soSub, hmSub));
            }
            else {
                so.addProperty(name, value);
            }
        }

        return so;
    }
}

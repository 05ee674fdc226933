package com.drabevo.frcltravel.net;

import android.content.Context;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

import org.ksoap2.SoapEnvelope;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;

/**
 * Calls one WebService method with its parameters wrapped in a single element, and hands the
 * reply to a parser. Failures are only logged.
 */
public class WebServiceHelper {

	/**
	 * The context is not needed by the call itself; StaticInterface passes null.
	 */
	public WebServiceHelper(Context context) {
	}

	/**
	 * 调用 WebService：参数放在 paramName 元素里，嵌套的 LinkedHashMap 成为同名子元素
	 * 
	 * @param parser 可为 null，此时结果不解析
	 */
	public void getTest(String namespace, String url, String methodName,
			String paramName, LinkedHashMap<String, Object> params,
			WebserviceResultParser parser) {
		try {
			SoapObject request = new SoapObject(namespace, methodName);
			request.addSoapObject(addParams(namespace, new SoapObject(namespace,
					paramName), params));

			SoapSerializationEnvelope envelope = new SoapSerializationEnvelope(
					SoapEnvelope.VER11);
			envelope.bodyOut = request;
			envelope.dotNet = true;
			envelope.setOutputSoapObject(request);

			HttpTransportSE ht = new HttpTransportSE(url);
			ht.call(namespace + "/" + methodName, envelope);

			Object result = envelope.getResponse();
			if (result != null && parser != null) {
				parser.parse((SoapObject) result);
			}
		} catch (Exception e) {
			Log.d("WebServiceHelper", methodName + ": " + e.getMessage());
		}
	}

	@SuppressWarnings("unchecked")
	private SoapObject addParams(String namespace, SoapObject so,
			LinkedHashMap<String, Object> params) {
		if (params == null) {
			return so;
		}
		for (Map.Entry<String, Object> entry : params.entrySet()) {
			Object value = entry.getValue();
			if (value instanceof LinkedHashMap<?, ?>) {
				so.addSoapObject(addParams(namespace, new SoapObject(namespace,
						entry.getKey()), (LinkedHashMap<String, Object>) value));
			} else {
				so.addProperty(entry.getKey(), value);
			}
		}
		return so;
	}
}

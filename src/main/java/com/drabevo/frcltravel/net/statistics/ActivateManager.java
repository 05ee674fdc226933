/*
 * Reports a client activation over SOAP and returns the server's result code. The constructor
 * joins the server_ip resource and the activate path into the full url. doActivate copies the nine
 * ActivateBean fields into an in0 element, sends it through WebserviceUtil and reads only code
 * from the reply. Any exception, including one from a null bean, returns "".
 */
package com.drabevo.frcltravel.net.statistics;

import android.content.Context;

import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.util.Common;
import com.drabevo.frcltravel.app.util.WebserviceUtil;
import com.drabevo.frcltravel.model.statistics.ActivateBean;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * Client activation on the statistics endpoint. Never throws.
 */
public class ActivateManager {
	private String namespace = "http://bean.statistics.ws.drabevo.com";// 命名空间
	private String methodActivate = "activateClient";// 激活客户端
	private String url = "/xfirews/activate";

	public ActivateManager(Context context) {
		url = context.getResources().getString(R.string.server_ip) + url;
	}

	/**
	 * 激活客户端
	 * 
	 * @param ab 设备与渠道信息
	 * @return 服务器的 code，"0" 为成功；调用失败时为 ""
	 */
	public String doActivate(ActivateBean ab) {
		String code = "";
		try {
			List<SoapObject> saoplist = new ArrayList<SoapObject>();
			SoapObject in0 = new SoapObject(namespace, "in0");
			// The properties are added in alphabetical order of their names, not in the order the
			// bean declares its fields.
			in0.addProperty("comefrom", ab.getComefrom());
			in0.addProperty("equipment", ab.getEquipment());
			in0.addProperty("imei", ab.getImei());
			in0.addProperty("ip", ab.getIp());
			in0.addProperty("isFirstLogin", ab.getIsFirstLogin());
			in0.addProperty("net", ab.getNet());
			in0.addProperty("pid", ab.getPid());
			in0.addProperty("sys", ab.getSys());
			in0.addProperty("whichProduct", ab.getWhichProduct());
			saoplist.add(in0);

			SoapObject pushObject = new WebserviceUtil().getSoapObject(namespace,
					methodActivate, url, saoplist);
			// No msg is read from the reply, so a code other than "0" reaches the caller without a
			// reason.
			code = Common.ObjectToString(pushObject.getProperty("code"));
		} catch (Exception e) {
			code = "";
		}
		return code;
	}
}

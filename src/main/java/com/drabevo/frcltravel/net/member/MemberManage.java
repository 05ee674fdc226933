package com.drabevo.frcltravel.net.member;

import android.content.Context;

import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.util.Common;
import com.drabevo.frcltravel.app.util.WebserviceUtil;
import com.drabevo.frcltravel.model.member.Member;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

/**
 * Member data calls on the member endpoint (the same service as LoginManager). Never throws.
 */
public class MemberManage {
	private String namespace = "http://bean.memberManage.ws.drabevo.com";// 命名空间
	private String methodUpdateMember = "updateMember";// 修改会员资料
	private String url;

	public MemberManage(Context context) {
		url = context.getResources().getString(R.string.server_ip) + "/xfirews/member";
	}

	/**
	 * 修改会员资料
	 * 
	 * @param m 会员资料，hyid 指定会员；空字段不修改
	 * @return "" 成功，否则为要显示的错误信息
	 */
	public String updateMember(Member m) {
		String message = "";
		String code = "";
		try {
			List<SoapObject> saoplist = new ArrayList<SoapObject>();
			SoapObject in0 = new SoapObject(namespace, "in0");
			in0.addProperty("email", m.getEmail());
			in0.addProperty("hyid", m.getHyid());
			in0.addProperty("lxdz", m.getLxdz());
			in0.addProperty("sj", m.getSj());
			in0.addProperty("szdq", m.getSzdq());
			in0.addProperty("szsf", m.getSzsf());
			in0.addProperty("xb", m.getXb());
			in0.addProperty("xm", m.getXm());
			in0.addProperty("yzbm", m.getYzbm());
			in0.addProperty("zjhm", m.getZjhm());
			in0.addProperty("zjlx", m.getZjlx());
			saoplist.add(in0);

			SoapObject pushObject = new WebserviceUtil().getSoapObject(namespace,
					methodUpdateMember, url, saoplist);
			code = Common.ObjectToString(pushObject.getProperty("code"));
			// Code "0" is success; any other code returns the server's msg.
			if (!"0".equals(code)) {
				message = Common.ObjectToString(pushObject.getProperty("msg"));
			}
		} catch (Exception e) {
			message = Common.ObjectToString(e.getMessage());
			code = "";
		}
		// A failure must never read as success, so an empty failure text gets a fixed one.
		if (!"0".equals(code) && "".equals(message)) {
			message = "保存会员资料失败";
		}
		return message;
	}
}

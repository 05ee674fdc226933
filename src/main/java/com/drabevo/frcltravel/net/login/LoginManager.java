/*
 * Client for the member SOAP service. Each public method builds its request, calls
 * WebserviceUtil.getSoapObject with the shared namespace, one method-name field and the url built
 * in the constructor, then copies named reply properties into a result object through
 * Common.ObjectToString. Requests go either as a list holding one in0 SoapObject or as an ordered
 * LinkedHashMap of string parameters. Every method catches Exception and returns from its finally
 * block, so a failure is reported only through the result's code and message fields. Because the
 * return sits in finally, even an exception thrown inside a catch block is discarded.
 */
package com.drabevo.frcltravel.net.login;

import android.content.Context;

import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.util.Common;
import com.drabevo.frcltravel.app.util.Constant;
import com.drabevo.frcltravel.app.util.WebserviceUtil;
import com.drabevo.frcltravel.model.login.CheckRegisterResponse;
import com.drabevo.frcltravel.model.login.LoginRequest;
import com.drabevo.frcltravel.model.login.LoginResponse;
import com.drabevo.frcltravel.model.login.MemberBean;
import com.drabevo.frcltravel.model.login.RegisterRequest;
import com.drabevo.frcltravel.model.login.RegisterResponse;
import com.drabevo.frcltravel.model.member.CostCenterResults;
import com.drabevo.frcltravel.model.member.QueryCompanyMemberOuts;
import com.drabevo.frcltravel.model.member.QueryCompanyMemberPageInputs;
import com.drabevo.frcltravel.model.member.QueryCostCenterInput;
import com.drabevo.frcltravel.model.member.QueryCostCenterOut;
import com.drabevo.frcltravel.model.member.QueryPageResults;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class LoginManager {
	/**
	 * Every request uses this namespace; the method-name fields below select the remote operation.
	 */
	private String namespace = "http://bean.memberManage.ws.drabevo.com";// 命名空间
	private String methodLogin = "traveloginMember";// 登录的方法名称
	private String methodRegister = "regMember";// 注册的方法名称
	private String methodUpdatePwd = "updateMenberPassword";// 修改密码
	private String methodCheckRegister = "preCheckRegister";// 验证
	private String methodCostCenter = "queryCompanyCostCenters";// 成本中心
	/**
	 * Operation called by queryCompanyMember.
	 */
	private String methodAppPho = "queryCompanyMemberPage";
	
	private String url;

	public LoginManager(Context context) {
		// All calls share this endpoint, built from the server_ip string resource plus the member
		// service path. The Context is needed only here.
		url = context.getResources().getString(R.string.server_ip) + "/xfirews/member";
	}
	
	
	/**
	 * Sends cmId as the in0 argument. On failure the partly filled result is returned with an
	 * empty code. Its msg is the msg read, or the exception text if the failure came before msg
	 * was read.
	 */
	public QueryCompanyMemberOuts queryCompanyMember(QueryCompanyMemberPageInputs inputs){
		QueryCompanyMemberOuts out = new QueryCompanyMemberOuts();
		
		String message = "";
		
		try {
			
			List<SoapObject> saoplist = new ArrayList<SoapObject>();
			SoapObject obj = new SoapObject(namespace, "in0");
			obj.addProperty("cmId", inputs.getCmId());
			saoplist.add(obj);
			
			SoapObject pushObject = (new WebserviceUtil()).getSoapObject(namespace, methodAppPho, url, saoplist);
			String code = Common.ObjectToString(pushObject.getProperty("code"));
			out.setCode(code);
			
			message = Common.ObjectToString(pushObject.getProperty("msg"));
			out.setMsg(message);
			
			// A reply without a queryRes object, or with a child that is not a SoapObject, ends in
			// the catch below.
			SoapObject quero =(SoapObject) pushObject.getProperty("queryRes");
			List<QueryPageResults> results = new ArrayList<QueryPageResults>();
			// Walks the children by index, and each child yields one QueryPageResults with its
			// cid, yhm and sj text.
			for (int k = 0; k < quero.getPropertyCount(); k++) {
				SoapObject  leveroForcast = (SoapObject) quero.getProperty(k);
				QueryPageResults  resl = new 	QueryPageResults();
				String cid = Common.ObjectToString(leveroForcast.getProperty("cid"));
				resl.setCid(cid);
				
				String yhm = Common.ObjectToString(leveroForcast.getProperty("yhm"));
				resl.setYhm(yhm);
				
				String sj = Common.ObjectToString(leveroForcast.getProperty("sj"));
				resl.setSj(sj);
				
				results.add(resl);
			}
			// The list is stored only after every child is read, so a failure partway through
			// leaves queryRes unset.
			out.setQueryRes(results);
		
		} catch (Exception e) {
			// A failed call or an unreadable list is a failure; a message the service sent is kept.
			out.setCode("");
			if (message.length() == 0) {
				message = Common.ObjectToString(e.getMessage());
			}
		}finally{
			// Runs on both paths and overwrites the msg set in the try, with the same text or with
			// the exception text.
			out.setMsg(message);
			return out;
		}
	}
	
	
	/**
	 * Sends keyId and cmID inside in0 and reads code, keyid, msg and the costList entries. On
	 * failure the code is empty, and msg keeps the service text if it was already read.
	 */
	public QueryCostCenterOut  queryCostCenter(QueryCostCenterInput inputs){
		QueryCostCenterOut out = new QueryCostCenterOut();
		
		String message = "";
		
		try {
			
			List<SoapObject> saoplist = new ArrayList<SoapObject>();
			SoapObject obj = new SoapObject(namespace, "in0");
			obj.addProperty("keyId", inputs.getKeyId());
			// The property is spelled cmID here, while queryCompanyMember sends cmId.
			obj.addProperty("cmID", inputs.getCmId());
			saoplist.add(obj);
			
			SoapObject pushObject = (new WebserviceUtil()).getSoapObject(namespace, methodCostCenter, url, saoplist);
			String code = Common.ObjectToString(pushObject.getProperty("code"));
			
			out.setCode(code);
			
			String keyid = Common.ObjectToString(pushObject.getProperty("keyid"));
			out.setKeyid(keyid);
			
			message = Common.ObjectToString(pushObject.getProperty("msg"));
			out.setMsg(message);
			
			SoapObject quero =(SoapObject) pushObject.getProperty("costList");
			List<CostCenterResults> results = new ArrayList<CostCenterResults>();
			for (int k = 0; k < quero.getPropertyCount(); k++) {
			
				SoapObject  leveroForcast = (SoapObject) quero.getProperty(k);
				CostCenterResults  resl = new CostCenterResults();
				
				// The text must parse as a long, for example "1024" becomes 1024L. Empty or
				// non-numeric text throws NumberFormatException, which discards the whole list and
				// sets an empty code.
				long costId = Long.parseLong(Common.ObjectToString(leveroForcast.getProperty("costId")));
				resl.setCostId(costId);
				
				String costName = Common.ObjectToString(leveroForcast.getProperty("costName"));
				resl.setCostName(costName);
				
				results.add(resl);
			}
			out.setCostList(results);
		
		} catch (Exception e) {
			// A failed call or an unreadable list is a failure; a message the service sent is kept.
			out.setCode("");
			if (message.length() == 0) {
				message = Common.ObjectToString(e.getMessage());
			}
		}finally{
			out.setMsg(message);
			return out;
		}
	}
	
	
	
	
	
	// 登录
	public LoginResponse doLogin(LoginRequest request) {
		// Collects error text, and each piece ends in a newline so that several failures read as
		// separate lines.
		String message = "";
		LoginResponse response = new LoginResponse();
		try {
			List<SoapObject> saoplist = new ArrayList<SoapObject>();
			SoapObject soapobj = new SoapObject(namespace, "in0");
			soapobj.addProperty("clientVersion", request.getClientVersion());
			soapobj.addProperty("comeFrom", request.getComeFrom());
			soapobj.addProperty("mobile", request.getMobile());
			soapobj.addProperty("mobileCompany", request.getMobileCompany());
			soapobj.addProperty("mobileVersion", request.getMobileVersion());
			soapobj.addProperty("password", request.getPassword());
			soapobj.addProperty("systemVersion", request.getSystemVersion());
			soapobj.addProperty("userId", request.getUserId());
			soapobj.addProperty("usernames", request.getUsernames());
			soapobj.addProperty("whichProduct", request.getWhichProduct());
			saoplist.add(soapobj);
			SoapObject pushObject = (new WebserviceUtil()).getSoapObject(namespace, methodLogin, url, saoplist);
			String code = Common.ObjectToString(pushObject.getProperty("code"));
			
			
			response.setCode(code);
			// Code "0" counts as success and leaves the message empty. Any other code adds the
			// service msg, so code "1" with msg "x" gives "x\n".
			if (!"0".equals(code)) {
				message += (Common.ObjectToString(pushObject.getProperty("msg")) + "\n");
			}else{
				message = "";
			}
			// The member is read whatever the code was. If the reply carries no usable member
			// object, the catch appends a second line after the service msg.
			MemberBean member = new MemberBean();
			SoapObject memberObject =(SoapObject) pushObject.getProperty("member");
			
			// Reply keys are short field names, each copied into the MemberBean setter named
			// beside it.
			String address = Common.ObjectToString(memberObject.getProperty("lxdz"));
			member.setAddress(address);
			
			String area = Common.ObjectToString(memberObject.getProperty("szdq"));
			member.setArea(area);
			
			String cardNumber = Common.ObjectToString(memberObject.getProperty("zjhm"));
			member.setCardNumber(cardNumber);
			
			String cardType = Common.ObjectToString(memberObject.getProperty("zjlx"));
			member.setCardType(cardType);
			
			String gender = Common.ObjectToString(memberObject.getProperty("xb"));
			member.setGender(gender);
			
			String companyName = Common.ObjectToString(memberObject.getProperty("cmUserName"));
			member.setCmUserName(companyName);
			
			String memberId = Common.ObjectToString(memberObject.getProperty("hyid"));
			member.setMemberId(memberId);
			
			// 公司ID
			String cmId = Common.ObjectToString(memberObject.getProperty("cmId"));
			member.setCmId(cmId);
			
			String mobile = Common.ObjectToString(memberObject.getProperty("sj"));
			member.setMobile(mobile);
			
			// 姓名
			String name = Common.ObjectToString(memberObject.getProperty("xm"));
			member.setName(name);
			
			String postcode = Common.ObjectToString(memberObject.getProperty("yzbm"));
			member.setPostcode(postcode);
			
			String province = Common.ObjectToString(memberObject.getProperty("szsf"));
			member.setProvince(province);
			
			String loginName = Common.ObjectToString(memberObject.getProperty("hyzcm"));
			member.setLoginName(loginName);
			
			// 会员等级
			String grade = Common.ObjectToString(memberObject.getProperty("hydj"));
			member.setGrade(grade);
			
			String email = Common.ObjectToString(memberObject.getProperty("email"));
			member.setEmail(email);
			
			//所属公司
			String ssgs = Common.ObjectToString(memberObject.getProperty("ssgs"));
			member.setSsgs(ssgs);

			// 积分类型
			String scoreType = Common.ObjectToString(memberObject.getProperty("scoreType"));
			member.setScoreType(scoreType);
			// 公司付款模式
			String paymodel = Common.ObjectToString(memberObject.getProperty("paymodel"));
			member.setPaymodel(paymodel);

			// 显示现结价格对比
			String isDisplayCashSettlementPrice = Common.ObjectToString(memberObject.getProperty("isDisplayCashSettlementPrice"));
			member.setIsDisplayCashSettlementPrice(isDisplayCashSettlementPrice);
			
			// 月结价格显示方式
			 String isDisplayMothSettlementPrice = Common.ObjectToString(memberObject.getProperty("isDisplayMothSettlementPrice"));
			 member.setIsDisplayMothSettlementPrice(isDisplayMothSettlementPrice);
			 //授权人
			 String sqr = Common.ObjectToString(memberObject.getProperty("sqrName"));
			 member.setSqrName(sqr);
			
			// Set only after every field has been read. A failure partway through leaves member
			// unset while the code is already stored.
			response.setMember(member);
		} catch (Exception e) {
			// String concatenation turns a null exception message into the text "null".
			message += (e.getMessage() + "\n");
		}finally{
			response.setMessage(message);
			return response;
		}
	}

	// 注册
	public RegisterResponse doRegister(RegisterRequest request)  {
		String message = "";
		RegisterResponse response = new RegisterResponse();
		try {
			List<SoapObject> saoplist = new ArrayList<SoapObject>();
			SoapObject soapobj = new SoapObject(namespace, "in0");
			soapobj.addProperty("IPAddress", request.getIPAddress());
			soapobj.addProperty("PID",request.getPID());
			soapobj.addProperty("beizhu", request.getBeizhu());
			soapobj.addProperty("clientVersion", request.getClientVersion());
			soapobj.addProperty("comeFrom", request.getComeFrom());
			soapobj.addProperty("commendMobile", request.getCommendMobile());
			soapobj.addProperty("email", request.getEmail());
			soapobj.addProperty("imei", request.getImei());
			soapobj.addProperty("mobileCompany", request.getMobileCompany());
			soapobj.addProperty("mobileMember", request.getMobileMember());
			soapobj.addProperty("mobileVersion", request.getMobileVersion());
			soapobj.addProperty("netType", request.getNetType());
			soapobj.addProperty("nickName", request.getNickName());
			soapobj.addProperty("password", request.getPassword());
			// regSource always comes from Constant.REG_SOURCE, not from the request.
			soapobj.addProperty("regSource", Constant.REG_SOURCE);
			soapobj.addProperty("systemVersion", request.getSystemVersion());
			soapobj.addProperty("userId", request.getUserId());
			soapobj.addProperty("userNames", request.getUserNames());
			soapobj.addProperty("whichProduct", request.getWhichProduct());
			saoplist.add(soapobj);
			
			SoapObject pushObject = (new WebserviceUtil()).getSoapObject(namespace, methodRegister, url, saoplist);
			
			String code = Common.ObjectToString(pushObject.getProperty("code"));
			response.setCode(code);
			// Same rule as doLogin: "0" clears the message, and any other code adds the service
			// msg and a newline.
			if (!"0".equals(code)) {
				message += (Common.ObjectToString(pushObject.getProperty("msg")) + "\n");
			}else{
				message = "";
			}
			// 用户ID
			String memberId = Common.ObjectToString(pushObject.getProperty("hyid"));
			response.setMemberId(memberId);
			// 会员等级
			String hydj = Common.ObjectToString(pushObject.getProperty("hydj"));
			response.setHydj(hydj);

		
		} catch (Exception e) {
			message += (e.getMessage() + "\n");
		}finally{
			response.setMessage(message);
			return response;
		}
	}
	
	//密码
	public String updateMemberPassword(String memberId,String pass) {
		// Holds the reply's info text. It is assigned last in the try, so on failure it is still
		// empty and ends up holding just the exception text.
		String info = "";
		try {
			// The LinkedHashMap keeps insertion order, so hyid comes before hass when the
			// parameters are iterated.
			LinkedHashMap<String, String> property = new LinkedHashMap<String, String>();
			property.put("hyid", memberId);
			property.put("hass", pass);
	       
			// 调用远程webService方法
			SoapObject pushObject = (new WebserviceUtil()).getSoapObject(namespace, methodUpdatePwd, url, property);
			info = Common.ObjectToString(pushObject.getProperty("info"));
		}
		catch (Exception e) {
			info += (e.getMessage());
		}finally{
			return info;
		}

	}
	
	/**
	 * Sends keycode as memberinfo together with type, and returns code, message and hydj from the
	 * reply.
	 */
	public CheckRegisterResponse checkRegister(String keycode, String type) {
		CheckRegisterResponse response = new CheckRegisterResponse();
		try {
			LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
			map.put("memberinfo", keycode);
			map.put("type", type);

			WebserviceUtil webserviceUtil = new WebserviceUtil();
			SoapObject pushObject = webserviceUtil.getSoapObject(namespace, methodCheckRegister, url, map);
			
			String code = Common.ObjectToString(pushObject.getProperty("code"));
			response.setCode(code);
			
			String message = Common.ObjectToString(pushObject.getProperty("message"));
			// The literal text anyType{}, which ksoap2 gives for an empty complex value, is
			// treated as no message.
			message = "anyType{}".equals(message) ? "" : message;  
			response.setMessage(message);
			
			String hydj = Common.ObjectToString(pushObject.getProperty("hydj"));
			response.setHydj(hydj);
		} catch (Exception e) {
			// On failure all three fields are reset: code and hydj become empty, and message
			// becomes the exception text, which may be null.
			response.setCode("");
			response.setMessage(e.getMessage());
			response.setHydj("");
		}finally{
			return response;
		}
	}
	
}

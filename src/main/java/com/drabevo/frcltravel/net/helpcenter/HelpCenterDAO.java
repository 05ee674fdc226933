/*
 * Sends help-center questions to a SOAP web service and reads back pages of answered questions.
 * Each method builds an in0 SoapObject under the shared namespace and passes it to WebserviceUtil
 * with an operation name and the absolute url from the constructor. doGetList gets its reply from
 * doGetSoapObject and turns each entry into a two-key display map.
 */
package com.drabevo.frcltravel.net.helpcenter;

import android.content.Context;
import android.util.Log;

import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.util.Common;
import com.drabevo.frcltravel.app.util.DateUtilImp;
import com.drabevo.frcltravel.app.util.WebserviceUtil;
import com.drabevo.frcltravel.model.helpcenter.HelpCenterResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class HelpCenterDAO {

	private String namespace = "http://entity.question.trade.cococ.cc";
	private String methodnamelist = "queryQuestion";
	private String methodnameadd = "addQuestion";
	/**
	 * Relative path only; the constructor prepends the server_ip string resource, so each instance
	 * holds the full endpoint once it is built with a Context.
	 */
	private String url = "/xfirews/faq";

	public HelpCenterDAO(Context c) {
		url = c.getResources().getString(R.string.server_ip) + url;
	}
	
	/**
	 * 提交问题
	 * 
	 * @param title 问题标题
	 * @param Askpeople 提问人
	 * @param Mobile 手机号
	 * @param mail 邮箱
	 * @return 服务器返回的 info 非空时为 true
	 */
	@SuppressWarnings("finally")
	public Boolean doAdd(String title, String Askpeople, String Mobile,
			String mail) {
 
		Boolean isAdd = false;

		try {
			List<SoapObject> saoplist = null;
 

			// 构建参数
			saoplist = new ArrayList<SoapObject>();
			// Every question field is sent, but the answer fields, qid, status, content and label
			// stay empty, so only title, asker, phone, mail and ask time carry data.
			SoapObject in0 = new SoapObject(namespace, "in0");

			in0.addProperty("answerpeople", "");
			in0.addProperty("answertime", "");
			in0.addProperty("askpeople", Askpeople);
			String newDate = new DateUtilImp().doGetNewDateString(0);
			in0.addProperty("asktime", newDate);
			in0.addProperty("content", "");
			in0.addProperty("label", "");
			in0.addProperty("mail", mail);
			in0.addProperty("phone", Mobile);
			in0.addProperty("qid", "");
			in0.addProperty("status", "");
			in0.addProperty("title", title);

			saoplist.add(in0);

			// soap请求服务器获取数据
			WebserviceUtil util = new WebserviceUtil();
			SoapObject mySoapObject = util.getSoapObject(namespace,
					methodnameadd, url, saoplist);
			// 开始解析soap结果
			String info = mySoapObject.getProperty("info").toString();
			// Any non-empty info string counts as success, e.g. "ok" gives true and "" gives
			// false; an exception before this point leaves isAdd false.
			if (!"".equals(info))
			{
				isAdd = true;
			}
		} catch (Exception e) {
			Log.d("调试", e.getMessage());
		} finally {
			// Returning from finally means the caller always gets isAdd back, never an exception.
			return isAdd;
		}

	}
	
	/**
	 * 问答列表查询
	 * 
	 * @param currentPageIndex 当前页码
	 * @param pageSize 每页条数
	 * @return 问答列表及总数
	 */
	public HelpCenterResponse doGetList(int currentPageIndex, int pageSize) {

		HelpCenterResponse response = new HelpCenterResponse();
		ArrayList<Map<String, String>> mylist = new ArrayList<Map<String, String>>();
 
	 
		// No try block here, so a failure in the request or in casting result reaches the caller;
		// a null reply returns a response with count and list unset.
		SoapObject soap = doGetSoapObject(currentPageIndex, pageSize);

		if (soap != null)
				 	{
				SoapObject result = (SoapObject) soap.getProperty("result");
			 
				// Each child of result is one question; two children give two maps, e.g.
				// {ItemTitle="Q：Refund", ItemText="A：Within 7 days"}.
				for (int i = 0; i < result.getPropertyCount(); i++) { 
					SoapObject question = (SoapObject) result.getProperty(i);
					Map<String, String> map = new HashMap<String, String>();
					String ItemTitle = "";
					// If the title lookup throws, the empty string is kept and the entry still
					// shows as "Q：" instead of aborting the whole page.
					try {
						ItemTitle = question.getProperty("title").toString();
					} catch (Exception e) {
					}
					map.put("ItemTitle", "Q：" + ItemTitle);

					String ItemText = "";
					try {
						ItemText = question.getProperty("content").toString();
					} catch (Exception e) {
					}
					map.put("ItemText", "A：" + ItemText);

					mylist.add(map);
				}

			 	response.setCount(Common.ObjectToString(soap
							.getProperty("count")));
 
				response.setList(mylist);
			}
		 return response;
	}
	/**
	 * 请求问答列表
	 * 
	 * @param currentPageIndex 当前页码
	 * @param pageSize 每页条数
	 * @return 服务器返回的 soap 结果
	 */
	private SoapObject doGetSoapObject(int currentPageIndex, int pageSize) {

		List<SoapObject> saoplist = null;

		// 构建参数
		saoplist = new ArrayList<SoapObject>();
		SoapObject in0 = new SoapObject(namespace, "in0");

		// Only the paging values vary; status is fixed at "Y" and the askpeoper and title filters
		// are sent empty.
		in0.addProperty("askpeoper", "");
		in0.addProperty("currentPageIndex", currentPageIndex);
		in0.addProperty("pageSize", pageSize);
		in0.addProperty("status", "Y");
		in0.addProperty("title", "");

		saoplist.add(in0);

		// soap请求服务器获取数据
		WebserviceUtil util = new WebserviceUtil();
		return util.getSoapObject(namespace, methodnamelist, url, saoplist);
	}

	 
}

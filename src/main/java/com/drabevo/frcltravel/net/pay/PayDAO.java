/*
 * Wraps three operations of the payment SOAP service. Each builds one "in0" request object from
 * its arguments, sends it through WebserviceUtil to the URL fixed in the constructor, and maps
 * named fields of the reply into a result. The only instance state is the namespace, the three
 * operation names and the full service URL. Each call creates its own WebserviceUtil, so calls
 * share nothing beyond those strings. No method throws: failures become message text, which
 * payOrder returns directly and buyOrder and addAndPayOrder store in their response objects.
 */
package com.drabevo.frcltravel.net.pay;

import android.content.Context;

import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.util.WebserviceUtil;
import com.drabevo.frcltravel.model.pay.BuyOrderResponse;
import com.drabevo.frcltravel.model.pay.OrderPayInput;
import com.drabevo.frcltravel.model.pay.PayOrderResponse;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class PayDAO {

	// webservice命名空间
	private String namespace = "http://bean.pay.com";

	// 方法名称
	private String methodBuyOrder = "buyOrder"; // webservice方法名 订单支付前，该方法用于生成一个支付订单号等信息
	private String methodPayOrder = "payOrder"; // webservice方法名 根据订单号，支付该订单
	/**
	 * Operation name used by addAndPayOrder, which sends the full card and order detail set in a
	 * single request.
	 */
	private String methodAddandPayOrder = "addAndPayOrder";
	
	// 地址
	private String url = "/xfirews/pay";

	/**
	 * Builds the endpoint, since the relative path alone is not a usable address for any of the
	 * three calls.
	 */
	public PayDAO(Context context) {
		// The endpoint is the server_ip string resource followed by /xfirews/pay, with the
		// resource value used exactly as stored.
		url = context.getResources().getString(R.string.server_ip) + url;
	}

	/**
	 * The returned message ends with a newline in both outcomes: the server's message field plus
	 * "\n" on success, or the exception text plus "\n" on failure.
	 */
	public BuyOrderResponse buyOrder(String merOrderAmt, String merOrderId) {

		BuyOrderResponse buyOrderResponse = new BuyOrderResponse();

		String msg = "";

		try {
			List<SoapObject> saoplist = new ArrayList<SoapObject>();
			SoapObject in0 = new SoapObject(namespace, "in0");
			in0.addProperty("merOrderAmt", merOrderAmt);
			in0.addProperty("merOrderId", merOrderId);
			saoplist.add(in0);
			WebserviceUtil wu = new WebserviceUtil();
			SoapObject resSoap = wu.getSoapObject(namespace, methodBuyOrder,
					url, saoplist);
			// Each field is read with toString, so a null value raises an exception that stops the
			// mapping; fields set before that point stay in the returned object.
			buyOrderResponse.setCode(resSoap.getProperty("code").toString());
			buyOrderResponse.setCustPayAcct(resSoap.getProperty("custPayAcct").toString());
			buyOrderResponse.setMerNo(resSoap.getProperty("merNo").toString());
			buyOrderResponse.setMerOrderAmt(resSoap.getProperty("merOrderAmt").toString());
			buyOrderResponse.setMerOrderCount(resSoap.getProperty("merOrderCount").toString());
			buyOrderResponse.setMerOrderId(resSoap.getProperty("merOrderId").toString());
			buyOrderResponse.setMerOrderName(resSoap.getProperty("merOrderName").toString());
			buyOrderResponse.setMerOrderStatus(resSoap.getProperty("merOrderStatus").toString());
			buyOrderResponse.setMerShortName(resSoap.getProperty("merShortName").toString());
			buyOrderResponse.setPaySysDate(resSoap.getProperty("paySysDate").toString());
			buyOrderResponse.setPayType(resSoap.getProperty("payType").toString());
			buyOrderResponse.setPayUrl(resSoap.getProperty("payUrl").toString());
			buyOrderResponse.setPrice(resSoap.getProperty("price").toString());
			buyOrderResponse.setSalePayAcct(resSoap.getProperty("salePayAcct").toString());
			buyOrderResponse.setSerialNum(resSoap.getProperty("serialNum").toString());
			msg += resSoap.getProperty("message").toString() + "\n";

		} catch (Exception e) {
			// The message is never empty, because string concatenation writes an exception with no
			// message as "null\n".
			msg += e.getMessage() + "\n";
		} finally {
		}
		buyOrderResponse.setMessage(msg);
		return buyOrderResponse;
	}

	/**
	 * Returns the empty string when the call and the message read succeed, and the exception text
	 * plus "\n" otherwise, so an empty result is the success signal.
	 */
	public String payOrder(OrderPayInput orderPayInput) {

		String msg = "";

		try {
			List<SoapObject> saoplist = new ArrayList<SoapObject>();
			// Only four fields are sent here; addAndPayOrder sends these plus the order, amount,
			// payer and card details.
			SoapObject in0 = new SoapObject(namespace, "in0");
			in0.addProperty("bankCardNo", orderPayInput.getBankCardNo());
			in0.addProperty("certNo", orderPayInput.getCertNo());
			in0.addProperty("certType", orderPayInput.getCertType());
			in0.addProperty("prdOrdNo", orderPayInput.getPrdOrdNo());
			saoplist.add(in0);
			WebserviceUtil wu = new WebserviceUtil();
			SoapObject resSoap = wu.getSoapObject(namespace, methodPayOrder,
					url, saoplist);
			// 返回的message只做检查，不写入结果
			resSoap.getProperty("message").toString();

		} catch (Exception e) {
			msg += e.getMessage() + "\n";
		} finally {
		}

		return msg;
	}
	
	/**
	 * 订单支付需要的参数不一样，这个方法才是
	 * @param orderPayInput
	 * @return
	 */
	public PayOrderResponse addAndPayOrder(OrderPayInput orderPayInput) {

		// Created before the call so that a response carrying the exception message is returned
		// even on failure; code stays unset in that case.
		PayOrderResponse payOrderResponse = new PayOrderResponse();

		try {
			List<SoapObject> saoplist = new ArrayList<SoapObject>();
			SoapObject in0 = new SoapObject(namespace, "in0");
			//交易参考号
			in0.addProperty("reserved", orderPayInput.getReserved());
			//交易类型
			in0.addProperty("tftpayType", orderPayInput.getTftpayType());
			//支付类型
			in0.addProperty("payCompany", orderPayInput.getPayCompany());
			//银行卡号
			in0.addProperty("bankCardNo", orderPayInput.getBankCardNo());
			//证件号码
			in0.addProperty("certNo", orderPayInput.getCertNo());
			//证件类型
			in0.addProperty("certType", orderPayInput.getCertType());
			//订单号
			in0.addProperty("orderId", orderPayInput.getOrderId());
			//产品信息订单号
			in0.addProperty("prdOrdNo", orderPayInput.getPrdOrdNo());
			//支付用户名
			in0.addProperty("payName", orderPayInput.getPayName());
			//购买人数
			in0.addProperty("personSize", orderPayInput.getPersonSize());
			//总金额
			in0.addProperty("totalPrice", orderPayInput.getTotalPrice());
			//支付方真实姓名
			in0.addProperty("trueName", orderPayInput.getTrueName());
			//信用卡客户认证信息cvnNum卡安全码
			in0.addProperty("cvnNum", orderPayInput.getCvnNum());
			//信用卡有效期Year
			in0.addProperty("cardExpYear", orderPayInput.getCardExpYear());
			//信用卡有效期Month
			in0.addProperty("cardExpMonth", orderPayInput.getCardExpMonth());
			//开户行
			in0.addProperty("bankNo", orderPayInput.getBankNo());
			//手机号码
			in0.addProperty("bndMblNo", orderPayInput.getBndMblNo());
			//将参数保存
			saoplist.add(in0);
			WebserviceUtil wu = new WebserviceUtil();
			// Uses the same endpoint as the other two operations; only the operation name differs.
			SoapObject resSoap = wu.getSoapObject(namespace, methodAddandPayOrder,url, saoplist);
			// code and message are the only reply fields mapped into the response.
			payOrderResponse.setCode(resSoap.getProperty("code").toString());
			payOrderResponse.setMessage(resSoap.getProperty("message").toString());

		} catch (Exception e) {
			//如果方法调用失败，则无下面的数据
			payOrderResponse.setMessage(e.getMessage());
		} finally {
		}
		// On failure the message may be null, because the exception text is stored directly
		// without the "\n" suffix used by the other two methods.
		return payOrderResponse;
	}
}

package cn.drabevo.tftpay.pluginlib.tools;

/**
 *这里总的记录了变量。方便互相调用。
 */
public class Contains {
	/**
	 * 商户返回的信息。支付回调时原样返回
	 */
	public static String callBackInfo="";
}

package cn.drabevo.tftpay.pluginlib;

/**
 * 支付结果回调：messageType 与 callInfo 来自支付插件，callBackInfo 为商户调用 applyPay 时传入的信息
 */
public interface ITempusCallInfo {
    public void callInfo(int messageType, String callInfo, String callBackInfo);
}

/*
 * Starts a payment through a separately installed plug-in service reached over binder interfaces.
 * applyPay first checks the plug-in through TempusToolsHelper and binds the service if no
 * interface is held. A worker thread then waits on lock until onServiceConnected stores the
 * interface and wakes it, and that thread sends the payment request. The result comes back on
 * mITempusPayCallBacks, which passes it with the static Contains.callBackInfo to the caller's
 * listener, drops the interface and unbinds, so the next payment binds again.
 */
package cn.drabevo.tftpay.pluginlib;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import cn.drabevo.tftpay.pluginlib.impl.ITempusPayCallBacks;
import cn.drabevo.tftpay.pluginlib.impl.ITempusPays;
import cn.drabevo.tftpay.pluginlib.tools.Contains;
import cn.drabevo.tftpay.pluginlib.tools.LogTools;
import cn.drabevo.tftpay.pluginlib.tools.TempusToolsHelper;

public class TempusPayHelper {
	private static final String Reserver_Param_Merchanpkgname="merChantPkgName";
	/**
	 * Monitor shared by the paying thread and onServiceConnected. The paying thread checks the
	 * interface under this monitor and the connection stores it under the same monitor, so a
	 * thread that finds it null cannot miss the notify.
	 */
	private Object lock = new Object();
	private static final LogTools log=new LogTools();
	private Context mContext;
	private ITempusPays mITempusPay;
	private ITempusCallInfo mITempusCallInfo;
	public TempusPayHelper(Context context) {
		this.mContext=context;
	}

	/**
	 * 申请支付
	 * @param merchantId 支付帐号
	 * @param orderNumber 商户订单编号
	 * @param reserveParam 预留参数　格式：参数=参数值&参数=参数值&....
	 * @param callBackInfo 商户返回信息
	 * @param mITempusCallInfo 支付结果回调
	 *
	 */
	public void applyPay(final String merchantId,final String orderNumber,final String reserveParam,final String callBackInfo,ITempusCallInfo mITempusCallInfo){
		// Kept in a field because the result arrives later on the binder callback. A second
		// applyPay before that replaces the listener that receives the result.
		this.mITempusCallInfo=mITempusCallInfo;
		// When the plug-in check fails, nothing is bound and the listener is never called.
		boolean bool=installTFT();
		if(bool){
			if(mITempusPay == null){
				// From Android 5.0 on a service is bound by an explicit intent: the plug-in's
				// package, which installTFT found. A bind that fails starts no waiting thread.
				Intent intent = new Intent("cn.drabevo.tftpay.plugin.applications");
				intent.setPackage(mContext.getPackageManager().queryIntentServices(intent, 0).get(0).serviceInfo.packageName);
				if(!mContext.bindService(intent,mServiceConnection, Context.BIND_AUTO_CREATE)){
					return;
				}
			}
			new Thread(new Runnable() {
				public void run() {
					synchronized (lock) {
						// 等待支付服务绑定完成
						if(mITempusPay == null){
							// If the wait is interrupted, the interface may still be null. The
							// call below then throws, and the catch only logs it.
							try {
								lock.wait();
							} catch (InterruptedException e) {
								log.e(e);
							}
						}
						try {
							// Stored statically before the call so the callback can hand it back
							// unchanged. A later applyPay overwrites it.
							Contains.callBackInfo = callBackInfo;
							String pkgname=mContext.getPackageName();
							// The caller's package is always appended. reserveParam "a=1" and
							// package "com.x" give "a=1&merChantPkgName=com.x", and a null
							// reserveParam gives "&merChantPkgName=com.x".
							String sendParam ="&"+Reserver_Param_Merchanpkgname+"="+pkgname;
							if(reserveParam!=null){
								sendParam=reserveParam+sendParam;
							}

							mITempusPay.applyPay(merchantId,orderNumber,sendParam,mITempusPayCallBacks);
						} catch (Exception e) {
							log.e(e);
						}
					}
				}
			}).start();
		}
	}

	private boolean installTFT(){
		TempusToolsHelper helper = new TempusToolsHelper(mContext);
		boolean bool=helper.actionPlan();
		return bool;
	}
	/**
	 * 支付回调接口
	 */
	private ITempusPayCallBacks mITempusPayCallBacks = new ITempusPayCallBacks.Stub() {
		public void callInfo(int messageType, String callInfo) {
			if(mITempusCallInfo!=null){
				mITempusCallInfo.callInfo(messageType, callInfo, Contains.callBackInfo);
			}
			Log.i("messageType---"+messageType, "callInfo----"+callInfo);
			// Clearing the interface before unbinding makes the next applyPay bind again instead
			// of reusing the released binder.
			mITempusPay=null;
			mContext.unbindService(mServiceConnection);
		}
	};

	private ServiceConnection mServiceConnection = new ServiceConnection() {
		public void onServiceDisconnected(ComponentName name) {
			mITempusPay = null;
		}

		public void onServiceConnected(ComponentName name, IBinder service) {
			synchronized (lock) {
				mITempusPay = ITempusPays.Stub.asInterface(service);
				lock.notifyAll();
			}
		}
	};

}

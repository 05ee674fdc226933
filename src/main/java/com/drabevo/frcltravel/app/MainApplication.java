/*
 * Application object that starts the map SDK's location service at launch, keeps the latest fix in
 * locations, and holds trip dates shared by screens. A fix goes from the location listener to
 * mHandler as LOCATION_SUCESS. The handler stops updates and, when "CitySelector" is listed in
 * inZhai, sends message 11 for the open selector to refresh. mDemoApp gives the static general
 * listener the instance it needs for toasts and the key flag.
 */
package com.drabevo.frcltravel.app;

import android.app.Application;
import android.location.Location;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MKGeneralListener;
import com.drabevo.frcltravel.app.uc.CitySelector;

import java.util.ArrayList;
import java.util.Date;

public class MainApplication extends Application {
	public Date flightGoDate = null;
	public Date flightBackDate = null;
	public Location locations = null;
	/**
	 * Set in initBMap before init, so MyGeneralListener can reach the context when the SDK
	 * reports.
	 */
	static MainApplication mDemoApp;
	private LocationListener mLocationListener;
	public BMapManager mBMapMan = null;
	public String locatonCity = null;
	/**
	 * Names of controls now using location. Only "CitySelector" is checked, and its presence
	 * decides whether a fix triggers message 11.
	 */
	public ArrayList<String> inZhai = new ArrayList<String>();
	protected static final int LOCATION_SUCESS = 0;
	/** The open CitySelector (set while it lives), which sees each message of mHandler first. */
	public CitySelector citySelector;
	/**
	 * The open CitySelector is this Handler's Callback. It sees each message first, and
	 * handleMessage below runs only when it returns false.
	 */
	private Handler mHandler = new Handler(new Handler.Callback() {
		public boolean handleMessage(Message msg) {
			return citySelector != null && citySelector.handleMessage(msg);
		}
	}){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOCATION_SUCESS://定位成功
				// The first fix ends location updates and stops the manager, so locations keeps
				// that fix until updates are requested again.
				mBMapMan.getLocationManager().removeUpdates(mLocationListener);
				mBMapMan.stop();
				// Message 11 goes back through this same Handler, so only the open CitySelector
				// can act on it; handleMessage's default case ignores it.
				if(MainApplication.this.inZhai .contains("CitySelector")){	//若正在使用定位控件,那么如果定位到就发送消息刷新UI
					MainApplication.this.mHandler.obtainMessage(11).sendToTarget();
				}
				break;
			default:
				break;
			}
		};
	};
	
	public String mStrKey = "YOUR_BMAP_KEY";//注意：请将此行的key换成您自己申请的key
	boolean m_bKeyRight = true; //鉴权结果
	public static class MyGeneralListener implements MKGeneralListener {
		
		@Override
		public void onGetNetworkState(int iError) {
			Log.d("MyGeneralListener", "onGetNetworkState error is "+ iError);
			Toast.makeText(MainApplication.mDemoApp.getApplicationContext(), "您的网络出错啦！",
				Toast.LENGTH_LONG).show();
		}

		@Override
		public void onGetPermissionState(int iError) {
			Log.d("MyGeneralListener", "onGetPermissionState error is "+ iError);
			if (iError == 300) {
				//授权Key错误：
				Toast.makeText(MainApplication.mDemoApp.getApplicationContext(), 
						"授权错误", Toast.LENGTH_LONG).show();
				// Records the failed key check; nothing in this class sets it back to true.
				mDemoApp.m_bKeyRight = false;
			}
		}
		
	}

	@Override
    public void onCreate() {
		//定位
		 initBMap();
		 // Runs after initBMap because it uses the mBMapMan created there.
		 initLocation();
         super.onCreate();
    }
	
	
	@Override  
	public void onTerminate() {  
		// The null check skips a manager that was already destroyed; destroy releases the SDK
		// before the field is cleared.
		if(mBMapMan!=null){
		mBMapMan.destroy();
			mBMapMan=null;
		}
		super.onTerminate();  
	}
	
	private void initLocation(){
		//定位
				mBMapMan.getLocationManager().requestLocationUpdates(mLocationListener = new LocationListener() {
					
					//当检测到位置变化时，执行此方法
					@Override
					public void onLocationChanged(Location location) {
						//回调方法，可以处理获取的地理位置信息
						
						if(location!=null){
							// Null fixes are ignored. The fix is passed on as a message so its
							// handling runs on the main thread, where mHandler was created.
							locations = location;
							mHandler.obtainMessage(LOCATION_SUCESS).sendToTarget();
						}
					}
				});
				//开启定位对象
				mBMapMan.start();
	}
	
	private void initBMap(){
		Log.v("BMapApiDemoApp", "onCreate");
         mDemoApp = this;
         mBMapMan = new BMapManager(this);
         mBMapMan.init(this.mStrKey,new MyGeneralListener());
         mBMapMan.getLocationManager().setNotifyInternal(10, 5);
	}
	
	public Date getFlightGoDate() {
		return flightGoDate;
	}

	public void setFlightGoDate(Date flightGoDate) {
		this.flightGoDate = flightGoDate;
	}

	public Date getFlightBackDate() {
		return flightBackDate;
	}

	public void setFlightBackDate(Date flightBackDate) {
		this.flightBackDate = flightBackDate;
	}

}

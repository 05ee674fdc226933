/*
 * Base activity that gives subclasses a shared options menu, a version check and update flow, and
 * shake detection. Each instance registers with ExitApplication, so close() can clear login data
 * and then end every registered activity. Version checks run on a worker thread and report back
 * through mHandler, which is also handed to VersionUpdateHelper. The accelerometer is registered
 * in onResume and released in onPause and onDestroy, and strong readings call the onYaoYiYao hook.
 */
package com.drabevo.frcltravel.app;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import com.drabevo.frcltravel.app.util.DialogHelper;
import com.drabevo.frcltravel.app.util.ExitApplication;
import com.drabevo.frcltravel.app.util.LoginData;
import com.drabevo.frcltravel.app.util.ObjectIsNull;
import com.drabevo.frcltravel.app.util.VersionUpdateHelper;

public class TempusActivity extends Activity implements SensorEventListener {
	/**
	 * These values are both menu item ids and Handler message codes; VERSION_UPDATE is used in
	 * both roles, and the two sets must not collide within each role.
	 */
	private final int SERVICE_NUMBER = 0;
	private final int EXIT = 1;
	private final int VERSION_UPDATE = 2;
	private final int NEED_UPDATE = 7;
	private final int NOT_NEED_UPDATE = 8;
	private final int DOWNLOAD_DONE = 9;
	private final int DOWNLOAD_FILE = 10;
	private final int REPORT_PROGRESS = 11;
	/**
	 * When true, the check shows a progress dialog and tells the user when no update is needed;
	 * when false, the check runs silently unless an update is found.
	 */
	private boolean blnNeednotUpdateHint = true;
	
	protected final String EXIT_BOARDCAST = "com.drabevo.frcltravel.android.exit";					// 关闭


	private ProgressDialog mProgressdDialog;
	private VersionUpdateHelper updateHelper;	// 版本更新
	private Resources r;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		r = getResources();
		// mHandler is a field initializer, so it already exists when it is passed here.
		updateHelper = new VersionUpdateHelper(this, mHandler);
		
		ExitApplication.getInstance().add(this);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(0, SERVICE_NUMBER, 0, "服务电话").setIcon(r.getDrawable(R.drawable.menu_service_tel_xml));
		menu.add(0, VERSION_UPDATE, 0, "版本更新").setIcon(r.getDrawable(R.drawable.menu_update_xml));
		menu.add(0, EXIT, 0, "退出程序").setIcon(r.getDrawable(R.drawable.menu_exit_xml));
		
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		switch(item.getItemId()){
			case SERVICE_NUMBER:
				// ACTION_CALL dials the service number straight away rather than opening the
				// dialer.
				startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + r.getString(R.string.service_number))));
				break;
			case VERSION_UPDATE:
				// The menu path resets the flag so that a manual check always gives visible
				// feedback, even after a silent check.
				blnNeednotUpdateHint = true;
				beginUpdate("");
				break;
			case EXIT:

					AlertDialog.Builder ab = new AlertDialog.Builder(this);
					ab.setTitle(r.getString(R.string.hint));
					ab.setMessage(r.getString(R.string.ensure_exit));
					ab.setPositiveButton(r.getString(R.string.ok), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							close();
						}
					});
					ab.setNegativeButton(r.getString(R.string.cancel), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
					ab.create().show();
				break;
			default:
				handled = super.onOptionsItemSelected(item);
				break;
		}
		return handled;
	}
	
	/**
	 * 开始更新程序
	 */
	protected void beginUpdate(String source){
		// Any non-empty source makes the check silent. For example, beginUpdate("auto") shows no
		// spinner, and a NOT_NEED_UPDATE result then shows nothing.
		if(! "".equals(source))
			blnNeednotUpdateHint = false;
		
		if(blnNeednotUpdateHint)
		mProgressdDialog = ProgressDialog.show(this, "", "正在检查程序版本....", true, false);
		new Thread(new Runnable(){
			@Override
			public void run() {
				// checkVersion runs off the UI thread, and its result is posted back so that
				// dialogs are touched only on the main thread.
				if( updateHelper.checkVersion()){
					mHandler.obtainMessage(NEED_UPDATE).sendToTarget();
				}else{
					mHandler.obtainMessage(NOT_NEED_UPDATE).sendToTarget();
				}
			}
		}).start();
	}

	
	/**
	 * Only NEED_UPDATE and NOT_NEED_UPDATE are posted in this class; the other codes reach this
	 * handler through the VersionUpdateHelper that shares it.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
				case NEED_UPDATE:
					if(mProgressdDialog != null)
						mProgressdDialog.cancel();
					updateHelper.doNewVersionUpdate();
					break;
				case NOT_NEED_UPDATE:
					if(mProgressdDialog != null)
						mProgressdDialog.cancel();
					if(blnNeednotUpdateHint)
						updateHelper.notNewVersionShow();
					break;
				case DOWNLOAD_FILE:
					// msg.obj carries the download address, and the new progress dialog replaces
					// any earlier reference.
					String uri = String.valueOf(msg.obj);
					mProgressdDialog = ProgressDialog.show(TempusActivity.this, "", "正在下载更新文件...0%", true, false);
					updateHelper.downFile(uri);
					break;				
				case DOWNLOAD_DONE:
					if(mProgressdDialog != null)
						mProgressdDialog.cancel();
					// A successful update closes the whole app; a failure leaves it running and
					// shows an error dialog.
					if(updateHelper.update())
						close();
					else
						DialogHelper.showErrorDialog(TempusActivity.this, "下载更新文件发生异常，请稍后重试", true);
					break;
				case REPORT_PROGRESS:
					// The progress must be an integer string, or parseInt throws. For example, obj
					// "42" gives the message ending in 42%.
					int progress = Integer.parseInt(msg.obj.toString());
					if(mProgressdDialog != null)
					mProgressdDialog.setMessage("正在下载更新文件..." + progress + "%");
					break;
				case VERSION_UPDATE:
					if(mProgressdDialog != null)
						mProgressdDialog.cancel();
					if(!ObjectIsNull.check(msg.obj))
						DialogHelper.showErrorDialog(TempusActivity.this, msg.obj.toString(), true);
					break;
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back press is handled, not auto-repeats; the activity leaves the
		// ExitApplication registry before finishing so that a later close() does not touch it.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
			ExitApplication.getInstance().remove(this);
			finish();
			return true;
		}
		return false;
	}	
	
	private SensorManager mSensorManager;
	
	void initSensor() {
		mSensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		// A normal delay suits shake detection without flooding onSensorChanged.
		mSensorManager.registerListener(this,
				mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_NORMAL);
	}
	
	/**
	 * 关闭程序
	 */
	protected void close() {
		// 登出
		LoginData ld = new LoginData(this, false);
		// Login data is cleared before the activities close, so the next start needs a fresh
		// login.
		ld.clearLoginData();
		
		ExitApplication.getInstance().close();
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		
	}
	
	@Override
	public void onSensorChanged(SensorEvent event) {
		// 传感器信息改变时执行该方法
		int sensorType = event.sensor.getType();
		// values[0]:X轴，values[1]：Y轴，values[2]：Z轴
		float[] values = event.values;
		if (sensorType == Sensor.TYPE_ACCELEROMETER) {
			// Gravity alone is about 9.8, so a device at rest stays under 15. A shake such as {3,
			// 16.2, 9.8} passes on the Y axis, and every reading over the limit fires again, so
			// one shake can call the hook several times.
			if ((Math.abs(values[0]) > 15 || Math.abs(values[1]) > 15 || Math
					.abs(values[2]) > 15)) {
				onYaoYiYao(); // 如果达到加速度的最小值则执行onYaoYiYao()方法
			}
		}
	}
	
	public void onYaoYiYao(){
		// 该方法在子类中实现
	}

	@Override
	protected void onDestroy() {
		// This relies on onResume having already set mSensorManager.
		mSensorManager.unregisterListener(this);
		super.onDestroy();
	}

	@Override
	public void onPause() {
		mSensorManager.unregisterListener(this);
		super.onPause();
	}

	@Override
	public void onResume() {
		initSensor();
		super.onResume();
	}
}

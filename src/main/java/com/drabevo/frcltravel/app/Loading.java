/*
 * Splash screen that shows an animated welcome image and today's date and scales images and text
 * to the screen size. It then runs start-up work on a worker thread, which reports client
 * activation to the server and loads local lookup lists. Whatever that work does, the thread posts
 * message 1, whose handler hides the splash and starts Welcome with a transition. The "userData"
 * preference store holds the activation flag and the update hint.
 */
package com.drabevo.frcltravel.app;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ant.liao.GifView;
import com.drabevo.frcltravel.app.util.Common;
import com.drabevo.frcltravel.app.util.Constant;
import com.drabevo.frcltravel.app.util.LoginData;
import com.drabevo.frcltravel.app.util.PreferencesHelper;
import com.drabevo.frcltravel.model.statistics.ActivateBean;
import com.drabevo.frcltravel.net.statistics.ActivateManager;

public class Loading extends TempusActivity {
	private PreferencesHelper mPreferences;
	private DisplayMetrics metric;
	private Handler mHandler;
	private Resources r;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		getWindow().setFormat(PixelFormat.RGBA_8888);
		// Hidden now and made visible only in message 1, as the splash leaves.
		findViewById(R.id.linear_loading).setVisibility(View.GONE);
		r = this.getResources();
		metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		Constant.applicationContext = getApplicationContext();
		GifView gif2 = (GifView) findViewById(R.id.gif_welcome);
		findViewById(R.id.wel_rela_loading).setVisibility(View.VISIBLE);
		gif2.setGifImage(R.drawable.welcome_loading);
		gif2.setEnabled(true);
		int heightPixels = metric.heightPixels;
		gif2.setGifImageType(GifView.GifImageType.SYNC_DECODER);

		// The two size checks run in order. A 720x1280 screen passes both, so its text ends at 18,
		// not 30. A 480x800 screen passes neither and keeps the layout size.
		if (metric.widthPixels > 540 || metric.heightPixels > 960) {
			initImageView();
			TextView tx1 = (TextView) findViewById(R.id.textView1);
			TextView tx2 = (TextView) findViewById(R.id.textView2);
			tx1.setTextSize(30);
			tx2.setTextSize(30);
		}
		if (metric.widthPixels > 480 || metric.heightPixels > 800) {
			TextView tx1 = (TextView) findViewById(R.id.textView1);
			TextView tx2 = (TextView) findViewById(R.id.textView2);
			tx1.setTextSize(18);
			tx2.setTextSize(18);
		}
		loadInfoBar();
		mPreferences = new PreferencesHelper(this, "userData");
		// Created on the main thread, so its cases run there and may touch views and start
		// activities.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					findViewById(R.id.linear_loading).setVisibility(
							View.VISIBLE);
					gif2.setEnabled(false);
					findViewById(R.id.wel_rela_loading).setVisibility(
							View.GONE);
					startActivity(new Intent(Loading.this, Welcome.class));
					Loading.this.overridePendingTransition(
							R.anim.loading_to_welcome, R.anim.loading_to_welcome);
					Loading.this.finish();
					break;
				// Case 2 opens Welcome without hiding the splash views or using a custom
				// transition.
				case 2:
					startActivity(new Intent(Loading.this, Welcome.class));
					Loading.this.finish();
					break;
				default:
					break;
				}
			}
		};

		mPreferences.setValue("updateHint", "1");
		loadData();
	}

	private void loadData() {
		new Thread(new Runnable() {

			public void run() {
				// Any exception from the start-up work is swallowed, so message 1 is still sent
				// and the splash always moves on.
				try {
					// 初始化数据
					initialP();
				} catch (Exception e) {
				}
				mHandler.obtainMessage(1).sendToTarget();
			}
		}).start();

	}

	private void initialP() {
		// 激活客户端
		activateClient();

		// 加载本地部分下拉框数据
		loadLocalData();
	}

	private void activateClient() {
		String s = "";
		// The flag is stored only after a first-run activation returns "0". A failed first
		// activation therefore reports "Y" again on the next launch.
		if (mPreferences.getValue("activeClient") == null)
			s = "Y";
		else
			s = "N";
		ActivateBean ab = new ActivateBean();
		ab.setComefrom(Constant.COME_FROM);
		ab.setImei(Common.getIMEICode(this));
		ab.setIp(Common.getLocalIpAddress());
		ab.setIsFirstLogin(s);
		ab.setPid(Common.getChannelId(this));
		ab.setWhichProduct("frlx");
		ab.setEquipment(Common.getManufacturer() + " " + Common.getModel());
		ab.setNet(Common.getConnectionType(this));
		ab.setSys("android os "+Common.getSystemVersion());
		ActivateManager am = new ActivateManager(this);
		String result = am.doActivate(ab);
		if ("0".equals(result) && "Y".equals(s)) {
			mPreferences.setValue("activeClient", "1");
		}
	}

	// 加载本地部分下拉框数据
	private void loadLocalData() {
		LoginData ld = new LoginData(this, true, false);
		ld.loadFlightCityDomestic();
		ld.loadHotelCityDomestic();
		ld.loadCityHot();
		ld.loadAirlineCompanyIcon();
		ld.loadWeatherIcon();
	}

	private void loadMenu() {
		int[] screenSize = Common.getScreenResolution(this);
		// Sizes come from the first entry of the resolution with 10-pixel gaps. A first entry of
		// 320 gives big squares of (320-20-10)/2 = 145 and small rectangles (145-10)/2 = 67 wide.
		int bigSquareLength = (screenSize[0] - 2 * 10 - 10) / 2;
		int smallRectangleWidth = (bigSquareLength - 10) / 2;
		// Height left for the small tiles comes from the second entry after fixed margins and two
		// big squares. With 480 it is (480-20-23-15-290-10)/2 = 61.
		int smallSquareLength = (screenSize[1] - 2 * 10 - 23 - 15
				- bigSquareLength * 2 - 10) / 2;

		// Sizes are set only when the first entry is at most 320; larger screens keep the layout's
		// sizes.
		if (screenSize[0] <= 320) {
			// Squares
			setSquareSize((ImageView) findViewById(R.id.m_iv_flight),
					bigSquareLength);
			setSquareSize((ImageView) findViewById(R.id.m_iv_hotel),
					bigSquareLength);
			setSquareSize((ImageView) findViewById(R.id.m_iv_order),
					bigSquareLength);
			setSquareSize((ImageView) findViewById(R.id.m_iv_login),
					bigSquareLength);
			// Rectangles
			setRectangleSize(
					(ImageView) findViewById(R.id.m_iv_personalcenter),
					bigSquareLength, smallSquareLength);
			setRectangleSize((ImageView) findViewById(R.id.m_iv_helpcenter),
					smallRectangleWidth, smallSquareLength);
			setRectangleSize((ImageView) findViewById(R.id.m_iv_setting),
					smallRectangleWidth, smallSquareLength);
			setRectangleSize((ImageView) findViewById(R.id.m_iv_promotion),
					bigSquareLength, smallSquareLength);
			setRectangleSize((ImageView) findViewById(R.id.m_iv_problem),
					smallRectangleWidth, smallSquareLength);
			setRectangleSize((ImageView) findViewById(R.id.m_iv_aboutus),
					smallRectangleWidth, smallSquareLength);
		}
	}

	private void setSquareSize(ImageView iv, int size) {
		iv.setLayoutParams(new LinearLayout.LayoutParams(size, size));
	}

	private void setRectangleSize(ImageView iv, int width, int height) {
		iv.setLayoutParams(new LinearLayout.LayoutParams(width, height));
	}

	private void loadInfoBar() {
		// 取得日期显示
		TextView tvTime = (TextView) findViewById(R.id.main_time);
		tvTime.setText(Common.dateToWholeCn(Common.getToday()));
	}

	void initImageView() {
		// LayoutParams(width,height): int 宽度 , int 高度
		LinearLayout.LayoutParams imagebtn_params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Fractions of screen pixels with integer division. At 720x1280, hotel and flight become
		// 308 wide (720*3/7) and 568 high (1280*4/9).
		imagebtn_params.height = metric.heightPixels * 4 / 9;// 设置图片的高
		imagebtn_params.width = metric.widthPixels * 3 / 7;

		((ImageView) findViewById(R.id.m_iv_hotel))
				.setLayoutParams(imagebtn_params);
		((ImageView) findViewById(R.id.m_iv_flight))
				.setLayoutParams(imagebtn_params);

		LinearLayout.LayoutParams imagebtn_params1 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// Same width, half the height: 284 at 1280.
		imagebtn_params1.height = metric.heightPixels * 2 / 9;// 设置图片的高
		imagebtn_params1.width = metric.widthPixels * 3 / 7;

		((ImageView) findViewById(R.id.m_iv_login))
				.setLayoutParams(imagebtn_params1);
		((ImageView) findViewById(R.id.m_iv_order))
				.setLayoutParams(imagebtn_params1);

		LinearLayout.LayoutParams imagebtn_params2 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// A quarter of the first pair's height: 142 at 1280.
		imagebtn_params2.height = metric.heightPixels * 1 / 9;// 设置图片的高
		imagebtn_params2.width = metric.widthPixels * 3 / 7;

		((ImageView) findViewById(R.id.m_iv_promotion))
				.setLayoutParams(imagebtn_params2);
		((ImageView) findViewById(R.id.m_iv_personalcenter))
				.setLayoutParams(imagebtn_params2);

		LinearLayout.LayoutParams imagebtn_params3 = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		imagebtn_params3.height = metric.heightPixels * 1 / 9;// 设置图片的高
		// Twice this width, 308 at 720 (2 x 154), equals the 3/7 width used above.
		imagebtn_params3.width = metric.widthPixels * 15 / 70;

		((ImageView) findViewById(R.id.m_iv_problem))
				.setLayoutParams(imagebtn_params3);
		((ImageView) findViewById(R.id.m_iv_aboutus))
				.setLayoutParams(imagebtn_params3);
		((ImageView) findViewById(R.id.m_iv_helpcenter))
				.setLayoutParams(imagebtn_params3);
		((ImageView) findViewById(R.id.m_iv_setting))
				.setLayoutParams(imagebtn_params3);
	}
}

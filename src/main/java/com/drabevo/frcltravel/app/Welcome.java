/*
 * Home screen that shows a grid of image tiles, each opening one feature of the travel app. On
 * creation it sets the layout, enables the shake sensor and resizes the tiles on large screens. It
 * then starts an update check if the user's preference allows one, and wires every tile to
 * `onClick`. `Constant.MEMBER_ID` equal to "0" is treated as "not logged in". It controls the
 * greeting in `onResume`, the flight and login tiles, and, through `checkLogin`, the tiles that
 * need an account. Shaking the phone opens the nearby-hotel list once a location is known, and the
 * back key asks before exiting.
 */
package com.drabevo.frcltravel.app;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drabevo.frcltravel.app.aboutus.AboutusMain;
import com.drabevo.frcltravel.app.flight.FlightSearch;
import com.drabevo.frcltravel.app.helpcenter.HelpCenterActivity;
import com.drabevo.frcltravel.app.helpcenter.QuestionFeedback;
import com.drabevo.frcltravel.app.hotel.HotelLocationList;
import com.drabevo.frcltravel.app.hotel.HotelSearch;
import com.drabevo.frcltravel.app.login.Login;
import com.drabevo.frcltravel.app.login.Logout;
import com.drabevo.frcltravel.app.personalCenter.OrderManagement;
import com.drabevo.frcltravel.app.personalCenter.PersonalCenter;
import com.drabevo.frcltravel.app.setting.Setting;
import com.drabevo.frcltravel.app.util.Common;
import com.drabevo.frcltravel.app.util.Constant;
import com.drabevo.frcltravel.app.util.PreferencesHelper;
import com.drabevo.frcltravel.app.util.UserIsLogin;

/**
 * 首页展现
 */
public class Welcome extends TempusActivity implements View.OnClickListener {
	private TextView tvWelcomeInfo;
	private TextView tvTime;
	private Resources r;
	/**
	 * Filled in `onCreate` and read by `initImageView`, so it must be measured before the tiles
	 * are resized.
	 */
	private DisplayMetrics metric;//分辨率
	private MainApplication app;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// 设置窗口像素格式
		getWindow().setFormat(PixelFormat.RGBA_8888);
		r = getResources();
		app = (MainApplication)getApplication();//全局参数对象
		
		initSensor();
		metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		//如果是高分辨率的手机提高图片的分辨率
		if(metric.widthPixels > 540 || metric.heightPixels > 960){
			initImageView();
		}
		// Runs after `setContentView`, and `loadMenu` must also follow it, since both look up
		// views in `R.layout.main`.
		checkUpdate();
		loadMenu();
	}
	
	/**
	 * 检查登录
	 */
	private boolean checkLogin(){
		// The "Welcome" tag tells `UserIsLogin` which screen is asking. When the result is false,
		// `onClick` opens nothing.
		boolean blnLogin = UserIsLogin.checkIsLogin(Welcome.this,"Welcome");
		return blnLogin;
	}
	
	/** 加载菜单项 */
	private void loadMenu(){
		ImageView hotel = (ImageView) findViewById(R.id.m_iv_hotel);
		hotel.setOnClickListener(this);
		ImageView flight = (ImageView) findViewById(R.id.m_iv_flight);
		flight.setOnClickListener(this);
		ImageView order = (ImageView) findViewById(R.id.m_iv_order);
		order.setOnClickListener(this);
		ImageView login = (ImageView) findViewById(R.id.m_iv_login);
		login.setOnClickListener(this);
		ImageView personalCenter = (ImageView) findViewById(R.id.m_iv_personalcenter);
		personalCenter.setOnClickListener(this);
		ImageView helpFriend = (ImageView) findViewById(R.id.m_iv_helpcenter);
		helpFriend.setOnClickListener(this);
		ImageView setting = (ImageView) findViewById(R.id.m_iv_setting);
		setting.setOnClickListener(this);
		ImageView promotion = (ImageView) findViewById(R.id.m_iv_promotion);
		promotion.setOnClickListener(this);
		ImageView problem = (ImageView) findViewById(R.id.m_iv_problem);
		problem.setOnClickListener(this);
		ImageView aboutUs = (ImageView) findViewById(R.id.m_iv_aboutus);
		aboutUs.setOnClickListener(this);
	}

	/** 设置图片框的大小 */
	private void setSquareSize(ImageView iv, int width) {
		iv.setLayoutParams(new LinearLayout.LayoutParams(width, width));
		iv.setOnClickListener(this);
	}

	/** 长方形图片大小 */
	private void setRectangleSize(ImageView iv, int width, int height) {
		iv.setLayoutParams(new LinearLayout.LayoutParams(width, height));
		iv.setOnClickListener(this);
	}

	/** 根据设定更新程序 */
	private void checkUpdate() {
		PreferencesHelper mPreferences = new PreferencesHelper(Welcome.this,
				"userData");
		// A missing "updateHint" preference counts as enabled. So do null and "1". Any other
		// stored value, such as "0", skips the check.
		boolean isDoUpdate = (mPreferences.getValue("updateHint") == null || "1"
				.equals(mPreferences.getValue("updateHint")));
		if (isDoUpdate) {
			// Passes a non-empty source tag to the inherited `beginUpdate`.
			beginUpdate("welcome"); // 开始版本更新
		}
	}

	// 摇一摇摇出订房界面
	@Override
	public void onYaoYiYao() {
		Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		// Vibrates for 50 ms as feedback, whether or not a location is available.
		vibrator.vibrate(50);
		if(app.locations == null){
			Toast.makeText(this, "定位正在加载，请稍后重试", 100).show();
		}else{
			Intent intent = new Intent(this, HotelLocationList.class);
			// Passes latitude, longitude and a fixed city name as strings, in that order, for
			// `HotelLocationList` to read.
			intent.putExtra("mMLocation", new String[]{String.valueOf(app.locations.getLatitude()),String.valueOf(app.locations.getLongitude()),"深圳"});
			startActivity(intent);
			// The parent's shake handling runs only when the hotel list is opened.
			super.onYaoYiYao();
		}
	}
	
	@Override
	public void onResume() {
		tvWelcomeInfo = (TextView) findViewById(R.id.main_welcome_info);
		tvTime = (TextView) findViewById(R.id.main_time);
		// This is refreshed on every resume, so returning from Login or Logout updates the
		// greeting and the date at once.
		if(!"0".equals(Constant.MEMBER_ID)){
			tvWelcomeInfo.setText(r.getString(R.string.hello)+Constant.LOGINNAME);
			tvWelcomeInfo.setVisibility(View.VISIBLE);
		}else{
			tvWelcomeInfo.setVisibility(View.GONE);
		}
		tvTime.setText(Common.dateToWholeCn(Common.getToday()));
		super.onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b;
		// Consumes the first back press and asks for confirmation. Other keys return false.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			AlertDialog.Builder ab = new AlertDialog.Builder(this);
			ab.setTitle(r.getString(R.string.hint));
			ab.setMessage(r.getString(R.string.ensure_exit));
			ab.setPositiveButton(r.getString(R.string.ok),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							doExit();
						}
					});
			ab.setNegativeButton(r.getString(R.string.cancel),
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			ab.create().show();
			b = true;
		} else {
			b = false;
		}
		return b;
	}

	/** 退出软件 */
	private void doExit() {
		close();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.m_iv_hotel:
			Intent hotelSearch = new Intent(this,HotelSearch.class);
			startActivity(hotelSearch);
			break;
		case R.id.m_iv_flight:
			if("0".equals(Constant.MEMBER_ID)){
				// Flight search is open only to logged-in members. A guest gets a prompt whose
				// confirm button opens Login, and dismissing it does nothing.
				new AlertDialog.Builder(this).setMessage("企业用户查询和预订机票需先登录再预订,请点击'确定'进行登录").setPositiveButton("确定",new DialogInterface.OnClickListener() {  
	                public void onClick(DialogInterface dialoginterface, int j) {
	                	Intent i = new Intent(Welcome.this, Login.class);
	    				startActivity(i);
	                }  
	            }).show(); 
			}else{
				Intent flightSearch = new Intent(this,FlightSearch.class);
				startActivity(flightSearch);
			}
			break;
		case R.id.m_iv_order:
			// The order, personal-center, setting and feedback tiles all open their screen only
			// when `checkLogin` returns true.
			boolean blnLogin = checkLogin();
			if(blnLogin){
				Intent orderIntent = new Intent(this,OrderManagement.class);
				startActivity(orderIntent);
			}
			break;
		case R.id.m_iv_login:
			// The same tile acts as login for a guest and logout for a member.
			if("0".equals(Constant.MEMBER_ID)){
				Intent LoginIntent = new Intent(this,Login.class);
				startActivity(LoginIntent);
			}else{
				Intent LogoutIntent = new Intent(this,Logout.class);
				startActivity(LogoutIntent);
			}
			break;
		case R.id.m_iv_personalcenter:
			boolean centerLogin = checkLogin();
			if(centerLogin){
				Intent pesonalCenterIntent = new Intent(this,PersonalCenter.class);
				startActivity(pesonalCenterIntent);
			}
			break;
		case R.id.m_iv_helpcenter:
			Intent helpCenterIntent = new Intent(this,HelpCenterActivity.class);
			startActivity(helpCenterIntent);
			break;
		case R.id.m_iv_setting:
			boolean blnSet = checkLogin();
			if(blnSet){
				Intent setIntent = new Intent(this,Setting.class);
				startActivity(setIntent);
			}
			break;
		case R.id.m_iv_promotion:
			// `ACTION_CALL` dials the service number at once, with no dialer step.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri
					.parse("tel:" + getResources().getString(R.string.service_number)));
			startActivity(intent);
			break;
		case R.id.m_iv_problem:
			boolean problemLogin = checkLogin();
			if(problemLogin){
				Intent questionIntent = new Intent(this,QuestionFeedback.class);
				startActivity(questionIntent);
			}
			break;
		case R.id.m_iv_aboutus:
			Intent aboutUsIntent = new Intent(this,AboutusMain.class);
			startActivity(aboutUsIntent);
			break;
		}
		
	}
	
	/**
	 * Sizes tiles as fractions of the screen, using integer division. On 720x1280: hotel and
	 * flight are 308x568, login and order are 308x284, promotion and personal center are 308x142,
	 * and the four small tiles are 154x142.
	 */
	void initImageView(){
		LinearLayout.LayoutParams imagebtn_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		imagebtn_params.height = metric.heightPixels*4/9;
		imagebtn_params.width = metric.widthPixels*3/7;
		findViewById(R.id.m_iv_hotel).setLayoutParams(imagebtn_params);
		findViewById(R.id.m_iv_flight).setLayoutParams(imagebtn_params);

		LinearLayout.LayoutParams imagebtn_params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		imagebtn_params1.height = metric.heightPixels*2/9;
		imagebtn_params1.width = metric.widthPixels*3/7;
		findViewById(R.id.m_iv_login).setLayoutParams(imagebtn_params1);
		findViewById(R.id.m_iv_order).setLayoutParams(imagebtn_params1);
		
		LinearLayout.LayoutParams imagebtn_params2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		imagebtn_params2.height = metric.heightPixels*1/9;
		imagebtn_params2.width = metric.widthPixels*3/7;
		findViewById(R.id.m_iv_promotion).setLayoutParams(imagebtn_params2);
		findViewById(R.id.m_iv_personalcenter).setLayoutParams(imagebtn_params2);
		
		LinearLayout.LayoutParams imagebtn_params3 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
		imagebtn_params3.height = metric.heightPixels*1/9;
		// 15/70 is half of 3/7. Two 3/7 tiles and four 15/70 tiles each add up to 6/7 of the
		// screen width.
		imagebtn_params3.width = metric.widthPixels*15/70;
		findViewById(R.id.m_iv_problem).setLayoutParams(imagebtn_params3);
		findViewById(R.id.m_iv_aboutus).setLayoutParams(imagebtn_params3);
		findViewById(R.id.m_iv_helpcenter).setLayoutParams(imagebtn_params3);
		findViewById(R.id.m_iv_setting).setLayoutParams(imagebtn_params3);
	}
}

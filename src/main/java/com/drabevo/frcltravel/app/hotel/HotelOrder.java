/*
 * Drives the hotel booking form from the price query to order submission. On creation it reads the
 * chosen hotel, room and dates from the launching Intent. It then fetches the total price and any
 * guarantee rules on a background thread, and builds the form only once that result comes back
 * through mHandler on the UI thread. Changes to the room count, arrival hour or special requests
 * feed back into the guarantee check, which shows or hides the credit-card section. Submission
 * validates the input, posts the order from another thread and hands the outcome back through the
 * same Handler. That Handler then opens a success or failure screen.
 */
package com.drabevo.frcltravel.app.hotel;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.TempusActivity;
import com.drabevo.frcltravel.app.TempusDialog;
import com.drabevo.frcltravel.app.uc.NineGridSelector;
import com.drabevo.frcltravel.app.util.CheckInput;
import com.drabevo.frcltravel.app.util.Common;
import com.drabevo.frcltravel.app.util.Constant;
import com.drabevo.frcltravel.app.util.DialogHelper;
import com.drabevo.frcltravel.app.util.ExitApplication;
import com.drabevo.frcltravel.app.util.FormatValidate;
import com.drabevo.frcltravel.app.util.LoginData;
import com.drabevo.frcltravel.app.util.ObjectIsNull;
import com.drabevo.frcltravel.app.util.PreferencesHelper;
import com.drabevo.frcltravel.app.util.RadioGroupHelper;
import com.drabevo.frcltravel.app.util.SingleListItemAdapter;
import com.drabevo.frcltravel.app.util.SpinnerHelper;
import com.drabevo.frcltravel.model.hotel.ElongRoomInput;
import com.drabevo.frcltravel.model.hotel.ElongRoomOutput;
import com.drabevo.frcltravel.model.hotel.HotelOrderProduct;
import com.drabevo.frcltravel.model.hotel.HotelOrderSubmitRequest;
import com.drabevo.frcltravel.model.hotel.HotelOrderSubmitResponse;
import com.drabevo.frcltravel.model.hotel.HotelSuretyInfo;
import com.drabevo.frcltravel.net.hotel.HotelOrderDAO;
import com.drabevo.frcltravel.net.hotel.HotelQueryDAO;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Each room gets one guest-name field, so liveinPerson is both the room count and the number of
 * guest EditTexts. Those fields use ids 0..liveinPerson-1, which later lookups through
 * llLivein.findViewById(i) depend on.
 */
public class HotelOrder extends TempusActivity implements View.OnClickListener,AdapterView.OnItemSelectedListener{
	/**
	 * Request code for the room-count picker; onActivityResult reads its result.
	 */
	private final int SELECT_ROOM_COUNT = 0;
	/**
	 * Serves both as the Handler message code and as the request code of the success screen, so
	 * onActivityResult can recognise the return from it.
	 */
	private final int SUBMIT_OK = 1;
	private final int SUBMIT_FAILED = 2;
	/**
	 * Handler codes 9, 10 and 15 only need to differ from each other and from the other codes
	 * handled in the same switch.
	 */
	private final int GOT_ELONG_PRICE = 9;
	private final int ELONG_PRICE_ERROR = 10;
	private final int REG_ERROR = 15;
	
	private String price;
	private boolean specialVisible = false;
	private String strVouchMoneyType;
	private Button btnSubmit;
	private Button btnSample;
	private Button btn_select_name,btn_select_person,btn_select_person_cancell;
	private Resources r;
	private CheckBox cbEnsureType;
	private RelativeLayout rlGuaranteePage;
	private LinearLayout llRoomCount;
	private LinearLayout llLastestArrive;
	private LinearLayout llSpecial;
	private LinearLayout llLivein;
	private TextView tvRoomCount;
	private TextView tvLivein;
	private TextView tvLiveout;
	/**
	 * Set in initialParams to check-in time minus check-out time in whole days. For a normal stay
	 * it is negative, e.g. -2 for two nights, and getDBAprice takes its absolute value.
	 */
	private int diff;
	private EditText etContacterName;
	private EditText etContacterMobile;
	private EditText etContacterEmail;
	private EditText etCardNo;
	private EditText etCheckCode;
	private EditText etCardHolder;
	private EditText etCeitificateNo;
	private Spinner spCertType;
	private Spinner spYear;
	private Spinner spMonth;
	private TextView tvLastestArrive;
	private TextView tvAllPrice;
	private TextView total_money;
	private ImageView ivSpecial;
	private EditText etSpecial;
	private TextView tvGuarantee;
	/**
	 * Current room count, starting at 0. calculatePersonNameControls compares it with the new
	 * count to decide how many name fields to add or remove.
	 */
	private int liveinPerson = 0;
	private RadioGroup rg;
	/**
	 * Holds a plain hour such as "17", or "次日" plus an hour for the next day. isDateGuarantee and
	 * submitOrder strip that two-character prefix before parsing.
	 */
	private String lastestArriveTime = "";
	private String strBackAmount = "0";
	private String strBackRates = "0.01";
	private String strHotelName = "";
	private String strHotelTel = "";
	private String strCheckInDate = "";
	private String strCheckOutDate = "";
	private String strCityId = "";
	private String strCityName = "";
	private String strHotelID = "";
	private String strRatePlanID = "";
	private String strRoomID = "";
	private String strRoomName = "";
	private String strPlanName = "";
	private String strLatestArrive = "";
	private String strRoomNumber = "";
	private String strIsHasSuretyInfo = "";
	private String strContacterName = "";
	private String strContacterMobile = "";
	private String strSuretyDescription = "";
	private String strGaranteeRulesTypeCode = "";
	private String strIsArriveTimeVouch = "";
	private String strIsRoomCountVouch = "";
	private String strNeedGuaranteeRoomCount = "";
	private String strWeekSet = "";
	private String strDateType = "";
	private String strSuretyArriveEndTime = "";
	private String strSuretyArriveStartTime = "";
	private String strSuretyEndDate = "";
	private String strSuretyStartDate = "";
	private String strSpecial = "";
	/**
	 * Price for one room over the whole stay as returned by the query. Totals multiply it by
	 * liveinPerson.
	 */
	private double dblTotalPrice = 0.0;
	/**
	 * Becomes true only after the returned price parses. checkInput refuses to submit until then.
	 */
	private boolean blnGotElongPrice = false;
	private TextView tvHotelName;
	private TextView tvRoomType;
	private TextView tvProduct;
	private TextView tvSpecial;
	private String strMemberId = "";
	private String strMobile = "";
	private String strGrade = "";
	private Dialog dBoardCount;
	private PreferencesHelper mPreferencesHelper;
	private Dialog mProgressdDialog;
	/**
	 * Created on the activity's thread, so every branch below runs on the UI thread even though
	 * the messages come from the worker threads.
	 */
	private Handler mHandler = new Handler(){
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
				case SUBMIT_OK:
					//关闭等待框
					mProgressdDialog.cancel();
					//取得返回结果
					HotelOrderSubmitResponse response = (HotelOrderSubmitResponse)msg.obj;
					//传参数到成功页面
					Intent i = new Intent(HotelOrder.this,HotelOrderSubmitOK.class);
					// Every value the success screen shows is passed from fields set by the price
					// query and submitOrder, plus the order id and points from the response.
					i.putExtra("orderno", response.getHotelOrderId());
					i.putExtra("cityId", strCityId);
					i.putExtra("cityName", strCityName);
					i.putExtra("hotelName", strHotelName);
					i.putExtra("roomName", strRoomName);
					i.putExtra("roomNumber", strRoomNumber);
					i.putExtra("checkInDate", strCheckInDate);
					i.putExtra("checkOutDate", strCheckOutDate);
					i.putExtra("latestArrive", strLatestArrive);
					i.putExtra("score", response.getMemberScore());
					i.putExtra("returnRMB", getBackMoney());
					// Total is the one-room price times the room count, e.g. 350.0 for 2 rooms
					// gives 700.0.
					i.putExtra("allPrice", dblTotalPrice * liveinPerson);
					startActivityForResult(i, SUBMIT_OK);
					break;
				case SUBMIT_FAILED:
					//关闭等待框
					mProgressdDialog.cancel();
					// With an empty message no failure screen opens; only the progress dialog is
					// closed.
					if(!ObjectIsNull.check(msg.obj)){//如果接口返回错误信息，跳转到失败页面
						Intent ii = new Intent(HotelOrder.this,HotelOrderSubmitFail.class);
						ii.putExtra("message", Common.ObjectToString(msg.obj));
						startActivityForResult(ii, SUBMIT_FAILED);
					}
					break;
				case GOT_ELONG_PRICE:
					//关闭等待框
					mProgressdDialog.cancel();
					try{
						//给临时变量赋值
						dblTotalPrice =	Double.parseDouble(msg.obj.toString());
						//初始化页面价格及客人
						initialControls();
						//加入可提交标志
						blnGotElongPrice = true;
					}
					catch(Exception ex){
						DialogHelper.showErrorDialog(HotelOrder.this, r.getString(R.string.ho_get_elong_price_fail));
					}
					
					break;
				case ELONG_PRICE_ERROR:
					//关闭等待框
					mProgressdDialog.cancel();
					//如果接口返回错误信息，弹出提示
					if(!ObjectIsNull.check(msg.obj))
						DialogHelper.showErrorDialog(HotelOrder.this, msg.obj.toString());
					break;
				case REG_ERROR:
					// Guarded by a null check because this code can arrive while no progress
					// dialog has been created yet.
					if(mProgressdDialog!=null)
						mProgressdDialog.cancel();
					if(!ObjectIsNull.check(msg.obj)){
						DialogHelper.showErrorDialog(HotelOrder.this, msg.obj.toString(),true);
						Log.d(msg.obj.toString(),msg.obj.toString());
					}
					break;
					
			}
		}
	};


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The layout must be set before r is read and before bindSpinner looks up views.
		setContentView(R.layout.hotel_order);
		
		r = this.getResources();
		//绑定下拉框
		bindSpinner();
		//取得所有传参
		initialParams();
		// bindSpinner runs before initialParams because initialControls, reached later through the
		// price reply, writes to tvLastestArrive, which bindSpinner looks up.
		bindTabs();
	}
	/**
	 * 初始化参数
	 */
	private void initialParams() {
		Intent i = this.getIntent();
		strHotelName = i.getStringExtra("hotelName");
		strHotelTel = i.getStringExtra("hotelTel");
		strCheckInDate = i.getStringExtra("checkInDate");
		strCheckOutDate = i.getStringExtra("checkOutDate");
		strCityId = i.getStringExtra("cityId");
		strCityName = i.getStringExtra("cityName");
		strHotelID = i.getStringExtra("hotelID");
		strRatePlanID = i.getStringExtra("ratePlanID");
		strRoomID = i.getStringExtra("roomID");
		strRoomName = i.getStringExtra("roomName");
		strPlanName = i.getStringExtra("productName");
		strContacterMobile = Common.ObjectToString(Constant.MOBILENO);//取得登录时已输入的手机号码，自动输入
		strBackAmount = i.getStringExtra("backAmount");
		strBackRates = i.getStringExtra("backRates");
		price = i.getStringExtra("price");
		btn_select_name = (Button) findViewById(R.id.selecter_person);
		btn_select_name.setOnClickListener(this);
		mPreferencesHelper = new PreferencesHelper(this, "userData");
		
		btn_select_person = (Button) findViewById(R.id.hs_et_search_btn);
		btn_select_person.setOnClickListener(this);
		
		btn_select_person_cancell = (Button) findViewById(R.id.hs_et_search_btn_cancel);
		btn_select_person_cancell.setOnClickListener(this);
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		try{
			// The cast binds to the millisecond difference before the division by one day. A parse
			// failure leaves diff at 0, so the non-type-1 guarantee amount comes out as 0.
			diff = (int)(sdf.parse(strCheckInDate).getTime() - sdf.parse(strCheckOutDate).getTime())/(1000*60*60*24);
		}
		catch(ParseException e){
			e.printStackTrace();
		}
		//获取艺龙的总价
		getPriceFromElong();
		
	}
	
	/**
	 * Copies the guarantee rules only when the product reports "Y". Otherwise every rule field
	 * keeps its empty default, and isNeedGuarantee then returns false.
	 */
	private void getHotelSurety(HotelOrderProduct h){
		strIsHasSuretyInfo = h.getIsHasSuretyInfo();
		if("Y".equals(strIsHasSuretyInfo)){
			strSuretyDescription = h.getSurety_Description();
			strSuretyArriveEndTime = h.getSurety_ArriveEndTime();
			strSuretyArriveStartTime = h.getSurety_ArriveStartTime();
			strSuretyEndDate = h.getSurety_EndDate();
			// Keeps only the first ten characters, the yyyy-MM-dd part, so the range compares with
			// the plain check-in dates used elsewhere. A value shorter than ten characters throws
			// here.
			strSuretyEndDate = strSuretyEndDate.substring(0, 10);
			strSuretyStartDate = h.getSurety_StartDate();
			strSuretyStartDate = strSuretyStartDate.substring(0, 10);
			strGaranteeRulesTypeCode = h.getGrTypeCode();
			strIsArriveTimeVouch = h.getIsArriveTimeVouch();
			strIsRoomCountVouch = h.getIsRoomCountVouch();
			strNeedGuaranteeRoomCount = h.getNeedGrCount();
			strWeekSet = h.getWeekset();
			strDateType = h.getDateType();
			suretyInfo = getsuretyInfo(h);
			strVouchMoneyType = h.getVouchMoneyType();
			
			
		}
	}
	/**
	 * Built by getsuretyInfo and sent with the order only when the guarantee section is visible.
	 */
	private HotelSuretyInfo suretyInfo;
	/**
	 * 根据产品信息生成担保信息
	 */
	private HotelSuretyInfo getsuretyInfo(HotelOrderProduct product){
		// Also assigns the field, so the caller's assignment of the return value stores the same
		// object.
		suretyInfo = new HotelSuretyInfo();
		suretyInfo.setArriveEndTime(product.getSurety_ArriveEndTime());
		suretyInfo.setArriveStatTime(product.getSurety_ArriveStartTime());
		suretyInfo.setChangeRule(product.getChangeRule());
		suretyInfo.setDateType(product.getDateType());
		suretyInfo.setDayNum(product.getDayNum());
		suretyInfo.setDescription(product.getSurety_Description());
		suretyInfo.setEndDate(product.getSurety_EndDate());
		suretyInfo.setGage(product.getGage());
		suretyInfo.setGaranteeRulesTypeCode(product.getGrTypeCode());
		suretyInfo.setHourNum(product.getHourNum());
		suretyInfo.setIsArriveTimeVouch(product.getIsArriveTimeVouch());
		suretyInfo.setIsChange(product.getIsChange());
		suretyInfo.setIsHaveBreakFast(product.getBreakfast());
		suretyInfo.setIsRoomCountVouch(product.getIsRoomCountVouch());
		suretyInfo.setIsTomorrow(product.getIsTomorrow());
		suretyInfo.setRemark(product.getRemark());
		suretyInfo.setRoomCount(product.getNeedGrCount());
		suretyInfo.setStartDate(product.getSurety_StartDate());
		suretyInfo.setTimeNum(product.getTimeNum());
		suretyInfo.setVouchMoneyType(product.getVouchMoneyType());
		suretyInfo.setWeekSet(product.getWeekset());
		return suretyInfo;
		
	}
	
	/**
	 * 获取艺龙的总价，同时获取担保信息
	 */
	private void getPriceFromElong(){
		// The dialog is kept in a field so that whichever Handler branch receives the reply can
		// cancel it.
		mProgressdDialog = new TempusDialog.Bulider(this).sethasNegative(false).setTitle(r.getString(R.string.progress_wait)).setnegative(r.getString(R.string.progress_abort), null).createDialog();
		mProgressdDialog.show();
		new Thread(

		new Runnable()
					{
					public void
					run()
					{
					
						
					//设定艺龙请求
					ElongRoomInput request = new ElongRoomInput();
					request.setCheckInDate(strCheckInDate);
					request.setCheckOutDate(strCheckOutDate);
					request.setHotelId(strHotelID);
					request.setRoomPlanId(strRatePlanID);
					request.setRoomId(strRoomID);
					//取得查询管理器
					HotelQueryDAO hotelManager = new HotelQueryDAO(HotelOrder.this);
					//返回请求，取得艺龙的总价
					ElongRoomOutput response = hotelManager.queryElongRoomPrice(request);
					//没有错误，使用返回的价格
					if("".equals(response.getMsg())){
						//Y表示有担保信息
						if(!"".equals(response.getHotelOrderProduct().getIsHasSuretyInfo())||response.getHotelOrderProduct().getIsHasSuretyInfo()!=null)
							getHotelSurety(response.getHotelOrderProduct());
						// The price goes through the Handler as an object, and GOT_ELONG_PRICE
						// parses its string form.
						mHandler.obtainMessage(GOT_ELONG_PRICE,response.getElongTotalPrice()).sendToTarget();
					}
					//取得价格错误
					else
						mHandler.obtainMessage(ELONG_PRICE_ERROR,ObjectIsNull.check(response.getMsg())?r.getString(R.string.ho_get_elong_price_fail):response.getMsg()).sendToTarget();
					}
					}).start();
		
	}
	/**
	 * 初始化基本控件的显示
	 */
	private void initialControls(){
		cbEnsureType = (CheckBox)findViewById(R.id.ho_cb_ensure);
		rlGuaranteePage = (RelativeLayout)findViewById(R.id.ho_rl_guarantee_page);
		tvGuarantee = (TextView)findViewById(R.id.ho_tv_guarantee_text);
		// strSuretyDescription is still empty when the product had no guarantee info.
		tvGuarantee.setText(strSuretyDescription);
		tvHotelName = (TextView)findViewById(R.id.ho_tv_hotelname);
		tvHotelName.setText(strHotelName);
		tvRoomType = (TextView)findViewById(R.id.ho_tv_roomtype);
		tvRoomType.setText(this.strRoomName);
		tvProduct = (TextView)findViewById(R.id.ho_tv_product);
		tvProduct.setText(strPlanName);
		tvLivein = (TextView)findViewById(R.id.ho_tv_livein);
		tvLivein.setText(strCheckInDate);
		tvLiveout = (TextView)findViewById(R.id.ho_tv_liveout);
		tvLiveout.setText(strCheckOutDate);
		tvAllPrice = (TextView)findViewById(R.id.ho_tv_all_price);
		tvAllPrice.setText("￥"+String.valueOf(dblTotalPrice));
		this.rg = (RadioGroup)findViewById(R.id.ho_rg_ensure_type);
		RadioGroupHelper.bindRadioGroup(rg, r.getStringArray(R.array.order_ensure_method),"", 0,false, this);
		// Overwritten straight away by calculatePersonNameControls(1) below, which uses the new
		// room count.
		tvAllPrice.setText("￥"+String.valueOf(dblTotalPrice*liveinPerson));
		this.llRoomCount = (LinearLayout)findViewById(R.id.ho_ll_roomcount);
		this.llRoomCount.setOnClickListener(this);
		this.llLastestArrive = (LinearLayout)findViewById(R.id.ho_ll_lastest_arrive);
		this.llLastestArrive.setOnClickListener(this);
		this.llSpecial = (LinearLayout)findViewById(R.id.ho_ll_special);
		this.llSpecial.setOnClickListener(this);
		this.llLivein = (LinearLayout)findViewById(R.id.ho_ll_live_person);
		this.etSpecial = (EditText)findViewById(R.id.ho_et_special);
		this.btnSample = (Button)findViewById(R.id.ho_btn_samplepic);
		this.btnSample.setOnClickListener(this);
		this.btnSubmit = (Button)findViewById(R.id.ho_btn_submit);
		this.btnSubmit.setOnClickListener(this);
		this.tvSpecial = (TextView)findViewById(R.id.ho_tv_special);
		this.etCardNo = (EditText)findViewById(R.id.ho_et_cardno);
		this.etCheckCode = (EditText)findViewById(R.id.ho_et_checkcode);
		this.etCardHolder = (EditText)findViewById(R.id.ho_et_card_holder);
		this.etCeitificateNo = (EditText)findViewById(R.id.ho_et_certificate_no);
		this.etContacterEmail = (EditText)findViewById(R.id.ho_et_email);
		this.etContacterMobile = (EditText)findViewById(R.id.ho_et_tel);
		this.etContacterMobile.setText(strContacterMobile);
		this.etContacterName = (EditText)findViewById(R.id.ho_et_name);
		this.etContacterName.setText(strContacterName);
		this.ivSpecial = (ImageView)findViewById(R.id.ho_iv_special);
		int intSuretyStart;
		int lat;
		// 如果有艺龙担保信息，按艺龙担保开始时间取最晚到店时间
		if("Y".equals(strIsHasSuretyInfo)){
			String []strStartTime = strSuretyArriveStartTime.split(":") ;
			// Only the hour part of an "HH:mm" start time is used.
			intSuretyStart = Integer.parseInt(strStartTime[0]);
			// 艺龙开始时间如果不大于7点，取7点作为最晚到店时间
			if(intSuretyStart <= 7 ){
				if(Common.isToday(strCheckInDate)){
					
					if(Common.getCurrentTimePart("hh")<7){
						this.lastestArriveTime = "7";
					}
					
					else{
						if(Common.getCurrentTimePart("hh")==23){
							this.lastestArriveTime = "次日0";
						}else
							this.lastestArriveTime = String.valueOf(Common.getCurrentTimePart("hh")+1); 
					}
				}
				else
					this.lastestArriveTime = "7"; 
			}
			else {
				lat = intSuretyStart;
				if(Common.isToday(strCheckInDate)){
					if(lat>Common.getCurrentTimePart("hh")){
						this.lastestArriveTime = String.valueOf(lat); 
					}
					else{
						if(Common.getCurrentTimePart("hh")==23){
							this.lastestArriveTime = "次日0";
						}else
							this.lastestArriveTime = String.valueOf(Common.getCurrentTimePart("hh")+1); 
					}
				}
				else
					this.lastestArriveTime = String.valueOf(lat); 

			}
		}
		// 如果没有艺龙担保信息，默认17点
		else {
			if(Common.isToday(strCheckInDate)){
				lat = 17;
				if(lat>Common.getCurrentTimePart("hh")){
					this.lastestArriveTime = "17"; 
				}
				else{
					if(Common.getCurrentTimePart("hh")==23){
						this.lastestArriveTime = "次日0";
					}else
						this.lastestArriveTime = String.valueOf(Common.getCurrentTimePart("hh")+1); 
				}
			}
			else
				this.lastestArriveTime = "17"; 
		}
		// tvLastestArrive was bound in bindSpinner, which onCreate runs before the price query
		// starts.
		this.tvLastestArrive.setText(lastestArriveTime+r.getString(R.string.clock));
		// Reset so that the next call builds one name field from scratch, using the empty-start
		// path of calculatePersonNameControls.
		this.liveinPerson = 0;
		this.calculatePersonNameControls(1);
		this.showOrHideGuarantee();
		total_money = ((TextView) findViewById(R.id.ho_tv_total_money));
		// The shown guarantee amount is for one room and is refreshed in onActivityResult whenever
		// the room count changes.
		String money="担保金额为￥"+Math.abs(getDBAprice(1));
		total_money.setText(money);
		
	}
	
	private void bindSpinner(){
		this.tvLastestArrive = (TextView)findViewById(R.id.ho_tv_lastest_arrive);
		this.spCertType = (Spinner)findViewById(R.id.ho_sp_certificate);
		this.tvRoomCount = (TextView)findViewById(R.id.ho_tv_roomcount);
		this.spYear = (Spinner)findViewById(R.id.ho_sp_year);
		this.spMonth = (Spinner)findViewById(R.id.ho_sp_month);
		int currentYear = Common.getCurrentYear();
		ArrayList<String> yearSource = new ArrayList<String>();
		// Offers ten expiry years starting with the current one.
		for(int i = currentYear;i<currentYear+10;i++){
			yearSource.add(String.valueOf(i));
		}
		new SpinnerHelper(spCertType,r.getStringArray(R.array.certificate_type), this).bindSpinner();
		new SpinnerHelper(spYear,yearSource, this).bindSpinnerByList();
		// Selects the third entry, i.e. the current year plus two.
		this.spYear.setSelection(2);
		new SpinnerHelper(spMonth,r.getStringArray(R.array.month), this).bindSpinner();
	}
	
	/**
	 * Returns false unless the guarantee rule type is "1", or type "2" with room-count vouching
	 * set to "1". An unknown date type leaves the date list empty.
	 */
	private boolean isNeedGuarantee(){
		
		boolean blnIsNeed = false;
		String strDate = "";
		//1-使用日期 2-住宿日期段(除最后一天) 3-支付当天
		if("1".equals(strDateType)){
			strDate = strCheckInDate;
		}
		else if("2".equals(strDateType)){
			// Lists every night of the stay, from check-in up to the day before check-out. For a
			// three-night stay that gives three comma-separated dates with the trailing comma cut
			// off.
			String strTemp = strCheckInDate;
			while(Common.checkDateIsSmallerThan(strTemp, strCheckOutDate, false)){
				strDate += strTemp + ",";
				strTemp = Common.getDate(strTemp, 1);
			}
			if(strDate.length() > 0){
				strDate = strDate.substring(0, strDate.length() - 1);
			}
			
		}
		else if("3".equals(strDateType)){
			strDate = Common.getToday();
		}
		//1-按日期担保 2-按房量担保
		if("1".equals(strGaranteeRulesTypeCode)){
			blnIsNeed = isDateGuarantee(strDate);
		}
		else if("2".equals(strGaranteeRulesTypeCode) && "1".equals(strIsRoomCountVouch)){
			blnIsNeed = isRoomCountGuarantee(strDate);
		}
		
		return blnIsNeed;		
	}
	
	/**
	 * Returns true as soon as any listed date falls inside the guarantee date range and its
	 * weekday appears in strWeekSet, subject to the arrival-hour test when arrival-time vouching
	 * is "1". A date that throws while being parsed is skipped, not treated as guaranteed.
	 */
	private boolean isDateGuarantee(String strDateString){
		
		String[] strDates = strDateString.split(",");
		for(int i = 0;i<strDates.length;i++){
			
			try{
				//任一日期落在担保日期段且符合星期设定即判断担保
				if(Common.checkDateIsSmallerThan(strSuretyStartDate,strDates[i], true)&&
					Common.checkDateIsSmallerThan(strDates[i], this.strSuretyEndDate, true) &&
					strWeekSet.indexOf(Common.getDayOfWeek(strDates[i], "intvalue")) != -1){
				
					if(!"1".equals(strIsArriveTimeVouch)){
						return true;
					}
					//获取当前选择的到店时间
					String strSelected = lastestArriveTime;
					//艺龙开始时间
					String []strStartTime = strSuretyArriveStartTime.split(":") ;
					//艺龙结束时间
					String []strEndTime = strSuretyArriveEndTime.split(":") ;
					int intSuretyStart = Integer.parseInt(strStartTime[0]);
					int intSuretyEnd = Integer.parseInt(strEndTime[0]);
					//担保时段跨越零点时，结束时间加24小时
					if(intSuretyStart > intSuretyEnd ){
						intSuretyEnd += 24;
					}
					int intSelectedHour;
					//选择时间含"次日"时，截取"次日"后的小时并加24
					if(strSelected.indexOf("次日") != -1 ){
						intSelectedHour = Integer.parseInt(strSelected.substring(2,strSelected.length()))+24;
					}
					else{
						intSelectedHour = Integer.parseInt(strSelected);
					}
					if(intSelectedHour > intSuretyStart && intSelectedHour < intSuretyEnd)
						return true;
				}
			}
			catch(Exception ex){}
			
		}
		return false;
		
	}
	
	/**
	 * Returns false only when the dates need no guarantee and the room count is below the
	 * threshold. For example, a threshold of 3 with 3 rooms requires a guarantee. A threshold that
	 * does not parse also gives false.
	 */
	private boolean isRoomCountGuarantee(String strDate){
		
		boolean blnIsRoomCountGuarantee = false;
		try{
			if(isDateGuarantee(strDate) == false && this.liveinPerson < Integer.parseInt(strNeedGuaranteeRoomCount)){
				blnIsRoomCountGuarantee = false;
			}
			else{
				blnIsRoomCountGuarantee = true; 
			}
		}
		catch(Exception ex){}
		
		return blnIsRoomCountGuarantee;
		
	}
	
	private void bindTabs(){
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.ho_ll_roomcount:
				showRoomCountDialog();
				break;
			
				//显示历史入住人选择列表
			case R.id.selecter_person:
				// The history list is offered only when the first stored name slot holds a value.
				if(CheckInput.isEmpty(mPreferencesHelper.getValue("hotl_in_name0" ))){
					Toast.makeText(HotelOrder.this, "没有输入记录", 2000).show();
				}else{
					findViewById(R.id.rela_hs_et_search).setVisibility(View.VISIBLE);
					initPersonList();
		 
				}
				break;
				
			case R.id.ho_ll_lastest_arrive:
				showLastestArriveDialog();
				break;
			case R.id.ho_ll_special:
				showSpecialDialog();
				break;
			case R.id.ho_btn_samplepic:
				AlertDialog.Builder d = new AlertDialog.Builder(this);
				ImageView iv = new ImageView(this);
				iv.setBackgroundDrawable(r.getDrawable(R.drawable.cvv2));
				d.setTitle("示意图片");
				d.setView(iv);
				d.setPositiveButton("关闭", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				d.create().show();
				break;
			case R.id.ho_btn_submit:
				if(checkInput()){
					submitOrder();
				}
				break;
			case R.id.hs_et_search_btn_cancel:
				findViewById(R.id.rela_hs_et_search).setVisibility(View.GONE);
				break;
				//将选中的历史入住人依次填入入住人输入框
			case R.id.hs_et_search_btn:
					findViewById(R.id.rela_hs_et_search).setVisibility(View.GONE);
					ArrayList<String> arrs=new ArrayList<String>();
					// getChildCount counts only the rows currently attached to the list, so
					// checked names scrolled out of view are not collected.
					for( int i=0;i<lv1.getChildCount();i++)
			            {
						CheckedTextView ctv=(CheckedTextView)lv1.getChildAt(i);
			            if (ctv.isChecked())
			                    arrs.add(ctv.getText().toString());
			            }
					// Fills at most as many fields as there are rooms. For example, 2 rooms with 3
					// checked names fills fields 0 and 1 in list order.
					for(int i=0;i<(liveinPerson<arrs.size()?liveinPerson:arrs.size());i++){
						((EditText)llLivein.findViewById(i)).setText(arrs.get(i));
					} 
			break;	
		}
		
	}
	/**
	 * 提交订单
	 */
	private void submitOrder(){
		// Replaces the field so that the SUBMIT_OK or SUBMIT_FAILED branch cancels this dialog.
		mProgressdDialog = new TempusDialog.Bulider(this).sethasNegative(false).setTitle(r.getString(R.string.progress_submit)).setnegative(r.getString(R.string.progress_abort), null).createDialog();
		mProgressdDialog.show();
		new Thread(

				new Runnable()
					{
                		public void
                		run()
						{
						
							try{
						//根据联系人手机取得会员信息
						LoginData ld = new LoginData(HotelOrder.this, false);
						// The member lookup uses the mobile number typed into the form. The
						// returned array is read as id, mobile and grade.
						String[] ret = ld.getMemberInfo(etContacterMobile.getText().toString().trim(), mHandler);
						strMemberId = ret[0];
						strMobile = ret[1];
						strGrade = ret[2];
						// When the lookup yields an empty member id, nothing is submitted from
						// here.
						if(!"".equals(strMemberId)){
							HotelOrderDAO hotelOrderManager = new HotelOrderDAO(HotelOrder.this);
							HotelOrderSubmitRequest request = new HotelOrderSubmitRequest();
							strRoomNumber = String.valueOf(liveinPerson);
							//最早到店时间为最晚到店时间前3小时
							String strSelectedArriveTime = Common.ObjectToString(lastestArriveTime);
							int lateTime;
							if(strSelectedArriveTime.indexOf("次日") != -1){
								lateTime = Integer.parseInt(strSelectedArriveTime.substring(2,strSelectedArriveTime.length()));
							}
							else{
								lateTime = Integer.parseInt(strSelectedArriveTime);
							}
							// The earliest arrival is three hours before the latest, wrapping
							// below 1 by adding 24. For example, "19" gives 16:00:00 and 19:00:00.
							// "次日0" gives 21:00:00 and, because hour 0 is special-cased, 23:59:59.
							// "3" gives an early hour of 0+24, which is written as 23:59:59. All
							// of these use the check-in date.
							int earlyTime = lateTime-3;
							if(earlyTime<=0) earlyTime+=24;
							String strEarlyTime = String.valueOf(earlyTime);
							String strLateTime = String.valueOf(lateTime);
							if("0".equals(strLateTime)){
								strLatestArrive = strCheckInDate + " " + "23:59:59";
							}
							else{
								// Single-digit hours are zero-padded so the time reads as
								// HH:00:00.
								strLatestArrive = strCheckInDate + " " + (strLateTime.length()==1?"0"+strLateTime:strLateTime) + ":00:00";
							}
							if("24".equals(strEarlyTime)){
								request.setArrivalEarlyTime(strCheckInDate + " " + "23:59:59");
							}
							else{
								request.setArrivalEarlyTime(strCheckInDate + " " + (strEarlyTime.length()==1?"0"+strEarlyTime:strEarlyTime) + ":00:00");
							}
							
							request.setArrivalLateTime(strLatestArrive);
							request.setCheckInDate(strCheckInDate);
							request.setCheckOutDate(strCheckOutDate);
							request.setBackAmount(getBackMoney());
							request.setBackRates(strBackRates);
							request.setCityId(strCityId);
							request.setCityName(strCityName);
							request.setContacterEmail(etContacterEmail.getText().toString().trim());
							request.setContacterMobile(etContacterMobile.getText().toString().trim());
							request.setContacterName(etContacterName.getText().toString().trim());
							request.setOrderType("485");
							//特殊要求
							request.setSpecialASKRoommand(strSpecial);
							//需要担保时提交信用卡及担保信息
							if(rlGuaranteePage.getVisibility() == View.VISIBLE){
								request.setCreditCardCardNumber(etCardNo.getText().toString().trim());
								request.setCreditCardHolderName(etCardHolder.getText().toString().trim());
								request.setCreditCardIDNumber(etCeitificateNo.getText().toString().trim());
								request.setCreditCardIDType("0");
								request.setCreditCardValidMonth(spMonth.getSelectedItem().toString());
								request.setCreditCardValidYear(spYear.getSelectedItem().toString());
								request.setCreditCardVeryfyCode(etCheckCode.getText().toString().trim());
								request.setIsSurety("1");
								request.setSuretyInfo(suretyInfo);
							}
							else{
								request.setIsSurety("0");
							}
							String guestNames = "";
							for(int i = 0;i<liveinPerson;i++){
								guestNames += ((EditText)llLivein.findViewById(i)).getText() + ",";
							}
							// Removes the trailing comma. This relies on at least one guest field
							// existing, which initialControls ensures by starting with one room.
							guestNames = guestNames.substring(0, guestNames .length()-1);
							request.setGuestNames(guestNames );
							request.setGuestNum(strRoomNumber);
							request.setHotelID(strHotelID);
							request.setHotelName(strHotelName);
							request.setMemberGrade(strGrade);
							request.setMemberId(strMemberId);
							request.setNotifyType("sms");
							request.setPayType("0");
							request.setRatePlanID(strRatePlanID);
							request.setRoomID(strRoomID);
							request.setRoomName(strRoomName);
							request.setRoomNum(strRoomNumber);
							// The total is the one-room price times the room count, the same
							// figure the success screen receives.
							request.setTotalPrice(String.valueOf(dblTotalPrice * liveinPerson));
							request.setImei(Common.getIMEICode(HotelOrder.this));
							request.setMobile(strMobile);
							request.setPid(Common.getChannelId(HotelOrder.this));
							request.setWhichProduct("frlx");
							HotelOrderSubmitResponse response = hotelOrderManager.doSubmit(request);
							if(!"".equals(response.getMsg())){
								mHandler.obtainMessage(SUBMIT_FAILED,ObjectIsNull.check(response.getMsg())?r.getString(R.string.ho_submit_fail):response.getMsg()).sendToTarget();
							}
							else{
								mHandler.obtainMessage(SUBMIT_OK,response).sendToTarget();
							}
							
						}
						}
						catch(RuntimeException ex){
							// Any runtime failure in the lookup or the submission reaches the
							// failure screen, with the built-in text when the exception has no
							// message.
							mHandler.obtainMessage(SUBMIT_FAILED,ObjectIsNull.check(ex.getMessage())?r.getString(R.string.ho_submit_fail):ex.getMessage()).sendToTarget();
						}
						
					}
		}).start();
		
	}
	/**
	 * 校验输入
	 * @return 输入是否有效
	 */
	private boolean checkInput(){
		boolean belif = false;
		// The price must have arrived first, because the guest fields and the guarantee section
		// exist only after initialControls.
		if(blnGotElongPrice){
			belif = true;
		}
		else{
			belif = false;
			DialogHelper.showErrorDialog(this, r.getString(R.string.ho_getting_elong_price),true);
			return belif;
		}
				

		if(blnGotElongPrice){
			//入住人不能为空
			for(int i = 0;i<liveinPerson;i++){
				if(CheckInput.isEmpty(((EditText)llLivein.findViewById(i)).getText().toString().trim())){
					belif = false;
					DialogHelper.showErrorDialog(this, r.getString(R.string.ho_live_person_c) + (i+1) + r.getString(R.string.cannot_empty),true);
					((EditText)llLivein.findViewById(i)).setFocusable(true);
					((EditText)llLivein.findViewById(i)).requestFocus();
					return belif;
				}
				

				//保存入住人姓名记录，满4条时移除最早的一条
			       for (int num =0;num<4;num++){
			           if (mPreferencesHelper.getValue("hotl_in_name"+num ,"s").equals("s")){
			        	    	mPreferencesHelper.setValue("hotl_in_name"+num , ((EditText)llLivein.findViewById(i)).getText().toString().trim());
			                num=4;
			           }else if(((EditText)llLivein.findViewById(i)).getText().toString().trim().equals(mPreferencesHelper.getValue("hotl_in_name"+num ,"s"))){
			                     num=4;
			            }else if(num==3 && !mPreferencesHelper.getValue("hotl_in_name3" ,"s").equals("s")){
			               
			          	    	mPreferencesHelper.setValue("hotl_in_name0" ,  mPreferencesHelper.getValue("hotl_in_name1" ));
			          	    	mPreferencesHelper.setValue("hotl_in_name1" ,  mPreferencesHelper.getValue("hotl_in_name2" ));
			          	    	mPreferencesHelper.setValue("hotl_in_name2" ,  mPreferencesHelper.getValue("hotl_in_name3" ));
			          	    	mPreferencesHelper.setValue("hotl_in_name3" ,  ((EditText)llLivein.findViewById(i)).getText().toString().trim());
			                 num=4;
			            }

			        }
	
			}
			
			//联系人不能为空
			if(CheckInput.isEmpty(etContacterName.getText().toString().trim())){
				belif = false;
				DialogHelper.showErrorDialog(this, r.getString(R.string.ho_contact_person_c) + r.getString(R.string.cannot_empty),true);
				return belif;
			}
			
			//校验联系人手机号码
			if(!CheckInput.isMobileNumber(etContacterMobile.getText().toString().trim())){
				belif = false;
				DialogHelper.showErrorDialog(this, r.getString(R.string.ho_contact_mobile_c) + r.getString(R.string.format_error),true);
				return belif;
			}
			//校验E-mail，可为空
			if(!CheckInput.isEmpty(etContacterEmail.getText().toString().trim()) && !CheckInput.isEmail(etContacterEmail.getText().toString().trim())){
				belif = false;
				DialogHelper.showErrorDialog(this, r.getString(R.string.ho_contact_email_c) + r.getString(R.string.format_error),true);
				return belif;
			}
			//需要担保时校验信用卡信息
			if(rlGuaranteePage.getVisibility() == View.VISIBLE){
				if(!CheckInput.isBankCard(etCardNo.getText().toString().trim())){
					belif = false;
					DialogHelper.showErrorDialog(this, r.getString(R.string.ho_cardno_c) + r.getString(R.string.format_error),true);
					return belif;
				}
				//校验码不能为空
				if(CheckInput.isEmpty(etCheckCode.getText().toString().trim())){
					belif = false;
					DialogHelper.showErrorDialog(this, r.getString(R.string.ho_check_code_c) + r.getString(R.string.cannot_empty),true);
					return belif;
				}
				//校验码必须为3位数字
				else if(!CheckInput.isLength(etCheckCode.getText().toString().trim(),3) || !CheckInput.isAllInt(etCheckCode.getText().toString().trim())){
					belif = false;
					DialogHelper.showErrorDialog(this, r.getString(R.string.ho_check_code_c) + r.getString(R.string.must_three_decimal),true);
					return belif;
				}
				//持卡人不能为空
				if(CheckInput.isEmpty(etCardHolder.getText().toString().trim())){
					belif = false;
					DialogHelper.showErrorDialog(this, r.getString(R.string.ho_card_personname_c) + r.getString(R.string.cannot_empty),true);
					return belif;
				}
				//校验证件号码
				if(!CheckInput.isIdCardNo(etCeitificateNo.getText().toString().trim())){
					belif = false;
					DialogHelper.showErrorDialog(this, r.getString(R.string.fo_card_no) + r.getString(R.string.format_error),true);
					return belif;
				}
			}
			
		}
		
		return belif;
	}
	/**
	 * 显示特殊要求选择框
	 */
	private void showSpecialDialog(){
		AlertDialog.Builder dialog = new AlertDialog.Builder(this);
		dialog.setTitle(r.getString(R.string.ho_special));
		final LinearLayout ll = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.hotel_special, null);
		// A box is pre-checked when its label appears anywhere in the saved text, since this is a
		// substring match.
		if(this.strSpecial.length() > 0){
			for(int j = 0;j<ll.getChildCount();j++){
				View subView = ll.getChildAt(j);
				if(subView instanceof CheckBox){
					CheckBox cb = (CheckBox)subView;
					if(strSpecial.indexOf(cb.getText().toString()) != -1){
						cb.setChecked(true);
					}
				}
			}
		}
		dialog.setView(ll);
		dialog.setPositiveButton(r.getString(R.string.ok), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Rebuilds the request text from scratch on OK, so unchecking a box removes it.
				// Cancel leaves strSpecial as it was.
				strSpecial = "";
				for(int i = 0;i<ll.getChildCount();i++){
					View subView = ll.getChildAt(i);
					if(subView instanceof CheckBox){
						CheckBox cb = (CheckBox)subView;
						if(cb.isChecked()){
							strSpecial += cb.getText().toString() + ",";
						}
					}
				}
				if(strSpecial.length() > 0){
					strSpecial = strSpecial.substring(0, strSpecial.length()-1);
				}
				// Stored comma-separated for the order but shown one request per line.
				tvSpecial.setText(strSpecial.replace(",", "\n"));
			}
		});
		dialog.setNegativeButton(r.getString(R.string.cancel), new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		dialog.create().show();
	}
	/**
	 * 显示最晚到店时间选择框
	 */
	private void showLastestArriveDialog(){
		final Dialog dialog = new Dialog(this);
		dialog.setTitle(r.getString(R.string.ho_lastest_arrive_s));
		final LinearLayout ll = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.dialog_lastest_arrive, null);
		SingleListItemAdapter adapter = new SingleListItemAdapter(this, getLatestArrivalTimeList());
		ListView lv = (ListView)ll.findViewById(R.id.dla_lv);
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View v, int index,
					long id) {
				TextView tv = (TextView)((LinearLayout)v).findViewById(R.id.sli_tv);
				lastestArriveTime = tv.getText().toString();
				tvLastestArrive.setText(lastestArriveTime + r.getString(R.string.clock));
				// The arrival hour can change the outcome of isDateGuarantee, so the card section
				// is re-evaluated.
				showOrHideGuarantee();
				dialog.dismiss();
			}
			
		});
		dialog.setContentView(ll);
		dialog.show();
	}
	/**
	 * 取得可选的最晚到店时间，入住当天时去掉已过的时间
	 */
	private String[] getLatestArrivalTimeList(){
		// On a check-in today, removes the entries "7" through the current hour by exact string
		// match. At hour 15 that drops "7".."15" and keeps later and "次日" entries.
		String[] latestArrivalTime = r.getStringArray(R.array.latest_arrival_time);
		if(Common.isToday(strCheckInDate)){
			List<String> ret = new ArrayList<String>();
			int currentHour = Common.getCurrentTimePart("hh");
			for(int i = 0;i<latestArrivalTime.length;i++){
				ret.add(latestArrivalTime[i]);
			}
			for(int i = 7;i<=currentHour;i++){
				ret.remove(String.valueOf(i));
			}
			latestArrivalTime = ret.toArray(new String[0]);
		}
		return latestArrivalTime;
	}
	
	
	
	
	/**
	 * 根据是否需要担保显示或隐藏担保信息
	 */
	private void showOrHideGuarantee(){
		if(isNeedGuarantee()){
			rlGuaranteePage.setVisibility(View.VISIBLE);
		}
		else{
			rlGuaranteePage.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 显示房间数选择页面
	 */
	private void showRoomCountDialog(){
		Intent i = new Intent(this,NineGridSelector.class);
		// Passes the current count minus one as the selected position, taken from the first number
		// in the label. A label "2间" gives 1.
		i.putExtra("selectedIndex", FormatValidate.getNumber(tvRoomCount.getText().toString())[0] - 1);
		i.putExtra("resourceIndex", R.array.room_count_selector);
		startActivityForResult(i, SELECT_ROOM_COUNT);
	}
	
	/**
	 * 根据房间数增减入住人输入框，每行两个
	 * @param currentRoomCount 房间数
	 */
	private void calculatePersonNameControls(int currentRoomCount){

		LinearLayout ll;
		boolean blnExistInParent = false;
		// With an odd count the last row holds a single field, so it is reused for the next one
		// instead of starting a new row.
		if(liveinPerson % 2 == 1){
			ll = (LinearLayout)llLivein.getChildAt(llLivein.getChildCount() - 1);
			blnExistInParent = true;
		}
		else{
			ll = new LinearLayout(this);
			ll.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			ll.setOrientation(LinearLayout.HORIZONTAL);
		}
		int roomCount = currentRoomCount;
		// Shows the total for the new count before liveinPerson is updated below.
		tvAllPrice.setText("￥"+String.valueOf(dblTotalPrice*roomCount));
		for(int i = liveinPerson;i<roomCount;i++){
			// A new row starts at each even index, except the first field added in this call,
			// which goes into the row chosen above.
			if(i!=liveinPerson && i%2 == 0){
				if(blnExistInParent == false){
					llLivein.addView(ll);
				}
				ll = new LinearLayout(this);
				ll.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				ll.setOrientation(LinearLayout.HORIZONTAL);
				blnExistInParent = false;
			}
			EditText et = new EditText(this);
			// The guest's index doubles as the view id. This id is how checkInput, submitOrder and
			// the history fill find the field again.
			et.setId(i);
			et.setSingleLine(true);
			et.setHint("填写入住人" + (i+1));
			et.setHintTextColor(r.getColor(R.color.tempus_hint_color));
			et.setLayoutParams(new LinearLayout.LayoutParams(0,ViewGroup.LayoutParams.WRAP_CONTENT,50f));
			if(i == 0){
				//第一位入住人离开焦点时同步为联系人
				et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
					
					@Override
					public void onFocusChange(View v, boolean hasFocus) {
						if(hasFocus == false){
							// Copies the first guest's name into the contact name whenever that
							// field loses focus, overwriting whatever was typed there.
							etContacterName.setText(((EditText)v).getText().toString());
						}
					}
				});
				et.setFocusable(true);
				et.requestFocus();
				
			}
			ll.addView(et);
			
		}
		// Adds the last row when it was newly created in this call.
		if(liveinPerson < roomCount){
			if(blnExistInParent == false){
				llLivein.addView(ll);
			}
		}
		else if(liveinPerson > roomCount){
			// Removes from the highest guest downward. An odd count means that guest sits alone in
			// the last row, so the whole row goes; an even count removes the second field in the
			// last row. For example, going from 3 to 1 drops the third guest's row, then the
			// second guest's field.
			for(int i = liveinPerson;i>roomCount;i--){
				if(i % 2 == 1){
					llLivein.removeViewAt(llLivein.getChildCount() - 1);
				}
				else{
					LinearLayout llTemp = (LinearLayout)llLivein.getChildAt(llLivein.getChildCount() - 1);
					llTemp.removeViewAt(llTemp.getChildCount() - 1);
				}
			}
		}
		liveinPerson = roomCount;
		tvRoomCount.setText(roomCount + r.getString(R.string.q_room));
		// The room count can change the outcome of isRoomCountGuarantee.
		showOrHideGuarantee();
	}
	
	/**
	 * 取得返现金额
	 * @return 返现金额
	 */
	private String getBackMoney(){
		String s = "0.0";
		try{
			// The cashback per room times the room count, e.g. "20" with 2 rooms gives "40.0". A
			// missing or non-numeric amount yields "0.0".
			s = String.valueOf(Double.parseDouble(this.strBackAmount) * liveinPerson);
		}
		catch(Exception ex){}
		
		return s;
	}	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode){
			case SELECT_ROOM_COUNT:
				if(resultCode == RESULT_OK){
					// The picker's item text must parse as a whole number; it becomes the new room
					// count.
					int index = Integer.parseInt(data.getStringExtra("selectedItemText"));
					calculatePersonNameControls(index);
					String money="担保金额为￥"+Math.abs(getDBAprice(index));
							total_money.setText(money);
				}
				break;
			case SUBMIT_OK:
				// After the success or failure screen returns, the back key leaves at once with no
				// confirmation.
				isSHowEixtHit = false;
				break;
			case SUBMIT_FAILED:
				isSHowEixtHit = false;
				break;
		}
	}
	
	
	private ListView lv1;
	private ArrayList<String> mStrings;
    void initPersonList(){  
		lv1 = (ListView)findViewById(R.id.listView1); 
    	mStrings = new ArrayList<String>();  
       // Reads ten slots, although checkInput writes only slots 0..3. Slots still holding "s" are
       // left out.
       for (int num =0;num<10;num++){
           if (!mPreferencesHelper.getValue("hotl_in_name"+num ,"s").equals("s")){
        	    	mStrings.add(mPreferencesHelper.getValue("hotl_in_name"+num )); 
           }
        }
        
    	ListAdapter adapter = new ArrayAdapter<String>(this,
    			R.layout.multichoice, mStrings); 
    	lv1.setAdapter(adapter); 
    	// Multiple choice lets the search button collect several checked names for the guest
    	// fields at once.
    	lv1.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE); 
    	lv1.setOnItemSelectedListener(this); 
    }  
    @Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
	}
    /**
     * When the vouch type is "1" the guarantee is one night's price per room; otherwise it is the
     * price times the number of nights times the rooms. For example, price "300" with diff -2 and
     * 2 rooms gives 1200.0, because the absolute value removes the negative sign. A null or
     * non-numeric price throws.
     */
    double getDBAprice(int roomcountss){
    	if("1".equals(strVouchMoneyType)){
    		return Math.abs(Float.parseFloat(price)*1*roomcountss);
    	}else{
    		return  Math.abs(Float.parseFloat(price)*diff*roomcountss);
    	}
    	
    }
    
    @Override
    public void onNothingSelected(AdapterView<?> parent) {
    }
	//离开时是否提示订单未完成
	private boolean isSHowEixtHit = true;
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Handles only the first back-key event; held-key repeats and other keys return false here
		// without calling the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			showHint();
			return true;
		}
		return false;
	}
	
	//返回键提示
	private void showHint(){
		// While the order is unfinished the user must confirm before leaving. In both cases the
		// activity is removed from the ExitApplication registry before it finishes.
		if(isSHowEixtHit) {
			final AlertDialog.Builder ab = new AlertDialog.Builder(this);

			ab.setTitle(r.getString(R.string.hint));
			ab
					.setMessage("您还有尚未完成的订单，确定离开？");
			ab.setNegativeButton("取消",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			ab.setPositiveButton("确定",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							ExitApplication.getInstance().remove(HotelOrder.this);
							HotelOrder.this.finish();
						}
					});
			ab.create().show();
		} else {
			ExitApplication.getInstance().remove(HotelOrder.this);
			HotelOrder.this.finish();
		}


	}

}

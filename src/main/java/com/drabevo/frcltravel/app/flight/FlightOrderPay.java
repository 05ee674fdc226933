/*
 * Runs the flight-order payment screen. It reads order, price and flight details from the
 * launching Intent and shows a cash-settlement bank-card section and a credit-card section, which
 * two clickable rows switch between. The chosen section is submitted through PayDAO.addAndPayOrder
 * on a background thread. Worker threads never touch views: they post codes to mHandler, which
 * runs on the main thread, cancels the progress dialog and opens FlightOrderSubmitOK or
 * FlightOrderSubmitFail. strBiaoshi records the visible section and decides which spinner gives
 * the certificate type and which fields fill the OrderPayInput.
 */
package com.drabevo.frcltravel.app.flight;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.TempusActivity;
import com.drabevo.frcltravel.app.TempusDialog;
import com.drabevo.frcltravel.app.util.CheckInput;
import com.drabevo.frcltravel.app.util.Common;
import com.drabevo.frcltravel.app.util.Constant;
import com.drabevo.frcltravel.app.util.DialogHelper;
import com.drabevo.frcltravel.app.util.ExitApplication;
import com.drabevo.frcltravel.app.util.ListViewHelper;
import com.drabevo.frcltravel.app.util.ObjectIsNull;
import com.drabevo.frcltravel.app.util.PreferencesHelper;
import com.drabevo.frcltravel.app.util.SpinnerHelper;
import com.drabevo.frcltravel.model.flight.FlightSelectedInfo;
import com.drabevo.frcltravel.model.pay.OrderPayInput;
import com.drabevo.frcltravel.model.pay.PayOrderResponse;
import com.drabevo.frcltravel.model.pay.SegmentsInput;
import com.drabevo.frcltravel.net.pay.PayDAO;
import com.drabevo.frcltravel.net.staticInterface.StaticInfoManager;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 支付订单
 */

public class FlightOrderPay extends TempusActivity implements View.OnClickListener {

	/**
	 * Handler code for choosing a row in the payer list. msg.obj must print as an integer position
	 * inside mapList, or the parse or the list lookup throws.
	 */
	public static final int SELECT_BOARD = 7;
	private Button btnPay; // 支付按钮

	// 现结
	private LinearLayout llPayer; // 信用卡区域
	private LinearLayout llBankCard; // 刷卡区域
	private ListView lvPayer; // 付款人LISTVIEW
	private TextView tvDiscount;
	private TextView tvDiscountPrice; // 优惠价格
	private TextView tvAllDiscount; // 总优惠价
	private TextView tvNeedPay; // 订单总价
	private EditText pay_person; // 付款人
	private Spinner sp_idcard_type; // 证件类型
	private EditText pay_idcard; // 证件号码
	private Spinner tvBank; // 银行
	private EditText etBankCardNo; // 银行卡号
	private TextView tvHint; // 收费提醒

	// 信用卡
	private TextView tvNeedPayc; // 订单总价
	private Spinner tvBankc; // 银行
	private EditText etBankCardNoc; // 银行卡号
	private Spinner tvcardMoon, tvcardYear; // 信用卡月份、年份
	private EditText tvCCV2; // CCV2
	private Button tvButtonsy; // CCV2示意btn
	private EditText pay_personc; // 持卡人
	private TextView sp_idcard_typec; // 证件类型
	private EditText pay_idcardc; // 证件号码
	private EditText card_phone; // 银行卡预留手机号
	private TextView tvHintc; // 收费提醒

	private TextView sp_idcard_typect; // 证件类型
	private Spinner sp_idcard_typet; // 证件类型

	private TextView tvlineType; // 类型，单程往返
	private TextView tvRoute; // 航线：北京-上海
	private TextView tvfromDate; // 出发日期：xxxx-xx-xx

	private SegmentsInput segGo, segBack; // 去程信息，返程信息
	private FlightPayerAdapter fpa;
	private Resources r;
	private Handler mHandler;
	private Dialog mProgressdDialog;
	private PreferencesHelper mPreferences; // 属性操作类
	/**
	 * Codes 5 and 6 must stay distinct from 1 (paid), 2 (failed) and SELECT_BOARD, because one
	 * switch in mHandler serves them all.
	 */
	private final int DISCOUNT_INFO_LOADED = 5; // 优惠信息已经载入
	private final int DISCOUNT_INFO_ERROR = 6; // 优惠信息发生错误
	/**
	 * Rows keyed "cardno", "cardtype" and "name". The same list object is handed to
	 * FlightPayerAdapter, so the adapter and the SELECT_BOARD handler read the same rows.
	 */
	private List<LinkedHashMap<String, String>> mapList = new ArrayList<LinkedHashMap<String, String>>();
	private String strDiscount = ""; // 优惠比例
	private String strDiscountPrice = ""; // 优惠价格

	private String strSelectedIdCardNo = ""; // 选择的证件号码
	private String strSelectedCerType = ""; // 选择的证件类型
	private String strSelectedName = ""; // 选择的乘机人名字
	private String strAllPrice = ""; // 从之前页面获得的全部价格
	private String strInsurancePrice = ""; // 保险价格
	private String strOrderNo = ""; // 订单号
	private String strPriceDetail = ""; // 价格明细
	private String strRoute = ""; // 航线
	private String strFlightDate = ""; // 起飞时间
	private String strAirlineNo = ""; // 航班号
	private String strOrderDate = ""; // 订票日期
	private String strArriveCityId = ""; // 达到城市ID
	private String strArriveCityName = ""; // 达到城市名称
	private String strPnr = ""; // PNR
	private String strMobile = ""; // 手机号
	private String strContacterMobile = ""; // 联系人手机号
	private String strBackCash = ""; // 返现

	private int intNeedPayBeforeDiscount = 0; // 还没有优惠之前的价格
	/**
	 * Stays -1 unless the discount thread parses both the ticket price and the rate without an
	 * exception.
	 */
	private int intDiscountPriceByMobile = -1; // 通过手机端到底优惠后的价格

	private FlightSelectedInfo flightInfoGo, flightInfoBack; // 存放去程和返程的航班信息
	private String personSize = ""; // 乘机人数量
	private int[] supportBank = { R.drawable.bank_gs, R.drawable.bank_xy,
			R.drawable.bank_zs, R.drawable.bank_ms, R.drawable.bank_js,
			R.drawable.bank_pf, R.drawable.bank_sfz, R.drawable.bank_gf,
			R.drawable.bank_jt };
	private LinearLayout rbrMobilePay, rbrPhonePay;// 现结，信用卡。用来切换二者
	private RadioButton rbMobilePay, rbPhonePay;// 现结，信用卡
	private String strbaoshi = "0";
	/**
	 * Both request codes are 0, so results from the two certificate pickers reach onActivityResult
	 * with the same requestCode.
	 */
	private int SELCT_CARDTYPE = 0;
	private int SELCT_CARDTYPEC = 0;
	private int card_type = 0;

	/**
	 * Starts at "1", the value the credit-card row sets; it becomes "0" only after the
	 * cash-settlement row is clicked.
	 */
	private String strBiaoshi = "1";
	private boolean blnNeedBack = false; // 判断是否需要返程

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_order_pay);
		r = getResources();
		// Created in onCreate without a Looper argument, so it is bound to the main thread. This
		// lets the payment and discount threads hand results back for UI work.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					// Cancels whatever dialog mProgressdDialog holds now; the pay flow swaps in a
					// new one before it starts its thread.
					mProgressdDialog.cancel();
					Intent intent = new Intent();
					intent.setClass(FlightOrderPay.this,
							FlightOrderSubmitOK.class);
					intent.putExtra("ordertype", "已支付");
					intent.putExtra("paytype", "现结(腾付通支付)");
					intent.putExtra("tvhPrice", getIntent().getStringExtra("tvhPrice"));
					intent.putExtra("strGsty", "1006308");					
					intent.putExtra("strInsurancePrice", getIntent()
							.getStringExtra("strInsurancePrice"));
					intent.putExtra("orderno", strOrderNo);
					// strAllPrice may have been replaced by the server's success message, while
					// "allprice" below re-forwards the original launch extra.
					intent.putExtra("allPrice", strAllPrice);
					intent.putExtra("priceDetail", strPriceDetail);
					intent.putExtra("route", strRoute);
					intent.putExtra("flightDate", strFlightDate);
					intent.putExtra("airlineno", strAirlineNo);
					intent.putExtra("orderDate", strOrderDate);
					intent.putExtra("payDate", Common.getTodayWithTime());
					intent.putExtra("arriveCityId", strArriveCityId);
					intent.putExtra("arriveCityName", strArriveCityName);
					intent.putExtra("discountPrice", strDiscountPrice);
					intent.putExtra("backCash", strBackCash);
					// 判断是否是否需要返程
					if (blnNeedBack) {
						intent.putExtra("needback", true);
						intent.putExtra("flightInfoGo", flightInfoGo);
						intent.putExtra("flightInfoBack", flightInfoBack);
						intent.putExtra("allprice", getIntent()
								.getStringExtra("allprice"));
						intent.putExtra("strfromTerminal", getIntent()
								.getStringExtra("strfromTerminal"));
						intent.putExtra("strdestTerminal", getIntent()
								.getStringExtra("strdestTerminal"));
						intent.putExtra("backfromTerminal", getIntent()
								.getStringExtra("backfromTerminal"));
						intent.putExtra("backdestTerminal", getIntent()
								.getStringExtra("backdestTerminal"));
					} else {
						intent.putExtra("needback", false);
						intent.putExtra("flightInfoGo", flightInfoGo);
						intent.putExtra("allprice", getIntent()
								.getStringExtra("allprice"));
						intent.putExtra("strfromTerminal", getIntent()
								.getStringExtra("strfromTerminal"));
						intent.putExtra("strdestTerminal", getIntent()
								.getStringExtra("strdestTerminal"));
					}
					startActivity(intent);
					break;
				case 2:
					mProgressdDialog.cancel();
					intent = new Intent();
					intent.setClass(FlightOrderPay.this,
							FlightOrderSubmitFail.class);
					// Uses the server or exception text when present, otherwise a fixed fallback
					// message.
					if (!ObjectIsNull.check(msg.obj))
						intent.putExtra("message", msg.obj.toString());
					else
						intent.putExtra("message", "支付过程中遇到问题，请稍后重试");
					startActivity(intent);
					break;
				case DISCOUNT_INFO_LOADED:
					mProgressdDialog.cancel();
					break;
				case DISCOUNT_INFO_ERROR:
					mProgressdDialog.cancel();
					break;
				case SELECT_BOARD:
					// Fills the selected passenger fields from the chosen mapList row. A later pay
					// click overwrites the ID number and name from the cash-section inputs.
					int itemSelected = Integer.parseInt(msg.obj.toString());
					strSelectedIdCardNo = mapList.get(itemSelected)
							.get("cardno");
					strSelectedCerType = mapList.get(itemSelected).get(
							"cardtype");
					strSelectedName = mapList.get(itemSelected).get("name");
					break;
				}
			}
		};
		// initialParams must run first: it reads the extras, sets segGo and starts the discount
		// thread, which posts to the mHandler built above.
		initialParams();
		initialControls();
	}

	/**
	 * 初始化参数
	 */
	private void initialParams() {
		// Defaults to a one-way trip when the extra is absent; only then is flightInfoBack left
		// null.
		blnNeedBack = getIntent().getBooleanExtra("needback", false);
		if (blnNeedBack) {
			flightInfoGo = (FlightSelectedInfo) getIntent()
					.getSerializableExtra("flightInfoGo");
			flightInfoBack = (FlightSelectedInfo) getIntent()
					.getSerializableExtra("flightInfoBack");
		} else
			flightInfoGo = (FlightSelectedInfo) getIntent()
					.getSerializableExtra("flightInfoGo");

		mPreferences = new PreferencesHelper(this, "userData");
		strBackCash = getIntent().getStringExtra("backCash");

		strMobile = getIntent().getStringExtra("mobile");
		strContacterMobile = getIntent().getStringExtra("contacterMobile");

		strAllPrice = getIntent().getStringExtra("allprice");
		strOrderNo = getIntent().getStringExtra("orderno");
		strPriceDetail = getIntent().getStringExtra("priceDetail");
		strRoute = getIntent().getStringExtra("route");
		strFlightDate = getIntent().getStringExtra("flightDate");
		strAirlineNo = getIntent().getStringExtra("airlineno");
		strOrderDate = getIntent().getStringExtra("orderDate");
		strArriveCityId = getIntent().getStringExtra("arriveCityId");
		strArriveCityName = getIntent().getStringExtra("arriveCityName");
		strPnr = getIntent().getStringExtra("pnr");
		segGo = (SegmentsInput) getIntent().getSerializableExtra("flightGo");
		personSize = getIntent().getStringExtra("personSize");
		// Precondition: the "strInsurancePrice" extra must be present and numeric, or parsing
		// throws and creation fails. The value is truncated, so "12.5" adds 12.
		intNeedPayBeforeDiscount += (int) Double.parseDouble(getIntent()
				.getStringExtra("strInsurancePrice"));

		// 现结，信用卡。用来切换二者
		rbrMobilePay = (LinearLayout) findViewById(R.id.fop_rb_mobile);
		rbrPhonePay = (LinearLayout) findViewById(R.id.fop_rb_phone);

		// 现结，信用卡
		rbMobilePay = (RadioButton) findViewById(R.id.fop_rb_mobile_pay);
		rbPhonePay = (RadioButton) findViewById(R.id.fop_rb_phone_pay);

		// 弹出对话框
		TempusDialog.Bulider ab = new TempusDialog.Bulider(this);
		// Shown while the discount is computed and cancelled by either the DISCOUNT_INFO_LOADED or
		// the DISCOUNT_INFO_ERROR message.
		mProgressdDialog = ab.sethasNegative(false)
				.setTitle(r.getString(R.string.progress_wait))
				.setnegative(r.getString(R.string.progress_abort), null)
				.createDialog();
		mProgressdDialog.show();
		new Thread(new Runnable() {
			public void run() {
				double dblAllTicketPrice = 0; // 总票面价格
				StaticInfoManager sim = new StaticInfoManager(FlightOrderPay.this);
				// The rate is parsed as a fraction of the ticket price that is kept. Only the
				// outbound segment's pmPrice counts toward the total.
				String strTempDiscount = sim.getFlightDiscount("");
				try {
					dblAllTicketPrice += Double.parseDouble(segGo.getPmPrice());
					double dblTempDiscount = Double.parseDouble(strTempDiscount);
					// The reduction is rounded up to a whole unit before subtracting. With a price
					// of 1000 and a rate of 0.9, ceil(0.1 × 1000) = 100, giving 900, "90.0%" and
					// "￥900".
					double dblDiscountAll = dblAllTicketPrice
							- Math.ceil((1 - dblTempDiscount) * dblAllTicketPrice);
					intDiscountPriceByMobile = (int) dblDiscountAll;
					strDiscount = String.valueOf(100 * dblTempDiscount) + "%";
					strDiscountPrice = "￥"
							+ String.valueOf((int) dblDiscountAll);

					mHandler.obtainMessage(DISCOUNT_INFO_LOADED).sendToTarget();
				} catch (Exception ex) {
					mHandler.obtainMessage(DISCOUNT_INFO_ERROR).sendToTarget();
				}
			}
		}).start();
	}

	/**
	 * 初始化控件
	 */
	private void initialControls() {
		tvlineType = (TextView) findViewById(R.id.fd_tv_go);
		tvRoute = (TextView) findViewById(R.id.fopo_tv_route); // 航线：北京-上海
		tvfromDate = (TextView) findViewById(R.id.fd_tv_date_from); // 出发日期：xxxx-xx-xx

		// A round trip shows a blank type label; a one-way trip is labelled as such.
		if (blnNeedBack)
			tvlineType.setText(" ");
		else
			tvlineType.setText("单程：");
		tvRoute.setText(getIntent().getStringExtra("route"));
		tvfromDate.setText(getIntent().getStringExtra("flightDate"));

		tvNeedPay = (TextView) findViewById(R.id.fop_tv_need_pay);
		// Both sections show the raw "allprice" extra with a currency sign, not the computed
		// discount price.
		tvNeedPay.setText("￥" + getIntent().getStringExtra("allprice"));
		pay_person = (EditText) findViewById(R.id.fop_et_pay_person);
		sp_idcard_type = (Spinner) findViewById(R.id.fop_sp_idcard_type);

		// 证件类型
		new SpinnerHelper(sp_idcard_type,
				getResources().getStringArray(R.array.certification_type_other_pay),
				this).bindSpinner();

		pay_idcard = (EditText) findViewById(R.id.fop_et_pay_idcard);
		tvBank = (Spinner) findViewById(R.id.fop_sp_bank_type);
		new SpinnerHelper(tvBank, getResources().getStringArray(R.array.bank),
				this).bindSpinner();

		etBankCardNo = (EditText) findViewById(R.id.fop_et_card_no);
		tvHint = (TextView) findViewById(R.id.fop_tv_hint);
		tvHint.setText(r.getString(R.string.fop_hint));

		// 信用卡
		tvNeedPayc = (TextView) findViewById(R.id.fop_tv_need_payc);
		tvNeedPayc.setText("￥" + getIntent().getStringExtra("allprice"));

		// 银行
		tvBankc = (Spinner) findViewById(R.id.fop_sp_bank_typec);
		new SpinnerHelper(tvBankc, getResources().getStringArray(R.array.bankp),
				this).bindSpinner();

		etBankCardNoc = (EditText) findViewById(R.id.fop_et_card_noc);

		// 信用卡月份
		tvcardMoon = (Spinner) findViewById(R.id.fop_sp_moon);
		new SpinnerHelper(tvcardMoon,
				getResources().getStringArray(R.array.month), this)
				.bindSpinner();

		// 信用卡年份
		tvcardYear = (Spinner) findViewById(R.id.fop_sp_year);
		int currentYear = Common.getCurrentYear();
		ArrayList<String> yearSource = new ArrayList<String>();
		// Offers ten expiry years, starting with the current year.
		for (int index = currentYear; index < currentYear + 10; index++) {
			yearSource.add(String.valueOf(index));
		}
		// Position i holds currentYear + i. The payment code relies on this when it rebuilds the
		// expiry year from the selected position.
		new SpinnerHelper(tvcardYear, yearSource, FlightOrderPay.this)
				.bindSpinnerByList();
		tvCCV2 = (EditText) findViewById(R.id.fop_et_ccv2);
		tvButtonsy = (Button) findViewById(R.id.fop_et_button);
		tvButtonsy.setOnClickListener(this);

		pay_personc = (EditText) findViewById(R.id.fop_et_pay_personc);
		// 证件类型
		sp_idcard_typet = (Spinner) findViewById(R.id.fop_sp_idcard_typec);
		new SpinnerHelper(sp_idcard_typet, getResources().getStringArray(
				R.array.certification_type_other_pay), this).bindSpinner();

		pay_idcardc = (EditText) findViewById(R.id.fop_et_pay_idcardc);
		card_phone = (EditText) findViewById(R.id.fop_et_pay_idcard_phone);
		tvHintc = (TextView) findViewById(R.id.fop_tv_hintc);
		tvHintc.setText(r.getString(R.string.fop_hint));

		llPayer = (LinearLayout) findViewById(R.id.fop_ll_creditcard);
		llBankCard = (LinearLayout) findViewById(R.id.fop_ll_bankcard);

		lvPayer = (ListView) findViewById(R.id.fop_lv_payer);
		// The adapter gets both mapList and mHandler, so row selections come back as SELECT_BOARD
		// messages.
		fpa = new FlightPayerAdapter(FlightOrderPay.this, mHandler, mapList);
		new ListViewHelper(lvPayer, fpa).registerAutoHeight();
		lvPayer.setAdapter(fpa);
		fpa.notifyDataSetChanged();
		rbrMobilePay.setOnClickListener(this);
		rbrPhonePay.setOnClickListener(this);
		btnPay = (Button) findViewById(R.id.fop_btn_pay);
		btnPay.setOnClickListener(this);
	}

	/**
	 * 判断输入
	 */
	private boolean checkInput() {
		// Validates the cash-settlement section in order: passenger ID and name first, then the
		// bank card number. Only the first failure is shown, and false is returned unless every
		// check passes.
		boolean blnResult = false;
		// 如果没有添加乘机人或没有选择乘机人
		if ("".equals(strSelectedIdCardNo) || "".equals(strSelectedName))
			DialogHelper
					.showErrorDialog(FlightOrderPay.this,
							getResources().getString(R.string.fop_payer), true);
		else if ("".equals(etBankCardNo.getText().toString().trim())) {
			DialogHelper.showErrorDialog(
					FlightOrderPay.this,
					getResources().getString(R.string.pm_bank)
							+ getResources()
									.getString(R.string.cannot_empty), true);
			blnResult = false;
		} else
			blnResult = true;
		return blnResult;
	}

	/**
	 * 判断输入信息
	 */
	private boolean checkInputxy() {
		// Validates the credit-card section in order: card number, non-empty CVV2, CVV2 of exactly
		// three digits, holder name, certificate number through CheckInput.isIdCardNo, then
		// reserved mobile number. The first failure shows one error dialog and returns false.
		boolean blnResult = false;

		// 判断卡号
		if ("".equals(etBankCardNoc.getText().toString().trim())) {
			DialogHelper.showErrorDialog(
					FlightOrderPay.this,
					getResources().getString(R.string.pm_bankc)
							+ getResources()
									.getString(R.string.cannot_empty), true);
			blnResult = false;
		}
		// CVV2
		else if (CheckInput.isEmpty(tvCCV2.getText().toString().trim())) {
			DialogHelper.showErrorDialog(
					FlightOrderPay.this,
					r.getString(R.string.ho_check_code_c)
							+ r.getString(R.string.cannot_empty), true);
			blnResult = false;
		} else if (CheckInput.isLength(tvCCV2.getText().toString().trim(), 3)
				&& CheckInput.isAllInt(tvCCV2.getText().toString().trim())) {
			// 判断持卡人
			if (CheckInput.isEmpty(pay_personc.getText().toString().trim())) {
				DialogHelper.showErrorDialog(FlightOrderPay.this,
						r.getString(R.string.ho_card_personname_c)
								+ r.getString(R.string.cannot_empty), true);
				blnResult = false;
			}
			// 验证身份证
			else if (!CheckInput.isIdCardNo(pay_idcardc.getText().toString()
					.trim())) {
				DialogHelper.showErrorDialog(FlightOrderPay.this,
						r.getString(R.string.fo_card_no)
								+ r.getString(R.string.format_error), true);
				blnResult = false;
			}
			// 判断电话号码
			else if (!CheckInput.isMobileNumber(card_phone.getText().toString()
					.trim())) {
				DialogHelper.showErrorDialog(FlightOrderPay.this,
						r.getString(R.string.ho_contact_mobile_c)
								+ r.getString(R.string.format_error), true);
				blnResult = false;
			} else
				blnResult = true;
		} else {
			// Reached when CVV2 is non-empty but not three digits, for example "12a" or "1234".
			DialogHelper.showErrorDialog(FlightOrderPay.this,
					r.getString(R.string.ho_check_code_c)
							+ r.getString(R.string.must_three_decimal), true);
			blnResult = false;
		}
		return blnResult;
	}

	// 获取返回值
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// -1 is Activity.RESULT_OK. The picker returns an index into certification_type_other_pay
		// under "selcted", defaulting to 0.
		if (-1 == resultCode) {
			card_type = data.getIntExtra("selcted", 0);
			String[] pri = getResources().getStringArray(
					R.array.certification_type_other_pay);
			sp_idcard_typec.setText(pri[card_type]);
			sp_idcard_typect.setText(pri[card_type]);

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		// Each row toggles both radio buttons by hand, shows its own section, hides the other and
		// records the section in strBiaoshi.
		case R.id.fop_rb_phone: // 选择信用卡
			rbMobilePay.setChecked(false);
			rbPhonePay.setChecked(true);
			llPayer.setVisibility(View.VISIBLE);
			llBankCard.setVisibility(View.GONE);
			strBiaoshi = "1";
			break;

		case R.id.fop_rb_mobile: // 选择现结
			rbPhonePay.setChecked(false);
			rbMobilePay.setChecked(true);

			llBankCard.setVisibility(View.VISIBLE);
			llPayer.setVisibility(View.GONE);
			strBiaoshi = "0";
			break;
		case R.id.fop_sp_idcard_type:
			// The picker receives the full certification_type array, and the chosen index comes
			// back through onActivityResult.
			Intent mIntent = new Intent(this, FlightChoiceIdCard.class);
			mIntent.putExtra(
					"strs",
					this.getResources()
							.getStringArray(R.array.certification_type));
			startActivityForResult(mIntent, SELCT_CARDTYPE);
			break;
		case R.id.fop_et_button:
			// Shows the CVV2 illustration. The close button's listener is empty, so only the
			// dialog's own dismissal happens.
			AlertDialog.Builder d = new AlertDialog.Builder(this);
			ImageView iv = new ImageView(this);
			iv.setBackgroundDrawable(r.getDrawable(R.drawable.cvv2));
			d.setTitle("示意图片");
			d.setView(iv);
			d.setPositiveButton("关闭",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			d.create().show();
			break;
		case R.id.fop_sp_idcard_typec:
			Intent Intent1 = new Intent(this, FlightChoiceIdCard.class);
			Intent1.putExtra(
					"strs",
					this.getResources()
							.getStringArray(R.array.certification_type));
			startActivityForResult(Intent1, SELCT_CARDTYPEC);
			break;
		case R.id.fop_btn_pay: // 支付
			String[] arry_idcard_type = Constant.FLIGHT_PAY_CERFITICATE_TYPE_OTHER_PAY;
			// The Constant array is indexed by the position of the shown section's spinner. Its
			// order must match R.array.certification_type_other_pay, which both spinners are bound to.
			strSelectedCerType = arry_idcard_type[(int) ("1".equals(strBiaoshi) ? sp_idcard_typet
					: sp_idcard_type).getSelectedItemId()];

			// Always read from the cash-section inputs, whichever section is visible. For cash
			// settlement, checkInput then tests these values.
			strSelectedIdCardNo = pay_idcard.getText().toString().trim();
			strSelectedName = pay_person.getText().toString().trim();

			// Stored under the "userData" preferences before validation, so rejected input is
			// still saved.
			mPreferences.setValue("air_pay_idcard", strSelectedIdCardNo);
			mPreferences.setValue("air_pay_person", strSelectedName);
			if (rbMobilePay.isChecked())
				if (!checkInput())
					break;
			if (rbPhonePay.isChecked())
				if (!checkInputxy())
					break;
			
			// Nothing is sent until the user confirms. Cancelling leaves all fields and state
			// untouched.
			AlertDialog.Builder ab = new AlertDialog.Builder(
					FlightOrderPay.this);
			ab.setTitle(r.getString(R.string.hint));
			ab.setMessage(r.getString(R.string.ensure_pay_order));
			ab.setPositiveButton(r.getString(R.string.ok),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							TempusDialog.Bulider ab = new TempusDialog.Bulider(
									FlightOrderPay.this);
							// Replaces mProgressdDialog so that the handler cancels this payment
							// dialog when the result arrives.
							mProgressdDialog = ab
									.sethasNegative(false)
									.setTitle(
											r.getString(R.string.progress_pay))
									.setnegative(
											r.getString(R.string.progress_abort),
											null).createDialog();
							mProgressdDialog.show();
							new Thread(new Runnable() {
								public void run() {
									try {
										PayOrderResponse porp = null; // 支付返回信息
										PayDAO airManager = new PayDAO(
												FlightOrderPay.this);
										OrderPayInput oi = new OrderPayInput();
										oi.setReserved("TMCMOBILE");
										oi.setTftpayType(strBiaoshi);
										oi.setPayCompany(getIntent()
												.getStringExtra("strSsgs"));
										oi.setPrdOrdNo(strOrderNo);
										oi.setOrderId(getIntent()
												.getStringExtra("orderid"));
										oi.setPersonSize(personSize);
										oi.setTotalPrice(getIntent()
												.getStringExtra("allprice"));
										// The credit-card branch sends holder, certificate, card,
										// CVV2, expiry, bank code and reserved mobile.
										if(strBiaoshi.equals("1")){
										oi.setPayName(pay_personc.getText()
														.toString().trim());
										oi.setCertType(strSelectedCerType);
										oi.setCertNo(pay_idcardc.getText().toString().trim());
										oi.setBankCardNo(etBankCardNoc.getText().toString().trim());
										oi.setTrueName(pay_personc.getText().toString().trim());
										oi.setCvnNum(tvCCV2.getText().toString().trim());
										// Rebuilds the year from the spinner position and keeps
										// its last two digits. A four-digit year becomes two
										// characters.
										oi.setCardExpYear(String.valueOf(Common.getCurrentYear()+(int)tvcardYear.getSelectedItemId()).substring(2));
										// Positions are zero-based months, padded to two digits:
										// position 0 gives "01", 8 gives "09", 9 gives "10" and 11
										// gives "12".
										if (tvcardMoon.getSelectedItemId() < 9)
											oi.setCardExpMonth("0" +(tvcardMoon.getSelectedItemId() + 1));
										else
											oi.setCardExpMonth(String.valueOf((int) tvcardMoon.getSelectedItemId() + 1));
										// Constant.BANKP is indexed by the bankp spinner position,
										// so its order must match R.array.bankp.
										oi.setBankNo(Constant.BANKP[(int) tvBankc.getSelectedItemId()]);
										oi.setBndMblNo(card_phone.getText().toString().trim());
										}else{
										// The cash-settlement branch sends only the payer name,
										// certificate type and number, and bank card number.
										oi.setPayName(pay_person.getText()
												.toString().trim());
										oi.setCertType(strSelectedCerType);
										oi.setCertNo(pay_idcard.getText().toString().trim());
										oi.setBankCardNo(etBankCardNo.getText().toString().trim());										
										}
										// Blocking network call, which is why it runs off the main
										// thread.
										porp = airManager.addAndPayOrder(oi);
										// Only this exact code counts as success. Any other code
										// opens the failure screen with the response message.
										if (!"0000000000".equals(porp.getCode()))
											mHandler.obtainMessage(2,
													porp.getMessage()).sendToTarget();
										else {
											try {

												// On success the response message replaces
												// strAllPrice, which the OK screen receives as
												// "allPrice".
												strAllPrice = porp.getMessage();
											} catch (Exception e) {
											}
											mHandler.obtainMessage(1)
													.sendToTarget();
										}
									} catch (RuntimeException rex) {
										// Only RuntimeException is caught here, including a null
										// response. A null or empty message falls back to the
										// fop_pay_fail text.
										mHandler.obtainMessage(
												2,
												ObjectIsNull.check(rex
														.getMessage()) ? r
														.getString(R.string.fop_pay_fail)
														: rex.getMessage())
												.sendToTarget();
									}
								}
							}).start();
						}
					});
			ab.setNegativeButton(r.getString(R.string.cancel),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					});
			ab.create().show();

			break;
		}
	}

	/**
	 * 获取属性
	 */
	private String getLastValue(String item) {
		return mPreferences.getValue(item) == null ? "" : mPreferences
				.getValue(item);
	}

	/**
	 * 显示提示窗口
	 */
	private void showHint() {
		// Asks before leaving. Only the confirm button removes this activity from
		// ExitApplication's registry and finishes it.
		AlertDialog.Builder ab = new AlertDialog.Builder(FlightOrderPay.this);
		ab.setTitle(r.getString(R.string.hint));
		ab.setMessage("您还有尚未完成的订单，确定离开？");
		ab.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		});
		ab.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				ExitApplication.getInstance().remove(FlightOrderPay.this);
				FlightOrderPay.this.finish();
			}
		});
		ab.create().show();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean blnResult = false;
		// Only the first back press (repeat count 0) is consumed to show the prompt; other keys
		// return false.
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			showHint();
			blnResult = true;
		}
		return blnResult;
	}

}

/*
 * Collects passenger, contact and ticket-delivery details for the one-way or round-trip flight
 * passed in the launching Intent, validates them, and submits a booking request on a worker
 * thread. The worker thread posts its result to the handler built in onCreate. On success the
 * handler opens FlightOrderSubmitOK with price, route and segment data; on failure it shows an
 * error dialog. Passenger rows are built at runtime, and each passenger gets three views with
 * consecutive numeric ids (name, certificate type, certificate number). getBoards and checkInput
 * find those views by walking the ids. Shared fields carry data between steps, so the order of
 * calls matters: collectParams runs before checkInput and doSubmit, and getPriceDetail runs before
 * strPayDiscountPrice and the per-leg price fields are read.
 */
package com.drabevo.frcltravel.app.flight;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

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
import com.drabevo.frcltravel.app.util.SpinnerHelper;
import com.drabevo.frcltravel.app.util.ToastMessage;
import com.drabevo.frcltravel.model.flight.FlightSelectedInfo;
import com.drabevo.frcltravel.model.flight.bigcustormer.OperInfo;
import com.drabevo.frcltravel.model.flight.bigcustormer.StopInfo;
import com.drabevo.frcltravel.model.flight.submitbean.BookingFlightInput;
import com.drabevo.frcltravel.model.flight.submitbean.BookingFlightOutput;
import com.drabevo.frcltravel.model.flight.submitbean.Delivery;
import com.drabevo.frcltravel.model.flight.submitbean.Flight;
import com.drabevo.frcltravel.model.flight.submitbean.FlightBookingRequestVo;
import com.drabevo.frcltravel.model.flight.submitbean.Order;
import com.drabevo.frcltravel.model.flight.submitbean.Psg;
import com.drabevo.frcltravel.model.member.GuestBean;
import com.drabevo.frcltravel.model.pay.SegmentsInput;
import com.drabevo.frcltravel.net.flight.FlightDAO_BigCustomer;
import com.drabevo.frcltravel.net.staticInterface.StaticInfoManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Click handling for every registered view is dispatched by view id in onClick below.
 */
public class FlightOrder extends TempusActivity implements View.OnClickListener
{
	private Button btnOrder;
	/**
	 * llBoard holds one vertical LinearLayout per passenger: four rows, plus a trailing splitter
	 * on every block except the last.
	 */
	private LinearLayout llBoard, llPost, llPostBg;
	private TextView tvRoute, tvDate, tvBoardCount;
	private EditText etContactName, etContactMobile, etContactEmail,
			etReceiver, etMobile, etPostcode, etAddress;
	private CheckBox cbInsurance;
	/**
	 * tvGsty is a radio button for the payment option; clicking it writes strGsty.
	 */
	private RadioButton tvGsty, rbNoNeed, rbPost;
	/**
	 * mProgressdDialog is created anew in doSubmit and cancelled by the handler when a result
	 * message arrives.
	 */
	private Dialog dBoardCount, mProgressdDialog;
	/**
	 * SELECT_BOARD_COUNT is the request code for the count selector; RETURN_ERROR and REG_ERROR
	 * are Message.what codes that the handler switches on.
	 */
	private final int SELECT_BOARD_COUNT = 0, RETURN_ERROR = 9, REG_ERROR = 15;
	public static final int DELETE_BOARD = 6;
	private Resources r;
	private LinearLayout llBoardCount;
	/**
	 * alRadio, alLayout and alLayoutBg are read by index in setDeliverMethodLayout, so
	 * alLayout.get(i) must pair with alLayoutBg.get(i).
	 */
	private ArrayList<RadioButton> alRadio = new ArrayList<RadioButton>();
	private ArrayList<LinearLayout> alLayout = new ArrayList<LinearLayout>();
	private ArrayList<LinearLayout> alLayoutBg = new ArrayList<LinearLayout>();
	/**
	 * blnNeedBack comes from the "needback" extra and selects round-trip handling throughout;
	 * blnIsLogin is set when Constant.DEFAULT_BOARD_LIST is present.
	 */
	private boolean blnNeedBack = false, blnIsLogin = false,
			blnFromLoginPage = false;
	/**
	 * strMobile, strOrderno and strPnr are written on the worker thread before message 1 is
	 * posted, so the handler reads them after they are filled; strPayDiscountPrice is set inside
	 * getPriceDetail.
	 */
	private String strMobile = "", strErrorMessage = "", strOrderno = "",
			strPayDiscountPrice = "", strPnr = "";
	private String strBoard = "", strContactName = "", strContactMobile = "",
			strContactEmail = "", strPostcode = "";

	private FlightSelectedInfo flightInfoGo, flightInfoBack;

	/**
	 * Per-leg totals already multiplied by passenger count, recomputed on each getPriceDetail call
	 * and then copied into the SegmentsInput extras.
	 */
	private double priceGO = 0.0, taxPriceGo = 0.0, oilPriceGo = 0.0;
	private double priceBack = 0.0, taxPriceBack = 0.0, oilPriceBack = 0.0;
	private double dblAllPrice = 0.0;

	/**
	 * Number of insurance policies, set by getBoards: the passenger count, doubled for a round
	 * trip, or 0 when the box is unchecked.
	 */
	private int insuranceCount = 0;
	private int intLastBoardCount = 0;// 上次的乘机人数
	/**
	 * Always equals three times the number of passenger blocks currently shown, and is the next id
	 * that will be handed out; for example two passengers use ids 0 to 5, leaving this at 6.
	 */
	private int intBoardControlId = 0;// 出行人控件控制id

	/**
	 * Request code used when opening the confirmation page; onActivityResult matches it through
	 * its literal case 3.
	 */
	private int SUBMITto = 3;
	/**
	 * Filled from the member lookup on the worker thread and copied into the Order in submitOrder.
	 */
	private String strCmId = "", strSsgs = "", strName = "",
			strCmUserName = "", strScoreType = "";// 积分账号

	private String strGsty = "1006250";// 支付方式

	private List<GuestBean> lBoard;
	private Handler handler = null;

	/**
	 * Cleared once the confirmation page returns, after which the back key leaves without asking.
	 */
	private boolean isSHowEixtHit = true;// 是否显示退出键控制

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_order);

		r = getResources();
		// Created on the main thread, so handleMessage runs on the UI thread even though doSubmit
		// posts from a background thread.
		handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				switch (msg.what)
				{
				// what 1 means the booking response code signalled success and strOrderno and
				// strPnr are set.
				case 1:

					mProgressdDialog.cancel();
					// 下单成功
					ToastMessage.showToast(FlightOrder.this,
							r.getString(R.string.ho_order_submit_ok));
					Intent i = new Intent(FlightOrder.this,
							FlightOrderSubmitOK.class);
					i.putExtra("board", strBoard);// 乘机人
					// getPriceDetail must be evaluated here, before the next line, because it is
					// what sets strPayDiscountPrice and the priceGO/taxPriceGo/oilPriceGo values
					// used by the segments below.
					i.putExtra("priceDetail", getPriceDetail());
					i.putExtra("allprice", strPayDiscountPrice);// 总费用
					// For example, 4 policies at an insurance price of 20.0 gives "80.0".
					i.putExtra("insurancePrice",
							String.valueOf(insuranceCount
									* Constant.INSURANCE_PRICE));// 保险费用
					i.putExtra("route", getRoute());
					i.putExtra("flightDate", getFlightDate());
					i.putExtra("airlineno", getAirline());
					i.putExtra("orderDate", Common.getTodayWithTime());
					i.putExtra("arriveCityId", flightInfoGo.getArriveCityId());
					i.putExtra("arriveCityName",
							flightInfoGo.getArriveCityName());
					i.putExtra("orderno", strOrderno);
					i.putExtra("shortMessage", getShortMessage());
					i.putExtra("pnr", strPnr);
					i.putExtra("backCash", "0");
					i.putExtra("mobile",strMobile);
					i.putExtra("contacterMobile",strContactMobile);
					// Sends the label text as shown, including its "人" suffix.
					i.putExtra("personSize",tvBoardCount.getText().toString()); //票人数
					SegmentsInput segGo = new SegmentsInput();
					segGo.setAirLine(flightInfoGo.getAirlineCompanyCode());
					segGo.setClassCode(flightInfoGo.getCarbinCode());
					segGo.setDepDate(flightInfoGo.getStartDate());
					segGo.setDesCity(flightInfoGo.getArriveCityId());
					segGo.setFiightNo(flightInfoGo.getAirlineNo());
					segGo.setjJTax(String.valueOf(taxPriceGo));
					segGo.setOrgCity(flightInfoGo.getStartCityId());
					segGo.setPmPrice(String.valueOf(priceGO));
					segGo.setrYTax(String.valueOf(oilPriceGo));
					// Segment total is fare plus airport tax plus fuel surcharge for all
					// passengers on this leg.
					segGo.setTotalPrice(String.valueOf(priceGO + taxPriceGo
							+ oilPriceGo));
					i.putExtra("flightGo", segGo);
					// A return segment is added only when a back flight was loaded, which happens
					// only for round trips.
					if (flightInfoBack != null)
					{
						SegmentsInput segBack = new SegmentsInput();
						segBack.setAirLine(flightInfoBack
								.getAirlineCompanyCode());
						segBack.setClassCode(flightInfoBack.getCarbinCode());
						segBack.setDepDate(flightInfoBack.getStartDate());
						segBack.setDesCity(flightInfoBack.getArriveCityId());
						segBack.setFiightNo(flightInfoBack.getAirlineNo());
						segBack.setjJTax(String.valueOf(taxPriceBack));
						segBack.setOrgCity(flightInfoBack.getStartCityId());
						segBack.setPmPrice(String.valueOf(priceBack));
						segBack.setrYTax(String.valueOf(oilPriceBack));
						segBack.setTotalPrice(String.valueOf(priceBack
								+ taxPriceBack + oilPriceBack));
						i.putExtra("flightBack", segBack);
					}
					// Started with SUBMITto so that onActivityResult can turn off the leave prompt
					// when this page is returned to.
					startActivityForResult(i, SUBMITto);
					break;
				// RETURN_ERROR needs no handling here.
				case RETURN_ERROR:

					break;
				// REG_ERROR and 2 share one path: close the progress dialog and, unless
				// ObjectIsNull.check reports msg.obj as empty, show its text in an error dialog.
				case REG_ERROR:
				case 2:
					if (mProgressdDialog != null)

						mProgressdDialog.cancel();

					if (!ObjectIsNull.check(msg.obj))
					{
						DialogHelper.showErrorDialog(FlightOrder.this,
								msg.obj.toString(), true);
						Log.d(msg.obj.toString(), msg.obj.toString());
					}

					break;
				}
			}
		};

		// initialParams must run first, because initiali reads flightInfoGo and blnNeedBack to
		// build the route label.
		initialParams();
		initiali();

	}

	/**
	 * Refills the mobile fields when returning from a login page, before the superclass resume.
	 */
	public void onResume()
	{
		if (blnFromLoginPage)
			loadMemberInfo();
		super.onResume();
	}

	private void initialParams()
	{
		// A non-null default passenger list marks the user as logged in; otherwise an empty list
		// is used so existsBoard can iterate safely.
		lBoard = Constant.DEFAULT_BOARD_LIST;
		if (lBoard == null)
			lBoard = new ArrayList<GuestBean>();
		else
			blnIsLogin = true;
		blnNeedBack = getIntent().getBooleanExtra("needback", false);
		flightInfoGo = (FlightSelectedInfo) getIntent().getSerializableExtra(
				"goFlight");
		// The back flight is read only for round trips, so flightInfoBack stays null on one-way
		// orders.
		if (blnNeedBack)
			flightInfoBack = (FlightSelectedInfo) getIntent()
					.getSerializableExtra("backFlight");
	}

	private void initiali()
	{
		llBoard = (LinearLayout) findViewById(R.id.fo_ll_board);

		cbInsurance = (CheckBox) findViewById(R.id.fo_cb_buy_insurance);

		tvRoute = (TextView) findViewById(R.id.fo_tv_route);
		// Prefix shows 往返 for round trips and 单程 for one-way, followed by the outbound cities.
		String s = blnNeedBack ? "往返：" : "单程：";
		String strRoute = s + flightInfoGo.getStartCityName() + "--"
				+ flightInfoGo.getArriveCityName();
		tvRoute.setText(strRoute);

		tvDate = (TextView) findViewById(R.id.fo_tv_date);
		tvDate.setText(flightInfoGo.getStartDate());

		etContactName = (EditText) findViewById(R.id.fo_et_contact_name);
		etContactMobile = (EditText) findViewById(R.id.fo_et_mobile);
		etContactEmail = (EditText) findViewById(R.id.fo_et_email);

		etAddress = (EditText) findViewById(R.id.fo_et_address);
		etReceiver = (EditText) findViewById(R.id.fo_et_receiver);
		etMobile = (EditText) findViewById(R.id.fo_et_ps_mobile);
		etPostcode = (EditText) findViewById(R.id.fo_et_postcode);

		// Clearing first keeps the radio and layout lists from holding duplicates if views are
		// bound again.
		alRadio.clear();
		alLayout.clear();
		rbNoNeed = (RadioButton) findViewById(R.id.fo_rb_no_need);
		rbNoNeed.setOnClickListener(this);
		alRadio.add(rbNoNeed);
		rbPost = (RadioButton) findViewById(R.id.fo_rb_post);
		rbPost.setOnClickListener(this);
		alRadio.add(rbPost);
		llPost = (LinearLayout) findViewById(R.id.fo_ll_receiver_info);
		alLayout.add(llPost);
		llPostBg = (LinearLayout) findViewById(R.id.fo_ll_post_bg);
		alLayoutBg.add(llPostBg);

		tvGsty = (RadioButton) findViewById(R.id.gs_ty_zf);
		tvGsty.setOnClickListener(this);

		btnOrder = (Button) findViewById(R.id.fo_btn_order);
		btnOrder.setOnClickListener(this);

		// Leaving the contact-name field copies its text into the delivery receiver field, and
		// leaving the contact mobile copies into the delivery mobile, so the delivery section
		// starts pre-filled.
		etContactName.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View arg0, boolean focused)
			{
				// when shift focus change from contact name
				if (!focused)
				{
					etReceiver.setText(etContactName.getText().toString());
				}
			}

		});

		etContactMobile.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View arg0, boolean focused)
			{
				// when shift focus change from contact mobile
				if (!focused)
				{
					etMobile.setText(etContactMobile.getText().toString());
				}
			}

		});

		llBoardCount = (LinearLayout) findViewById(R.id.fo_ll_board_count);
		llBoardCount.setOnClickListener(this);
		tvBoardCount = (TextView) findViewById(R.id.fo_tv_board_count);

		// Builds the initial passenger blocks for whatever count the label shows in the layout.
		addOrDeleteBoards();

		loadMemberInfo();
	}

	/**
	 * Adds or removes passenger blocks so that their number matches the count label, using
	 * intLastBoardCount as the previous count. It also keeps intBoardControlId in step at three
	 * ids per block, and makes sure only the last block lacks a bottom splitter.
	 */
	@SuppressWarnings("deprecation")
	private void addOrDeleteBoards()
	{
		LinearLayout ll, llLastBoard;
		// Takes the first value that FormatValidate.getNumber yields for the label text, such as 2
		// for a "2人" label.
		int boardCount = FormatValidate
				.getNumber(tvBoardCount.getText().toString())[0];
		// Add when nothing was shown yet or when the count grew or stayed the same. For example,
		// going from 1 to 3 adds blocks 2 and 3, while 3 to 3 adds none; only a smaller count
		// takes the delete path.
		if (intLastBoardCount <= 0 || intLastBoardCount <= boardCount)
		// ADD Board
		{
			// The current last block had its splitter removed earlier, so it gets one back before
			// new blocks are appended after it.
			if (llBoard.getChildCount() > 0)
			{
				llLastBoard = (LinearLayout) llBoard
						.getChildAt(llBoard.getChildCount() - 1);
				View vSplit = new View(this);
				vSplit.setBackgroundDrawable(r.getDrawable(R.drawable.spliter));
				vSplit.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, 1));
				llLastBoard.addView(vSplit);
			}

			// Starts at the previous count, so existing blocks and their typed text are kept and
			// only the missing ones are created.
			for (int i = intLastBoardCount; i < boardCount; i++)
			{
				LinearLayout llOneBoard = new LinearLayout(this);
				llOneBoard.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				llOneBoard.setOrientation(LinearLayout.VERTICAL);

				// 第一行
				ll = new LinearLayout(this);
				ll.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				ll.setPadding(5, 5, 0, 5);

				TextView tvBoard = new TextView(this);
				tvBoard.setLayoutParams(new LinearLayout.LayoutParams(0,
						LinearLayout.LayoutParams.WRAP_CONTENT, 30));
				tvBoard.setText("乘机人" + (i + 1) + "：");
				tvBoard.setTextColor(r.getColor(R.color.tempus_gray));
				tvBoard.setTextSize(16);
				tvBoard.setGravity(Gravity.RIGHT);

				EditText etBoard = new EditText(this);
				etBoard.setLayoutParams(new LinearLayout.LayoutParams(0,
						LinearLayout.LayoutParams.WRAP_CONTENT, 70));
				// Name field id is 3*i, spinner 3*i+1, certificate number 3*i+2; getBoards and
				// checkInput depend on this exact order of setId calls.
				etBoard.setId(intBoardControlId++);
				etBoard.setHint("张三或san/zhang");
				etBoard.setHintTextColor(r.getColor(R.color.tempus_hint_color));
				etBoard.setTextSize(16);
				etBoard.setSingleLine(true);

				// Only the first passenger's name is copied into the contact name and the receiver
				// when it loses focus.
				if (i == 0)
				{
					etBoard.setOnFocusChangeListener(new View.OnFocusChangeListener()
					{
						@Override
						public void onFocusChange(View v, boolean hasFocus)
						{
							if (!hasFocus)
							{
								etContactName.setText(((EditText) v).getText()
										.toString());
								etReceiver.setText(((EditText) v).getText()
										.toString());
							}
						}
					});
				}

				ll.addView(tvBoard);
				ll.addView(etBoard);

				llOneBoard.addView(ll);

				// 第二行
				ll = new LinearLayout(this);
				ll.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				ll.setPadding(5, 0, 0, 0);

				TextView tvBlank = new TextView(this);
				tvBlank.setLayoutParams(new LinearLayout.LayoutParams(0,
						LinearLayout.LayoutParams.WRAP_CONTENT, 30));
				tvBlank.setTextSize(14);

				TextView tvHint = new TextView(this);
				tvHint.setLayoutParams(new LinearLayout.LayoutParams(0,
						LinearLayout.LayoutParams.WRAP_CONTENT, 70));
				tvHint.setText("英文名格式如：Jack/Zhang");
				tvHint.setTextColor(r.getColor(R.color.tempus_blue));
				tvHint.setTextSize(14);

				ll.addView(tvBlank);
				ll.addView(tvHint);

				llOneBoard.addView(ll);

				// 第三行
				ll = new LinearLayout(this);
				ll.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));
				ll.setPadding(5, 5, 5, 5);

				TextView tvCert = new TextView(this);
				tvCert.setLayoutParams(new LinearLayout.LayoutParams(0,
						LinearLayout.LayoutParams.WRAP_CONTENT, 30));
				tvCert.setText("证件类型：");
				tvCert.setTextColor(r.getColor(R.color.tempus_gray));
				tvCert.setTextSize(16);
				tvCert.setGravity(Gravity.RIGHT);

				final Spinner spCertV = new Spinner(this);
				spCertV.setId(intBoardControlId++);
				spCertV.setLayoutParams(new LinearLayout.LayoutParams(0,
						LinearLayout.LayoutParams.WRAP_CONTENT, 70));
				spCertV.setBackgroundDrawable(r.getDrawable(R.drawable.dropdown));

				// The spinner positions from certification_type index
				// Constant.FLIGHT_ORDER_CERFITICATE_TYPE in getBoards, and position 0 makes
				// checkInput apply the ID card number format.
				new SpinnerHelper(spCertV,
						r.getStringArray(R.array.certification_type), this)
						.bindSpinner();

				ll.addView(tvCert);
				ll.addView(spCertV);

				llOneBoard.addView(ll);

				// 第四行
				ll = new LinearLayout(this);
				ll.setPadding(5, 5, 0, 5);
				ll.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.WRAP_CONTENT));

				TextView tvCertCode = new TextView(this);
				tvCertCode.setText("证件号码：");
				tvCertCode.setTextColor(r.getColor(R.color.tempus_gray));
				tvCertCode.setTextSize(16);
				tvCertCode.setGravity(Gravity.RIGHT);
				tvCertCode.setLayoutParams(new LinearLayout.LayoutParams(0,
						LinearLayout.LayoutParams.WRAP_CONTENT, 30));

				EditText etCertCode = new EditText(this);
				etCertCode.setId(intBoardControlId++);
				etCertCode.setLayoutParams(new LinearLayout.LayoutParams(0,
						LinearLayout.LayoutParams.WRAP_CONTENT, 70));
				etCertCode.setTextSize(16);
				etCertCode.setSingleLine(true);

				ll.addView(tvCertCode);
				ll.addView(etCertCode);

				llOneBoard.addView(ll);

				// Every new block ends with a splitter; the one on the final block is removed
				// after the loop.
				View vSplit = new View(this);
				vSplit.setBackgroundDrawable(r.getDrawable(R.drawable.spliter));
				vSplit.setLayoutParams(new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT, 1));
				llOneBoard.addView(vSplit);

				llBoard.addView(llOneBoard);
			}
		} else
		// DELETE Board
		{
			// Removes one whole block per dropped passenger from the end. For example, going from
			// 3 to 1 removes two blocks and lowers intBoardControlId by 6, from 9 to 3.
			for (int i = intLastBoardCount - 1; i >= boardCount; i--)
			{
				llBoard.removeViewAt(llBoard.getChildCount() - 1);
				intBoardControlId -= 3;
			}
		}

		// Drops the trailing splitter of whichever block is now last, after either path, so the
		// list never ends with a divider.
		if (llBoard.getChildCount() > 0)
		{
			llLastBoard = (LinearLayout) llBoard.getChildAt(llBoard
					.getChildCount() - 1);
			llLastBoard.removeViewAt(llLastBoard.getChildCount() - 1);
		}

		// Stores the new count as the baseline for the next add-or-delete decision.
		intLastBoardCount = boardCount;
	}

	/**
	 * Both the contact mobile and the delivery mobile are set from Constant.MOBILENO, converted
	 * with Common.ObjectToString.
	 */
	private void loadMemberInfo()
	{
		// 预加载个人资料填充
		etContactMobile.setText(Common.ObjectToString(Constant.MOBILENO));
		etMobile.setText(Common.ObjectToString(Constant.MOBILENO));
	}

	/**
	 * Checks only the radio whose id equals idRadio and unchecks the others. It shows only the
	 * layout whose id equals idLinear, giving its paired background the light blue colour, and
	 * hides the rest with a cleared background; passing -1 matches no layout, so every delivery
	 * section is hidden.
	 */
	private void setDeliverMethodLayout(int idRadio, int idLinear)
	{
		for (int i = 0; i < alRadio.size(); i++)
		{
			if (alRadio.get(i).getId() == idRadio)
			{
				alRadio.get(i).setChecked(true);
			} else
			{
				alRadio.get(i).setChecked(false);
			}
		}
		for (int i = 0; i < alLayout.size(); i++)
		{
			if (alLayout.get(i).getId() == idLinear)
			{
				alLayout.get(i).setVisibility(View.VISIBLE);
				alLayoutBg.get(i).setBackgroundColor(
						r.getColor(R.color.tempus_light_blue));
			} else
			{
				alLayout.get(i).setVisibility(View.GONE);
				alLayoutBg.get(i).setBackgroundColor(0);
			}
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.fo_ll_board_count:
			showCountSelectorDialog();
			break;
		case R.id.fo_rb_no_need:
			setDeliverMethodLayout(R.id.fo_rb_no_need, -1);
			break;
		case R.id.fo_rb_post:
			setDeliverMethodLayout(R.id.fo_rb_post, R.id.fo_ll_receiver_info);
			break;
		case R.id.gs_ty_zf:
			strGsty = "1006250";
			break;

		// Field values are copied into the str fields first, because checkInput validates those
		// copies and submitOrder reads them.
		case R.id.fo_btn_order:
			collectParams();

			if (checkInput())
				doSubmit();

			break;
		}
	}

	/**
	 * Opens NineGridSelector for the passenger count; its result arrives in onActivityResult under
	 * SELECT_BOARD_COUNT.
	 */
	private void showCountSelectorDialog()
	{
		Intent i = new Intent(this, NineGridSelector.class);
		// Zero-based index of the current count, for example a "2人" label preselects index 1.
		i.putExtra("selectedIndex", FormatValidate
				.getNumber(tvBoardCount.getText().toString())[0] - 1);
		i.putExtra("resourceIndex", R.array.count_selector);

		startActivityForResult(i, SELECT_BOARD_COUNT);
	}

	/**
	 * Loads the insurance price into Constant.INSURANCE_PRICE once and caches it there. Returns
	 * false only when the price text cannot be parsed as a double, in which case the constant
	 * keeps its previous value and a later call tries again.
	 */
	static boolean loadInsurancePrice(Context context)
	{
		boolean boolOK = true;

		// -1 marks the price as not yet loaded; any other value is treated as already cached and
		// no request is made.
		if (Constant.INSURANCE_PRICE == -1)
		{
			String price = new StaticInfoManager(context).getInsurancePrice("");

			try
			{
				Constant.INSURANCE_PRICE = Double.parseDouble(price);
			} catch (Exception e)
			{
				boolOK = false;
			}
		}

		return boolOK;
	}

	/**
	 * Shows a progress dialog, then does the price load, member lookup and booking call on a new
	 * thread. Results reach the UI only through handler messages 1 and 2.
	 */
	private void doSubmit()
	{
		mProgressdDialog = new TempusDialog.Bulider(this).sethasNegative(false)
				.setTitle(r.getString(R.string.progress_submit))
				.setnegative(r.getString(R.string.progress_abort), null)
				.createDialog();

		mProgressdDialog.show();

		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// Without a usable insurance price, no order is sent and message 2 carries the
				// load-failure text.
				if (!loadInsurancePrice(FlightOrder.this))
				{
					handler.obtainMessage(
							2,
							FlightOrder.this.r
									.getString(R.string.fail_load_insurance_price))
							.sendToTarget();
				} else
				{
					// getMemberInfo returns an array read by position: 0 is the member id, 1 the
					// booker mobile, 3 to 7 the enterprise and score fields. Index 2 is not used
					// here. The handler is passed into the lookup as well.
					LoginData ld = new LoginData(FlightOrder.this,false);
					String[] ret = ld.getMemberInfo(strContactMobile, handler);
					String memberid = ret[0];
					strMobile = ret[1];
					strCmId = ret[3];
					strSsgs = ret[4];
					strCmUserName = ret[5];
					strName = ret[6];
					strScoreType = ret[7];

					// An empty member id ends the thread without posting any message from this
					// method.
					if (!"".equals(memberid))
					{
						BookingFlightOutput response = submitOrder(memberid);

						// A null response means submitOrder caught an exception and has already
						// put its text in strErrorMessage.
						if (response == null)
						{
							handler.obtainMessage(2, strErrorMessage)
									.sendToTarget();
							Log.d(strErrorMessage, strErrorMessage);
						} else
						{
							// Only the response code "0000000000" is treated as success; any other
							// code shows its own message, or the generic submit-failure text when
							// that message is empty.
							if ("0000000000".equals(response.getRespCode()))
							{
								strOrderno = response.getFlightbookingresponsevo()
										.getOrderNo();
								strPnr = response.getFlightbookingresponsevo()
										.getPnrNo();

								// Order number and PNR are stored before message 1 is sent, so the
								// success branch of the handler can put them into the Intent.
								handler.obtainMessage(1).sendToTarget();
							} else
								handler.obtainMessage(
										2,
										ObjectIsNull.check(response
												.getRespMessage()) ? FlightOrder.this.r
												.getString(R.string.foc_submit_fail)
												: response.getRespMessage())
										.sendToTarget();
						}
					}
				}
			}
		}).start();
	}

	/**
	 * Snapshots the contact fields and passenger list into fields. It also sets insuranceCount
	 * through getBoards, which getPriceDetail later depends on.
	 */
	private void collectParams()
	{
		strContactName = etContactName.getText().toString().trim();
		strContactMobile = etContactMobile.getText().toString().trim();
		strContactEmail = etContactEmail.getText().toString().trim();
		strPostcode = etPostcode.getText().toString().trim();

		strBoard = getBoards();
	}

	/**
	 * Reports that an invoice is wanted whenever the no-need radio is not checked.
	 */
	@SuppressWarnings("unused")
	private boolean getReimbursement()
	{
		return !rbNoNeed.isChecked();
	}

	/**
	 * Delivery type code: "4" when posting is chosen, otherwise "1"; the same value goes to both
	 * the Order and the Delivery.
	 */
	private String getVouchersMethod()
	{
		return rbPost.isChecked() ? "4" : "1";
	}

	/**
	 * Serialises every passenger block into "name,certType,certNo,,0;", one segment per passenger.
	 * For example two passengers give "A,T1,111,,0;B,T2,222,,0;". submitOrder splits this first on
	 * ";" and then on "," and reads fields 0 to 2.
	 */
	private String getBoards()
	{
		EditText et;
		Spinner sp;
		StringBuilder strBoards = new StringBuilder();
		for (int y = 0; y < intBoardControlId; y++)
		{
			// The id's remainder mod 3 picks the view kind, matching the setId order in
			// addOrDeleteBoards.
			if (y % 3 == 0)
			{
				et = (EditText) findViewById(y);
				strBoards.append(et.getText().toString().trim());
				strBoards.append(",");
			} else if (y % 3 == 1)
			{
				sp = (Spinner) findViewById(y);
				// The spinner position maps to a certificate type code from the constant array
				// rather than the displayed label.
				strBoards.append(Constant.FLIGHT_ORDER_CERFITICATE_TYPE[sp
						.getSelectedItemPosition()]);
				strBoards.append(",");
			} else if (y % 3 == 2)
			{
				et = (EditText) findViewById(y);
				strBoards.append(et.getText().toString().trim());
				strBoards.append(",");
				strBoards.append("");
				strBoards.append(",");
				strBoards.append("0");
				strBoards.append(";");
			}
		}

		// Insurance is one policy per passenger per leg when checked. For example, 2 passengers on
		// a round trip gives 4.
		if (cbInsurance.isChecked())
		{
			insuranceCount = FormatValidate
					.getNumber(tvBoardCount.getText().toString())[0];
			insuranceCount = blnNeedBack ? insuranceCount * 2 : insuranceCount;
		} else
			insuranceCount = 0;

		return strBoards.toString();
	}

	/**
	 * Recomputes the fare, tax and fuel totals for each leg from the per-person strings times the
	 * passenger count. It also sets strPayDiscountPrice and returns a bracketed summary text. It
	 * expects insuranceCount to have been set by getBoards.
	 */
	private String getPriceDetail()
	{
		int boardCount = FormatValidate
				.getNumber(tvBoardCount.getText().toString())[0];

		StringBuilder sb = new StringBuilder();
		// priceGO and priceBack use getPrice, while the payable totals below use getTkPrice, so
		// the displayed fare and the amount charged can come from different fields.
		priceGO = Double.parseDouble(flightInfoGo.getPrice())
				* boardCount; // 舱位成人票面单价
		taxPriceGo = Double.parseDouble(flightInfoGo.getAirportBuildPrice())
				* boardCount; // 成人机场建设费
		oilPriceGo = Double.parseDouble(flightInfoGo.getOilPrice()) * boardCount;// 成人燃油附加费

		// 计算所有费用
		Double goAllprice = (Double.parseDouble(flightInfoGo.getTkPrice()) + Double
				.parseDouble(flightInfoGo.getOilPrice()) + Double
				.parseDouble(flightInfoGo.getAirportBuildPrice())) * boardCount;
		// Return-leg values are reset on every call, so a one-way order leaves them at 0 and
		// repeated calls do not build up through the += below.
		Double backAllprice = 0.0;
		// 返程
		priceBack = 0.0;
		taxPriceBack = 0.0;
		oilPriceBack = 0.0;

		if (blnNeedBack)
		{
			priceBack += Double.parseDouble(flightInfoBack.getPrice())
					* boardCount; // 舱位成人票面单价
			taxPriceBack += Double
					.parseDouble(flightInfoBack.getAirportBuildPrice())
					* boardCount;// 成人机场建设费
			oilPriceBack += Double.parseDouble(flightInfoBack.getOilPrice())
					* boardCount;// 成人燃油附加费

			// 计算所有费用
			backAllprice = (Double.parseDouble(flightInfoBack.getTkPrice())
					+ Double.parseDouble(flightInfoBack.getOilPrice()) + Double
					.parseDouble(flightInfoBack.getAirportBuildPrice()))
					* boardCount;
		}

        // For example, 2 passengers with a one-way fare of 500 each gives "(2人，含票面价：￥1000.0"
        // followed by the insurance and tax/fuel part.
        String strFirstPart = "("+boardCount +"人，" + "含票面价：";
        String strPrice = "￥"+String.valueOf(priceGO+priceBack);
        String strThirdPart="，保险"+insuranceCount+"份："+"￥"+Constant.INSURANCE_PRICE
        		*insuranceCount +"元，机建/燃油："+"￥"+String.valueOf(taxPriceGo+taxPriceBack) +"/" +"￥"+String.valueOf(oilPriceGo+oilPriceBack)+")";
		
		// Total payable amount. For example, with 2 passengers, one-way, a ticket price of 500,
		// fuel 50 and airport fee 50, this is (500+50+50)*2 = 1200.0, plus insuranceCount times
		// the insurance price.
		strPayDiscountPrice= String.valueOf(goAllprice + backAllprice + insuranceCount * Constant.INSURANCE_PRICE);
		
		sb.append(strFirstPart).append(strPrice).append(strThirdPart);
		
		return sb.toString();
	}

	/**
	 * Adds the per-person back-cash of each leg and multiplies the sum by the passenger count. For
	 * example, 30 on each leg of a round trip for 2 passengers gives 120.0.
	 */
	private double getBackCash()
	{
		int boardCount = FormatValidate
				.getNumber(tvBoardCount.getText().toString())[0];
		double backcash = 0;

		// A parse failure stops the additions at that point: 0 if the outbound value fails, or the
		// outbound value alone if only the return value fails.
		try
		{
			backcash = Double.parseDouble(flightInfoGo.getBackCash());
			if (blnNeedBack)
			{
				backcash += Double.parseDouble(flightInfoBack.getBackCash());
			}
		} catch (Exception e)
		{
		}
		return boardCount * backcash;
	}

	/**
	 * For round trips, the outbound and return city pairs are placed on two lines marked 往 and 返;
	 * getFlightDate and getAirline below use the same format.
	 */
	private String getRoute()
	{
		String strRoute = flightInfoGo.getStartCityName() + "--"
				+ flightInfoGo.getArriveCityName();
		if (blnNeedBack)
			strRoute = "往：" + strRoute + "\n返："
					+ flightInfoBack.getStartCityName() + "--"
					+ flightInfoBack.getArriveCityName();
		return strRoute;
	}

	private String getFlightDate()
	{
		String strFlightDate = flightInfoGo.getStartDate();
		if (blnNeedBack)
			strFlightDate = "往：" + strFlightDate + "\n返："
					+ flightInfoBack.getStartDate();
		return strFlightDate;
	}

	private String getAirline()
	{
		String strAirlineNo = flightInfoGo.getAirline();
		if (blnNeedBack)
			strAirlineNo = "往：" + strAirlineNo + "\n返："
					+ flightInfoBack.getAirline();
		return strAirlineNo;
	}

	// 针对新乘机人
	private String getPsgNo(int i)
	{
		// Builds a passenger number from the zero-based index. For example, 0 gives "PSG001" and
		// 10 gives "PSG011". An index of 100 or more leaves the number empty.
		String number = "";

		if (i < 10)
			number = "00" + (i + 1);
		else if (i < 100)
			number = "0" + (i + 1);

		return "PSG" + number;
	}

	/**
	 * Builds the complete booking request from the fields, the Intent extras and the selected
	 * flights, and sends it through FlightDAO_BigCustomer.saveOrder. Any exception in building or
	 * sending is turned into a null return, with its message (or the generic failure text) in
	 * strErrorMessage. It runs on the worker thread and relies on collectParams having filled
	 * strBoard and the contact fields first.
	 */
	private BookingFlightOutput submitOrder(String memberid)
	{
		BookingFlightOutput barput;
		try
		{
			BookingFlightInput bfi = new BookingFlightInput();
			OperInfo operinfo = new OperInfo();
			operinfo.setOperFuncname("生成订单");
			operinfo.setOperFuncno("DOMETICKET_BOOKING_ORDER");
			operinfo.setOperatorType("");
			operinfo.setOperator("");
			bfi.setOperinfo(operinfo);

			FlightBookingRequestVo fbrv = new FlightBookingRequestVo();
			Order order = new Order();
			// Line type "1" for round trip and "0" for one-way, as the trailing comment notes.
			order.setFlightlinestype(blnNeedBack ? "1" : "0");// 0:单程 1：往返
			order.setOrderSource("3");
			order.setOrderType("1");
			order.setOrderStatus("18");
			// The order discount is the total back-cash from getBackCash.
			order.setOrderDiscount(String.valueOf(getBackCash()));
			order.setBookCusId(memberid);
			order.setBookCusname(strName);
			order.setBookCusmobile(strMobile);// 预定人手机
			order.setEnterpriseId(strCmId);
			order.setEnterpriseNo(strCmUserName);
			order.setEnterpriseType("E");
			order.setEnterpriseName(strSsgs);
			order.setDeliType(getVouchersMethod());
			order.setDeliAddress(etAddress.getText().toString().trim());
			// 按支付方式设置支付状态
			if (strGsty.equals("1006250"))
			{
				// Pay status is "1" when strGsty holds the code 1006250 and "0" for any other
				// value.
				order.setPayStatus("1");
			} else
			{
				order.setPayStatus("0");
			}
			order.setOrderConstactname(strContactName);
			order.setOrderContactmoblie(strContactMobile);
			order.setScoreType(strScoreType);
			order.setPayType(strGsty);
			fbrv.setOrder(order);

			List<Flight> flightList = new ArrayList<Flight>();
			Flight flt = new Flight();
			// Terminals, city codes and the arrival date come from Intent extras set by the
			// caller, while times and the flight number come from flightInfoGo.
			flt.setOrgTerm(this.getIntent().getStringExtra("strfromTerminal"));
			flt.setArrTerm(this.getIntent().getStringExtra("strdestTerminal"));
			flt.setClassRule(flightInfoGo.getRefundAndTransfer());
			flt.setFlightId("0");
			flt.setOrgCity(this.getIntent().getStringExtra("strtakeoffCityS"));
			flt.setArrCity(this.getIntent().getStringExtra("strreachCityS"));
			// Times are sent as "date time:00", for example a start time of 08:30 becomes "...
			// 08:30:00".
			flt.setFlyTime(flightInfoGo.getStartDate() + " "
					+ flightInfoGo.getStartTime() + ":00"); // 起飞时间

			flt.setArrTime(this.getIntent().getStringExtra("tvToDate") + " "
					+ flightInfoGo.getArriveTime() + ":00"); // 到达时间
			flt.setPlaneModel(flightInfoGo.getPlaneStyle());
			flt.setClassCode(flightInfoGo.getCarbinCode());
			flt.setFlightNo(flightInfoGo.getAirlineNo());
			flt.setAirComp(flightInfoGo.getAirlineCompanyCode());
			// Any non-empty stop-by value marks the flight as having a stop, and then the stop
			// details are taken from the Intent.
			String stb = "";
			if ("".equals(flightInfoGo.getStopBy()))
			{
				stb = "0";
			} else
			{
				stb = "1";
			}
			flt.setIsStop(stb);
			if (stb.equals("1"))// 经停
			{
				StopInfo stopinfo = new StopInfo();
				stopinfo.setStopAirport(this.getIntent().getStringExtra(
						"transfercity"));// 经停
				stopinfo.setStopAirportName(this.getIntent().getStringExtra(
						"stopAirportName"));
				stopinfo.setStopArrTime(this.getIntent().getStringExtra(
						"reachtime"));// 到达经停时间
				stopinfo.setStopFlyTime(this.getIntent().getStringExtra(
						"leavetime"));// 离开经停时间
				flt.setStopinfo(stopinfo);
			} else
			// 非经停
			{
				// Non-stop flights still get a StopInfo, with all four fields empty.
				StopInfo stopinfo = new StopInfo();
				stopinfo.setStopAirport("");// 经停
				stopinfo.setStopAirportName("");
				stopinfo.setStopArrTime("");// 到达经停时间
				stopinfo.setStopFlyTime("");// 离开经停时间
				flt.setStopinfo(stopinfo);
			}
			// The discount is multiplied by ten before sending, for example "0.8" becomes "8.0"; a
			// non-numeric value throws and ends up in the catch below.
			flt.setClassDiscount(String.valueOf(Double.valueOf(
					flightInfoGo.getDiscount()).doubleValue() * 10));
			flightList.add(flt);

			// The return leg repeats the same mapping, using the extras that have the b, SZ or B
			// suffix.
			if (blnNeedBack)
			{
				Flight fnt = new Flight();
				fnt.setOrgTerm(this.getIntent().getStringExtra(
						"backfromTerminal"));
				fnt.setArrTerm(this.getIntent().getStringExtra(
						"backdestTerminal"));
				fnt.setClassRule(flightInfoBack.getRefundAndTransfer());
				fnt.setFlightId("0");
				fnt.setOrgCity(this.getIntent().getStringExtra(
						"strtakeoffCitySZ"));
				fnt.setArrCity(this.getIntent().getStringExtra(
						"strreachCitySZ"));
				fnt.setFlyTime(flightInfoBack.getStartDate() + " "
						+ flightInfoBack.getStartTime() + ":00"); // 起飞时间

				fnt.setArrTime(this.getIntent().getStringExtra("tvToDateB")
						+ " " + flightInfoBack.getArriveTime() + ":00"); // 到达时间
				fnt.setPlaneModel(flightInfoBack.getPlaneStyle());
				fnt.setClassCode(flightInfoBack.getCarbinCode());
				fnt.setFlightNo(flightInfoBack.getAirlineNo());
				fnt.setAirComp(flightInfoBack.getAirlineCompanyCode());
				if ("".equals(flightInfoBack.getStopBy()))
				{
					stb = "0";
				} else
				{
					stb = "1";
				}
				fnt.setIsStop(stb);
				if (stb.equals("1"))// 经停
				{
					StopInfo stopinfo = new StopInfo();
					stopinfo.setStopAirport(this.getIntent().getStringExtra(
							"transfercityb"));// 经停
					stopinfo.setStopAirportName(this.getIntent()
							.getStringExtra("stopAirportNameb"));// 经停
					stopinfo.setStopArrTime(this.getIntent().getStringExtra(
							"reachtimeb"));// 到达经停时间
					stopinfo.setStopFlyTime(this.getIntent().getStringExtra(
							"leavetimeb"));// 离开经停时间
					fnt.setStopinfo(stopinfo);
				} else
				// 非经停
				{
					StopInfo stopinfo = new StopInfo();
					stopinfo.setStopAirport("");// 经停
					stopinfo.setStopAirportName("");
					stopinfo.setStopArrTime("");// 到达经停时间
					stopinfo.setStopFlyTime("");// 离开经停时间
					fnt.setStopinfo(stopinfo);
				}
				fnt.setClassDiscount(String.valueOf(Double.valueOf(
						flightInfoBack.getDiscount()).doubleValue() * 10));
				flightList.add(fnt);
			}
			fbrv.setFlightList(flightList);

			List<Psg> pagList = new ArrayList<Psg>();
			Psg boardBean;
			// String.split drops the trailing empty string after the last ";", so the array has
			// one entry per passenger.
			String[] boards = strBoard.split(";");
			
			// Round trips send each passenger twice: flight id "0" for the outbound leg and "1"
			// for the return leg, with the same PSG number in both loops.
			if (blnNeedBack)
			{
				for (int i = 0; i < boards.length; i++)
				{
					String[] boardInfo = boards[i].split(",");

					boardBean = new Psg();
					boardBean.setFlightId("0"); // 先订票为0 ，后订票为1
					boardBean.setPsgSex("3");
					boardBean
							.setPsgType(String
									.valueOf(Constant.passengerType.ADULT
											.ordinal()));
					boardBean.setTktStatus("1");
					boardBean.setPsgName(boardInfo[0]);
					boardBean.setPsgNo(getPsgNo(i));
					boardBean.setTktPrice(flightInfoGo.getPrice());
					boardBean.setRevablePrice(flightInfoGo.getTkPrice());
					boardBean
							.setTktConstax(flightInfoGo.getAirportBuildPrice());
					boardBean.setTktFueltax(flightInfoGo.getOilPrice());
					boardBean.setPsgCardtype(boardInfo[1]);
					boardBean.setPsgCardno(boardInfo[2]);
					// Each passenger gets one policy per leg when the box is checked; for example,
					// an insurance price of 20.0 gives an InsuPrice of "20.0", and unchecked gives
					// "0.0".
					String secureCount = cbInsurance.isChecked() ? "1" : "0";
					boardBean.setInsuCount(secureCount);
					boardBean.setInsuPresent("0");
					boardBean
							.setInsuPrice(String.valueOf((Integer
									.parseInt(secureCount) * Constant.INSURANCE_PRICE)));
					pagList.add(boardBean);
				}

				for (int i = 0; i < boards.length; i++)
				{
					String[] boardInfo = boards[i].split(",");

					Psg psgBean = new Psg();
					psgBean.setFlightId("1");
					psgBean.setPsgSex("3");
					psgBean.setPsgType(String
							.valueOf(Constant.passengerType.ADULT.ordinal()));
					psgBean.setTktStatus("1");
					psgBean.setPsgName(boardInfo[0]);
					psgBean.setPsgNo(getPsgNo(i));
					psgBean.setTktPrice(flightInfoBack.getPrice());
					psgBean.setRevablePrice(flightInfoBack.getTkPrice());
					psgBean.setTktConstax(flightInfoBack
							.getAirportBuildPrice());
					psgBean.setTktFueltax(flightInfoBack.getOilPrice());

					psgBean.setPsgCardtype(boardInfo[1]);
					psgBean.setPsgCardno(boardInfo[2]);
					String secureCount = cbInsurance.isChecked() ? "1" : "0";
					psgBean.setInsuCount(secureCount);
					psgBean.setInsuPresent("0");
					psgBean.setInsuPrice(String.valueOf((Integer
							.parseInt(secureCount) * Constant.INSURANCE_PRICE)));
					pagList.add(psgBean);
				}

			} else
			{
				for (int i = 0; i < boards.length; i++)
				{
					String[] boardInfo = boards[i].split(",");

					boardBean = new Psg();
					boardBean.setFlightId("0");
					boardBean.setPsgSex("3");
					boardBean
							.setPsgType(String
									.valueOf(Constant.passengerType.ADULT
											.ordinal()));
					boardBean.setTktStatus("1");
					boardBean.setPsgName(boardInfo[0]);
					boardBean.setPsgNo(getPsgNo(i));
					boardBean.setTktPrice(flightInfoGo.getPrice());
					boardBean.setRevablePrice(flightInfoGo.getTkPrice());
					boardBean
							.setTktConstax(flightInfoGo.getAirportBuildPrice());
					boardBean.setTktFueltax(flightInfoGo.getOilPrice());
					boardBean.setPsgCardtype(boardInfo[1]);
					boardBean.setPsgCardno(boardInfo[2]);
					String secureCount = cbInsurance.isChecked() ? "1" : "0";
					boardBean.setInsuCount(secureCount);
					boardBean.setInsuPresent("0");
					boardBean
							.setInsuPrice(String.valueOf((Integer
									.parseInt(secureCount) * Constant.INSURANCE_PRICE)));
					pagList.add(boardBean);
				}
			}
			fbrv.setPsgList(pagList);

			// A single delivery entry is always sent, even when no delivery is chosen; its type
			// comes from getVouchersMethod.
			List<Delivery> deliveryList = new ArrayList<Delivery>();
			Delivery dly = new Delivery();

			dly.setDeliType(getVouchersMethod());
			dly.setDeliAddress(etAddress.getText().toString().trim());
			dly.setDeliContact(etReceiver.getText().toString().trim());
			dly.setDeliContactmobile(etMobile.getText().toString().trim());
			dly.setDeliZipcode(etPostcode.getText().toString().trim());
			deliveryList.add(dly);
			fbrv.setDeliveryList(deliveryList);
			bfi.setOrderinfo(fbrv);
			FlightDAO_BigCustomer flightManager = new FlightDAO_BigCustomer(
					this);
			barput = flightManager.saveOrder(bfi);
		} catch (Exception e)
		{
			// This message is read by doSubmit when the returned response is null.
			strErrorMessage=ObjectIsNull.check(e.getMessage())? r.getString(R.string.foc_submit_fail):e.getMessage();
			barput = null;
		}

		return barput;
	}

	/**
	 * Stops at the first invalid field, shows an error dialog for it and returns false. Passenger
	 * blocks are checked first, then the contact name, mobile and optional email, and finally the
	 * postal delivery fields, which are checked only when posting is selected.
	 */
	private boolean checkInput()
	{
		boolean boolValid;

		String hint, value;
		EditText et;
		for (int y = 0; y < intBoardControlId; y++)
		{
			// For example, id 4 belongs to the second passenger, since 4/3+1 = 2.
			hint = "第" + (y / 3 + 1) + "位乘机人";

			if (y % 3 == 0)
			{
				hint += "姓名";
				et = (EditText) findViewById(y);
				value = et.getText().toString().trim();
				if (CheckInput.isEmpty(value))
				{
					DialogHelper.showErrorDialog(FlightOrder.this, hint
							+ r.getString(R.string.cannot_empty), true);
					return false;
				}
			} else if (y % 3 == 2)
			{
				hint += "证件号码";
				et = (EditText) findViewById(y);
				value = et.getText().toString().trim();

				// The certificate number's spinner is the view with the id just before it, so y-1
				// finds the matching type.
				Spinner sp = (Spinner) findViewById(y - 1);

				// Spinner position 0 requires a valid ID card number; any other type only needs a
				// non-empty value.
				if (sp.getSelectedItemPosition() == 0)
				{
					if (!CheckInput.isIdCardNo(value))
					{
						DialogHelper.showErrorDialog(FlightOrder.this, hint
								+ r.getString(R.string.format_error), true);
						return false;
					}
				} else
				{
					if (CheckInput.isEmpty(value))
					{
						DialogHelper.showErrorDialog(FlightOrder.this, hint
								+ r.getString(R.string.cannot_empty), true);
						return false;
					}
				}
			}
		}

		// Email may be left empty, but when given it must pass the email format check.
		if (CheckInput.isEmpty(strContactName))
		{
			DialogHelper.showErrorDialog(this,
					r.getString(R.string.ho_contact_person_c)
							+ r.getString(R.string.cannot_empty), true);
			boolValid = false;
		} else if (!CheckInput.isMobileNumber(strContactMobile))
		{
			DialogHelper.showErrorDialog(this,
					r.getString(R.string.ho_contact_mobile_c)
							+ r.getString(R.string.format_error), true);
			boolValid = false;
		} else if (!CheckInput.isEmpty(strContactEmail)
				&& !CheckInput.isEmail(strContactEmail))
		{
			DialogHelper.showErrorDialog(this,
					r.getString(R.string.ho_contact_email_c)
							+ r.getString(R.string.format_error), true);
			boolValid = false;
		} else
		{
			// 有发票时
			if (!rbNoNeed.isChecked())
			{
				// 邮寄
				if (rbPost.isChecked())
				{
					// Receiver, mobile, address and postcode are required only when an invoice is
					// wanted and posting is chosen.
					if (CheckInput.isEmpty(etReceiver.getText().toString()
							.trim()))
					{
						DialogHelper.showErrorDialog(
								this,
								r.getString(R.string.fo_receiver_c)
										+ r.getString(R.string.cannot_empty),
								true);
						return false;
					}
					if (!CheckInput.isMobileNumber(etMobile.getText()
							.toString().trim()))
					{
						DialogHelper.showErrorDialog(this, r
								.getString(R.string.ho_receive_mobile_c)
								+ r.getString(R.string.format_error), true);
						return false;
					}
					if (CheckInput.isEmpty(etAddress.getText().toString()
							.trim()))
					{
						DialogHelper.showErrorDialog(this,
								r.getString(R.string.fo_address_c)
										+ r.getString(R.string.cannot_empty),
								true);
						return false;
					}
					if (!CheckInput.isPostcode(etPostcode.getText().toString()
							.trim()))
					{
						DialogHelper.showErrorDialog(this,
								r.getString(R.string.pi_postcode_c)
										+ r.getString(R.string.format_error),
								true);
						return false;
					}
				}
			}
			boolValid = true;
		}

		return boolValid;
	}

	private String getShortMessage()
	{
		String strShortMessage;
		if (blnNeedBack)
		{
			// Builds a share text with the route, date, times and flight numbers. The flight
			// number is removed from the airline string with replace so it appears only once. The
			// text includes strOrderno, so it is useful only after a successful booking.
			strShortMessage = "我已在示例旅行预订了"
					+ flightInfoGo.getStartCityName()
					+ "到"
					+ flightInfoGo.getArriveCityName()
					+ flightInfoGo.getStartDate()
					+ flightInfoGo.getAirline().replace(
							flightInfoGo.getAirlineNo(), "")
					+ flightInfoGo.getStartTime()
					+ "起飞"
					+ flightInfoGo.getArriveTime()
					+ "到达的"
					+ flightInfoGo.getAirlineNo()
					+ "和"
					+ flightInfoBack.getStartDate()
					+ flightInfoBack.getAirline().replace(
							flightInfoBack.getAirlineNo(), "")
					+ flightInfoBack.getStartTime() + "起飞"
					+ flightInfoBack.getArriveTime() + "到达的"
					+ flightInfoBack.getAirlineNo() + "返程航班，订单号：" + strOrderno
					+ "，请帮我付款。付款电话：" + r.getString(R.string.service_number)
					+ ".";
		} else
		{
			strShortMessage = "我已在示例旅行预订了"
					+ flightInfoGo.getStartCityName()
					+ "到"
					+ flightInfoGo.getArriveCityName()
					+ flightInfoGo.getStartDate()
					+ flightInfoGo.getAirline().replace(
							flightInfoGo.getAirlineNo(), "")
					+ flightInfoGo.getStartTime()
					+ "起飞"
					+ flightInfoGo.getArriveTime()
					+ "到达的"
					+ flightInfoGo.getAirlineNo() + "次航班，订单号：" + strOrderno
					+ "，请帮我付款。付款电话：" + r.getString(R.string.service_number)
					+ ".";
		}

		return strShortMessage;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		switch (requestCode)
		{
		case SELECT_BOARD_COUNT:
			if (resultCode == Activity.RESULT_OK)
			{
				// Shows the chosen text with the "人" suffix, then rebuilds the passenger blocks to
				// match the new count.
				tvBoardCount.setText(data.getStringExtra("selectedItemText")
						+ "人");
				addOrDeleteBoards();
			}
			break;
		// Matches SUBMITto: after the confirmation page returns, back presses leave without the
		// unfinished-order prompt.
		case 3:
			// 订单提交页返回后不再提示离开
			isSHowEixtHit=false;
			break;
		default:
			break;
		}
	}

	/**
	 * Returns true when any stored guest's getZjhm equals the trimmed card number.
	 */
	@SuppressWarnings("unused")
	private boolean existsBoard(String cardno)
	{
		boolean boolExists = false;
		for (int i = 0; i < lBoard.size(); i++)
		{
			if (cardno.trim().equals(lBoard.get(i).getZjhm()))
			{
				boolExists = true;
				break;
			}
		}
		return boolExists;
	}
	
	
	
	/**
	 * 显示离开提示
	 */
	private void showHint()
	{
		// While the prompt is enabled, leaving asks for confirmation first. Either way, leaving
		// removes this activity from ExitApplication before finish.
		if (isSHowEixtHit)
		{
			AlertDialog.Builder ab = new AlertDialog.Builder(this);
			ab.setTitle(r.getString(R.string.hint));
			ab.setMessage("您还有尚未完成的订单，确定离开？");
			ab.setNegativeButton("取消",
					new android.content.DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
						}
					});
			ab.setPositiveButton("确定",
					new android.content.DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							ExitApplication.getInstance().remove(
									FlightOrder.this);
							FlightOrder.this.finish();
						}
					});
			AlertDialog d = ab.create();
			d.show();
		} else
		{
			ExitApplication.getInstance().remove(FlightOrder.this);
			finish();
		}
	}

	/**
	 * Only a first back-key press, with a repeat count of 0, is consumed here; held-down repeats
	 * and other keys return false.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean boolReturn = false;

		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0)
		{
			showHint();
			boolReturn = true;
		}

		return boolReturn;
	}
}

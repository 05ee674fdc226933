/*
 * Builds a domestic air ticket order from one or two legs passed in by intent, then sends it to
 * the server. Each picker screen returns through onActivityResult, which stores its choice in
 * fields that the price methods, checkInput and submitOrder read later. Passengers are kept only
 * as keys; their details are re-read from shared preferences every time, so an entry that can no
 * longer be read simply drops out of display and totals. Worker threads never touch views. They
 * post message codes to the handler built in onCreate, which closes the progress dialog and then
 * either opens the confirmation screen or shows an error.
 */
package com.drabevo.frcltravel.app.flight;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.TempusActivity;
import com.drabevo.frcltravel.app.TempusDialog;
import com.drabevo.frcltravel.app.util.Common;
import com.drabevo.frcltravel.app.util.Constant;
import com.drabevo.frcltravel.app.util.DialogHelper;
import com.drabevo.frcltravel.app.util.LoginData;
import com.drabevo.frcltravel.app.util.ObjectIsNull;
import com.drabevo.frcltravel.app.util.PreferencesHelper;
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
import com.drabevo.frcltravel.net.flight.FlightDAO_BigCustomer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Flight booking page opened by FlightList with the chosen flight(s). Passengers, contact,
 * itinerary delivery and pay type are picked on their own screens; the order is submitted on a
 * worker thread and shown, unpaid, on FlightOrderSubmitOK.
 */
public class FlightDetails extends TempusActivity implements View.OnClickListener
{
	/**
	 * Request codes of the picking screens, followed by handler message codes.
	 */
	private final int CHOOSE_PEOPLE = 0, CHOOSE_CONTACT = 1, CHOOSE_POST = 2,
			CHOOSE_PAY_TYPE = 3, INSURANCE_LOADED = 5, REG_ERROR = 15;
	/**
	 * Used from both the UI thread and the submit thread, but only for string lookups off the UI
	 * thread.
	 */
	private Resources r;
	private Handler handler = null;
	private Dialog mProgressdDialog;

	private LinearLayout llPeople;
	private TextView tvPeopleCount, tvContact, tvPost, tvPayType, tvInsurance,
			tvAllPrice;
	private CheckBox cbInsurance;

	private boolean blnNeedBack = false, ishasChild = false, ishasBaby = false;
	/**
	 * flightInfoBack is read only when blnNeedBack is true, so for a one-way trip it stays null.
	 */
	private FlightSelectedInfo flightInfoGo, flightInfoBack;

	/**
	 * Keys into prefs "LOCAL_FLIGHT_PEOPLE_NEW", as FlightOrderChoose returns them.
	 */
	private ArrayList<String> alPeople = new ArrayList<String>();
	/**
	 * The name is what checkInput requires. The mobile is what doSubmit passes to getMemberInfo.
	 */
	private String strContactName = "", strContactMobile = "";
	/**
	 * blnShip selects delivery type 4 or 1 in submitOrder. When it is false the receiver fields
	 * stay empty, and those empty strings still go into the single Delivery entry.
	 */
	private boolean blnShip = false;
	private String strReceiver = "", strReceiverMobile = "", strAddress = "",
			strPostcode = "";

	/**
	 * "1006250" is company pay and is the default; FlightOrderPayType's personal pay gives
	 * "1006308", the code FlightOrderPay reports for 现结.
	 */
	private String strGsty = "1006250", strPayType = "公司统一支付";
	/**
	 * A non-empty confirm name makes submitOrder flag the order for confirmation.
	 */
	private String strConfirmName = "", strConfirmMobile = "";

	/**
	 * doSubmit's worker thread fills these from getMemberInfo just before submitOrder reads them.
	 * strErrorMessage carries submitOrder's failure text back to doSubmit, and strOrderno carries
	 * the server's order number to the success case.
	 */
	private String strMobile = "", strErrorMessage = "", strOrderno = "";
	private String strCmId = "", strSsgs = "", strName = "", strCmUserName = "",
			strScoreType = "";

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_details);

		r = getResources();
		// The handler is created on the main thread, so the message cases below run on the UI
		// thread even though worker threads send them.
		handler = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				switch (msg.what)
				{
				// Success path. Totals are recomputed at this moment, so allprice equals what the
				// screen shows. Example: two adults on a one-way flight priced 500 + 50 + 20, with
				// insurance checked at 20 a copy, gives 2 × 570 + 2 × 20 = 1180.
				case 1:
					mProgressdDialog.cancel();
					ToastMessage.showToast(FlightDetails.this,
							r.getString(R.string.ho_order_submit_ok));
					Intent i = new Intent(FlightDetails.this,
							FlightOrderSubmitOK.class);
					i.putExtra("needback", blnNeedBack);
					i.putExtra("flightInfoGo", flightInfoGo);
					i.putExtra("flightInfoBack", flightInfoBack);
					i.putExtra("strGsty", strGsty);
					i.putExtra("ordertype", "未支付");
					i.putExtra("paytype", strPayType);
					i.putExtra("orderno", strOrderno);
					i.putExtra("allprice", String.valueOf(getAllPrice()));
					// The insurance total is sent apart from allprice, even though allprice
					// already includes it once the price is loaded.
					i.putExtra("strInsurancePrice",
							String.valueOf(getInsuranceCount()
									* Constant.INSURANCE_PRICE));
					i.putExtra("tvhPrice", getCashDiscount());
					i.putExtra("orderDate", Common.getTodayWithTime());
					i.putExtra("flightDate", flightInfoGo.getStartDate());
					i.putExtra("arriveCityId", flightInfoGo.getArriveCityId());
					i.putExtra("arriveCityName", flightInfoGo.getArriveCityName());
					putTerminals(i);
					startActivity(i);
					break;
				// Only sent after a successful background load. The total is redrawn because
				// getAllPrice leaves insurance out until the price is positive.
				case INSURANCE_LOADED:
					tvInsurance.setText("￥" + Constant.INSURANCE_PRICE + "/份");
					showAllPrice();
					break;
				// REG_ERROR and 2 share this path. A message without text closes the dialog but
				// shows nothing.
				case REG_ERROR:
				case 2:
					if (mProgressdDialog != null)
						mProgressdDialog.cancel();
					if (!ObjectIsNull.check(msg.obj))
						DialogHelper.showErrorDialog(FlightDetails.this,
								msg.obj.toString(), true);
					break;
				}
			}
		};

		// Must run before initialControls, which reads blnNeedBack and the flight objects set
		// here.
		initialParams();
		initialControls();

		// The insurance price is shown before it is needed; a failure is reported on submit.
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// doSubmit loads the price again, so a failure here only leaves the insurance text
				// unchanged until submit.
				if (FlightOrder.loadInsurancePrice(FlightDetails.this))
					handler.obtainMessage(INSURANCE_LOADED).sendToTarget();
			}
		}).start();
	}

	private void initialParams()
	{
		// The return leg is read only for a round trip; otherwise flightInfoBack stays null.
		blnNeedBack = getIntent().getBooleanExtra("needback", false);
		flightInfoGo = (FlightSelectedInfo) getIntent().getSerializableExtra(
				"goFlight");
		if (blnNeedBack)
			flightInfoBack = (FlightSelectedInfo) getIntent()
					.getSerializableExtra("backFlight");

		// A flight sells child or infant tickets when its fares for them are numbers; missing
		// fares come as "anyType{}". FlightDetaily parses exactly these fares.
		ishasChild = hasChildFare(flightInfoGo)
				&& (!blnNeedBack || hasChildFare(flightInfoBack));
		// An infant ticket needs only the infant fare to parse, while a child ticket needs all
		// three child values, the same values getPrice adds. On a round trip both legs must offer
		// the ticket.
		ishasBaby = isPrice(flightInfoGo.getBabyPrice())
				&& (!blnNeedBack || isPrice(flightInfoBack.getBabyPrice()));

		// FlightOrderChoose checks the ages of children and infants on these dates.
		PreferencesHelper ph = new PreferencesHelper(this, "userData");
		// Stored before any passenger is chosen so that the passenger picker can check ages
		// against the departure dates.
		ph.setValue("tempStartTime", flightInfoGo.getStartDate());
		if (blnNeedBack)
			ph.setValue("tempBackTime", flightInfoBack.getStartDate());
	}

	private void initialControls()
	{
		TextView tvGo = (TextView) findViewById(R.id.fd_tv_go);
		// The same flag also sets the trip-type label above the total.
		tvGo.setText(blnNeedBack ? "去程" : "单程");
		showFlight(flightInfoGo, R.id.fd_go_year_week, R.id.fd_go_date,
				R.id.fd_iv_go_company, R.id.fd_tv_name, R.id.fd_tv_planestyle,
				R.id.fd_tv_time_from, R.id.fd_tv_time_to, R.id.fd_tv_airport_from,
				R.id.fd_tv_airport_to, R.id.fd_tv_abort_price,
				R.id.fd_tv_ticekt_price, R.id.fd_tv_oil_price,
				getIntent().getStringExtra("strfromTerminal"),
				getIntent().getStringExtra("strdestTerminal"));

		if (blnNeedBack)
		{
			findViewById(R.id.fd_ll_back).setVisibility(View.VISIBLE);
			showFlight(flightInfoBack, R.id.fd_back_year_week, R.id.fd_back_date,
					R.id.fd_iv_back_company, R.id.fd_tv_name_b,
					R.id.fd_tv_planestyle_b, R.id.fd_tv_time_from_b,
					R.id.fd_tv_time_to_b, R.id.fd_tv_airport_from_b,
					R.id.fd_tv_airport_to_b, R.id.fd_tv_abort_price_b,
					R.id.fd_tv_ticekt_price_b, R.id.fd_tv_oil_price_b,
					getIntent().getStringExtra("backfromTerminal"),
					getIntent().getStringExtra("backdestTerminal"));
		}

		findViewById(R.id.fd_jp_xq).setOnClickListener(this);
		findViewById(R.id.fd_de_r).setOnClickListener(this);
		findViewById(R.id.fd_lx_r).setOnClickListener(this);
		findViewById(R.id.fd_ps_fs).setOnClickListener(this);
		findViewById(R.id.fd_zf_fs).setOnClickListener(this);
		findViewById(R.id.fd_tv_order).setOnClickListener(this);

		llPeople = (LinearLayout) findViewById(R.id.fd_show_people);
		tvPeopleCount = (TextView) findViewById(R.id.fd_djr);
		tvContact = (TextView) findViewById(R.id.fd_lxr);
		tvPost = (TextView) findViewById(R.id.fd_psfs);
		tvPayType = (TextView) findViewById(R.id.fd_zffs);
		// Shows the default company pay until FlightOrderPayType returns something else.
		tvPayType.setText(strPayType);
		tvInsurance = (TextView) findViewById(R.id.fd_bx_text);
		cbInsurance = (CheckBox) findViewById(R.id.fd_bx_sf);
		cbInsurance.setOnClickListener(this);

		((TextView) findViewById(R.id.fd_tv_flight_type_s))
				.setText(blnNeedBack ? "往返：" : "单程：");
		tvAllPrice = (TextView) findViewById(R.id.fd_tv_price_s);
		// No passengers are chosen yet, so the total starts as "￥0.0" from the double's string
		// form.
		showAllPrice();
	}

	/**
	 * Fills one leg's views, in the way FlightOrderSubmitOK shows a leg. "--" means no terminal.
	 */
	private void showFlight(FlightSelectedInfo fsi, int idYearWeek, int idDate,
			int idCompany, int idName, int idPlaneStyle, int idTimeFrom,
			int idTimeTo, int idAirportFrom, int idAirportTo, int idPrice,
			int idTicketPrice, int idOilPrice, String strFromTerminal,
			String strDestTerminal)
	{
		((TextView) findViewById(idYearWeek)).setText(getYearWeek(fsi
				.getStartDate()));
		((TextView) findViewById(idDate)).setText(getMoonDate(fsi
				.getStartDate()));
		ImageView ivCompany = (ImageView) findViewById(idCompany);
		try
		{
			// The second space-separated word of the airline text, cut to its first two letters
			// and lower-cased, is the icon key. For example "X AB123" gives "ab". Too few words, a
			// word shorter than two letters, or any other exception hides the icon; a null icon
			// leaves the view as it was.
			Integer icon = Common.getAirlineCompanyIcon(this, fsi.getAirline()
					.split(" ")[1].substring(0, 2).toLowerCase());
			if (icon != null)
				ivCompany.setBackgroundDrawable(r.getDrawable(icon));
		} catch (Exception e)
		{
			ivCompany.setVisibility(View.GONE);
		}
		((TextView) findViewById(idName)).setText(fsi.getAirline());
		((TextView) findViewById(idPlaneStyle)).setText("机型"
				+ fsi.getPlaneStyle());
		((TextView) findViewById(idTimeFrom)).setText(fsi.getStartTime());
		((TextView) findViewById(idTimeTo)).setText(fsi.getArriveTime());
		((TextView) findViewById(idAirportFrom)).setText(fsi.getStartAirport()
				+ ("--".equals(strFromTerminal) ? "" : strFromTerminal));
		((TextView) findViewById(idAirportTo)).setText(fsi.getArriveAirport()
				+ ("--".equals(strDestTerminal) ? "" : strDestTerminal));
		((TextView) findViewById(idPrice)).setText("￥" + fsi.getPrice() + "/");
		((TextView) findViewById(idTicketPrice)).setText("￥"
				+ getAdultPrice(fsi));
		((TextView) findViewById(idOilPrice)).setText("￥"
				+ fsi.getAirportBuildPrice() + "/￥" + fsi.getOilPrice());
	}

	// 2013年星期一
	private String getYearWeek(String date)
	{
		// The first four characters are taken as the year, so the date must begin with a
		// four-digit year.
		return date.substring(0, 4) + "年星期" + Common.getDayOfWeek(date);
	}

	// 05月20日
	private String getMoonDate(String date)
	{
		// Characters 5–6 are the month and everything from index 8 onward is the day, which fits a
		// year-month-day string with separators at indexes 4 and 7.
		return date.substring(5, 7) + "月" + date.substring(8) + "日";
	}

	/**
	 * The adult fare: the ticket price under company pay, otherwise the cash price, as
	 * FlightDetaily and FlightOrderSubmitOK show it.
	 */
	private String getAdultPrice(FlightSelectedInfo fsi)
	{
		// Depends on strGsty, which the pay-type screen can change. onActivityResult therefore
		// redraws the ticket price views, and totals are computed again after each change.
		return "1006250".equals(strGsty) ? fsi.getTkPrice() : fsi.getCashPrice();
	}

	private boolean hasChildFare(FlightSelectedInfo fsi)
	{
		return isPrice(fsi.getChildPrice()) && isPrice(fsi.getChildjjM())
				&& isPrice(fsi.getDcchildOils());
	}

	private boolean isPrice(String price)
	{
		try
		{
			// Both null and the "anyType{}" placeholder throw here; the catch turns either into
			// false.
			Double.parseDouble(price);
			return true;
		} catch (Exception e)
		{
			return false;
		}
	}

	/**
	 * A stored passenger: {name, cardtype, idcard, peotype (0 adult, 1 child, 2 infant), birthday,
	 * cardtypename}, or null when the entry is gone or unreadable.
	 */
	private JSONObject getPeople(String key)
	{
		try
		{
			// Any exception, such as an unknown key or text that is not JSON, yields null. Callers
			// then skip that passenger.
			return new JSONObject(new PreferencesHelper(this,
					"LOCAL_FLIGHT_PEOPLE_NEW").getValue(key));
		} catch (Exception e)
		{
			return null;
		}
	}

	/**
	 * One passenger's fare with taxes on one leg. Children pay the child fare, construction fee
	 * and fuel; infants only the infant fare (FlightDetaily shows their taxes as 0).
	 */
	private double getPrice(FlightSelectedInfo fsi, String peotype)
	{
		// Any peotype other than "1" or "2", including the empty string optString gives for a
		// missing field, is priced as an adult. Example: an adult under personal pay with cash
		// price 450, construction fee 50 and fuel 20 costs 520.
		if ("1".equals(peotype))
			return Double.parseDouble(fsi.getChildPrice())
					+ Double.parseDouble(fsi.getChildjjM())
					+ Double.parseDouble(fsi.getDcchildOils());
		if ("2".equals(peotype))
			return Double.parseDouble(fsi.getBabyPrice());
		return Double.parseDouble(getAdultPrice(fsi))
				+ Double.parseDouble(fsi.getAirportBuildPrice())
				+ Double.parseDouble(fsi.getOilPrice());
	}

	/**
	 * One copy per passenger per leg when insurance is bought.
	 */
	private int getInsuranceCount()
	{
		// An unchecked box means no copies, whatever the passenger count.
		if (!cbInsurance.isChecked())
			return 0;
		// Counts list entries, including ones getPeople can't read. For example, three passengers
		// on a round trip buy 6 copies.
		return blnNeedBack ? alPeople.size() * 2 : alPeople.size();
	}

	private double getAllPrice()
	{
		double dblAllPrice = 0;
		// Entries that can't be read add nothing to the fare part of the total.
		for (String key : alPeople)
		{
			JSONObject jo = getPeople(key);
			if (jo == null)
				continue;
			String peotype = jo.optString("peotype");
			dblAllPrice += getPrice(flightInfoGo, peotype);
			if (blnNeedBack)
				dblAllPrice += getPrice(flightInfoBack, peotype);
		}
		// -1 means the insurance price is not loaded yet.
		if (Constant.INSURANCE_PRICE > 0)
			dblAllPrice += getInsuranceCount() * Constant.INSURANCE_PRICE;
		// Before the insurance price loads, the total holds fares and taxes only.
		return dblAllPrice;
	}

	/**
	 * The cash-settlement discount (现结优惠) FlightOrderSubmitOK shows: under personal pay, the
	 * guide price less the cash price of each adult on each leg, as FlightList shows "惠"; "0"
	 * hides the row.
	 */
	private String getCashDiscount()
	{
		// Company pay never shows a discount row.
		if ("1006250".equals(strGsty))
			return "0";
		double dblDiscount = 0;
		for (String key : alPeople)
		{
			JSONObject jo = getPeople(key);
			// Only adults count, because children and infants pay their own fares.
			if (jo == null || !"0".equals(jo.optString("peotype")))
				continue;
			// Example: two adults on a round trip, with guide price 600 and cash price 520 on each
			// leg, give 2 × (80 + 80) = 320, shown as "￥320.0".
			dblDiscount += Double.parseDouble(flightInfoGo.getPrice())
					- Double.parseDouble(flightInfoGo.getCashPrice());
			if (blnNeedBack)
				dblDiscount += Double.parseDouble(flightInfoBack.getPrice())
						- Double.parseDouble(flightInfoBack.getCashPrice());
		}
		return dblDiscount == 0 ? "0" : "￥" + dblDiscount;
	}

	private void showAllPrice()
	{
		tvAllPrice.setText("￥" + getAllPrice());
	}

	private void showPeople()
	{
		// The list is rebuilt from scratch on each call, so it always mirrors alPeople.
		llPeople.removeAllViews();
		for (String key : alPeople)
		{
			JSONObject jo = getPeople(key);
			if (jo == null)
				continue;
			View v = LayoutInflater.from(this).inflate(R.layout.fd_addpeopele_show,
					null);
			String peotype = jo.optString("peotype");
			String strCard;
			// Adults show their document type and number; children and infants show their birth
			// date.
			if ("0".equals(peotype))
				strCard = jo.optString("cardtypename") + " " + jo.optString("idcard");
			else
				strCard = ("1".equals(peotype) ? "儿童" : "婴儿") + " 出生日期 "
						+ jo.optString("birthday");
			((TextView) v.findViewById(R.id.fd_tv_addpeo)).setText(jo
					.optString("name") + "  " + strCard);
			llPeople.addView(v);
		}
		// The count is the list size, so it includes entries that were skipped above.
		tvPeopleCount.setText(alPeople.size() + "人");
		showAllPrice();
	}

	@Override
	public void onClick(View v)
	{
		Intent i;
		switch (v.getId())
		{
		case R.id.fd_jp_xq:
			// The detail screen gets the same flights, child and infant flags and pay code so that
			// it can show the same fares.
			i = new Intent(this, FlightDetaily.class);
			i.putExtra("needback", blnNeedBack);
			i.putExtra("ishasChild", ishasChild);
			i.putExtra("ishasBaby", ishasBaby);
			i.putExtra("flightInfoGo", flightInfoGo);
			i.putExtra("flightInfoBack", flightInfoBack);
			i.putExtra("strGsty", strGsty);
			i.putExtra("yearWeek", getYearWeek(flightInfoGo.getStartDate()));
			i.putExtra("moonDate", getMoonDate(flightInfoGo.getStartDate()));
			if (blnNeedBack)
			{
				i.putExtra("yearWeekB", getYearWeek(flightInfoBack.getStartDate()));
				i.putExtra("moonDateB", getMoonDate(flightInfoBack.getStartDate()));
			}
			putTerminals(i);
			startActivity(i);
			break;
		case R.id.fd_de_r:
			i = new Intent(this, FlightOrderChoose.class);
			// The current selection is passed along so the picker can start from it.
			i.putExtra("pre_sele", alPeople);
			i.putExtra("ishasChild", ishasChild);
			i.putExtra("ishasBaby", ishasBaby);
			i.putExtra("blnNeedBack", blnNeedBack);
			startActivityForResult(i, CHOOSE_PEOPLE);
			break;
		case R.id.fd_lx_r:
			startActivityForResult(new Intent(this, FlightOrderPhochoose.class),
					CHOOSE_CONTACT);
			break;
		case R.id.fd_ps_fs:
			startActivityForResult(new Intent(this, FlightOrderPost.class),
					CHOOSE_POST);
			break;
		case R.id.fd_zf_fs:
			startActivityForResult(new Intent(this, FlightOrderPayType.class),
					CHOOSE_PAY_TYPE);
			break;
		case R.id.fd_bx_sf:
			// The checkbox has already toggled by the time the click arrives, so repricing is
			// enough.
			showAllPrice();
			break;
		case R.id.fd_tv_order:
			// Nothing is sent unless every check in checkInput passes.
			if (checkInput())
				doSubmit();
			break;
		}
	}

	private void putTerminals(Intent i)
	{
		// Passes on this activity's own terminal extras unchanged, both to the detail screen and
		// to the confirmation screen.
		i.putExtra("strfromTerminal", getIntent().getStringExtra("strfromTerminal"));
		i.putExtra("strdestTerminal", getIntent().getStringExtra("strdestTerminal"));
		i.putExtra("backfromTerminal", getIntent().getStringExtra("backfromTerminal"));
		i.putExtra("backdestTerminal", getIntent().getStringExtra("backdestTerminal"));
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker keeps the previous choice.
		if (resultCode != Activity.RESULT_OK)
			return;
		try
		{
			switch (requestCode)
			{
			case CHOOSE_PEOPLE:
				// Replaces the whole selection rather than merging it with the old one.
				alPeople = (ArrayList<String>) data.getSerializableExtra("selected");
				showPeople();
				break;
			case CHOOSE_CONTACT:
				// The picker returns only a key, and the contact's details are read from
				// preferences. A missing field throws JSONException, which the empty catch below
				// swallows, so the shown text is not updated.
				JSONObject contact = new JSONObject(new PreferencesHelper(this,
						"LOCAL_FLIGHT_CONTACT").getValue(data
						.getStringExtra("selected")));
				strContactName = contact.getString("name");
				strContactMobile = contact.getString("phone");
				tvContact.setText(strContactName + " " + strContactMobile);
				break;
			case CHOOSE_POST:
				// For this picker, is_ship tells whether the itinerary is to be posted.
				blnShip = data.getBooleanExtra("is_ship", false);
				if (blnShip)
				{
					// The receiver details are read from preferences using the key the picker
					// returns under "selcted_id".
					JSONObject address = new JSONObject(new PreferencesHelper(this,
							"LOCAL_FLIGHT_SHIP_ADRESS").getValue(data
							.getStringExtra("selcted_id")));
					strReceiver = address.getString("name");
					strReceiverMobile = address.getString("phone");
					strAddress = address.getString("adress");
					strPostcode = address.getString("emscode");
					tvPost.setText("邮寄：" + strReceiver + " " + strAddress);
				} else
					tvPost.setText("不需要");
				break;
			case CHOOSE_PAY_TYPE:
				// is_ship is true for personal pay.
				if (data.getBooleanExtra("is_ship", false))
				{
					// Switching pay type changes the adult fare, so the ticket price views and the
					// total are redrawn below.
					strGsty = "1006308";
					strPayType = "现结(腾付通支付)";
				} else
				{
					strGsty = "1006250";
					strPayType = "公司统一支付";
				}
				strConfirmName = Common.ObjectToString(data
						.getStringExtra("confirmname"));
				strConfirmMobile = Common.ObjectToString(data
						.getStringExtra("confirmsj"));
				tvPayType.setText(strPayType + " "
						+ data.getStringExtra("cost_Center")
						+ ("".equals(strConfirmName) ? "" : " 授权人：" + strConfirmName));
				((TextView) findViewById(R.id.fd_tv_ticekt_price)).setText("￥"
						+ getAdultPrice(flightInfoGo));
				// The return leg's view exists only for a round trip, so it is touched only when
				// blnNeedBack is set.
				if (blnNeedBack)
					((TextView) findViewById(R.id.fd_tv_ticekt_price_b))
							.setText("￥" + getAdultPrice(flightInfoBack));
				showAllPrice();
				break;
			}
		} catch (JSONException e)
		{
		}
	}

	/**
	 * Shows the first problem and returns false: no passenger, children or infants without an
	 * adult, no contact, or post chosen without an address.
	 */
	private boolean checkInput()
	{
		// Entries that can't be read are not counted as adults.
		boolean blnHasAdult = false;
		for (String key : alPeople)
		{
			JSONObject jo = getPeople(key);
			if (jo != null && "0".equals(jo.optString("peotype")))
				blnHasAdult = true;
		}
		// The empty case is tested first so that it gets its own message rather than the adult
		// one.
		if (alPeople.size() == 0)
		{
			DialogHelper.showErrorDialog(this,
					r.getString(R.string.fo_please_add_board), true);
			return false;
		}
		if (!blnHasAdult)
		{
			DialogHelper.showErrorDialog(this, "婴儿或儿童需要成人陪伴", true);
			return false;
		}
		// Only the name is tested; the mobile comes from the same contact record.
		if ("".equals(strContactName))
		{
			DialogHelper.showErrorDialog(this,
					r.getString(R.string.ho_contact_person_c)
							+ r.getString(R.string.cannot_empty), true);
			return false;
		}
		return true;
	}

	private void doSubmit()
	{
		// The dialog has no negative button, so it stays open until a handler message closes it.
		mProgressdDialog = new TempusDialog.Bulider(this).sethasNegative(false)
				.setTitle(r.getString(R.string.progress_submit))
				.setnegative(r.getString(R.string.progress_abort), null)
				.createDialog();

		mProgressdDialog.show();

		// Every outcome reaches the UI through the handler: 1 for success, 2 with a text for
		// failure, 15 from getMemberInfo when nobody is logged in.
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				// The insurance price is reloaded before every submit so that getPsg and the
				// totals use a loaded price. A failure stops the submit before anything is sent.
				if (!FlightOrder.loadInsurancePrice(FlightDetails.this))
				{
					handler.obtainMessage(2,
							r.getString(R.string.fail_load_insurance_price))
							.sendToTarget();
				} else
				{
					LoginData ld = new LoginData(FlightDetails.this, false);
					// The handler is passed in so that getMemberInfo can post its own error. Slot
					// 2 of the result is not read here.
					String[] ret = ld.getMemberInfo(strContactMobile, handler);
					String memberid = ret[0];
					strMobile = ret[1];
					strCmId = ret[3];
					strSsgs = ret[4];
					strCmUserName = ret[5];
					strName = ret[6];
					strScoreType = ret[7];

					// With an empty member id nothing more is sent from this thread.
					if (!"".equals(memberid))
					{
						BookingFlightOutput response = submitOrder(memberid);

						if (response == null)
						{
							handler.obtainMessage(2, strErrorMessage).sendToTarget();
						} else if ("0000000000".equals(response.getRespCode()))
						{
							strOrderno = response.getFlightbookingresponsevo()
									.getOrderNo();
							handler.obtainMessage(1).sendToTarget();
						} else
							handler.obtainMessage(
									2,
									ObjectIsNull.check(response.getRespMessage()) ? r
											.getString(R.string.foc_submit_fail)
											: response.getRespMessage())
									.sendToTarget();
					}
				}
			}
		}).start();
	}

	private BookingFlightOutput submitOrder(String memberid)
	{
		BookingFlightOutput barput;
		try
		{
			BookingFlightInput bfi = new BookingFlightInput();
			OperInfo operinfo = new OperInfo();
			// Operation metadata naming the booking function the server runs.
			operinfo.setOperFuncname("生成订单");
			operinfo.setOperFuncno("DOMETICKET_BOOKING_ORDER");
			operinfo.setOperatorType("");
			operinfo.setOperator("");
			bfi.setOperinfo(operinfo);

			FlightBookingRequestVo fbrv = new FlightBookingRequestVo();
			Order order = new Order();
			order.setFlightlinestype(blnNeedBack ? "1" : "0");// 0:单程 1：往返
			order.setOrderSource("3");
			order.setOrderType("1");
			order.setOrderStatus("18");
			// The discount is the total cash-back. For example, 15 per leg on a round trip for two
			// passengers gives 2 × 30 = 60.
			order.setOrderDiscount(String.valueOf(getBackCash()));
			order.setBookCusId(memberid);
			order.setBookCusname(strName);
			order.setBookCusmobile(strMobile);// 预定人手机
			order.setEnterpriseId(strCmId);
			order.setEnterpriseNo(strCmUserName);
			order.setEnterpriseType("E");
			order.setEnterpriseName(strSsgs);
			// "4" marks postal delivery; "1" covers any other choice.
			order.setDeliType(blnShip ? "4" : "1");
			order.setDeliAddress(strAddress);
			// The pay status is "1" under company pay and "0" under any other pay code.
			order.setPayStatus("1006250".equals(strGsty) ? "1" : "0");
			order.setOrderConstactname(strContactName);
			order.setOrderContactmoblie(strContactMobile);
			order.setScoreType(strScoreType);
			order.setPayType(strGsty);
			// An authoriser chosen on FlightOrderPayType confirms the order.
			if (!"".equals(strConfirmName))
			{
				order.setIsConfirm("1");
				order.setConfirmName(strConfirmName);
				order.setConfirmMobile(strConfirmMobile);
				order.setConfirmCompname(strSsgs);
			}
			fbrv.setOrder(order);

			List<Flight> flightList = new ArrayList<Flight>();
			// The outbound leg gets flight id "0" and uses the unsuffixed extras; the return leg
			// gets "1" and the suffixed ones.
			flightList.add(getFlight(flightInfoGo, "0",
					getIntent().getStringExtra("strfromTerminal"),
					getIntent().getStringExtra("strdestTerminal"),
					getIntent().getStringExtra("strtakeoffCityS"),
					getIntent().getStringExtra("strreachCityS"),
					getIntent().getStringExtra("transfercity"),
					getIntent().getStringExtra("stopAirportName"),
					getIntent().getStringExtra("reachtime"),
					getIntent().getStringExtra("leavetime")));
			if (blnNeedBack)
				flightList.add(getFlight(flightInfoBack, "1",
						getIntent().getStringExtra("backfromTerminal"),
						getIntent().getStringExtra("backdestTerminal"),
						getIntent().getStringExtra("strtakeoffCitySZ"),
						getIntent().getStringExtra("strreachCitySZ"),
						getIntent().getStringExtra("transfercityb"),
						getIntent().getStringExtra("stopAirportNameb"),
						getIntent().getStringExtra("reachtimeb"),
						getIntent().getStringExtra("leavetimeb")));
			fbrv.setFlightList(flightList);

			// One entry per passenger per leg: flight id 0 outbound, 1 return, same PSG number.
			List<Psg> pagList = new ArrayList<Psg>();
			// The index is shared by both legs, so a passenger keeps the same PSG number on each
			// leg. The third passenger, for example, is PSG003 twice.
			for (int i = 0; i < alPeople.size(); i++)
			{
				// An entry that can't be read makes getPsg throw, and the catch below reports that
				// as a submit failure.
				JSONObject jo = getPeople(alPeople.get(i));
				pagList.add(getPsg(jo, i, flightInfoGo, "0"));
				if (blnNeedBack)
					pagList.add(getPsg(jo, i, flightInfoBack, "1"));
			}
			fbrv.setPsgList(pagList);

			List<Delivery> deliveryList = new ArrayList<Delivery>();
			// Exactly one delivery entry is sent; its fields are empty when nothing is posted.
			Delivery dly = new Delivery();
			dly.setDeliType(blnShip ? "4" : "1");
			dly.setDeliAddress(strAddress);
			dly.setDeliContact(strReceiver);
			dly.setDeliContactmobile(strReceiverMobile);
			dly.setDeliZipcode(strPostcode);
			deliveryList.add(dly);
			fbrv.setDeliveryList(deliveryList);
			bfi.setOrderinfo(fbrv);

			// A network call, which is why submitOrder runs only on doSubmit's worker thread.
			barput = new FlightDAO_BigCustomer(this).saveOrder(bfi);
		} catch (Exception e)
		{
			// An exception without a message gets the generic failure text.
			strErrorMessage = ObjectIsNull.check(e.getMessage()) ? r
					.getString(R.string.foc_submit_fail) : e.getMessage();
			barput = null;
		}

		return barput;
	}

	private Flight getFlight(FlightSelectedInfo fsi, String flightId,
			String strFromTerminal, String strDestTerminal, String strOrgCity,
			String strArrCity, String strTransferCity, String strStopAirportName,
			String strReachTime, String strLeaveTime)
	{
		Flight flt = new Flight();
		flt.setOrgTerm(strFromTerminal);
		flt.setArrTerm(strDestTerminal);
		flt.setClassRule(fsi.getRefundAndTransfer());
		flt.setFlightId(flightId);
		flt.setOrgCity(strOrgCity);
		flt.setArrCity(strArrCity);
		// Seconds are appended, so the start time is expected as hours and minutes.
		flt.setFlyTime(fsi.getStartDate() + " " + fsi.getStartTime() + ":00"); // 起飞时间
		// A start time not earlier than the arrival time lands the next day.
		String strArriveDate = Common.checkTimeIsSmallerThan(fsi.getStartTime(),
				fsi.getArriveTime(), false) ? fsi.getStartDate() : Common.getDate(
				fsi.getStartDate(), 1);
		// Example: a flight leaving at 23:10 and arriving at 01:05 is given an arrival date one
		// day after its start date.
		flt.setArrTime(strArriveDate + " " + fsi.getArriveTime() + ":00"); // 到达时间
		flt.setPlaneModel(fsi.getPlaneStyle());
		flt.setClassCode(fsi.getCarbinCode());
		flt.setFlightNo(fsi.getAirlineNo());
		flt.setAirComp(fsi.getAirlineCompanyCode());
		// A missing or empty stop-by text means a direct flight (FlightList leaves it unset).
		boolean blnStop = !ObjectIsNull.check(fsi.getStopBy());
		// "1" marks a stop and "0" a direct flight.
		flt.setIsStop(blnStop ? "1" : "0");
		StopInfo stopinfo = new StopInfo();
		// The stop fields are filled only for a flight with a stop; otherwise they are empty
		// strings.
		stopinfo.setStopAirport(blnStop ? strTransferCity : "");// 经停
		stopinfo.setStopAirportName(blnStop ? strStopAirportName : "");
		stopinfo.setStopArrTime(blnStop ? strReachTime : "");// 到达经停时间
		stopinfo.setStopFlyTime(blnStop ? strLeaveTime : "");// 离开经停时间
		flt.setStopinfo(stopinfo);
		flt.setClassDiscount(fsi.getDiscount());
		return flt;
	}

	private Psg getPsg(JSONObject jo, int index, FlightSelectedInfo fsi,
			String flightId) throws JSONException
	{
		String peotype = jo.getString("peotype");
		Psg psg = new Psg();
		psg.setFlightId(flightId);
		// Sex and ticket status are the same fixed codes for every passenger.
		psg.setPsgSex("3");
		psg.setTktStatus("1");
		psg.setPsgName(jo.getString("name"));
		// "%03d" pads with zeros, so index 0 gives PSG001 and index 11 gives PSG012.
		psg.setPsgNo("PSG" + String.format("%03d", index + 1));
		// The server's passenger types read back by OrderDomesticDetail: "2" child, "3" infant.
		if ("1".equals(peotype))
		{
			psg.setPsgType("2");
			psg.setTktPrice(fsi.getChildPrice());
			psg.setRevablePrice(fsi.getChildPrice());
			psg.setTktConstax(fsi.getChildjjM());
			psg.setTktFueltax(fsi.getDcchildOils());
			psg.setPsgBirthday(jo.getString("birthday"));
		} else if ("2".equals(peotype))
		{
			psg.setPsgType("3");
			psg.setTktPrice(fsi.getBabyPrice());
			psg.setRevablePrice(fsi.getBabyPrice());
			psg.setTktConstax("0");
			psg.setTktFueltax("0");
			psg.setPsgBirthday(jo.getString("birthday"));
		} else
		{
			// The adult type is the enum's ordinal, so reordering that enum changes the code sent.
			psg.setPsgType(String.valueOf(Constant.passengerType.ADULT.ordinal()));
			// The ticket price is the guide price, and the refundable price is the pay-dependent
			// adult fare.
			psg.setTktPrice(fsi.getPrice());
			psg.setRevablePrice(getAdultPrice(fsi));
			psg.setTktConstax(fsi.getAirportBuildPrice());
			psg.setTktFueltax(fsi.getOilPrice());
		}
		// cardtype is used as an index into the certificate table. A non-number or an out-of-range
		// index throws, which fails the submit.
		psg.setPsgCardtype(Constant.FLIGHT_ORDER_CERFITICATE_TYPE[Integer
				.parseInt(jo.getString("cardtype"))]);
		psg.setPsgCardno(jo.getString("idcard"));
		// One copy per passenger per leg, matching getInsuranceCount.
		String secureCount = cbInsurance.isChecked() ? "1" : "0";
		psg.setInsuCount(secureCount);
		psg.setInsuPresent("0");
		// The per-copy price when the box is checked, and zero otherwise.
		psg.setInsuPrice(String.valueOf(Integer.parseInt(secureCount)
				* Constant.INSURANCE_PRICE));
		return psg;
	}

	/**
	 * The cash-back of each leg times the number of passengers; a value that does not parse stops
	 * the sum, as in FlightOrder.
	 */
	private double getBackCash()
	{
		double backcash = 0;
		try
		{
			// If the outbound value doesn't parse the sum stays 0; if only the return value fails,
			// the outbound value is kept. For example, "10" and an unparsable value give 10, which
			// is then multiplied by the passenger count.
			backcash = Double.parseDouble(flightInfoGo.getBackCash());
			if (blnNeedBack)
				backcash += Double.parseDouble(flightInfoBack.getBackCash());
		} catch (Exception e)
		{
		}
		return alPeople.size() * backcash;
	}
}

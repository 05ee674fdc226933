/*
 * Shows the flights found for one leg of a domestic trip and passes the chosen flight and fare on
 * to the next screen. onCreate reads the search from the launching intent and starts a query on a
 * worker thread. The worker posts its result to handler, which sorts the list into the adapter on
 * the main thread. The date arrows, the date picker result and the airline filter popup each
 * change a search field, clear flightInfos and run the query again. A row's first cabin, or a
 * FlightSelectedInfo arriving as a CLICK_GRID_ITEM message, goes to launchActivity, which routes
 * it to another FlightList for the return leg or to FlightDetails, with the "times" extra ("first"
 * or "second") telling which leg is shown.
 */
package com.drabevo.frcltravel.app.flight;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.drabevo.frcltravel.app.MainApplication;
import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.TempusActivity;
import com.drabevo.frcltravel.app.TempusDialog;
import com.drabevo.frcltravel.app.uc.HeaderView;
import com.drabevo.frcltravel.app.util.Common;
import com.drabevo.frcltravel.app.util.Constant;
import com.drabevo.frcltravel.app.util.DialogHelper;
import com.drabevo.frcltravel.app.util.GridViewHelper;
import com.drabevo.frcltravel.app.util.ObjectIsNull;
import com.drabevo.frcltravel.app.util.RadioGroupHelper;
import com.drabevo.frcltravel.app.util.ToastMessage;
import com.drabevo.frcltravel.app.util.XmlParser;
import com.drabevo.frcltravel.model.flight.FlightSelectedInfo;
import com.drabevo.frcltravel.model.flight.OutTransferBean;
import com.drabevo.frcltravel.model.flight.OutqueryFlightServicBerthInfo;
import com.drabevo.frcltravel.model.flight.OutqueryFlightServicFlightBean;
import com.drabevo.frcltravel.model.flight.OutqueryFlightServicFlightInfo;
import com.drabevo.frcltravel.model.flight.bigcustormer.FlightQueryRequestVo;
import com.drabevo.frcltravel.model.flight.bigcustormer.OperInfo;
import com.drabevo.frcltravel.model.flight.bigcustormer.queryFlightInput;
import com.drabevo.frcltravel.net.flight.FlightDAO_BigCustomer;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 机票查询列表
 */
public class FlightList extends TempusActivity implements View.OnClickListener {
    // 点击grid的一项
    public static final int CLICK_GRID_ITEM = 0;
    // 展开或折叠舱位列表
    public static final int CLICK_EC = 4;
    // 舱等列表展开
    public static final int EXPAND = 5;
    // 舱等列表折叠
    public static final int COLLAPSE = 6;
    // 日期选择
    public static final int DATE_CHOOSE = 7;
    // 过滤器
    private final int FILTER = 8;
    // 已经售完
    public static final int SOLD_OUT = 9;
    // 加入购物车成功
    public static final int ADD_FLIGHT_SUCCESS = 10;
    // 获取机票后选中某一条机票
    public static final int CHOOSE_FLIGHT = 11;
    // 无其他舱位
    public static final int NO_OTHER_CARBIN = 12;
    // 加入购物车失败
    public static final int ADD_FLIGHT_FAIL = 15;
    // 资源对象
    private Resources resources;
    // 时间对象
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
    // 头部view
    private HeaderView hv;
    /**
     * Application object that holds the go and back dates. The screens for both legs write them
     * and the date arrows compare them.
     */
    private MainApplication app;
    // 出发城市
    private String strStartCityId = "";
    private String strStartCityName = "";
    // 到达城市
    private String strArriveCityId = "";
    private String strArriveCityName = "";
    // 机票的起飞航站
    private String strfromTerminal;
    // 机票的到达航站
    private String strdestTerminal;
    // 起飞抽象号
    private String strtakeoffCityS;
    // 到达抽象号
    private String strreachCityS;
    // 起飞时间
    private String strStartDate = "";
    // 时间段
    private String strTimeSlot = "";
    // 航空公司
    private String strAirlineCompanyId = "";
    // 舱位等级
    private String strClassGrade = "";
    // 是否需要返程
    private boolean blnNeedBack = false;
    /**
     * False means the next press on price sort sorts ascending. It flips after each press and
     * initialSortButton resets it on every query result.
     */
    private boolean blnPriceASC = false;
    /**
     * Starts true, so the first press on time sort sorts descending.
     */
    private boolean blnTimeASC = true;
    // 返程日期
    private String strBackDate = "";
    // 返程时间段
    private String strBackSlot = "";
    /**
     * Base for the ids of generated cabin grids. The row at position p gets TEMP_ID + p, e.g.
     * 12345 + 2 = 12347 for the third row.
     */
    private static final int TEMP_ID = 12345;
    private LinearLayout tvSortPrice;
    private LinearLayout tvSortTime;
    // 筛选
    private LinearLayout tvFilterAc;
    private ImageView ivSortPrice;
    private ImageView ivSortTime;
    private TextView tvDate;
    private TextView ivPreDay;
    private TextView ivNextDay;
    // 机票列表
    private ListView lv;
    private FlightListAdapter adapter;
    private PopupWindow mPopupWindow;
    private Dialog mProgressdDialog;
    private XmlParser xmlParser;
    /**
     * Value of the "times" extra: "first" on the outbound leg of a round trip, "second" on its
     * return leg. It matters only when blnNeedBack is set.
     */
    private String strTimes = "";

    // 航班列表
    private List<OutqueryFlightServicFlightInfo> flightInfos = new ArrayList<OutqueryFlightServicFlightInfo>();

    /**
     * Transfer stop of the last flight whose stop list was walked, read by launchActivity for the
     * stop extras. chooseOneFlight and EXPAND replace it with a new empty bean before walking the
     * stops.
     */
    OutTransferBean bean = new OutTransferBean();

    /**
     * initialParams must run before initialControls, which reads the start date, city names and
     * leg state. The query it starts posts to handler, which runs on this main thread only after
     * onCreate returns, so the adapter exists when results arrive.
     */
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.flight_list);
	resources = getResources();
	// 航空公司数据解析
	xmlParser = new XmlParser(this, resources.getString(R.string.airline_company_filename));
	initialParams();
	initialControls();
    }

    // 控件布局
    private void initialControls() {
	// 起飞时间
	tvDate = (TextView) findViewById(R.id.fl_tv_starttime);
	// Shows the yyyy-MM-dd date as it came in the intent. The arrows and the date picker rewrite
	// it.
	tvDate.setText(strStartDate);

	// 日期左右箭头
	ivPreDay = (TextView) findViewById(R.id.fl_iv_left);
	ivPreDay.setOnClickListener(this);
	ivNextDay = (TextView) findViewById(R.id.fl_iv_right);
	ivNextDay.setOnClickListener(this);

	// 价格排序
	tvSortPrice = (LinearLayout) findViewById(R.id.fl_tv_sort_price);
	tvSortPrice.setOnClickListener(this);
	ivSortPrice = (ImageView) findViewById(R.id.fl_iv_sort_price);

	// 时间排序
	tvSortTime = (LinearLayout) findViewById(R.id.fl_tv_sort_time);
	tvSortTime.setOnClickListener(this);
	ivSortTime = (ImageView) findViewById(R.id.fl_iv_sort_time);

	// 机票列表
	lv = (ListView) findViewById(R.id.fl_lv);
	// The adapter shares the flightInfos list object and gets handler; handler's CLICK_EC and
	// CHOOSE_FLIGHT cases expect the row LinearLayout in obj and the row position in an arg.
	adapter = new FlightListAdapter(this, handler, xmlParser, flightInfos, strStartCityName, strArriveCityName);
	lv.setAdapter(adapter);

	tvFilterAc = (LinearLayout) findViewById(R.id.fl_tv_ac_filter);
	tvFilterAc.setOnClickListener(this);

	hv = (HeaderView) findViewById(R.id.fl_header);
	// A one-way search gets the plain search title; a round trip shows the outbound title while
	// strTimes is "first" and the round-trip title otherwise.
	if (!blnNeedBack) {
	    hv.setHeaderText(getString(R.string.flight_search));
	} else {
	    if ("first".equals(strTimes)) {
		hv.setHeaderText(getString(R.string.fl_only_go));
	    } else {
		hv.setHeaderText(getString(R.string.fl_go_and_back));
	    }
	}

    }

    /**
     * 列表中某个航班被点击，取该航班的第一个舱位并跳转到下一个界面
     * 
     * @param position
     *            被点击的航班的在List中的位置
     * @param listitem
     *            被点击的航班所在的那个item
     * */
    private void chooseOneFlight(final int position, LinearLayout listitem) {
	// 取得该航班
	OutqueryFlightServicFlightInfo flight = flightInfos.get(position);
	// The terminals and city codes go into fields because launchActivity reads them from there for
	// the extras.
	strfromTerminal = flight.getFromTerminal();
	strdestTerminal = flight.getDestTerminal();
	strtakeoffCityS = flight.getTakeoffCity();
	strreachCityS = flight.getReachCity();
	// Only the first berth, index 0, is booked from this path; a flight with no berths shows the
	// no-cabin error in the else branch instead.
	if (flight.getBerthInfos().size() > 0) {
	    // 取得某航班的第一个舱位
	    OutqueryFlightServicBerthInfo classTypeInfo = (OutqueryFlightServicBerthInfo) flight.getBerthInfos().get(0);
	    // 剩票数
	    String strCount = classTypeInfo.getCount();
	    // Count is compared as text, so only an exact "0" counts as sold out.
	    if ("0".equals(strCount)) {
		// 提示票已经售完
		handler.obtainMessage(SOLD_OUT).sendToTarget();
	    } else {
		// 航空公司
		String strAirline = ((TextView) listitem.findViewById(R.id.fli_tv_name)).getText().toString();
		// 机场基建费
		String strAirportBuildPrice = flight.getTax();
		// 到达时间
		String strArriveTime = ((TextView) listitem.findViewById(R.id.fli_tv_arrive_time)).getText().toString();
		// 舱位等级
		String strClassType = new StringBuilder(String.valueOf(classTypeInfo.getClasstype())).append(classTypeInfo.getCabin())
			.toString();
		// 折扣率
		String strDiscount = classTypeInfo.getDiscount();
		// 全票面价
		String strAllPrice = classTypeInfo.getAllPrice();
		// 燃油费
		String strOilPrice = flight.getFuel();
		// 指导价 zdjg
		String strPrice = classTypeInfo.getPrice();
		// 可退改签
		String strRufundAndTransfer = classTypeInfo.getTgqinfo();
		// 出发时间
		String strStartTime = ((TextView) listitem.findViewById(R.id.fli_tv_start_time)).getText().toString();

		// 儿童价、婴儿价，没有的时候值为anyType{}
		String strChildPrice = classTypeInfo.getChildprice();
		String strBabyPrice = classTypeInfo.getBabyprice();

		// Ticket price and cash price are copied unchanged into the selection.
		String strTkPrice = classTypeInfo.getTkprice();

		String strCashPrice = classTypeInfo.getCashPrice();
		System.out.println(new StringBuilder("cccccccccc").append(strCashPrice).toString());

		// Y舱价格
		String strYCabinPrice = flight.getYcabinprice();
		String planeStyle = flight.getPlanesty();

		// Child and baby prices join the comment only when they are not the "anyType{}"
		// placeholder. With child "600" and baby "anyType{}" the comment is "儿童价：￥600\n".
		String strComment = "";

		String temp = strChildPrice;
		if (!"anyType{}".equals(temp)) {
		    strComment = new StringBuilder(String.valueOf(strComment)).append("儿童价：￥").append(strChildPrice).append("\n")
			    .toString();
		}

		temp = strBabyPrice;
		if (!"anyType{}".equals(temp)) {
		    strComment = new StringBuilder(String.valueOf(strComment)).append("婴儿价：￥").append(strBabyPrice).append("\n")
			    .toString();
		}

		// 定义航班信息对象，并通过intent传递给下一个Activity
		FlightSelectedInfo flightSelInfo = new FlightSelectedInfo();
		flightSelInfo.setAirlineCompanyCode(flight.getAirways());
		flightSelInfo.setAirlineNo(flight.getFltno());
		flightSelInfo.setCarbinCode(classTypeInfo.getCabin());
		flightSelInfo.setTkPrice(strTkPrice);
		flightSelInfo.setCashPrice(strCashPrice);
		flightSelInfo.setPlaneStyle(planeStyle);

		// Airline name and start and arrive times come from the row's TextViews, not from flight
		// fields, so they match what the row shows.
		flightSelInfo.setAirline(strAirline);
		// 机场基建费
		flightSelInfo.setAirportBuildPrice(strAirportBuildPrice);
		flightSelInfo.setStartAirport(flight.getOrgAirportName());
		flightSelInfo.setArriveAirport(flight.getDscAirportName());
		flightSelInfo.setArriveCityId(strArriveCityId);
		flightSelInfo.setArriveCityName(strArriveCityName);
		flightSelInfo.setArriveTime(strArriveTime);
		flightSelInfo.setClassType(strClassType);
		flightSelInfo.setComment(strComment);
		flightSelInfo.setDiscount(strDiscount);
		flightSelInfo.setOilPrice(strOilPrice);
		flightSelInfo.setAllPrice(strAllPrice);
		flightSelInfo.setPrice(strPrice);
		flightSelInfo.setRefundAndTransfer(strRufundAndTransfer);
		flightSelInfo.setStartCityId(strStartCityId);
		flightSelInfo.setStartCityName(strStartCityName);
		flightSelInfo.setStartDate(strStartDate);
		flightSelInfo.setTimeslot(strTimeSlot);
		flightSelInfo.setStartTime(strStartTime);
		flightSelInfo.setYCabinPrice(strYCabinPrice);

		flightSelInfo.setBackCash(classTypeInfo.getBackcash());
		flightSelInfo.setChildPrice(strChildPrice);

		flightSelInfo.setDcchildOils(flight.getDcchildOils());
		flightSelInfo.setWfchildOils(flight.getWfchildOils());
		flightSelInfo.setChildjjM(flight.getChildjjM());

		flightSelInfo.setBabyPrice(strBabyPrice);
		flightSelInfo.setYerOils(flight.getYerOils());
		flightSelInfo.setYerjjM(flight.getYerjjM());

		// Fresh bean first, so a flight without stops doesn't send the previous flight's stop in
		// its extras.
		bean = new OutTransferBean();
		String strTransfer = flight.getTransfer();
		// Only a transfer value other than "0" walks the stop list. Each stop adds one line in the
		// form city(reach到达  leave起飞).
		if (!"0".equals(strTransfer)) {
		    String strStopBy = "";
		    List<OutTransferBean> listMap = flight.getTransferBeans();
		    if (listMap != null) {
			for (int z = 0; z < listMap.size(); z++) {
			    // bean is a field, not a local. After the loop it holds the last stop of this
			    // flight, and launchActivity passes its fields as transfer extras. A flight with
			    // transfer "0" or no transfer list leaves it empty.
			    if (bean != null) {
				bean = listMap.get(z);
				// A stop in city X reached 10:20 and left 11:05 adds "X(10:20到达  11:05起飞)\n".
				strStopBy = new StringBuilder(String.valueOf(strStopBy)).append(bean.getTransfercity())
					.append("(").append(bean.getReachtime()).append("到达  ").append(bean.getLeavetime())
					.append("起飞)\n").toString();
			    } else {
				bean.setLeavetime("");
				bean.setTransfercity("");
				bean.setStopAirportName("");
				bean.setReachtime("");
			    }
			}
			// 经停
			flightSelInfo.setStopBy(strStopBy);
		    }
		}

		launchActivity(flightSelInfo);
	    }
	} else {
	    // The flight has no berths at all, so there is nothing to book.
	    DialogHelper.showErrorDialog(FlightList.this, resources.getString(R.string.flight_no_carbin), true);
	}
    }

    // 启动下一个Activity
    private void launchActivity(FlightSelectedInfo fsi) {
	// On a round trip the outbound pick opens another FlightList for the return leg and the return
	// pick opens FlightDetails; a one-way pick opens FlightDetails directly.
	Intent i = null;
	if (blnNeedBack) {
	    if ("first".equals(strTimes)) {
		i = new Intent(this, FlightList.class);
	    } else {
		i = new Intent(this, FlightDetails.class);
	    }
	} else {
	    i = new Intent(this, FlightDetails.class);
	}

	if (blnNeedBack) {
	    // Forwarded so the next screen's airline filter popup lists the same companies.
	    i.putExtra("airlineCompanies", getIntent().getStringArrayExtra("airlineCompanies"));
	    if ("first".equals(strTimes)) {// 当前为第一次进入，还需要进入界面，传去回程的时间不变
		i.putExtra("goFlight", fsi);
		i.putExtra("needback", true);
		// Origin and destination swap for the return search, and the back date and back slot
		// become its start date and slot.
		i.putExtra("startcityid", strArriveCityId);
		i.putExtra("startcity", strArriveCityName);
		i.putExtra("arrivecityid", strStartCityId);
		i.putExtra("arrivecity", strStartCityName);
		i.putExtra("startdate", strBackDate);
		i.putExtra("timeslot", strBackSlot);
		i.putExtra("airlinecompanyid", strAirlineCompanyId);
		i.putExtra("classgrade", strClassGrade);
		// Marks the next FlightList as the return leg, so its own pick is routed to FlightDetails.
		i.putExtra("times", "second");

		// Outbound stop data comes from bean, set while this flight's stops were walked.
		i.putExtra("transfercity", bean.getTransfercity());
		i.putExtra("stopAirportName", bean.getStopAirportName());
		i.putExtra("reachtime", bean.getReachtime());
		i.putExtra("leavetime", bean.getLeavetime());

		i.putExtra("strfromTerminal", strfromTerminal);
		i.putExtra("strdestTerminal", strdestTerminal);
		i.putExtra("strtakeoffCityS", strtakeoffCityS);
		i.putExtra("strreachCityS", strreachCityS);

	    } else {
		// This pick is the return flight. The outbound flight is forwarded from this screen's own
		// intent.
		i.putExtra("backFlight", fsi);
		i.putExtra("goFlight", getIntent().getSerializableExtra("goFlight"));
		i.putExtra("needback", true);

		// Return-leg stop, terminal and city extras use keys ending in "b", "Z" or starting with
		// "back". The outbound values come from this intent under the plain keys, so FlightDetails
		// gets both legs.
		i.putExtra("transfercityb", bean.getTransfercity());
		i.putExtra("stopAirportNameb", bean.getStopAirportName());
		i.putExtra("reachtimeb", bean.getReachtime());
		i.putExtra("leavetimeb", bean.getLeavetime());

		i.putExtra("backfromTerminal", strfromTerminal);
		i.putExtra("backdestTerminal", strdestTerminal);
		i.putExtra("strtakeoffCitySZ", strtakeoffCityS);
		i.putExtra("strreachCitySZ", strreachCityS);

		i.putExtra("strtakeoffCityS", this.getIntent().getStringExtra("strtakeoffCityS"));
		i.putExtra("strreachCityS", this.getIntent().getStringExtra("strreachCityS"));

		i.putExtra("strfromTerminal", this.getIntent().getStringExtra("strfromTerminal"));
		i.putExtra("strdestTerminal", this.getIntent().getStringExtra("strdestTerminal"));

		i.putExtra("transfercity", this.getIntent().getStringExtra("transfercity"));
		i.putExtra("stopAirportName", this.getIntent().getStringExtra("stopAirportName"));
		i.putExtra("reachtime", this.getIntent().getStringExtra("reachtime"));
		i.putExtra("leavetime", this.getIntent().getStringExtra("leavetime"));
	    }
	} else {
	    // One-way trip: the pick is the only flight and the return extras are not set.
	    i.putExtra("goFlight", fsi);
	    i.putExtra("needback", false);

	    i.putExtra("transfercity", bean.getTransfercity());
	    i.putExtra("stopAirportName", bean.getStopAirportName());
	    i.putExtra("reachtime", bean.getReachtime());
	    i.putExtra("leavetime", bean.getLeavetime());

	    i.putExtra("strfromTerminal", strfromTerminal);
	    i.putExtra("strdestTerminal", strdestTerminal);
	    i.putExtra("strtakeoffCityS", strtakeoffCityS);
	    i.putExtra("strreachCityS", strreachCityS);
	}
	startActivity(i);
    }

    // 初始化参数
    private void initialParams() {
	app = (MainApplication) getApplication();
	strStartCityId = this.getIntent().getStringExtra("startcityid");
	strStartCityName = this.getIntent().getStringExtra("startcity");
	strArriveCityId = this.getIntent().getStringExtra("arrivecityid");
	strArriveCityName = this.getIntent().getStringExtra("arrivecity");
	strStartDate = this.getIntent().getStringExtra("startdate");
	strTimeSlot = this.getIntent().getStringExtra("timeslot");
	strAirlineCompanyId = this.getIntent().getStringExtra("airlinecompanyid");

	// "ALL" from the search form becomes an empty airline id, meaning no airline filter in the
	// request.
	if ("ALL".equals(strAirlineCompanyId))
	    strAirlineCompanyId = "";

	strClassGrade = this.getIntent().getStringExtra("classgrade");

	// The classgrade extra read just above is replaced by "", so the first query has no cabin
	// filter. Only the cabin popup path sets a grade later.
	strClassGrade = "";

	blnNeedBack = this.getIntent().getBooleanExtra("needback", false);

	strTimes = this.getIntent().getStringExtra("times");// first 为去程，second 为返程

	// On a round trip the leg dates go to the application object. The outbound screen stores both
	// dates; the return screen stores only its own date as the back date and keeps the go date set
	// earlier. A parse failure is printed and leaves the stored dates as they were.
	if (blnNeedBack) {
	    strBackDate = this.getIntent().getStringExtra("backdate");
	    strBackSlot = this.getIntent().getStringExtra("backtimeslot");
	    try {
		if ("first".equals(strTimes)) {
		    app.setFlightGoDate(sdf.parse(strStartDate));
		    app.setFlightBackDate(sdf.parse(strBackDate));
		} else {
		    app.setFlightBackDate(sdf.parse(strStartDate));
		}

	    } catch (ParseException e) {
		e.printStackTrace();
	    }
	}
	// The query starts last, once every search field has been read.
	getFlightInfo();
    }

    // 执行线程获取航班列表
    private void getFlightInfo() {
	// 提示查询动画
	mProgressdDialog = new TempusDialog.Bulider(this).sethasNegative(false)
		.setTitle(resources.getString(R.string.progress_query))
		.setnegative(resources.getString(R.string.progress_abort), null).createDialog();
	// The dialog is shown before the thread starts; handler cancels it when message 1 or 2
	// arrives.
	mProgressdDialog.show();
	// The network call runs off the main thread. Results reach the views only through handler
	// messages.
	new Thread(new Runnable() {
	    private OperInfo mOperInfo;

	    public void run() {
		try {
		    FlightDAO_BigCustomer flightManager = new FlightDAO_BigCustomer(FlightList.this);
		    queryFlightInput request = new queryFlightInput();

		    FlightQueryRequestVo mFlightQueryRequestVo = new FlightQueryRequestVo();

		    mOperInfo = new OperInfo("航班查询", "DOMETICKET_FLIGHT_QUERY ", "3", "");

		    // The request is built from the current fields; start and end time stay blank and sort
		    // type is fixed at "1". strTimeSlot is not sent and is used only in the date checks.
		    mFlightQueryRequestVo.setAirCompany(strAirlineCompanyId);
		    mFlightQueryRequestVo.setCabin(strClassGrade);
		    mFlightQueryRequestVo.setDepartureDate(strStartDate);
		    mFlightQueryRequestVo.setDestCity(strArriveCityId);
		    mFlightQueryRequestVo.setEndTime("");
		    mFlightQueryRequestVo.setEnterpriseNo(Constant.CMUSERNAME);
		    mFlightQueryRequestVo.setFromCity(strStartCityId);
		    mFlightQueryRequestVo.setStartTime("");
		    mFlightQueryRequestVo.setSortType("1");
		    request.setOperinfo(mOperInfo);
		    request.setFlightqueryvo(mFlightQueryRequestVo);

		    OutqueryFlightServicFlightBean response = flightManager.getFlightList(request);

		    // Only the exact retcode "0000000000" counts as success. Any other code posts message
		    // 2 with the server message as text.
		    if (!"0000000000".equals(response.getRetcode())) {
			String msg = Common.ObjectToString(response.getMsg());
			handler.obtainMessage(2, msg).sendToTarget();
		    } else {
			List<OutqueryFlightServicFlightInfo> temp = response.getFlightInfos();
			// A null list is swapped for an empty one so case 1 can sort and count it.
			if (temp == null) {
			    temp = new ArrayList<OutqueryFlightServicFlightInfo>();
			}
			handler.obtainMessage(1, temp).sendToTarget();
		    }

		} catch (RuntimeException e) {
		    // A RuntimeException during the query also becomes message 2, so the progress dialog
		    // is closed and the error is shown.
		    String msg = Common.ObjectToString(e.getMessage());
		    handler.obtainMessage(2, msg).sendToTarget();
		}
	    }
	}).start();
    }

    // 数据返回处理
    private Handler handler = new Handler() {
	public void handleMessage(Message msg) {

	    // Query results use the literal codes 1 and 2, which differ from every named code (0,
	    // 4–12, 15); a new code must not reuse them.
	    switch (msg.what) {
	    // grid的一项被点击
	    case CLICK_GRID_ITEM:
		// The selection was built elsewhere. bean at this moment holds the stop data of the last
		// row walked by EXPAND.
		FlightSelectedInfo fsi = (FlightSelectedInfo) msg.obj;
		launchActivity(fsi);
		break;
	    // 查询成功
	    case 1:
		mProgressdDialog.cancel();
		// Both sort icons and flags reset, since the new list is sorted by its items' natural
		// order.
		initialSortButton();
		// 按价格
		flightInfos = (List<OutqueryFlightServicFlightInfo>) msg.obj;
		Collections.sort(flightInfos);
		adapter.setAdapter(flightInfos);
		adapter.setCount(flightInfos.size());
		adapter.notifyDataSetChanged();
		break;
	    // 查询失败
	    case 2:
		mProgressdDialog.cancel();
		// A null message shows no dialog; the progress dialog is still closed.
		if (!ObjectIsNull.check(msg.obj))
		    DialogHelper.showErrorDialog(FlightList.this, msg.obj.toString());
		break;
	    // 展开或折叠舱位列表
	    case CLICK_EC:
		// obj is the row view, arg1 is EXPAND or COLLAPSE, and arg2 is the row position.
		LinearLayout listitem = (LinearLayout) msg.obj;
		LinearLayout rlc = (LinearLayout) listitem.findViewById(R.id.fli_rela_extend_close);
		// The last child of the cabin container; after the first expand it is the generated grid.
		View v = rlc.getChildAt(rlc.getChildCount() - 1);

		// 展开或折叠
		int expandPosition = msg.arg1;
		int position = msg.arg2;

		// 舱位grid的id 如：12345+0 12345+1 12345+2

		switch (expandPosition) {
		// 展开
		case EXPAND:
		    listitem.findViewById(R.id.fli_rela_extend_close).setVisibility(View.VISIBLE);

		    // Hides generated grids whose ids fall in TEMP_ID - position up to TEMP_ID + position
		    // - 1. For position 3 it checks 12342 to 12347, which covers the grids of rows 0, 1
		    // and 2.
		    for (int i = TEMP_ID - position; i < (TEMP_ID + position); i++) {

			if (FlightList.this.findViewById(i) != null) {

			    FlightList.this.findViewById(i).setVisibility(View.GONE);

			    LinearLayout ll = (LinearLayout) FlightList.this.findViewById(i).getParent();
			    ll.findViewById(R.id.fli_rela_extend_close).setVisibility(View.GONE);
			}
		    }

		    // The grid is built once per row view. If it is already there it is shown again and
		    // handleMessage returns at once.
		    if (v instanceof GridView) {
			v.setVisibility(View.VISIBLE);
			return;
		    }

		    // 根据position取得flight
		    String strAirline = ((TextView) listitem.findViewById(R.id.fli_tv_name)).getText().toString();
		    // This selection holds only flight-level data; berth fields are left for the grid
		    // adapter, which gets the berth list.
		    OutqueryFlightServicFlightInfo flight = flightInfos.get(position);
		    strfromTerminal = flight.getFromTerminal();
		    strdestTerminal = flight.getDestTerminal();
		    strtakeoffCityS = flight.getTakeoffCity();
		    strreachCityS = flight.getReachCity();

		    // 定义航班信息对象，并通过intent传递给下一个Activity
		    final FlightSelectedInfo flightSelInfo = new FlightSelectedInfo();
		    flightSelInfo.setAirlineCompanyCode(flight.getAirways());
		    flightSelInfo.setAirlineNo(flight.getFltno());

		    flightSelInfo.setAirline(strAirline);
		    flightSelInfo.setArriveCityName(strArriveCityName);
		    flightSelInfo.setArriveCityId(strArriveCityId);

		    flightSelInfo.setOilPrice(flight.getFuel());
		    flightSelInfo.setStartCityId(strStartCityId);
		    flightSelInfo.setStartCityName(strStartCityName);
		    flightSelInfo.setStartDate(strStartDate);
		    flightSelInfo.setTimeslot(strTimeSlot);

		    flightSelInfo.setStartAirport(flight.getOrgAirportName());
		    flightSelInfo.setArriveAirport(flight.getDscAirportName());

		    // 机场基建费
		    flightSelInfo.setAirportBuildPrice(flight.getTax());
		    // 到达时间
		    flightSelInfo.setArriveTime(flight.getArrtime());

		    // Here the times come from the flight object rather than from the row's TextViews as
		    // in chooseOneFlight.
		    flightSelInfo.setStartTime(flight.getDeptime());

		    flightSelInfo.setYCabinPrice(flight.getYcabinprice());

		    flightSelInfo.setPlaneStyle(flight.getPlanesty());

		    flightSelInfo.setDcchildOils(flight.getDcchildOils());
		    flightSelInfo.setWfchildOils(flight.getWfchildOils());
		    flightSelInfo.setChildjjM(flight.getChildjjM());
		    flightSelInfo.setYerOils(flight.getYerOils());
		    flightSelInfo.setYerjjM(flight.getYerjjM());

		    // Same reset and stop walk as in chooseOneFlight, so bean matches this row when the
		    // grid later posts CLICK_GRID_ITEM.
		    bean = new OutTransferBean();
		    String strTransfer = flight.getTransfer();
		    if (!"0".equals(strTransfer)) {
			String strStopBy = "";
			List<OutTransferBean> listMap = flight.getTransferBeans();
			if (listMap != null) {
			    for (int z = 0; z < listMap.size(); z++) {
				// Same field reuse as in chooseOneFlight: the expanded row sets bean to its last
				// stop, or leaves it empty, and a later launch from the grid reads these values.
				if (bean != null) {
				    bean = listMap.get(z);
				    strStopBy = new StringBuilder(String.valueOf(strStopBy)).append(bean.getTransfercity())
					    .append("(").append(bean.getReachtime()).append("到达  ")
					    .append(bean.getLeavetime()).append("起飞)\n").toString();
				} else {
				    bean.setLeavetime("");
				    bean.setTransfercity("");
				    bean.setStopAirportName("");
				    bean.setReachtime("");
				}
			    }
			    // 经停
			    flightSelInfo.setStopBy(strStopBy);
			}
		    }

		    GridView grid = new GridView(FlightList.this);
		    // -1 and -2 are MATCH_PARENT and WRAP_CONTENT; the grid spans the row and wraps its
		    // height.
		    LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(-1, -2);
		    lparams.gravity = Gravity.BOTTOM;
		    lparams.setMargins(0, 0, 0, 0);
		    grid.setBackgroundDrawable(resources.getDrawable(R.drawable.flight_carbin_bg));
		    grid.setLayoutParams(lparams);
		    grid.setNumColumns(3);

		    final FlightListGridAdapter gAdapter = new FlightListGridAdapter(FlightList.this, handler,
			    flightSelInfo, flightInfos.get(position).getBerthInfos());
		    grid.setAdapter(gAdapter);
		    // One grid cell per berth of this flight.
		    gAdapter.setCount(flightInfos.get(position).getBerthInfos().size());

		    // The helper gets the same column count, 3, as setNumColumns.
		    GridViewHelper gvHelper = new GridViewHelper(grid, gAdapter, 3);
		    gvHelper.registerAutoHeight();
		    // 刷新grid
		    gAdapter.notifyDataSetChanged();

		    // 填入生成id，如12345+0
		    grid.setId(TEMP_ID + position);

		    rlc.addView(grid);

		    break;
		// 关闭
		case COLLAPSE:
		    // Collapse hides the container and its last child. v is null when the container has no
		    // children.
		    listitem.findViewById(R.id.fli_rela_extend_close).setVisibility(View.GONE);

		    if (v != null) {
			v.setVisibility(View.GONE);
		    }
		    break;
		}
		break;

	    case CHOOSE_FLIGHT:
		// arg1 is the row position in flightInfos and obj is the row view read by chooseOneFlight.
		chooseOneFlight(msg.arg1, (LinearLayout) msg.obj);
		break;

	    case ADD_FLIGHT_SUCCESS:
		// The add-result cases also close the progress dialog before reporting.
		mProgressdDialog.cancel();
		ToastMessage.showToast(FlightList.this, resources.getString(R.string.fl_flight_add_success));
		break;
	    case ADD_FLIGHT_FAIL:
		mProgressdDialog.cancel();
		if (!ObjectIsNull.check(msg.obj))
		    DialogHelper.showErrorDialog(FlightList.this, msg.obj.toString(), true);
		break;
	    case SOLD_OUT:
		DialogHelper.showErrorDialog(FlightList.this, resources.getString(R.string.fl_sold_out), true);
		break;
	    case NO_OTHER_CARBIN:
		DialogHelper.showErrorDialog(FlightList.this, resources.getString(R.string.fl_no_other_carbin), true);
		break;
	    }
	}
    };

    /**
     * After each new result the price icon shows up and the next price press sorts ascending, and
     * the next time press sorts descending.
     */
    private void initialSortButton() {
	ivSortPrice.setBackgroundDrawable(resources.getDrawable(R.drawable.price_up));
	ivSortTime.setBackgroundDrawable(resources.getDrawable(R.drawable.price_up));
	blnPriceASC = false;
	blnTimeASC = true;
    }

    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.fl_iv_left:
	    if (blnNeedBack) {
		try {
		    if (!("first".equals(strTimes))) {
			// Dates become whole days by dividing milliseconds by 86400000. On the return leg,
			// back day ≤ go day gives the earlier-date toast; back day = go day + 1 means one step
			// back would make a same-day trip, so it is refused.
			if (((app.getFlightBackDate().getTime() / 86400000 - 1) < (app.getFlightGoDate().getTime() / 86400000))) {
			    Toast.makeText(this, "返回日期不能早于出发日期", 100).show();
			    break;
			}

			if (((app.getFlightBackDate().getTime() / 86400000 - 1) == (app.getFlightGoDate().getTime() / 86400000))) {
			    Toast.makeText(this, "不可预定同日往返机票", 100).show();
			    break;
			}
		    }
		} catch (Exception e) {
		    // Any exception from these checks is printed, and the move goes on to the checks
		    // below.
		    e.printStackTrace();
		}
	    }

	    // The previous day may not be before today.
	    if (Common.checkDateIsSmallerThan(Common.getDate(strStartDate, -1), Common.getToday(), false)) {
		Toast.makeText(this, "所选日期不能早于今天", 100).show();
	    } else {
		// The new date must still keep the leg order. If it does, the date, the stored leg date
		// and the label all change and the query runs again.
		if (checkGoBackDate(Common.getDate(strStartDate, -1))) {
		    strStartDate = Common.getDate(strStartDate, -1);
		    try {
			if ("first".equals(strTimes)) {
			    app.setFlightGoDate(sdf.parse(strStartDate));
			} else {
			    app.setFlightBackDate(sdf.parse(strStartDate));
			}

		    } catch (ParseException e) {
			e.printStackTrace();
		    }
		    tvDate.setText(strStartDate);

		    // The old flights are cleared before the new query starts.
		    flightInfos.clear();// 清除原有航班
		    getFlightInfo();
		} else {
		    DialogHelper.showErrorDialog(
			    FlightList.this,
			    new StringBuilder(String.valueOf(resources.getString(R.string.fs_back_time_c)))
				    .append(resources.getString(R.string.cannot_earlier_than))
				    .append(resources.getString(R.string.fs_start_time_c)).toString(), true);
		}
	    }
	    break;
	case R.id.fl_iv_right:
	    if (blnNeedBack) {
		try {
		    if (("first".equals(strTimes))) {
			// Same day arithmetic as the left arrow, but on the outbound leg: moving the go date
			// forward may not reach or pass the return date.
			if (((app.getFlightBackDate().getTime() / 86400000 - 1) < (app.getFlightGoDate().getTime() / 86400000))) {
			    Toast.makeText(this, "出发日期不能晚于返回日期", 100).show();
			    break;
			}

			if (((app.getFlightBackDate().getTime() / 86400000 - 1) == (app.getFlightGoDate().getTime() / 86400000))) {
			    Toast.makeText(this, "不可预定同日往返机票", 100).show();
			    break;
			}
		    }
		} catch (Exception e) {
		    e.printStackTrace();
		}
	    }

	    // Moving forward needs no check against today, only the leg-order check.
	    if (checkGoBackDate(Common.getDate(strStartDate, 1))) {
		strStartDate = Common.getDate(strStartDate, 1);
		try {
		    if ("first".equals(strTimes)) {
			app.setFlightGoDate(sdf.parse(strStartDate));
		    } else {
			app.setFlightBackDate(sdf.parse(strStartDate));
		    }

		} catch (ParseException e) {
		    e.printStackTrace();
		}
		tvDate.setText(strStartDate);

		flightInfos.clear();// 清除原有航班
		getFlightInfo();
	    } else {
		DialogHelper.showErrorDialog(
			FlightList.this,
			new StringBuilder(String.valueOf(resources.getString(R.string.fs_start_time_c)))
				.append(resources.getString(R.string.cannot_later_than))
				.append(resources.getString(R.string.fs_back_time_c)).toString(), true);
	    }
	    break;
	case R.id.fl_tv_sort_price:
	    // 按价格排序
	    List<OutqueryFlightServicFlightInfo> tvflightInfos = flightInfos;
	    for (int i = 0; i < tvflightInfos.size(); i++) {
		// Each item is tagged "price" before Collections.sort, which uses the items' own natural
		// ordering.
		tvflightInfos.get(i).setSort("price");
	    }

	    // Trace from reset: false → ascending with the up icon, then true; the next press sorts,
	    // reverses for descending, shows the down icon and flips back to false.
	    if (blnPriceASC) {
		// 价格降序状态
		ivSortPrice.setBackgroundDrawable(resources.getDrawable(R.drawable.price_down));

		Collections.sort(tvflightInfos);
		Collections.reverse(tvflightInfos);
	    } else {
		// 价格升序状态
		ivSortPrice.setBackgroundDrawable(resources.getDrawable(R.drawable.price_up));

		Collections.sort(tvflightInfos);
	    }

	    adapter.setAdapter(tvflightInfos);
	    adapter.setCount(tvflightInfos.size());
	    adapter.notifyDataSetChanged();

	    // The time icon is redrawn from its own flag, so both icons match their states.
	    blnPriceASC = !blnPriceASC;
	    if (blnTimeASC) {
		ivSortTime.setBackgroundDrawable(resources.getDrawable(R.drawable.price_up));
	    } else {
		ivSortTime.setBackgroundDrawable(resources.getDrawable(R.drawable.price_down));
	    }
	    break;

	case R.id.fl_tv_ac_filter:
	    // Only the airline filter is opened from this screen.
	    showFilterWindow("ac");
	    break;
	case R.id.fl_tv_sort_time:
	    List<OutqueryFlightServicFlightInfo> tvflightInfos2 = flightInfos;
	    for (int i = 0; i < tvflightInfos2.size(); i++) {
		// Mirrors the price sort with the "time" tag and blnTimeASC. From reset, the first press
		// gives descending order.
		tvflightInfos2.get(i).setSort("time");
	    }

	    if (blnTimeASC) {
		// 时间降序
		ivSortTime.setBackgroundDrawable(resources.getDrawable(R.drawable.price_down));

		Collections.sort(tvflightInfos2);
		Collections.reverse(tvflightInfos2);
	    } else {
		// 时间升序状态
		ivSortTime.setBackgroundDrawable(resources.getDrawable(R.drawable.price_up));

		Collections.sort(tvflightInfos2);
	    }

	    adapter.setAdapter(tvflightInfos2);
	    adapter.setCount(tvflightInfos2.size());
	    adapter.notifyDataSetChanged();

	    blnTimeASC = !blnTimeASC;
	    if (blnPriceASC) {
		ivSortPrice.setBackgroundDrawable(resources.getDrawable(R.drawable.price_up));
	    } else {
		ivSortPrice.setBackgroundDrawable(resources.getDrawable(R.drawable.price_down));
	    }
	    break;
	}
    }

    // 取得航空公司名，ALL 对应不限
    private String getAirlineCompanyName() {
	// "ALL" maps to the not-limited label; any other id is looked up as a company name by
	// xmlParser.
	return "ALL".equals(strAirlineCompanyId) ? resources.getString(R.string.not_limit) : this.xmlParser
		.getCompanyNameByCode(strAirlineCompanyId);
    }

    // 探测返程日期，包括第一次预定则返程日期大于起程日期，或者第二次则进入详情
    private boolean checkGoBackDate(String date) {
	// One-way searches always pass. The outbound leg checks the new date against the stored back
	// date; the return leg checks the outbound flight's date against the new date.
	if (blnNeedBack) {
	    if ("first".equals(strTimes)) {
		if (!checkStartBackTime(date, strBackDate, strTimeSlot, strBackSlot)) {
		    return false;
		}
	    } else {
		if ("second".equals(strTimes)) {
		    FlightSelectedInfo goDate = (FlightSelectedInfo) this.getIntent().getSerializableExtra("goFlight");
		    // The outbound date and slot come from the goFlight extra, set by the outbound screen.
		    if (!checkStartBackTime(goDate.getStartDate(), date, goDate.getTimeslot(), strTimeSlot)) {
			return false;
		    }
		} else {
		    // Round trip with a times value other than "first" or "second" is refused.
		    return false;
		}
	    }
	}
	return true;
    }

    // 起程日期、时间与返程日期时间是否合理
    private boolean checkStartBackTime(String startDate, String backDate, String startTimeSlot, String backTimeSlot) {
	// A start date earlier than the back date passes. On the same date the slots decide; a later
	// start date fails.
	if (Common.checkDateIsSmallerThan(startDate, backDate, false)) {
	    return true;
	} else if (startDate.equals(backDate)) {
	    return isTimeslotSmallerThan(startTimeSlot, backTimeSlot);
	}
	return false;
    }

    // 起程时间段与返程时间段
    private boolean isTimeslotSmallerThan(String startTimeslot, String arriveTimeslot) {
	final String[] timeslots = resources.getStringArray(R.array.start_time);
	// Entry 0 of the slot array on either side accepts any pair.
	if (timeslots[0].equals(startTimeslot) || timeslots[0].equals(arriveTimeslot)) {
	    return true;
	}

	int start = 0;
	int arrive = 0;

	for (int i = 0; i < timeslots.length; i++) {
	    // A slot not in the array keeps index 0. There is no break, so with duplicate entries the
	    // last match wins.
	    if (startTimeslot.equals(timeslots[i])) {
		start = i;
	    }
	    if (arriveTimeslot.equals(timeslots[i])) {
		arrive = i;
	    }
	}

	// Equal slots pass; e.g. start at index 3 and back at index 2 fails, while 2 and 3 passes.
	if (start > arrive) {
	    return false;
	}

	return true;
    }

    // 选择完毕后，返回机票列表页
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	// DATE_CHOOSE and FILTER are the request codes handled; other results are ignored.
	switch (requestCode) {
	case DATE_CHOOSE:
	    if (resultCode == RESULT_OK) {
		// The picked date is checked like an arrow move, but the stored leg date in the
		// application object is not updated here.
		if (!checkGoBackDate(data.getExtras().getString("result"))) {
		    DialogHelper.showErrorDialog(FlightList.this, new StringBuilder(String
			    .valueOf(resources.getString(R.string.fs_back_time_c))).append(
			    resources.getString(R.string.must_greater)).append(
			    resources.getString(R.string.fs_start_time_c)).toString(), true);
		} else {
		    strStartDate = data.getExtras().getString("result");
		    tvDate.setText(strStartDate);

		    flightInfos.clear();// 清除原有航班

		    getFlightInfo();
		}
	    }
	    break;
	case FILTER:
	    if (resultCode == RESULT_OK) {
		// The filter result sets the slot and airline; the not-limited label clears the airline id
		// before the query runs again.
		strTimeSlot = data.getExtras().getString("timeslot");
		String strAirName = data.getExtras().getString("airlineCompany");

		strAirlineCompanyId = "";
		if (!resources.getString(R.string.not_limit).equals(strAirName)) {
		    strAirlineCompanyId = xmlParser.getCompanyCodeByName(strAirName);
		}
		flightInfos.clear();
		getFlightInfo();
	    }
	    break;
	}
    }

    private void showFilterWindow(String type) {
	mPopupWindow = new PopupWindow(getFilterInflater(type), LinearLayout.LayoutParams.MATCH_PARENT,
		LinearLayout.LayoutParams.WRAP_CONTENT);
	// Shown at the bottom-right of the window holding the filter button, full width and wrapping
	// its content.
	mPopupWindow.showAtLocation((View) findViewById(R.id.fl_tv_ac_filter), Gravity.BOTTOM | Gravity.RIGHT, 0, 0);

    }

    private View getFilterInflater(final String type) {
	final LinearLayout ll = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.flight_filter_popup, null);
	final RadioGroup rg = (RadioGroup) ll.findViewById(R.id.ffp_rg);
	TextView tvTitle = (TextView) ll.findViewById(R.id.ffp_tv_title);
	// "carbin" fills the radios with cabin grades and "ac" with the airline names from the intent;
	// onClick only passes "ac".
	if ("carbin".equals(type)) {
	    new RadioGroupHelper();
	    // The current grade's name is checked first.
	    RadioGroupHelper.bindRadioGroup(rg, resources.getStringArray(R.array.class_grade), getClassTypeName(strClassGrade), 0, true, this);
	    tvTitle.setText(resources.getString(R.string.fl_choose_carbin));
	} else if ("ac".equals(type)) {
	    new RadioGroupHelper();
	    // The current airline's name, from getAirlineCompanyName, is checked first.
	    RadioGroupHelper.bindRadioGroup(rg, this.getIntent().getStringArrayExtra("airlineCompanies"), getAirlineCompanyName(), 0, true, this);
	}

	Button btnOK = (Button) ll.findViewById(R.id.ffp_btn_ok);
	// OK closes the popup, reads the checked radio, turns it into a grade code or airline id, then
	// clears the list and queries again.
	btnOK.setOnClickListener(new View.OnClickListener() {
	    public void onClick(View v) {
		if (mPopupWindow != null)
		    mPopupWindow.dismiss();
		if ("carbin".equals(type)) {
		    RadioButton clicked = (RadioButton) ll.findViewById(rg.getCheckedRadioButtonId());
		    strClassGrade = getClassType(clicked.getText().toString());
		} else if ("ac".equals(type)) {
		    RadioButton clicked = (RadioButton) ll.findViewById(rg.getCheckedRadioButtonId());
		    String strAirName = clicked.getText().toString().trim();
		    strAirlineCompanyId = "";
		    if (!resources.getString(R.string.not_limit).equals(strAirName)) {
			strAirlineCompanyId = xmlParser.getCompanyCodeByName(strAirName);
		    }
		}
		flightInfos.clear();
		getFlightInfo();
	    }
	});

	Button btnCancel = (Button) ll.findViewById(R.id.ffp_btn_cancel);
	// Cancel only closes the popup and keeps the current results.
	btnCancel.setOnClickListener(new View.OnClickListener() {
	    public void onClick(View v) {
		if (mPopupWindow != null) {
		    mPopupWindow.dismiss();
		}
	    }
	});

	return ll;
    }

    private String getClassType(String strClassType) {
	String[] strGrades = resources.getStringArray(R.array.class_grade);
	// Maps the first four class_grade names to "0"–"3"; any other name gives "0". The third name,
	// for example, gives "2".
	return strClassType.equals(strGrades[0]) ? "0" : (strClassType.equals(strGrades[1]) ? "1" : (strClassType
		.equals(strGrades[2]) ? "2" : (strClassType.equals(strGrades[3]) ? "3" : "0")));
    }

    private String getClassTypeName(String strClassTypeCode) {
	int code = 0;
	try {
	    // A non-numeric code leaves index 0, so the first grade name is returned; "2" returns the
	    // third name.
	    code = Integer.parseInt(strClassTypeCode);
	} catch (Exception e) {
	}
	String[] strGrades = resources.getStringArray(R.array.class_grade);
	return strGrades[code];
    }

}

/*
 * Shows hotels around a location as a paged list and as price markers on a Baidu map. The user can
 * re-query by sorting, filtering or long-pressing a new destination on the map. Queries run on
 * background threads through HotelQueryDAO and come back to mHandler, which plots each accepted
 * batch, builds the list controls from the first batch and appends later ones. The start point
 * comes from the "mMLocation" intent extra, and the first Baidu location fix, once it arrives,
 * becomes the query centre. Sort and filter re-queries carry a tag, and the handler drops any
 * tagged answer that is not the latest.
 */
package com.drabevo.frcltravel.app.hotel;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.ant.liao.GifView;
import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.CoordinateConvert;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.LocationListener;
import com.baidu.mapapi.MKAddrInfo;
import com.baidu.mapapi.MKBusLineResult;
import com.baidu.mapapi.MKDrivingRouteResult;
import com.baidu.mapapi.MKLocationManager;
import com.baidu.mapapi.MKPoiResult;
import com.baidu.mapapi.MKSearch;
import com.baidu.mapapi.MKSearchListener;
import com.baidu.mapapi.MKSuggestionResult;
import com.baidu.mapapi.MKTransitRouteResult;
import com.baidu.mapapi.MKWalkingRouteResult;
import com.baidu.mapapi.MapActivity;
import com.baidu.mapapi.MapController;
import com.baidu.mapapi.MapView;
import com.baidu.mapapi.MyLocationOverlay;
import com.baidu.mapapi.OverlayItem;
import com.drabevo.frcltravel.app.MainApplication;
import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.TempusDialog;
import com.drabevo.frcltravel.app.uc.HeaderView;
import com.drabevo.frcltravel.app.util.Common;
import com.drabevo.frcltravel.app.util.DialogHelper;
import com.drabevo.frcltravel.app.util.ListViewHelper;
import com.drabevo.frcltravel.app.util.ObjectIsNull;
import com.drabevo.frcltravel.model.hotel.HotelInfo;
import com.drabevo.frcltravel.model.hotel.HotelInfoList;
import com.drabevo.frcltravel.model.hotel.HotelQueryRequest;
import com.drabevo.frcltravel.net.hotel.GeoInput;
import com.drabevo.frcltravel.net.hotel.HotelQueryDAO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the click listener for the filter, sort, my-location and map/list buttons wired in
 * initControls and initMap.
 */
public class HotelLocationList extends MapActivity implements
		View.OnClickListener {

	// Object
	private static MapView mMapView; // 百度地图控件
	private MKSearch mSearch;// 搜索类.
	private MKLocationManager mLoMana; // 百度定位实例化.
	private MapController mMapController; // 地图控制器
	private LocationListener mLocationListener = null;
	private MyLocationOverlay mLocationOverlay; // 定位图层
	private Drawable marker; // 所引用的Drawable
	private OverItemT overitem; // 要覆盖的图层
	/**
	 * Start coordinates as decimal strings: index 0 is latitude and index 1 is longitude, as
	 * initMap and bindHotel read them.
	 */
	private String[] mMLocation; // 传入的经纬度
	/**
	 * myGeo is the current centre, either the intent point or the first location fix. tempGeoAIM
	 * is the destination picked by long press and stays null until one is picked.
	 */
	private GeoPoint myGeo, tempGeoAIM;// 系统定位地经纬度 它我先进行临时存储 ，在切换到地图的时候赋值用
	/**
	 * Set only by the first location fix; bindHotel reads it once isBaiduLocaton is true.
	 */
	private Location locInfo; //百度定位所获得的经纬度
	
	private HeaderView mHeaderView; //标题
	private Dialog mProgressdDialog;// 进度条
	private ListView lv; // 清单
	private HotelListAdapter hla; // 清单适配器
	private ArrayList<HotelInfo> hotelList; // 清单数据
	private ImageView iv_sortPrice; // 排序图标
	private LinearLayout tv_sort_time; // 排序按钮
	private LinearLayout tv_filter; // 条件筛选
	private TextView tvCity; // 城市名称

	private TextView tvRecordCount; // 记录条数
	private View vFooter; // 列表底部项
	private ListViewHelper lvHelper; // 列表帮助器

	private String strPrice = ""; // 价格
	private String strRank = ""; // 星级

	private HashMap<String, String> scores = new HashMap<String, String>(); // 分数
	private String strCityID = ""; // 城市ID
	private String strCityName = ""; // 城市名称
	private String strAdminRegionId = ""; // 行政区ID
	private String strAdminRegionName = ""; // 行政区名称

	private String strCheckInDate = ""; // 入住时间
	private String strCheckOutDate = ""; // 离店时间
	private String strHotelName = ""; // 酒店名称
	private String strHotelID = ""; // 酒店ID
	private int intLowestPrice = 0; // 最低价格
	private int intHighestPrice = 0; // 最高价格
	private String strOrderby = "Default"; // 按什么排序
	private int intAllCount = 0; // 酒店总数
	private String myAdress = ""; // 当前地址
	protected static final int NO_HOTEL = 41; // 附近没有酒店
	/**
	 * 1-based page sent with each query; LOAD_DATA advances it and research resets it to 1.
	 */
	private int intCurrentPage = 1; // 当前页码
	private String strOrderType = "ASC"; // 排序方式ASC,DESC
	/**
	 * Total count text from the last response, written by worker threads and shown after every
	 * list update.
	 */
	private String strHotelCount = ""; // 记录条数
	/**
	 * While true, the next accepted result replaces hotelList and builds the list controls; after
	 * that, results are appended.
	 */
	private boolean blnInitial = true; // 第一次加载数据
	
	/**
	 * Raised by sort and filter re-queries; while set, the handler accepts only a result whose tag
	 * equals researchTag.
	 */
	private boolean isSelectThread = false; // 条件筛选
	/**
	 * Request code for the filter screen, and also the message code for query results, which
	 * mHandler handles as case 1.
	 */
	private final int FILTER = 1;
	private int researchTag = 0; // 标记本次查询的号码.
	/**
	 * Static, so the counter keeps rising across instances and each re-query gets a fresh non-zero
	 * tag.
	 */
	private static int threadTag = 0; // 标记当前应该查询的号码
	
	private final int GET_LOCATION_OK = 11; // 获取BMap定位成功.

	private boolean isInitLocation = true; // 向百度地图注册监听器时得到的一次成功调用
	/**
	 * Chooses the query centre in bindHotel: locInfo when true, mMLocation when false.
	 */
	private boolean isBaiduLocaton = false; // 是否用百度地图中的定位坐标

	public static final String PRICE_SORT = "com.drabevo.frtravel.app.hotel.hotel.pricesort";
	public static final String RECORD_FILTER = "com.drabevo.frtravel.app.hotel.hotel.filter";
	public static final String RECORD_RESEARCH = "com.drabevo.frtravel.app.hotel.hotel.research";
	public static final String RECORD_COUNT_BOARDCAST = "com.drabevo.frtravel.app.hotel.recordcount";
	
	
	/**
	 * Set by bindHotel's worker thread and cleared by the handler after it brings the location
	 * popup to the front once.
	 */
	private boolean isBringPopTOFront = false; // 弹出框置前

	private final int LOAD_DATA = 8; // 分页取数据
	private final int REMOVE_FOOTER = 9; // 取消分页
	private final int NO_RECORD = 10; // 没有更多的记录
	
	private ImageView hl_iv_map; //地图按钮上的图标
	private TextView hl_tv_map; //地图按钮上的文字
	private LinearLayout linera_map; //地图按钮
	/**
	 * Hotel popup; its tag is read back as the HotelInfo to open when the popup is clicked.
	 */
	static View mPopView = null; // 悬浮图层
	/**
	 * Popup for the located or chosen point; addAdress replaces it with a fresh view on every
	 * re-query.
	 */
	private View lOCAPopView; // 悬浮图层
	private static MainApplication app;
	private Resources r;
	private TextView hll_midle_btn; //中间按钮的文字
	
	// 数据处理与界面更新
	private Handler mHandler = new Handler() {
		// Runs on the main thread and receives every worker result, so all list and view changes
		// happen here.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOAD_DATA: {
				// The page is advanced before querying so bindHotel fetches the next 10 rows. Tag
				// 0 means the result is accepted only when no tagged re-query is pending.
				intCurrentPage++;
				bindHotel(0);
				break;
			}
			case REMOVE_FOOTER: {
				lv.removeFooterView(vFooter);
				break;
			}
			case NO_RECORD: {
				if (null != mProgressdDialog && mProgressdDialog.isShowing()) {
					mProgressdDialog.cancel();
				}
				DialogHelper.showErrorDialog(HotelLocationList.this,
						r.getString(R.string.hl_no_hotel));

				break;
			}
			case 1: { // 更新列表
				lOCAPopView.findViewById(R.id.pop_progress).setVisibility(View.GONE);
				
				if (isSelectThread) {
					// Tag 0 never matches here, so paging and long-press results that arrive
					// during a re-query are dropped, as are answers from earlier re-queries.
					if (msg.arg1 != 0 && msg.arg1 == researchTag) {

						@SuppressWarnings("unchecked")
						ArrayList<HotelInfo> temp = (ArrayList<HotelInfo>) msg.obj;
						showMapItem(temp);
						if (blnInitial) {
							if (null != mProgressdDialog
									&& mProgressdDialog.isShowing()) {
								mProgressdDialog.cancel();
							}
							// The first batch becomes the list's backing data, and initialControls
							// wraps it in the adapter.
							hotelList = temp;
							initialControls();
							blnInitial = false;
						} else {
							hotelList.addAll(temp);
							// The adapter keeps its own count, so the count is raised to the new
							// size before notifying.
							hla.setCount(hotelList.size());
							hla.notifyDataSetChanged();
						}
						// Cleared only after the awaited result arrives, so later tagged answers
						// match neither branch and are ignored.
						isSelectThread = false;
					}
					// The dialog is closed even when the result was dropped.
					if (null != mProgressdDialog
							&& mProgressdDialog.isShowing()) {
						mProgressdDialog.cancel();
					}
				} else if (msg.arg1 == 0) {

					// Untagged results: the first page, later pages and long-press searches.
					@SuppressWarnings("unchecked")
					ArrayList<HotelInfo> temp = (ArrayList<HotelInfo>) msg.obj;
					showMapItem(temp);
					if (blnInitial) {
						if (null != mProgressdDialog
								&& mProgressdDialog.isShowing()) {
							mProgressdDialog.cancel();
						}
						hotelList = temp;
						initialControls();
						blnInitial = false;

					} else {
						hotelList.addAll(temp);

						hla.setCount(hotelList.size());
						hla.notifyDataSetChanged();
						if (null != mProgressdDialog
								&& mProgressdDialog.isShowing()) {
							mProgressdDialog.cancel();
						}
					}
				}
				// Set by bindHotel's thread; keeps the location popup above the hotel views just
				// added.
				if (isBringPopTOFront) { // 百度地图
					mMapView.bringChildToFront(lOCAPopView);
					isBringPopTOFront = !isBringPopTOFront;
				}

				// The count comes from the worker's strHotelCount; for example "23" shows as 23家.
				tvRecordCount.setText(strHotelCount + "家");
				break;
			}
			// 附近没有酒店
			case NO_HOTEL: {
				// A long-press search that failed: hide the popup spinner and show a short toast.
				lOCAPopView.findViewById(R.id.pop_progress).setVisibility(View.GONE);
				
				if (null != mProgressdDialog && mProgressdDialog.isShowing()) {
					mProgressdDialog.cancel();
				}
				Toast.makeText(HotelLocationList.this, "附近未发现酒店", 100)
						.show();
				break;
			}

			case 2: { // 出错了
				if (null != mProgressdDialog && mProgressdDialog.isShowing()) {
					mProgressdDialog.cancel();
				}
				// A message text is shown only when one was sent; without one, the progress dialog
				// just closes.
				if (!ObjectIsNull.check(msg.obj)) {
					DialogHelper.showErrorDialog(HotelLocationList.this, msg.obj
							.toString());
				}
				break;

			}
			case GET_LOCATION_OK: {
				// Sets the centre and then starts the first query. The message is posted from
				// initMap, so it runs after onCreate has filled in the dates and filters.
				myGeo = (GeoPoint) msg.obj;
				bindHotel(0);
				break;
			}
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Order matters here. initControls builds the map and queues the first query, initiali
		// binds tvCity for later callbacks, and initialParams fills the dates and filters that the
		// query reads when its message is handled.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_location_list);
		r = getResources();
		initControls();
		initiali();
		initialParams();
	}

	/**
	 * Every accepted batch is plotted here before the list is touched.
	 */
	private void showMapItem(ArrayList<HotelInfo> temp) {
		addHotelOnMap(temp);
	}

	private void initControls() {

		iv_sortPrice = (ImageView) findViewById(R.id.hl_sort_price); // 排序图标

		tv_filter = (LinearLayout) findViewById(R.id.hl_tv_ac_filter); // 条件筛选
		tv_filter.setOnClickListener(this);
		tv_sort_time = (LinearLayout) findViewById(R.id.hl_tv_sort_time); // 排序按钮
		tv_sort_time.setOnClickListener(this);
		hll_midle_btn = (TextView)findViewById(R.id.hll_midle_btn); //中间按钮的文字
		
		// 标题栏
		
		mHeaderView = (HeaderView) findViewById(R.id.fl_header);
		initMap(); // 初始化百度地图
	}
	
	/**
	 * Builds the map, overlays and popups, prepares the location listener that onResume registers,
	 * and posts the first query for the intent point.
	 */
	private void initMap() {
		findViewById(R.id.myMap_gome).setOnClickListener(this);
		hl_tv_map = (TextView) findViewById(R.id.hl_tv_map);
		linera_map = (LinearLayout) findViewById(R.id.hl_linear_map);
		hl_iv_map = (ImageView) findViewById(R.id.hl_iv_map);
		linera_map.setOnClickListener(this);
		
		// Required extra: two decimal strings, latitude then longitude.
		mMLocation = getIntent().getStringArrayExtra("mMLocation");
		app = (MainApplication) this.getApplication();
		// 初始化Map
		if (app.mBMapMan == null) {
			app.mBMapMan = new BMapManager(getApplication());
			app.mBMapMan.init(app.mStrKey, new MainApplication.MyGeneralListener());
		}
		// 启用定位
		app.mBMapMan.start();
		// 初始化Map控制
		super.initMapActivity(app.mBMapMan);

		/** 百度地图相关代码 */
		mMapView = (MapView) findViewById(R.id.myMapView1);// 生成Map
		mMapView.setBuiltInZoomControls(true);

		mMapView.setBuiltInZoomControls(true);
		mMapController = mMapView.getController(); // 得到地图控制器
		mMapController.setZoom(16); // 设置地图zoom级别
		mMapView.setDrawOverlayWhenZooming(true);
		mPopView = super.getLayoutInflater().inflate(R.layout.popview, null);

		// 每一个定位图层都对应多个特征，通过改变图标的方法，可以提高定位点在地图中的辨识度或效果
		marker = getResources().getDrawable(R.drawable.marker_mood);
		// Bounds give the drawable its pixel size for the marker overlays built from it.
		marker.setBounds(0, 0, marker.getIntrinsicWidth(), marker
				.getIntrinsicHeight());
		mLocationOverlay = new MyLocationOverlay(HotelLocationList.this, mMapView);
		mMapView.getOverlays().add(mLocationOverlay);
		// 定位初始化
		initSearch();

		mLocationListener = new LocationListener() {

			public void onLocationChanged(Location location) {

				// Only the first non-null fix is used. isInitLocation is never reset, so
				// registrations in later onResume calls do not move the centre again.
				if (location != null && isInitLocation) {
					isInitLocation = false;
					// Degrees are scaled to micro-degrees; for example 31.2304 becomes 31230400.
					myGeo = new GeoPoint(
							(int) (location.getLatitude() * 1e6),
							(int) (location.getLongitude() * 1e6));

					// 此处需要传GEO
					mSearch.reverseGeocode(myGeo);
					overitem = new OverItemT(marker, myGeo,
							HotelLocationList.this);
					mMapView.getOverlays().add(overitem);
					mMapController.setCenter(myGeo);
					locInfo = location;
					// From now on, bindHotel centres its queries on this fix instead of the intent
					// point.
					isBaiduLocaton = true;
					// Stops further updates after the first fix.
					app.mBMapMan.getLocationManager().removeUpdates(
							mLocationListener);
				}
			}
		};

		View.OnClickListener mclick = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Reads the HotelInfo kept as the popup's tag. The city name comes from the label,
				// and the city id is sent empty.
				HotelInfo mHotelInfo = (HotelInfo) mPopView.getTag();
				Intent i = new Intent(HotelLocationList.this,HotelOrderList.class);
				i.putExtra("hotel", mHotelInfo.getName());
				i.putExtra("location", mHotelInfo.getAddress());
				i.putExtra("hotelid", mHotelInfo.getId());
				i.putExtra("in", strCheckInDate);
				i.putExtra("out", strCheckOutDate);
				i.putExtra("cityName", tvCity.getText());
				i.putExtra("cityId", "");
				i.putExtra("hotelStar", mHotelInfo.getStar());
				i.putExtra("adminRegionName", strAdminRegionName);
				i.putExtra("commercial", mHotelInfo.getCommercial());
				i.putExtra("score", mHotelInfo.getScore());
				i.putExtra("star", mHotelInfo.getStar());
				i.putExtra("thumbImage", mHotelInfo.getThumbImage());
				startActivity(i);
			}
		};

		// 初始化弹出图层 定位点位置图层
		addAdress();

		mPopView.findViewById(R.id.rela1).setOnClickListener(mclick);
		mPopView.findViewById(R.id.go_nextpage).setOnClickListener(mclick);

		// The hotel popup is added without a map point and is hidden right after.
		mMapView.addView(mPopView, new MapView.LayoutParams(
				MapView.LayoutParams.WRAP_CONTENT,
				MapView.LayoutParams.WRAP_CONTENT, null,
				MapView.LayoutParams.TOP_LEFT));

		mPopView.setVisibility(View.GONE);

		// Updates are only requested in onResume, so the listener has not fired yet and the intent
		// point is the first query centre.
		isBaiduLocaton = false;
		// For example, {"31.23","121.47"} becomes GeoPoint(31230000, 121470000).
		myGeo = new GeoPoint((int) (Double.parseDouble(mMLocation[0]) * 1E6),
				(int) (Double.parseDouble(mMLocation[1]) * 1E6));
		mMapController.setCenter(myGeo);
		// Queued instead of called directly, so the query starts only after onCreate has finished
		// initialParams.
		mHandler.obtainMessage(GET_LOCATION_OK, myGeo).sendToTarget();

		// A long press on the map picks a destination; see MyTouch.
		mMapView.setOnTouchListener(new MyTouch());
		/** End of百度地图 */
	}

	private void initiali() {
		// Binds the city label and header from the "cityname" extra. setHeaderText needs
		// mHeaderView, so initControls must run first.
		tvCity = (TextView) findViewById(R.id.hl_tv_city);

		tvCity.setText(getIntent().getStringExtra("cityname"));
		setHeaderText(getIntent().getStringExtra("cityname"));
		
		tvRecordCount = (TextView) findViewById(R.id.hl_tv_resultcount);
	}

	/** 初始化参数 */
	private void initialParams() {
		
		strCityID = getIntent().getStringExtra("cityid");  //城市ID
		strCityName = getIntent().getStringExtra("cityname"); //城市名称
		strAdminRegionId = ""; //行政区ID
		strAdminRegionName = ""; //行政区名称
		// Check-in is today and check-out is the next day. The price and star filters come from
		// the launching intent, and the filter screen may replace them later.
		strCheckInDate = Common.getToday(); //入住日期
		strCheckOutDate = Common.getDate(strCheckInDate, 1); //离店日期
		strHotelName = ""; //酒店名称
		strHotelID = ""; //酒店ID
		intLowestPrice = getIntent().getIntExtra("lowestprice",0); //最小价格
		intHighestPrice = getIntent().getIntExtra("highestPrice",0); //最大价格
		strPrice = getIntent().getStringExtra("price"); //价格区间
		strRank = getIntent().getStringExtra("star"); //星级
		strOrderby = "Default"; //默认排序
		strOrderType = "ASC"; //排序方式=升序
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.hl_tv_ac_filter: { // 条件筛选
			Intent i = new Intent(HotelLocationList.this, HotelLocationFilter.class);
			startActivityForResult(i, FILTER);
			break;
		}
		case R.id.hl_tv_sort_time: { // 排序
			// In map mode this button recentres on the long-press destination, or on myGeo when
			// none was chosen. In list mode it flips the price order.
			if (findViewById(R.id.myMap_rela).getVisibility() == View.VISIBLE) {
				mMapController.setCenter(tempGeoAIM == null ? myGeo: tempGeoAIM);
				addTogg(tempGeoAIM == null ? myGeo : tempGeoAIM);
				
			} else {
				sortpricerResearch();
			}
			break;
		}
		case R.id.myMap_gome: { // 定位到我的位置
			if (myGeo != null) {
				mMapView.getController().setCenter(myGeo);
				addTogg(myGeo);
			}
			break;
		}
		case R.id.hl_linear_map: {
			// Toggles between map and list. The header then shows the city in map mode and a fixed
			// list title otherwise.
			if (findViewById(R.id.myMap_rela).getVisibility() == View.VISIBLE) {
				findViewById(R.id.myMap_rela).setVisibility(View.GONE);
				findViewById(R.id.hl_lv_hotel).setVisibility(View.VISIBLE);
				hl_iv_map.setBackgroundResource(R.drawable.hotelmappng);
				hl_tv_map.setText("地图");
				hll_midle_btn.setText("距离");
			} else {
				findViewById(R.id.myMap_rela).setVisibility(View.VISIBLE);
				findViewById(R.id.hl_lv_hotel).setVisibility(View.GONE);
				hl_iv_map.setBackgroundResource(R.drawable.hotellisticon);
				hl_tv_map.setText("列表");
				hll_midle_btn.setText("目的地");
			}
			setHeaderText(tvCity.getText().toString());
			break;
		}
		default:
			break;
		}

	}

	/**
	 * hla and hotelList are only set once the first result reaches initialControls, so they may
	 * still be null here.
	 */
	private void research(int t) {
		// 进度条
		TempusDialog.Bulider b = new TempusDialog.Bulider(HotelLocationList.this);
		// Progress dialog that the handler closes when a result or an error arrives.
		mProgressdDialog = b.sethasNegative(false).setTitle(
				r.getString(R.string.progress_query)).setnegative(
				r.getString(R.string.progress_abort), null).createDialog();
		mProgressdDialog.show();
		// Makes the next accepted result replace the list and rebuild the list controls.
		blnInitial = true;
		// Clears the map's popup children and adds a fresh location popup, so the previous
		// destination display disappears.
		initToggOnMap();
		addAdress();
		// 释放清单数据
		if (null != hla) {
			// hla and hotelList are both created with the first result, so both are cleared
			// together.
			hla.setCount(0);
			hotelList.clear();
		}
		// Paging restarts. The footer is removed so that initialControls can add it again when the
		// new total exceeds one page.
		intCurrentPage = 1;
		if (null != vFooter) {
			lv.removeFooterView(vFooter);
			vFooter = null;
		}
		if (null != hla) {
			hla.notifyDataSetChanged();
		}
		bindHotel(t);
	}

	// 绑定数据
	private void bindHotel(final int t) {

		// The network call runs off the main thread, and only Handler messages carry results back.
		// t is echoed in arg1 so the handler can match it against researchTag.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// (1)整理查询条件
					HotelQueryRequest request = new HotelQueryRequest();
					GeoInput geoinput;
					// The radius comes from the "distance" extra and defaults to "5";
					// onActivityResult overwrites that extra.
					if (isBaiduLocaton) {
						geoinput = new GeoInput(String.valueOf(locInfo
								.getLongitude()), String.valueOf(locInfo
								.getLatitude()),
								Common.IsStringNull(getIntent().getStringExtra("distance")) ? "5" : getIntent().getStringExtra("distance"));

					} else {
						// GeoInput takes longitude first, so the intent's two indices are swapped
						// here.
						geoinput = new GeoInput(mMLocation[1], mMLocation[0],Common.IsStringNull(getIntent().getStringExtra("distance")) ? "5" : getIntent().getStringExtra("distance"));
					}

					request.setCheckInDate(strCheckInDate); // 入住日期
					request.setGeoInput(geoinput);
					request.setCheckOutDate(strCheckOutDate); // 离店日期
					request.setCityID(""); // 城市ID
					request.setDistrictID(strAdminRegionId); // 行政区ID
					request.setHighestPrice(intHighestPrice); // 最高价格
					request.setHotelID(strHotelID); // 酒店ID
					request.setHotelName(strHotelName); // 酒店名称
					request.setHotelStar(getHotelStar()); // 酒店等级
					request.setLowestPrice(intLowestPrice); // 最小价格
					request.setOrder_type(strOrderType); // 排序方式ASC升序
					request.setOrderby(strOrderby); // 按什么排序(默认)
					request.setPageIndex(intCurrentPage); // 页码
					// A page size of 10 matches the footer threshold in initialControls.
					request.setPageMaxRows(10); // 每页的记录数
					request.setQueryType(""); // 查询类型

					// （2）-2 查询想要的酒店
					HotelQueryDAO query = new HotelQueryDAO(HotelLocationList.this);
					HotelInfoList hil = query.getHotelListTest(request);

					// A non-empty message means the server reported an error, and it goes to the
					// error dialog.
					if (!"".equals(hil.getMessage())) { // 出错了
						mHandler.obtainMessage(2, hil.getMessage())
								.sendToTarget();
					} else {
						// (21)记录数
						strHotelCount = hil.getHotelCount();
						try {
							// A zero total or an empty page ends the query with the no-hotel
							// dialog. A count that does not parse is treated as 0, but the page is
							// still delivered.
							intAllCount = Integer.parseInt(strHotelCount);
							if (intAllCount == 0
									|| hil.getHotelList().size() == 0) {
								mHandler.obtainMessage(NO_RECORD)
										.sendToTarget(); // 没有记录
								return;
							}
						} catch (Exception e) {
							intAllCount = 0;
						}
						// Set before posting, so the handler sees it when it handles the message.
						isBringPopTOFront = true;
						mHandler.obtainMessage(FILTER, t, 0, hil.getHotelList())
								.sendToTarget();
					}
				} catch (RuntimeException e) {

					// Runtime failures, including number parsing in getHotelStar, are shown in the
					// error dialog.
					mHandler.obtainMessage(2, e.getMessage()).sendToTarget();
				}
			}
		}).start();
	}

	// 酒店的星评，将老星转换
	private String getHotelStar() {
		// Maps the filter rank to the query's star list. "0", or a value that ObjectIsNull.check
		// reports, gives "". "1" gives "1,2". Any other number n gives n+1; for example "3" gives
		// "4".
		String hotelStar = "";
		if ("0".equals(strRank)) {
			hotelStar = "";
		} else if ("1".equals(strRank)) {
			hotelStar = "1,2";
		} else if (!ObjectIsNull.check(strRank)) {
			// Non-numeric text throws NumberFormatException here.
			hotelStar = String.valueOf(Integer.parseInt(strRank) + 1);
		}

		return hotelStar;
	}

	// 2.Initialize list of controls
	private void initialControls() {
		// /////////////////////////////////////////////////////////////
		// 经过筛选有结果显示数据
		lv = (ListView) findViewById(R.id.hl_lv_hotel);
		// The adapter wraps hotelList directly, so rows appended in the handler show up after
		// setCount and notify.
		hla = new HotelListAdapter(HotelLocationList.this, hotelList);
		lvHelper = new ListViewHelper(lv, hla);
		// The helper is given mHandler with LOAD_DATA and REMOVE_FOOTER, which the handler answers
		// by loading the next page and removing the footer.
		lvHelper.registerAutoLoad(mHandler, LOAD_DATA, REMOVE_FOOTER);
		lvHelper.setAllRecordCount(intAllCount);
		// 2.-1 配置分页
		if (10 < intAllCount) {
			vFooter = View.inflate(HotelLocationList.this,
					R.layout.listview_load_wait, null);
			GifView gf = (GifView) vFooter.findViewById(R.id.gif_1);
			gf.setGifImage(R.raw.wait);

			lv.setAdapter(null);
			lv.addFooterView(vFooter);
		}

		// 2.-2 配置点击事件
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View v, int index,
					long arg3) {
				// The footer row is ignored. index maps straight into hotelList because the list
				// has no header views.
				if (v instanceof LinearLayout && v != vFooter) {
					LinearLayout ll = (LinearLayout) v;
					TextView view = (TextView) ll.findViewById(R.id.hli_tv_hotelname);
					TextView tvPrice = (TextView) ll.findViewById(R.id.hli_tv_price);
					TextView tvScore = (TextView) ll.findViewById(R.id.hli_tv_score);

					// 如果已定完，不能点击
					if (!"已订完".equals(tvPrice.getText().toString())) {
						Intent i = new Intent(HotelLocationList.this, HotelOrderList.class);

						i.putExtra("hotel", hotelList.get(index).getName());
						i.putExtra("location", hotelList.get(index).getAddress());
						i.putExtra("hotelid", hotelList.get(index).getId());
						i.putExtra("in", strCheckInDate);
						i.putExtra("out", strCheckOutDate);
						i.putExtra("cityName", strCityName);
						i.putExtra("cityId", strCityID);
						i.putExtra("hotelStar", getHotelStar());
						i.putExtra("adminRegionName", strAdminRegionName);
						i.putExtra("commercial", hotelList.get(index).getCommercial());
						i.putExtra("score", tvScore.getText());

						i.putExtra("star", hotelList.get(index).getStar());
						i.putExtra("thumbImage", hotelList.get(index).getThumbImage());

						startActivity(i);
					}
				}
			}
		});

		// 2.-3 配置缓存
		lv.setAdapter(hla);
		hla.setCount(hotelList.size());
		hla.notifyDataSetChanged();
	}

	/** 切换价格排序方向并重新查询 */

	void sortpricerResearch() {
		// Flips the order and its icon, then starts a tagged re-query whose tag becomes the only
		// one the handler accepts.
		if ("ASC".equals(strOrderType)) {
			strOrderType = "DESC";
			iv_sortPrice.setBackgroundResource(R.drawable.price_down);
		} else {
			strOrderType = "ASC";
			iv_sortPrice.setBackgroundResource(R.drawable.price_up);
		}
		threadTag++;
		isSelectThread = true;
		researchTag = threadTag;
		research(threadTag);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case FILTER:
			if (resultCode == RESULT_OK) {
				// The filter choices replace the current ones. Distance is written back into the
				// intent because bindHotel reads it from there.
				strAdminRegionId = data.getStringExtra("adminregionid");
				strAdminRegionName = data.getStringExtra("adminregionName");
				intLowestPrice = data.getIntExtra("lowestprice", 0);
				intHighestPrice = data.getIntExtra("highestPrice", 0);
				strPrice = data.getStringExtra("price");
				strRank = data.getStringExtra("star");
				getIntent().putExtra("distance", data.getStringExtra("distance"));
				// Tagged re-query, as in sortpricerResearch.
				threadTag++;
				isSelectThread = true;
				researchTag = threadTag;
				research(threadTag);

			}
			break;
		default:
			break;
		}
	}

	@Override
	protected boolean isRouteDisplayed() {
		return false;
	}

	/**
	 * 初始化定位
	 */
	void initLocation() {

		// Enables both provider ids and posts the last known location, if there is one, as
		// GET_LOCATION_OK.
		mLoMana = app.mBMapMan.getLocationManager();
		mLoMana.enableProvider(1);
		mLoMana.enableProvider(0);
		Location locInfo = mLoMana.getLocationInfo();

		if (locInfo != null) {
			mHandler.obtainMessage(GET_LOCATION_OK, locInfo).sendToTarget();
		}
	}

	/**
	 * 在地图中加入酒店
	 */
	void addHotelOnMap(ArrayList<HotelInfo> temp) {
		ArrayList<ArrayList<Object>> tempArrs = new ArrayList<ArrayList<Object>>();
		
		// Each hotel's coordinate strings are scaled to micro-degrees and converted from GCJ-02 to
		// Baidu coordinates before the hotel is added to the batch.
		for (HotelInfo hotelInfo : temp) {
			GeoInput tempgeo = hotelInfo.getGeoinput(); //拿出地理对象
			GeoPoint geoPoint = new GeoPoint((int)(Double.parseDouble(tempgeo.getStarLat())*1E6),(int)(Double.parseDouble(tempgeo.getStarLgt())*1E6));
			// 国测局坐标转换为百度坐标
			geoPoint = CoordinateConvert.bundleDecode(CoordinateConvert.fromGcjToBaidu(geoPoint));
			// A lowest price of "0" is labelled 已订完; otherwise the label is the price after ￥, so
			// "288" shows ￥288.
			if ("0".equals(hotelInfo.getLowestPrice())) {
				tempArrs = HotelLItems.getGeoList(tempArrs, geoPoint,
						hotelInfo.getName(), hotelInfo.getAddress(), hotelInfo.getStar(), "已订完" ,hotelInfo);
			} else {
				tempArrs = HotelLItems.getGeoList(tempArrs, geoPoint,
						hotelInfo.getName(), hotelInfo.getAddress(), hotelInfo.getStar(), "￥" + hotelInfo.getLowestPrice() ,hotelInfo);
			}
		}
		// The whole batch, the map and the hotel popup are handed to HotelLItems at once.
		new HotelLItems(this, tempArrs, mMapView, mPopView);

	}

	@Override
	protected void onResume() {
		app = (MainApplication) this.getApplication();
		// Location updates, the compass and the manager run only while the screen is visible;
		// onPause undoes each of these steps.
		app.mBMapMan.getLocationManager().requestLocationUpdates(mLocationListener);
		mLocationOverlay.enableCompass();
		app.mBMapMan.start();
		super.onResume();
	}

	@Override
	protected void onPause() {
		app = (MainApplication) this.getApplication();
		app.mBMapMan.getLocationManager().removeUpdates(mLocationListener);
		mLocationOverlay.disableCompass();
		app.mBMapMan.stop();
		super.onPause();
	}

	/**
	 * 定位初始化
	 */
	private void initSearch() {
		// Shares the application's manager; only the reverse-geocode callback below does anything.
		mSearch = new MKSearch();
		mSearch.init(app.mBMapMan, new MKSearchListener() {

			@Override
			public void onGetAddrResult(MKAddrInfo arg0, int arg1) {

				// A reverse-geocode answer updates the city label, the application's locatonCity,
				// the header and the address in the current location popup.
				if (arg0 != null) {
					myAdress = arg0.strAddr;
					tvCity.setText(arg0.addressComponents.city);
					app.locatonCity = arg0.addressComponents.city;
					setHeaderText(arg0.addressComponents.city);
					TextView address = ((TextView) lOCAPopView
							.findViewById(R.id.address));
					address.setText(myAdress);

				}
			}

			@Override
			public void onGetBusDetailResult(MKBusLineResult arg0, int arg1) {

			}

			@Override
			public void onGetDrivingRouteResult(MKDrivingRouteResult arg0,
					int arg1) {

			}

			@Override
			public void onGetPoiResult(MKPoiResult arg0, int arg1, int arg2) {

			}

			@Override
			public void onGetSuggestionResult(MKSuggestionResult arg0, int arg1) {

			}

			@Override
			public void onGetTransitRouteResult(MKTransitRouteResult arg0,
					int arg1) {

			}

			@Override
			public void onGetWalkingRouteResult(MKWalkingRouteResult arg0,
					int arg1) {

			}
		});

	}

	// 查找地图某一点的信息
	void SearchLocaton(final GeoPoint geo, final int t) {

		// Same query as bindHotel, but centred on the given point with the fixed radius "5",
		// ascending order and 20 rows. It uses the current page number.
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// (1)整理查询条件
					HotelQueryRequest request = new HotelQueryRequest();
					// Micro-degrees are turned back into degrees, longitude first; for example
					// 121470000 becomes 121.47.
					GeoInput geoinput = new GeoInput(String.valueOf(geo.getLongitudeE6() / 1e6), String.valueOf(geo.getLatitudeE6() / 1e6), "5");   //默认5公里之内的
					request.setCheckInDate(strCheckInDate); // 入住日期
					request.setGeoInput(geoinput);
					request.setCheckOutDate(strCheckOutDate); // 离店日期
					request.setCityID(""); // 城市ID
					request.setDistrictID(strAdminRegionId); // 行政区ID
					request.setHighestPrice(intHighestPrice); // 最高价格
					request.setHotelID(strHotelID); // 酒店ID
					request.setHotelName(strHotelName); // 酒店名称
					request.setHotelStar(getHotelStar()); // 酒店等级
					request.setLowestPrice(intLowestPrice); // 最小价格
					request.setOrder_type("ASC"); // 排序方式ASC升序
					request.setOrderby(strOrderby); // 按什么排序(默认)
					request.setPageIndex(intCurrentPage); // 页码
					request.setPageMaxRows(20); // 每页的记录数
					request.setQueryType(""); // 查询类型

					// （2）-2 查询想要的酒店
					HotelQueryDAO query = new HotelQueryDAO(HotelLocationList.this);
					HotelInfoList hil = query.getHotelListTest(request);
					if (!"".equals(hil.getMessage())) { // 出错了
						// Errors here become the NO_HOTEL toast instead of a dialog, and no popup
						// reordering is requested.
						mHandler.obtainMessage(NO_HOTEL, hil.getMessage()).sendToTarget();
					} else {

						// (21)记录数
						strHotelCount = hil.getHotelCount();
						try {
							intAllCount = Integer.parseInt(strHotelCount);
							if (intAllCount == 0 || hil.getHotelList().size() == 0) {
								mHandler.obtainMessage(NO_RECORD).sendToTarget(); // 没有记录
								return;
							}
						} catch (Exception e) {
							intAllCount = 0;
						}
						mHandler.obtainMessage(FILTER, t, 0, hil.getHotelList()).sendToTarget();
					}
				} catch (RuntimeException e) {
					mHandler.obtainMessage(NO_HOTEL, e.getMessage()).sendToTarget();
				}
			}

		}).start();
	}

	/**
	 * 显示定位图标的相关信息
	 */
	private void showAdress(GeoPoint GEO, String str) {
		// Adds the marker and anchors the bottom centre of the location popup at the point.
		addTogg(GEO);
		mMapView.updateViewLayout(lOCAPopView, new MapView.LayoutParams(
				MapView.LayoutParams.WRAP_CONTENT,
				MapView.LayoutParams.WRAP_CONTENT, GEO,
				MapView.LayoutParams.BOTTOM_CENTER));
		TextView name = ((TextView) lOCAPopView.findViewById(R.id.name));
		TextView view = ((TextView) lOCAPopView.findViewById(R.id.address));
		name.setText(str);
	}

	/**
	 * 重绘地图中的定位图标
	 */
	private void addTogg(GeoPoint GEO) {
		// 添加定位图层
		overitem = new OverItemT(marker, GEO, HotelLocationList.this);
		mMapView.getOverlays().add(overitem);
		// 执行重绘操作
		mMapView.bringChildToFront(lOCAPopView);
	}

	/**
	 * 将地址添加到地图上
	 */
	private void addAdress() {
		// Inflates a new location popup each time and replaces the field. It is added at the
		// top-left with no map point and stays hidden until showAdress moves it and the long press
		// shows it.
		lOCAPopView = getLayoutInflater().inflate(R.layout.popview_mylocation,
				null);
		mMapView.addView(lOCAPopView,
				new MapView.LayoutParams(MapView.LayoutParams.WRAP_CONTENT,
						MapView.LayoutParams.WRAP_CONTENT, null,
						MapView.LayoutParams.TOP_LEFT));
		lOCAPopView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mMapView.bringChildToFront(lOCAPopView);
			}
		});
		lOCAPopView.setVisibility(View.GONE);
	}

	/**
	 * 重新初始化地图并且添加相关的文件
	 */
	private void initToggOnMap() {
		// Keeps the first map child, removes the rest, and then re-adds both popups hidden.
		// lOCAPopView must already exist, and addAdress in initMap creates it before any call
		// here.
		mMapView.removeViews(1, mMapView.getChildCount() - 1);
		mMapView.addView(mPopView);
		mMapView.addView(lOCAPopView);

		mPopView.setVisibility(View.GONE);
		lOCAPopView.setVisibility(View.GONE);
	}
	

	/**
	 * 修改标题栏的文字
	 * @param str	标题栏的文本
	 */
	void setHeaderText(String str) {
		// Depends on the map container's visibility, so callers that toggle the views must change
		// visibility first, as the map button does.
		if (findViewById(R.id.myMap_rela).getVisibility() == View.VISIBLE) {
			mHeaderView.setHeaderText( str );
		} else {
			mHeaderView.setHeaderText("酒店列表");
		}
	}

	/**
	 * Overlay holding a single marker item at the given point.
	 */
	class OverItemT extends ItemizedOverlay<OverlayItem> {

		public List<OverlayItem> mGeoList = new ArrayList<OverlayItem>();
		private Drawable marker;
		private Context mContext;
		private GeoPoint myGeo;
		private MKSearch mSearch;

		public OverItemT(Drawable marker, GeoPoint geo, Context context) {
			// boundCenterBottom anchors the drawable's bottom centre on the point.
			super(boundCenterBottom(marker));
			this.marker = marker;
			mContext = context;
			myGeo = geo;
			mGeoList.add(new OverlayItem(myGeo, "P1", "point1"));
			// populate() makes the overlay read its items through size() and createItem().
			populate();
		}

		public void updateOverlay() {
			populate();
		}

		@Override
		protected OverlayItem createItem(int i) {
			return mGeoList.get(i);
		}

		@Override
		public int size() {
			return mGeoList.size();
		}
	}

	/**
	 * 长按地图选择目的地并查询附近酒店
	 */

	class MyTouch implements View.OnTouchListener {

		/**
		 * How far, in pixels, a finger may drift before the press counts as a move and the long
		 * press is cancelled.
		 */
		private static final int TOUCH_SLOP = 20;
		private int x;
		private int y;
		private int mLastMotionX;
		private int mLastMotionY;
		private boolean isMoved;

		@Override
		public boolean onTouch(View v, MotionEvent event) {
			// Updated on every event, so the runnable uses the latest position, which is still
			// within the slop of the press when it fires.
			this.x = (int) event.getX();
			this.y = (int) event.getY();
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// 当手指按下的时候
				mLastMotionX = x;
				mLastMotionY = y;
				isMoved = false;
				// The long press fires after the system timeout unless a move or a lift cancels it
				// first. Returning false below lets the map still pan and zoom.
				v.postDelayed(mLongPressRunnable, ViewConfiguration
						.getLongPressTimeout());
				break;

			/**
			 * 当手指移动的时候，如果滑动的距离大于20，就视为移动事件
			 */
			case MotionEvent.ACTION_MOVE:
				if (!isMoved
						&& (Math.abs(mLastMotionX - x) > TOUCH_SLOP || Math
								.abs(mLastMotionY - y) > TOUCH_SLOP)) {
					isMoved = true;
					// 手指移动事件，我进行长按监听事件的移除
					v.removeCallbacks(mLongPressRunnable);
				}
				break;

			/**
			 * 当手指抬起的时候，移除掉长按事件的监听即可
			 */
			case MotionEvent.ACTION_UP:
				v.removeCallbacks(mLongPressRunnable);
				break;
			}

			// 不能返回true，true表示拦截掉该事件，不能设置监听事件
			return false;
		}

		private Runnable mLongPressRunnable = new Runnable() {
			@Override
			public void run() {
				// Removes the current marker, then clears the popups before placing the new
				// destination.
				mMapView.getOverlays().remove(overitem);
				initToggOnMap();				// 图层的移除之类的

				// Converts the last touch pixel into the map coordinate under it.
				GeoPoint point = mMapView.getProjection().fromPixels(x, y);
				mMapView.getController().setCenter(point);
				tempGeoAIM = point;
				((TextView) lOCAPopView.findViewById(R.id.address)).setText("加载中...");
				mSearch.reverseGeocode(point);
				showAdress(point, "目的地");
				lOCAPopView.setVisibility(View.VISIBLE);
				// 菊花的显示
				lOCAPopView.findViewById(R.id.pop_progress).setVisibility(View.VISIBLE);
				// Tag 0: the handler accepts the result only while no tagged re-query is pending,
				// and appends it unless the list has not been built yet.
				SearchLocaton(point, 0);
			}
		};
	}
}

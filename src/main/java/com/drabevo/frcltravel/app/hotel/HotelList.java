/*
 * Shows paged hotel search results for the city, dates and filters passed in the launching Intent,
 * and lets the user toggle price sorting or open a filter screen. bindHotel runs each query on a
 * background thread and posts the outcome to mHandler, which builds the list adapter for the first
 * page and appends later pages. A sort or filter search increments the static threadTag, stores it
 * in researchTag and sets isSelectThread, so the handler ignores results from any other query
 * until the matching one arrives. Paging is driven by ListViewHelper auto-load messages that the
 * same handler handles.
 */
package com.drabevo.frcltravel.app.hotel;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.ant.liao.GifView;
import com.baidu.mapapi.GeoPoint;
import com.baidu.mapapi.ItemizedOverlay;
import com.baidu.mapapi.OverlayItem;
import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.TempusActivity;
import com.drabevo.frcltravel.app.TempusDialog;
import com.drabevo.frcltravel.app.util.DialogHelper;
import com.drabevo.frcltravel.app.util.ListViewHelper;
import com.drabevo.frcltravel.app.util.ObjectIsNull;
import com.drabevo.frcltravel.model.hotel.HotelInfo;
import com.drabevo.frcltravel.model.hotel.HotelInfoList;
import com.drabevo.frcltravel.model.hotel.HotelQueryRequest;
import com.drabevo.frcltravel.net.hotel.HotelQueryDAO;

import java.util.ArrayList;
import java.util.List;

public class HotelList extends TempusActivity implements View.OnClickListener {
    public static final String PRICE_SORT = "com.drabevo.frcltravel.app.hotel.hotel.pricesort";
    public static final String RECORD_COUNT_BOARDCAST = "com.drabevo.frcltravel.app.hotel.recordcount";
    public static final String RECORD_FILTER = "com.drabevo.frcltravel.app.hotel.hotel.filter";
    public static final String RECORD_RESEARCH = "com.drabevo.frcltravel.app.hotel.hotel.research";
    /**
     * The value 1 is both the request code for the filter screen and the handler code for query
     * results, matching the literal 1 that bindHotel posts.
     */
    private final int FILTER = 1;
    private final int LOAD_DATA = 8;
    private final int REMOVE_FOOTER = 9;
    private final int NO_RECORD = 10;
    private IntentFilter filter;
    private IntentFilter filterF;
    private IntentFilter filterPS;
    private IntentFilter filterR;
    private BroadcastReceiver receiver;
    private BroadcastReceiver receiverF;
    private BroadcastReceiver receiverPS;
    private BroadcastReceiver receiverR;
    private Handler mHandler;
    // 控件
    private TabHost myTabhost;
    private TabWidget tw;
    private TextView tvCity, tvDate, tvRecordCount;
    private ImageView iv_sortPrice;
    private LinearLayout tv_sort_time, tv_filter;
    // 查询参数
    private String strPrice = "", strRank = "", strCityID = "", strCityName = "", strAdminRegionId = "",
            strAdminRegionName = "", strCheckInDate = "", strCheckOutDate = "", strHotelName = "", strHotelID = "";
    private int intLowestPrice = 0, intHighestPrice = 0;
    /**
     * intCurrentPage starts at 1 and is reset to 1 by research; intAllCount comes from the server
     * count and sets whether a load footer is needed.
     */
    private int intAllCount = 0, intCurrentPage = 1;
    private String strOrderType = "ASC", strOrderby = "Default";

    private ListView lv;
    private ListViewHelper lvHelper;
    private HotelListAdapter hla;
    /**
     * True until the first page of a search is shown; while true, the next accepted result
     * replaces hotelList and rebuilds the list controls instead of appending.
     */
    private boolean blnInitial = true;
    private boolean isSelectThread = false;
    private ArrayList<HotelInfo> hotelList = new ArrayList<HotelInfo>();
    private String strType = "";
    private String strHotelCount = "";

    private int lastTabIndex = 0;
    private Resources r;
    private Dialog mProgressdDialog;
    private boolean blnAsc = false;
    private View vFooter;
    /**
     * Tag of the newest sort or filter search; while isSelectThread is set, only results carrying
     * this tag are applied.
     */
    private int researchTag = 0;

    /**
     * Static, so the counter is shared by every instance of this screen; it is incremented before
     * use, so a tagged search never uses 0, the tag of the first load and of load-more pages.
     */
    private static int threadTag = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.hotel_list);
	r = getResources();

	mHandler = new Handler() {

	    public void handleMessage(Message msg) {
		switch (msg.what) {
		case FILTER:
		    // While a tagged search is pending, results with tag 0 or an older tag are dropped,
		    // including load-more pages. Only the newest search clears the flag.
		    if (isSelectThread) {
			if (msg.arg1 != 0) {
			    if (msg.arg1 == researchTag) {
				ArrayList<HotelInfo> temp = (ArrayList<HotelInfo>) msg.obj;
				if (blnInitial) {
				    // 调用后台查询方法，初始化listview和筛选
				    mProgressdDialog.cancel();
				    hotelList = temp;
				    initialControls();
				    blnInitial = false;
				} else {
				    hotelList.addAll(temp);
				    hla.setCount(hotelList.size());
				    hla.notifyDataSetChanged();
				}
				isSelectThread = false;
			    }
			}
		    } else if (msg.arg1 == 0) {
			// With no search pending, every untagged result is applied, including each load-more page.
			ArrayList<HotelInfo> temp = (ArrayList<HotelInfo>) msg.obj;
			if (blnInitial) {
			    // 调用后台查询方法，初始化listview和筛选
			    mProgressdDialog.cancel();
			    hotelList = temp;
			    initialControls();
			    blnInitial = false;
			} else {
			    hotelList.addAll(temp);
			    hla.setCount(hotelList.size());
			    hla.notifyDataSetChanged();
			}
		    }
		    // Runs for every result message, including dropped ones, so the count shown is
		    // whatever the last finished query stored.
		    tvRecordCount.setText(strHotelCount + "家");
		    break;
		// Code 2 carries the server message or an exception message from bindHotel.
		case 2:
		    mProgressdDialog.cancel();
		    if (!ObjectIsNull.check(msg.obj)) {
			DialogHelper.showErrorDialog(HotelList.this, msg.obj.toString());
		    }
		    break;
		case LOAD_DATA:
		    // The page is advanced before the query, so with 10 rows per page the second request
		    // asks for page 2.
		    intCurrentPage++;
		    bindHotel(0);
		    break;
		case REMOVE_FOOTER:
		    lv.removeFooterView(vFooter);
		    break;
		case NO_RECORD:
		    mProgressdDialog.cancel();
		    DialogHelper.showErrorDialog(HotelList.this, r.getString(R.string.hl_no_hotel));
		    break;
		default:
		    break;
		}
	    }
	};

	strType = "示例推荐";
	initControls();
	initiali();
	initialParams();

    }

    /**
     * 筛选变量初始化
     */
    private void initControls() {
	iv_sortPrice = (ImageView) findViewById(R.id.hl_sort_price);
	tv_filter = (LinearLayout) findViewById(R.id.hl_tv_ac_filter);
	tv_filter.setOnClickListener(this);
	tv_sort_time = (LinearLayout) findViewById(R.id.hl_tv_sort_time);
	tv_sort_time.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.hl_tv_ac_filter:

	    Intent i = new Intent(this, HotelFilter.class);
	    i.putExtra("cityid", strCityID);
	    i.putExtra("price", strPrice);
	    i.putExtra("star", strRank);
	    i.putExtra("adminRegionName", strAdminRegionName);
	    i.putExtra("district", getIntent().getStringArrayExtra("district"));
	    i.putExtra("districtId", getIntent().getStringArrayExtra("districtId"));
	    startActivityForResult(i, FILTER);

	    break;
	case R.id.hl_tv_sort_time:
	    strType = "价格排序";
	    sortpricerResearch();
	    break;

	default:
	    break;
	}
    }

    /**
     * 重新查询
     */
    private void research(int t) {
	// 调用后台查询方法，初始化listview
	TempusDialog.Bulider ab = new TempusDialog.Bulider(this);
	mProgressdDialog = ab.sethasNegative(false).setTitle(r.getString(R.string.progress_query))
		.setnegative(r.getString(R.string.progress_abort), null).createDialog();
	mProgressdDialog.show();
	blnInitial = true;
	if (hla != null) {
	    hla.setCount(0);
	}
	hotelList.clear();
	intCurrentPage = 1;
	if (vFooter != null) {
	    lv.removeFooterView(vFooter);
	    vFooter = null;
	}
	if (hla != null) {
	    hla.notifyDataSetChanged();
	}
	bindHotel(t);

    }

    /**
     * t is the search tag echoed back in arg1; 0 marks the first load and load-more pages.
     */
    private void bindHotel(final int t) {
	new Thread(new Runnable() {
	    @Override
	    public void run() {

		try {
		    HotelQueryRequest request = new HotelQueryRequest();
		    request.setCheckInDate(strCheckInDate);
		    request.setCheckOutDate(strCheckOutDate);
		    request.setCityID(strCityID);
		    request.setDistrictID(strAdminRegionId);
		    request.setHighestPrice(intHighestPrice);
		    request.setHotelID(strHotelID);
		    request.setHotelName(strHotelName);
		    request.setHotelStar(getHotelStar());
		    request.setLowestPrice(intLowestPrice);
		    request.setOrder_type(strOrderType);
		    request.setOrderby(strOrderby);
		    request.setPageIndex(intCurrentPage);
		    request.setPageMaxRows(10);

		    request.setQueryType("");

		    HotelQueryDAO query = new HotelQueryDAO(HotelList.this);
		    HotelInfoList hil = query.getHotelList(request);
		    // A non-empty server message is shown as an error and the hotel data is ignored.
		    if (!"".equals(hil.getMessage())) {
			mHandler.obtainMessage(2, hil.getMessage()).sendToTarget();
		    } else {
			strHotelCount = hil.getHotelCount();
			try {
			    intAllCount = Integer.parseInt(strHotelCount);
			    // A count of zero or an empty page shows the no-hotel dialog, and nothing is
			    // posted to the list.
			    if (intAllCount == 0 || hil.getHotelList().size() == 0) {
				mHandler.obtainMessage(NO_RECORD).sendToTarget();
				return;
			    }
			} catch (Exception ex) {
			    // If the count does not parse, the page is still posted, but intAllCount stays 0,
			    // so no load footer is added.
			    intAllCount = 0;
			}
			mHandler.obtainMessage(1, t, 0, hil.getHotelList()).sendToTarget();
		    }
		} catch (RuntimeException e) {
		    mHandler.obtainMessage(2, e.getMessage()).sendToTarget();
		}

	    }
	}).start();
    }

    /**
     * Maps the filter's star rank to the query value: "0" gives "" (any star), "1" gives "1,2",
     * and any other rank r gives r+1, so "3" becomes "4".
     */
    private String getHotelStar() {
	String hotelStar = "";
	if ("0".equals(strRank)) {
	    hotelStar = "";
	} else if ("1".equals(strRank)) {
	    hotelStar = "1,2";
	} else if (!ObjectIsNull.check(strRank)) {
	    hotelStar = String.valueOf(Integer.parseInt(strRank) + 1);
	}
	return hotelStar;
    }

    /**
     * 初始化查询参数
     */
    private void initialParams() {

	strCityID = getIntent().getStringExtra("cityid");
	strCityName = getIntent().getStringExtra("cityname");
	strAdminRegionId = getIntent().getStringExtra("adminregionid");
	strAdminRegionName = getIntent().getStringExtra("adminregionName");
	strCheckInDate = getIntent().getStringExtra("in");
	strCheckOutDate = getIntent().getStringExtra("out");
	strHotelName = getIntent().getStringExtra("hotelname");
	strHotelID = getIntent().getStringExtra("hotelid");
	intLowestPrice = getIntent().getIntExtra("lowestprice", 0);
	intHighestPrice = getIntent().getIntExtra("highestPrice", 0);

	strPrice = getIntent().getStringExtra("price");
	strRank = getIntent().getStringExtra("star");

	// strType is set in onCreate before this runs. Unless it matches the price-sort string, the
	// first query orders by Default with DESC.
	if (r.getString(R.string.hl_price_sort).equals(strType)) {
	    strOrderby = "Price";
	} else {
	    strOrderby = "Default";
	    strOrderType = "DESC";
	}
	// 调用后台查询方法，初始化listview
	TempusDialog.Bulider ab = new TempusDialog.Bulider(this);
	mProgressdDialog = ab.sethasNegative(false).setTitle(r.getString(R.string.progress_query))
		.setnegative(r.getString(R.string.progress_abort), null).createDialog();
	mProgressdDialog.show();
	// The first load uses tag 0, and isSelectThread is still false, so the handler accepts it.
	bindHotel(0);
    }

    /**
     * 酒店信息初始化
     */
    private void initiali() {
	tvCity = (TextView) findViewById(R.id.hl_tv_city);
	tvDate = (TextView) findViewById(R.id.hl_tv_date);
	tvCity.setText(getIntent().getStringExtra("cityname"));
	tvDate.setText("入住：" + getIntent().getStringExtra("in") + "  离店："
		+ getIntent().getStringExtra("out"));

	tvRecordCount = (TextView) findViewById(R.id.hl_tv_resultcount);
    }

    /**
     * 初始化查询结果
     */
    private void initialControls() {
	lv = (ListView) findViewById(R.id.hl_lv_hotel);
	hla = new HotelListAdapter(this, hotelList);
	lvHelper = new ListViewHelper(lv, hla);
	lvHelper.registerAutoLoad(mHandler, LOAD_DATA, REMOVE_FOOTER);
	lvHelper.setAllRecordCount(intAllCount);
	// The footer is only needed when the total count is more than the 10 rows of one page.
	if (10 < intAllCount) {
	    vFooter = View.inflate(this, R.layout.listview_load_wait, null);
	    ((GifView) vFooter.findViewById(R.id.gif_1)).setGifImage(R.raw.wait);

	    // The footer is added before setAdapter; older ListView versions reject footers added
	    // after the adapter is set, so the adapter of an earlier search is cleared first.
	    lv.setAdapter(null);
	    lv.addFooterView(vFooter);
	}

	lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

	    @Override
	    public void onItemClick(AdapterView<?> arg0, View v, int index, long arg3) {
		// The footer row is skipped; index is used directly into hotelList, which lines up with
		// the rows because the footer is added after them.
		if (v instanceof LinearLayout && v != vFooter) {
		    LinearLayout ll = (LinearLayout) v;
		    TextView view = (TextView) ll.findViewById(R.id.hli_tv_hotelname);
		    TextView tvPrice = (TextView) ll.findViewById(R.id.hli_tv_price);
		    TextView tvScore = (TextView) ll.findViewById(R.id.hli_tv_score);
		    // A row whose price text says fully booked does not open the booking screen.
		    if (!"已订完".equals(tvPrice.getText().toString())) {
			Intent i = new Intent(HotelList.this, HotelOrderList.class);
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
	lv.setAdapter(hla);
	hla.setCount(hotelList.size());
	hla.notifyDataSetChanged();

    }

    /**
     * Acts only when strType matches the price-sort string. It flips the order, so after
     * initialParams set DESC the first tap gives ASC with the up icon, and the next tap gives DESC
     * again.
     */
    void sortpricerResearch() {
	if (r.getString(R.string.hl_price_sort).equals(
		strType))// 价格排序
	{
	    strOrderby = "Price";
	    if ("ASC".equals(strOrderType)) {
		strOrderType = "DESC";
		iv_sortPrice.setBackgroundResource(R.drawable.price_down);
	    } else {
		strOrderType = "ASC";
		iv_sortPrice.setBackgroundResource(R.drawable.price_up);
	    }
	    // The tag is stored in researchTag before research starts the thread, so the result can
	    // never arrive before its tag is recorded.
	    threadTag++;
	    isSelectThread = true;
	    researchTag = threadTag;
	    research(threadTag);
	}
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

	switch (requestCode) {
	case FILTER:
	    // Only a confirmed filter result replaces the region, price and star fields and starts a
	    // new tagged search; a cancel keeps the current list.
	    if (resultCode == RESULT_OK) {
		strAdminRegionId = data.getStringExtra("adminRegionId");
		strAdminRegionName = data.getStringExtra("adminRegionName");
		intLowestPrice = data.getIntExtra("lowestprice", 0);
		intHighestPrice = data.getIntExtra("highestPrice", 0);
		strPrice = data.getStringExtra("price");
		strRank = data.getStringExtra("star");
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

    private OverItemT overitem;

    /**
     * Map overlay holding the single point given to its constructor; createItem and size both read
     * mGeoList.
     */
    class OverItemT extends ItemizedOverlay<OverlayItem> {

	// 用给定的Drawable和坐标构造ItemizedOverlay

	public OverItemT(Drawable marker, GeoPoint geo) {
	    // mGeoList is a field initializer, so it is set only after super returns; the point is
	    // added after that.
	    super(boundCenterBottom(marker));
	    myGeo = geo;
	    mGeoList.add(new OverlayItem(myGeo, "P1", "point1"));
	    // populate must run after mGeoList is filled, because the overlay builds its items through
	    // size and createItem.
	    populate();
	}

	private GeoPoint myGeo;
	public List<OverlayItem> mGeoList = new ArrayList<OverlayItem>();

	// 更新overlay
	public void updateOverlay() {
	    // Call this after changing mGeoList so the overlay picks up the new items.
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

}

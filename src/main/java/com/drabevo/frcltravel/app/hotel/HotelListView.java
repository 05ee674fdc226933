/*
 * Shows hotel search results ten per page and lets the user filter, re-run or reorder the search.
 * onCreate builds a Handler, creates broadcast receivers, copies the launch extras into fields and
 * starts bindHotel. bindHotel queries on a worker thread and reports back through Handler
 * messages: the first page builds the list and adapter, later pages are appended, and errors or
 * empty results cancel the progress dialog. ListViewHelper drives paging by posting LOAD_DATA and
 * REMOVE_FOOTER. research resets the paging state so that the next result is handled as a first
 * page again.
 */
package com.drabevo.frcltravel.app.hotel;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ant.liao.GifView;
import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.TempusDialog;
import com.drabevo.frcltravel.app.util.DialogHelper;
import com.drabevo.frcltravel.app.util.ListViewHelper;
import com.drabevo.frcltravel.app.util.ObjectIsNull;
import com.drabevo.frcltravel.model.hotel.HotelInfo;
import com.drabevo.frcltravel.model.hotel.HotelInfoList;
import com.drabevo.frcltravel.model.hotel.HotelQueryRequest;
import com.drabevo.frcltravel.net.hotel.HotelQueryDAO;

import java.util.ArrayList;

public class HotelListView extends Activity {
	
	private IntentFilter filterF;
	private IntentFilter filterR;
	private IntentFilter filterPS;
	
	private BroadcastReceiver receiverF;
	private BroadcastReceiver receiverR;
	private BroadcastReceiver receiverPS;
	
	/**
	 * This is the request code for the filter screen, matched in onActivityResult.
	 */
	private final int FILTER = 1;
	/**
	 * These codes are handed to ListViewHelper. Together with the literal codes 1 (a page of
	 * hotels) and 2 (error text), they make up the messages the Handler understands.
	 */
	private final int LOAD_DATA = 8;
	private final int REMOVE_FOOTER = 9;
	private final int NO_RECORD = 10;
	
	private String strPrice = "";
	private String strRank = "";
	private Handler mHandler;
	
	private ListView lv;
	private HotelListAdapter hla;
	private Dialog mProgressdDialog;
	private View vFooter;
	
	private ListViewHelper lvHelper;
	
	private Resources r;
	
	private String strCityID = "";
	private String strCityName = "";
	private String strAdminRegionId = "";
	private String strAdminRegionName = "";
	private String strCheckInDate = "";
	private String strCheckOutDate = "";
	private String strHotelName = "";
	private String strHotelID = "";
	
	private String strType = "";
	
	private int intLowestPrice = 0;
	private int intHighestPrice = 0;
	
	private int intAllCount = 0;
	/**
	 * The page index starts at 1 and is sent with each request. It is raised before each follow-up
	 * load and reset by research.
	 */
	private int intCurrentPage = 1;
	
	/**
	 * This is the sort direction. The price-sort broadcast toggles it, and initialParams sets it
	 * to DESC for the default ordering.
	 */
	private String strOrderType = "ASC";
	private String strOrderby = "Default";
	
	/**
	 * Stays true until the first page of a search arrives. It decides whether a page replaces
	 * hotelList and builds the controls, or is appended.
	 */
	private boolean blnInitial = true;
	
	private ArrayList<HotelInfo> hotelList = new ArrayList<HotelInfo>();
	
	/**
	 * Holds the total count as text from the last response. The worker thread writes it, and it is
	 * broadcast with each page.
	 */
	private String strHotelCount = "";
	
	public static final String RECORD_COUNT_BOARDCAST = "com.drabevo.frcltravel.app.hotel.recordcount";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_listview);
		
		r = getResources();
		
		mHandler = new Handler(){
			public void handleMessage(Message msg) {
				switch (msg.what) {
					case 2:
						// This is the error path, taken when the query returned a message or
						// threw. The dialog is closed, and the text is shown when there is one.
						HotelListView.this.mProgressdDialog.cancel();
						
						if (!ObjectIsNull.check(msg.obj)) {
							DialogHelper.showErrorDialog(HotelListView.this, msg.obj.toString());
						}
						break;
						
					case LOAD_DATA:
						// The page is advanced before fetching so that the request asks for the
						// next page.
						HotelListView.this.intCurrentPage++;
						bindHotel();
						break;
						
					case 1:
						ArrayList<HotelInfo> temp = (ArrayList<HotelInfo>)msg.obj;
						
						if (blnInitial) {
							HotelListView.this.mProgressdDialog.cancel();
							
							// The adapter is built on this list object, so later addAll calls show
							// up once setCount and notifyDataSetChanged run.
							hotelList = temp;
							initialControls();
							
							blnInitial = false;
						} else {
							hotelList.addAll(temp);
							hla.setCount(hotelList.size());
							hla.notifyDataSetChanged();
						}

						//发送记录数据
						Intent i = new Intent(RECORD_COUNT_BOARDCAST);
						i.putExtra("recordcount", strHotelCount);
						sendBroadcast(i);
						break;
						
					case REMOVE_FOOTER:
						HotelListView.this.lv.removeFooterView(vFooter);
						break;
						
					case NO_RECORD:
						HotelListView.this.mProgressdDialog.cancel();
						DialogHelper.showErrorDialog(HotelListView.this, HotelListView.this.r.getString(R.string.hl_no_hotel));
						break;
						
					default:
						break;
				}
			}
		};
		
		//带入的参数
		strType = this.getIntent().getStringExtra("type");
		
		//创建action接收器
		createReceiver();
		
		//参数赋值
		initialParams();
	}

	/**
	 * 状态刷新action
	 */
	private void createReceiver() {
		//筛选
		filterF = new IntentFilter("com.drabevo.frcltravel.app.hotel.hotel.filter");
		receiverF = new BroadcastReceiver() {
			@Override
			public void onReceive(Context arg0, Intent i) {
				// Passes the current price, star and region filters, plus the district arrays from
				// the launching intent, to the filter screen. Its reply arrives in
				// onActivityResult under FILTER.
				Intent i1 = new Intent(HotelListView.this,HotelFilter.class);
				
				//加入cityid业务参数
			    i1.putExtra("cityid", HotelListView.this.strCityID);
				
				i1.putExtra("price", HotelListView.this.strPrice);
				i1.putExtra("star", HotelListView.this.strRank);
				
				i1.putExtra("adminRegionName", HotelListView.this.strAdminRegionName);
				i1.putExtra("district", HotelListView.this.getIntent().getStringArrayExtra("district"));
				i1.putExtra("districtId", HotelListView.this.getIntent().getStringArrayExtra("districtId"));
				
				startActivityForResult(i1, FILTER);
			}
		};
		
		//重新搜索
		filterR = new IntentFilter("com.drabevo.frcltravel.app.hotel.hotel.research");
		receiverR = new BroadcastReceiver() {
			@Override
			public void onReceive(Context arg0, Intent i) {
				Intent i1 = new Intent(HotelListView.this,HotelSearch.class);
				
				startActivity(i1);
			}
		};
		
		//价格排序
		if (r.getString(R.string.hl_price_sort).equals(strType)) {
			filterPS = new IntentFilter("com.drabevo.frcltravel.app.hotel.hotel.pricesort");
			receiverPS = new BroadcastReceiver() {
				public void onReceive(Context arg0, Intent arg1) {
					// Each broadcast flips between ASC and DESC and re-runs the search from page
					// one.
					if ("ASC".equals(strOrderType)) {
						strOrderType = "DESC";
					} else {
						strOrderType = "ASC";
					}
					
					research();
				}
			};
			
		}
	}
	
	private void initialParams() {
		//初始参数
		strCityID = this.getIntent().getStringExtra("cityid");
		strCityName = this.getIntent().getStringExtra("cityname"); 
		strAdminRegionId = this.getIntent().getStringExtra("adminregionid");
		strAdminRegionName = this.getIntent().getStringExtra("adminregionName");
		strCheckInDate = this.getIntent().getStringExtra("in");
		strCheckOutDate = this.getIntent().getStringExtra("out");
		strHotelName = this.getIntent().getStringExtra("hotelname");
		strHotelID = this.getIntent().getStringExtra("hotelid");
		// Both price bounds default to 0 when the extras are missing.
		intLowestPrice = this.getIntent().getIntExtra("lowestprice", 0);
		intHighestPrice = this.getIntent().getIntExtra("highestPrice", 0);
		
		strPrice = this.getIntent().getStringExtra("price");
		strRank = this.getIntent().getStringExtra("star");
		
		//排序类型
		if (r.getString(R.string.hl_price_sort).equals(strType)) {
			strOrderby = "Price";
		} else {
			strOrderby = "Default";
			strOrderType = "DESC";
		}
		
		//loading
		TempusDialog.Bulider ab = new TempusDialog.Bulider(this);
	        
		mProgressdDialog = ab.sethasNegative(false)
									   .setTitle(r.getString(R.string.progress_query))
									   .setnegative(r.getString(R.string.progress_abort), null).createDialog();
	        
        mProgressdDialog.show();
		
		// The first fetch starts after the dialog is shown, because the first page, an error or an
		// empty result is what cancels it.
		bindHotel();
	}
	
	private void initialControls() {
		//初始化界面参数
		lv = (ListView) findViewById(R.id.hl_lv_hotel);
		hla = new HotelListAdapter(this, hotelList);
		
		lvHelper = new ListViewHelper(lv, hla);
		lvHelper.registerAutoLoad(mHandler, LOAD_DATA, REMOVE_FOOTER);
		lvHelper.setAllRecordCount(intAllCount);
		
		// The loading footer is added only when there is more than one page of 10. It is attached
		// before the real adapter is set at the end, since ListView on older platform versions
		// accepts footers only before setAdapter.
		if (10 < intAllCount) {
			vFooter = View.inflate(this, R.layout.listview_load_wait, null);
			((GifView) vFooter.findViewById(R.id.gif_1)).setGifImage(R.raw.wait);
			lv.setAdapter(null);
			lv.addFooterView(vFooter);
		}
		
		//点击事件
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View v,
					int index, long arg3) {
						
				// Taps on the loading footer are ignored.
				if (v == vFooter) {
					return;
				}
				
				LinearLayout ll = (LinearLayout) v;
				
				TextView view = (TextView) ll.findViewById(R.id.hli_tv_hotelname);
				TextView tvPrice = (TextView) ll.findViewById(R.id.hli_tv_price);
				TextView tvScore = (TextView) ll.findViewById(R.id.hli_tv_score);
				
				// A row showing the sold-out label opens nothing. Any other row passes the hotel,
				// stay dates, city, star filter and the row's score text to the order screen. The
				// index addresses hotelList directly because the list has no header views.
				if(!"已订完".equals(tvPrice.getText().toString())) {
					//打开预定页面
					Intent i = new Intent(HotelListView.this, HotelOrderList.class);
					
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
		});
		
		lv.setAdapter(hla);
		hla.setCount(hotelList.size());
		hla.notifyDataSetChanged();
	}
	
	private void bindHotel() {
		//读取信息
		Thread thread = new Thread(new Runnable() {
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
						  // A page size of 10 matches the footer threshold in initialControls.
						  request.setPageMaxRows(10);
						  request.setQueryType("");
						  
						  HotelQueryDAO query = new HotelQueryDAO(HotelListView.this);
						  
						  HotelInfoList hil = query.getHotelList(request);
						  
						  // A non-empty message in the response is treated as an error and ends
						  // this fetch.
						  if (!"".equals(hil.getMessage())) {
							  mHandler.obtainMessage(2, hil.getMessage()).sendToTarget();
						  } else {
							  
							strHotelCount = hil.getHotelCount();
							
							try{
								intAllCount = Integer.parseInt(strHotelCount);
								
								// A zero total or an empty page is reported as no record, and
								// nothing is posted as data. For example, a count of "0" cancels
								// the dialog and shows the no-hotel message.
								if(0 == intAllCount || 0 == hil.getHotelList().size()){
									
									mHandler.obtainMessage(NO_RECORD).sendToTarget();
									
									return;
								}
							}
							catch(Exception ex){
								// An unreadable count becomes 0, but the page is still delivered.
								// The helper then gets 0 as the total when this is a first page.
								intAllCount = 0;
							}
							   	
							mHandler.obtainMessage(1, hil.getHotelList()).sendToTarget();
						   }
					  } catch(RuntimeException e){
						  // Only runtime exceptions are caught here, and their message goes to the
						  // error branch.
						  mHandler.obtainMessage(2, e.getMessage()).sendToTarget();
					  }
			      }
		      });
		
		thread.start();
	}
	
	private String getHotelStar() {
		String hotelStar = "";
		
		// Maps the star filter to the request value. "0" means any and gives an empty string, and
		// "1" gives "1,2". Any other value n becomes n+1, so "3" gives "4". A value that
		// ObjectIsNull.check flags stays empty.
		if ("0".equals(strRank)) {
			hotelStar = "";
		} else if ("1".equals(strRank)) {
			hotelStar = "1,2";
		} else if (!ObjectIsNull.check(strRank)){
			hotelStar = String.valueOf(Integer.parseInt(strRank) + 1);
		}
		
		return hotelStar;
	}
	
	/**重新查询**/
	private void research() {
		//loading
		TempusDialog.Bulider ab = new TempusDialog.Bulider(this);
	        
		mProgressdDialog = ab.sethasNegative(false)
									   .setTitle(r.getString(R.string.progress_query))
									   .setnegative(r.getString(R.string.progress_abort), null).createDialog();
	        
        mProgressdDialog.show();
		
        // Marks the next page as a first page, so it replaces hotelList and builds a fresh adapter
        // and helper.
        blnInitial = true;
        if (hla != null) {
        	// Setting the count to zero empties the visible list at once, before the list itself
        	// is cleared.
        	hla.setCount(0);
        }
        hotelList.clear();
        intCurrentPage = 1;
        
        if (vFooter != null) {
        	lv.removeFooterView(vFooter);
        	// Clearing the footer field lets initialControls add a new footer and keeps the row
        	// click check from matching an old view.
        	vFooter = null;
        }
        
		bindHotel();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		//返回筛选界面
		switch (requestCode) {
			case FILTER:
				// Only an OK result copies the new filters and re-runs the search. Cancelling
				// keeps the current results.
				if (resultCode == RESULT_OK) {	
				    strPrice = data.getStringExtra("price");
					strRank = data.getStringExtra("star");
					strAdminRegionId = data.getStringExtra("adminRegionId");
					strAdminRegionName = data.getStringExtra("adminRegionName");
					
					intLowestPrice = data.getIntExtra("lowestprice", 0);
					intHighestPrice = data.getIntExtra("highestPrice", 0);
					
					research();
				}
			default:
				break;
		}
	}
	
	@Override
	protected void onResume() {
		// The receivers are active only between onResume and onPause, so this screen does not
		// handle broadcasts sent while it is in the background.
		registerReceiver(receiverF, filterF);
		registerReceiver(receiverR, filterR);
		
		if (r.getString(R.string.hl_price_sort).equals(strType)) {
			registerReceiver(receiverPS, filterPS);
		}
		
		super.onResume();
	}
	
	@Override
	protected void onPause() {
		unregisterReceiver(receiverF);
		unregisterReceiver(receiverR);
		
		if (r.getString(R.string.hl_price_sort).equals(strType)) {
			unregisterReceiver(receiverPS);
		}
		
		super.onPause();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getRepeatCount() == 0){
			
		}	
				
		return false;
	}
}

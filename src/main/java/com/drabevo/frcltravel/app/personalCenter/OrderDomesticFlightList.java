/*
 * Pages through the logged-in member's flight orders. initialParams fetches one page on a
 * background thread and posts it to mHandler, which appends it to orderList (the same list the
 * adapter displays) and then refreshes the row count. ListViewHelper posts LOAD_DATA when the user
 * scrolls to the end, which advances intCurrentPage and fetches again, and posts REMOVE_FOOTER
 * when the loading footer should be removed. Tapping an order opens its detail screen, and a page
 * index returned from there is rebroadcast as PAGE_CHANGE.
 */
package com.drabevo.frcltravel.app.personalCenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.ant.liao.GifView;
import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.TempusDialog;
import com.drabevo.frcltravel.app.util.Constant;
import com.drabevo.frcltravel.app.util.DialogHelper;
import com.drabevo.frcltravel.app.util.ListViewHelper;
import com.drabevo.frcltravel.app.util.ObjectIsNull;
import com.drabevo.frcltravel.model.queryList.CustomOrderListVo;
import com.drabevo.frcltravel.model.queryList.Pager;
import com.drabevo.frcltravel.model.queryList.QueryCondition;
import com.drabevo.frcltravel.model.queryList.QueryFlightOrderListInput;
import com.drabevo.frcltravel.model.queryList.QueryFlightOrderListOutput;
import com.drabevo.frcltravel.net.flight.FlightDAO_BigCustomer;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @Filename:  OrderDomesticFlightList.java
 * @Description:机票订单列表
 */
public class OrderDomesticFlightList extends Activity {
	
	/* 通知此Activity页面翻页 */
	public static final String PAGE_CHANGE = "com.drabevo.frcltravel.app.order.pagechange";
	
	/* 第一次进入界面，加载数据 */
	private boolean blnInitial = true;
	
	/* ListView */
	private ListView lv;
	/* 加载的footer */
    private View vFooter;
	/* 控制ListView的工具类 */
	private ListViewHelper lvHelper;
	/* 存放内容数量 */
	private int intAllCount = 0;
	/* 存放数量 */
	private String strCount = "";
	/* 系统弹出框 */
    private Dialog mProgressdDialog;
    /* adapter */
    private OrderDomesticAdapter oda;
    
    /* Resource */
    private Resources r;
    
    /* 得到当前页数 */
    private int intCurrentPage = 1;
    
    /* 每页数据数 */
    private String strSize = "20";
    /* 订单列表数据 */
    private List<CustomOrderListVo> orderList = new ArrayList<CustomOrderListVo>();
    
    /* handler */
	private Handler mHandler;
	
	/* 当前界面的常量 */
    private static final int LOAD_DATA = 8;
    /**
     * Message codes 1 (page loaded) and 2 (error text in obj) are used as plain numbers alongside
     * these named ones.
     */
    private static final int REMOVE_FOOTER = 9;
    /* 没有结果返回 */
    private static final int NO_RECORD = 10;
    /* 订单详情返回 */
    private final int DETAIL_RETURN = 0;
    
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pc_om_dticket_list);
		
		/* 处理后台线程返回的消息 */
		mHandler = new Handler(){
			@Override
			public void handleMessage(Message msg) {

				switch (msg.what) {
				case LOAD_DATA:// 翻页的时候进入
					// The page number is advanced before the fetch, so the request built in
					// initialParams asks for the next block of records.
					intCurrentPage++;
					initialParams(0);
					break;
				case 1:// 得到数据
					orderList.addAll((List<CustomOrderListVo>) msg.obj);
					// On the first page the controls are rebuilt now that intAllCount is known, so
					// the helper gets the real total and the footer can be added. Later pages only
					// update the count on the existing adapter.
					if(blnInitial){
						mProgressdDialog.cancel();
						blnInitial = false;
						initialControls();
					}else{
						mProgressdDialog.cancel();
						oda.setCount(orderList.size());
						oda.notifyDataSetChanged();
					}
					break;
				case REMOVE_FOOTER:// 移除FOOTER
					lv.removeFooterView(vFooter);
					break;
				case NO_RECORD:// 无结果返回
					mProgressdDialog.cancel();
					DialogHelper.showErrorDialog(OrderDomesticFlightList.this, r.getString(R.string.hl_no_flight));
					break;
				case 2:
		            mProgressdDialog.cancel();
		            if (!ObjectIsNull.check(msg.obj)){
		                DialogHelper.showErrorDialog(OrderDomesticFlightList.this, msg.obj.toString(), true);

		            } 
		            break;
				}
			}			
		};
		// The fetch starts first and initialControls binds an empty list straight away. The first
		// result then calls initialControls a second time.
		initialParams(0);
		initialControls();
	}
	
	/**
	 * 关联界面
	 */
	private void initialControls() {
		lv = (ListView)findViewById(R.id.podl_lv);
		oda = new OrderDomesticAdapter(OrderDomesticFlightList.this,orderList);
		
		lvHelper = new ListViewHelper(lv,oda);//使用ListViewHelper
		// Lets the helper post LOAD_DATA and REMOVE_FOOTER back to mHandler as the list scrolls.
		lvHelper.registerAutoLoad(mHandler, LOAD_DATA, REMOVE_FOOTER);
		
		lvHelper.setAllRecordCount(intAllCount);//设置所有条数		
		
		// The footer appears only when the total exceeds one page. With a page size of "20", a
		// total of 45 adds it and a total of 15 does not. On the first call intAllCount is still
		// 0, so no footer is added then.
		if(Integer.parseInt(strSize) < intAllCount){
			vFooter = View.inflate(OrderDomesticFlightList.this, R.layout.listview_load_wait, null);

			GifView gifView1 = (GifView) vFooter.findViewById(R.id.gif_1);
			gifView1.setGifImage(R.raw.wait);
			lv.addFooterView(vFooter);
		}
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
				
				// Positions at or beyond the loaded orders belong to the footer and are ignored.
				if (arg2 >= orderList.size()) {
					return;
				}
				CustomOrderListVo col = orderList.get(arg2);
				
				/* 打开订单详情页面 */
				Intent intent = new Intent(OrderDomesticFlightList.this, OrderDomesticDetail.class);
				intent.putExtra("orderId", col.getOrderId());
				intent.putExtra("orderno", col.getOrderNo());
				intent.putExtra("state", col.getPayStatus());
				intent.putExtra("orderdate", col.getBookTime());
				intent.putExtra("flyhangchen", col.getFlyhangchen());
				intent.putExtra("takeoffCity", col.getFormcity());
				intent.putExtra("reachCity", col.getArrcity());
				startActivityForResult(intent, DETAIL_RETURN);
			}
		});

		lv.setAdapter(oda);
		oda.setCount(orderList.size());
		oda.notifyDataSetChanged();
	}
	
	/**
	 * 后台加载当前页的订单数据
	 * @param flag
	 *            随结果消息一起传回handler
	 */
	private void initialParams(final int flag) {
		// 第一次打开页面，加载沙漏
		if (blnInitial) {
			r = getResources();
			// Only the first fetch shows this dialog. Later page loads reuse the same reference,
			// and the handler cancels it again.
			mProgressdDialog = new TempusDialog.Bulider(OrderDomesticFlightList.this)
					.sethasNegative(false)
					.setTitle(r.getString(R.string.progress_wait))
					.setnegative(r.getString(R.string.progress_abort), null)
					.createDialog();
			mProgressdDialog.show();
		}
		
		new Thread(new Runnable() {
			public void run() {
				FlightDAO_BigCustomer flightManager = new FlightDAO_BigCustomer(OrderDomesticFlightList.this);
				
				QueryFlightOrderListInput request = new QueryFlightOrderListInput();
				QueryCondition queryCondition = new QueryCondition();
				Pager pager = new Pager();
				
				// The record bounds assume 20 records per page, so page 1 asks for records 1 to 20
				// and page 3 asks for 41 to 60.
				String start = String.valueOf((intCurrentPage - 1) * 20 + 1);
				String end = String.valueOf(intCurrentPage * 20);
				
				queryCondition.setBookCusId(Constant.MEMBER_ID);
				queryCondition.setBookTimeStart("");
				queryCondition.setBookTimeEnd("");
				
				pager.setPageIndex(String.valueOf(intCurrentPage));
				pager.setRecordNum("");
				pager.setPageSize(strSize);
				pager.setTotalPage("");
				pager.setRecordStart(start);
				pager.setRecordEnd(end);
				
				request.setQueryCondition(queryCondition);
				request.setPager(pager);
				
				QueryFlightOrderListOutput response = flightManager.getOrderList(request);

				// Any response code other than this one counts as a failure, and a blank server
				// message is replaced by a default Chinese text.
				if (!"0000000000".equals(response.getRespCode())) {// 如果返回错误信息
					mHandler.obtainMessage(2,ObjectIsNull.check(response.getRespMessage())?"无法获取机票订单列表，请稍后再试":response.getRespMessage())
					.sendToTarget();
				} else {
					// Pages are appended on the UI thread, so orderList accumulates every loaded
					// page. The adapter shares this same list.
					List<CustomOrderListVo> page = response.getPager().getCustomorderlistvo();
					strCount = response.getPager().getRecordNum();
					// The server's page size replaces strSize, which initialControls compares with
					// the total to decide whether to add the footer.
					strSize = response.getPager().getPageSize();
					
					try {
						intAllCount = Integer.parseInt(strCount);	
						
						/* 如果结果个数是0，或者RequestList中没有内容，说明没有结果返回 */
						if(intAllCount == 0 || (orderList.size() == 0 && page.size() == 0)){
							mHandler.obtainMessage(NO_RECORD).sendToTarget();
							return;
						}
						
					} catch (Exception e) {
						e.printStackTrace();
						// A total that is not a number becomes 0, but the page is still delivered.
						intAllCount = 0;
					}

					// The handler ignores flag; it appends the page list in obj to orderList.
					mHandler.obtainMessage(1, flag, 0, page).sendToTarget();
				}
			}
		}).start();
	}
	
	/**
	 * 调用activity传递值到此activity
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(requestCode){
		case DETAIL_RETURN://从订单详情页面的返回 
			// Only a RESULT_OK return with a non-empty pageIndex extra is rebroadcast, and other
			// results do nothing.
			if(resultCode == RESULT_OK){
				Bundle bundle = data.getExtras();
				String pageIndex = bundle.getString("pageIndex");
				if(!"".equals(pageIndex)){
					Intent intent = new Intent(PAGE_CHANGE);
					intent.putExtra("pageIndex", pageIndex);
					sendBroadcast(intent);
				}
			}
			break;
		}
	}

}

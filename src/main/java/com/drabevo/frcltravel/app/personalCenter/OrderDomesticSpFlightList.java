/*
 * Shows the signed-in user's company flight orders that are open for approval in a paged list, and
 * opens a detail screen for the tapped order. initialParams starts a worker thread that runs the
 * query, sets intAllCount and strSize, and reports back only through messages to mHandler. The
 * handler either appends rows to orderList, which the adapter built in initialControls reads, or
 * shows an error dialog. ListViewHelper asks for more rows by sending LOAD_DATA and REMOVE_FOOTER
 * to the same handler. When the detail screen returns RESULT_OK, the list is emptied, queried
 * again and rebuilt.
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
import com.drabevo.frcltravel.app.util.DialogHelper;
import com.drabevo.frcltravel.app.util.ListViewHelper;
import com.drabevo.frcltravel.app.util.LoginData;
import com.drabevo.frcltravel.app.util.ObjectIsNull;
import com.drabevo.frcltravel.model.queryList.CustomOrderListVo;
import com.drabevo.frcltravel.model.queryList.NeedUserPointInput;
import com.drabevo.frcltravel.model.queryList.QueryFlightOrderListOutput;
import com.drabevo.frcltravel.net.flight.FlightDAO_BigCustomer;

import java.util.ArrayList;
import java.util.List;

public class OrderDomesticSpFlightList extends Activity{

	public static final String PAGE_CHANGE = "com.drabevo.frcltravel.app.order.pagechange";
	
	private Dialog mProgressdDialog;
	private Handler mHandler;
	private Handler handler;
	
	private Resources r;
	
	private ListView lv;
	
	private OrderDomesticAdapter oda;
	
	private final int DETAIL_RETURN = 0;
	
	private List<CustomOrderListVo> orderList = new ArrayList<CustomOrderListVo>();
	
	/**
	 * Stays true until the first page of rows arrives. While it is true, initialParams creates and
	 * shows the progress dialog, and case 1 rebuilds the list views instead of only raising the
	 * adapter count.
	 */
	private boolean blnInitial = true;
	
	private ListViewHelper lvHelper;

	/**
	 * Total record count from the server, written on the worker thread before the rows are posted.
	 * It is 0 when the count is missing or cannot be parsed.
	 */
	private int intAllCount = 0;
	private String strCount = "";

	/**
	 * LOAD_DATA and REMOVE_FOOTER are the codes that ListViewHelper sends to mHandler. The switch
	 * matches them as the literals 8 and 9, so these values must stay equal to them.
	 */
	private final int LOAD_DATA = 8;
	private final int NO_RECORD = 10;
	private int intCurrentPage = 1;
	private final int REMOVE_FOOTER = 9;
	private View vFooter;
	/**
	 * Page size as text from the server; initialControls adds the loading footer only while this
	 * value is below intAllCount.
	 */
	private String strSize = "10";
	private final int SPERROR = 11;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.pc_om_dticket_list);
		
		mHandler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				switch(msg.what){
				case 1:
					// Each load appends its rows to orderList, which the adapter shares. The first
					// load builds the list views; later loads only raise the adapter count.
					orderList.addAll((List<CustomOrderListVo>) msg.obj);
					if(blnInitial){
						//第一次加载
						//取消Dialog
						mProgressdDialog.cancel();
						blnInitial = false;
						
						initialControls();
						
					}else{
						//添加的情况
						mProgressdDialog.cancel();
						oda.setCount(orderList.size());
						oda.notifyDataSetChanged();
					}
					break;				
				// The query failed. The worker always puts either the server message or a fixed
				// fallback text in msg.obj.
				case 2:
					//取消Dialog
					mProgressdDialog.cancel();
					if(!ObjectIsNull.check(msg.obj)){
						DialogHelper.showErrorDialog(OrderDomesticSpFlightList.this, msg.obj.toString(),true);
					}
					break;
				// ListViewHelper asks for more rows, so raise the page counter and run the query
				// again. No new progress dialog appears, because blnInitial is already false.
				case 8:
					intCurrentPage = intCurrentPage + 1;
					//累加现在加载的页
					initialParams(0);
					break;
				case 9:
					lv.removeFooterView(vFooter);
					break;
				case NO_RECORD:
					//取消Dialog
					mProgressdDialog.cancel();
					
					//提示无机票信息
					DialogHelper.showErrorDialog(OrderDomesticSpFlightList.this, r.getString(R.string.hl_no_flight));
					break;
				// The server answered with success but sent no rows.
				case SPERROR:
					//取消Dialog
					mProgressdDialog.cancel();
					
					//提示未找到可审批订单
					if(!ObjectIsNull.check(msg.obj)){
						DialogHelper.showSpErrorDialog(OrderDomesticSpFlightList.this, msg.obj.toString(),true);
					}
					break;
				default:
					break;
				}
			}
			
		};
		
		//进入页面自动执行
		initialParams(0);
		
		// Binds the list at once with zero rows. The first load in case 1 runs initialControls
		// again and replaces the adapter.
		initialControls();
		
	}
	
	/**
	 * 绑定控件
	 */
	private void initialControls() {
		lv = (ListView) this.findViewById(R.id.podl_lv);
		
		//显示信息
		oda = new OrderDomesticAdapter(OrderDomesticSpFlightList.this,orderList);
		
		lvHelper = new ListViewHelper(lv,oda);
		lvHelper.registerAutoLoad(mHandler, LOAD_DATA, REMOVE_FOOTER);
		lvHelper.setAllRecordCount(intAllCount);
		
		// With a page size of 10 and 25 records, 10 < 25, so the spinner footer is added for
		// auto-loading; with 8 records no footer is added.
		if(Integer.parseInt(strSize) < intAllCount){
			vFooter = View.inflate(this, R.layout.listview_load_wait, null);
			((GifView)vFooter.findViewById(R.id.gif_1)).setGifImage(R.raw.wait);
			lv.addFooterView(vFooter);
		}
		
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int index,
					long arg3) {
				// The footer row's index equals the adapter count, so a tap on it, or on any row
				// past the loaded ones, opens nothing.
				if(index >= oda.getCount()){
					return;
				}
				CustomOrderListVo order = orderList.get(index);
				//进入详细页面
				Intent i = new Intent(OrderDomesticSpFlightList.this,OrderDomesticSpDetail.class);
				//订单ID
				i.putExtra("orderId", order.getOrderId());
				//订单号
				i.putExtra("orderno", order.getOrderNo());
				//订单状态
				i.putExtra("state", order.getPayStatus());
				//预订时间
				i.putExtra("orderdate", order.getBookTime());
				//航班
				i.putExtra("flyhangchen", order.getFlyhangchen());
				//出发城市
				i.putExtra("takeoffCity", order.getFormcity());
				//到达城市
				i.putExtra("reachCity", order.getArrcity());
				//执行明细
				startActivityForResult(i, DETAIL_RETURN);
			}
			
		});
		
        lv.setAdapter(oda);
        
        // The adapter shows only as many rows as this count, so the count is set from orderList
        // each time the controls are rebuilt.
        oda.setCount(orderList.size());
        
		oda.notifyDataSetChanged();
	}
	

	
	/**
	 * 初始化参数
	 */
	private String tvConfirmCompname;
	private String tvEnterpriseId;
	private void initialParams(final int t){
		
		if(blnInitial){
			r = getResources();
			TempusDialog.Bulider ab = new TempusDialog.Bulider(this);
			mProgressdDialog = ab.sethasNegative(false)	
			.setTitle(r.getString(R.string.progress_wait))
			.setnegative(r.getString(R.string.progress_abort), null).createDialog();
			
			//显示Dialog
			mProgressdDialog.show();
		}
		
		//获得数据
		LoginData ld = new LoginData(this,false);
		// ret[0] becomes the query's setConfirmCompname filter, and ret[3] is kept in
		// tvEnterpriseId.
		String[] ret = ld.getMemberInfo("", handler);
		tvConfirmCompname = ret[0];
		tvEnterpriseId = ret[3];
		
		// The network call runs off the UI thread. Its results reach the views only as messages
		// that mHandler handles on the UI thread.
		new Thread(new Runnable(){

			@Override
			public void run() {
				FlightDAO_BigCustomer flightManager =
						new FlightDAO_BigCustomer(OrderDomesticSpFlightList.this);
				
				//设置查询条件
				NeedUserPointInput nupi = new NeedUserPointInput();
				nupi.setOrderStatus("18");
				nupi.setConfirmCompname(tvConfirmCompname);
				nupi.setEnterpriseId("");
				
				//查看对象
				QueryFlightOrderListOutput response = flightManager.getOrderSpList(nupi);
				
				// Any response code other than the success string posts message 2. It carries the
				// server text, or a fixed Chinese fallback when ObjectIsNull.check flags that
				// text.
				if(!"0000000000".equals(response.getRespCode())){
					mHandler.obtainMessage(2,
							ObjectIsNull.check(response.getRespMessage())
							?"无法获取机票订单列表，请稍后再试"
							:response.getRespMessage()
							).sendToTarget();
				}else{
					if(null!=response.getPager()
							&&null != response.getPager().getCustomorderlistvo()
							&& response.getPager().getCustomorderlistvo().size() > 0){
						// The rows are appended on the UI thread in case 1, which also raises the
						// adapter count, so the shown rows never exceed the count.
						
						//取得记录数
						strCount = response.getPager().getRecordNum();
						strSize = response.getPager().getPageSize();
						// A record count of 0 ends with NO_RECORD and posts no rows. A count that
						// cannot be parsed is treated as 0, but the rows are still posted.
						try{
							intAllCount = Integer.parseInt(strCount);
							//当无数据时、结果列表为0时
							if(intAllCount == 0){
								//取消Dialog
								mHandler.obtainMessage(NO_RECORD).sendToTarget();
								return;
							}
							
						}catch (Exception e) {
							e.printStackTrace();
							intAllCount = 0;
						}
						
						//通知Handler数据加载完成
						mHandler.obtainMessage(1,
								t,0,
								response.getPager().getCustomorderlistvo()).sendToTarget();
						
					}else{
						// A success response with an empty or missing row list posts SPERROR with
						// a fixed message saying there are no orders to approve.
						mHandler.obtainMessage(11,
								"您没有可审批的订单"
								).sendToTarget();
					}
				}
			}
			
		}).start();
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		switch(requestCode){
		case DETAIL_RETURN:
			if(resultCode == RESULT_OK){
				// The old footer is removed first, because initialControls may add a new one.
				if(vFooter != null){
					lv.removeFooterView(vFooter);
				}
				// The list is replaced before initialControls so the new adapter wraps the fresh
				// list that case 1 then fills. blnInitial is false here, so no progress dialog is
				// shown and case 1 only raises the count.
				orderList = new ArrayList<CustomOrderListVo>();
				initialParams(0);
				
				//重新加载数据
				initialControls();
			}
			break;
		default:
			break;
		}
	}
	
}

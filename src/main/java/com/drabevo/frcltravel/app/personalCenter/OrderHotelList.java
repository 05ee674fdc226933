/*
 * Shows the member's hotel orders in a list, fetching them on a worker thread and passing the
 * outcome to the main thread through mHandler. initialParams opens a wait dialog and runs either
 * the unfiltered query or the status-filtered query, depending on tvhotelChoose. Message 1
 * rebuilds the list through initialControls, and message 2 shows the service's error text.
 * Choosing a status in the chooser sets tvhotelChoose and reruns initialParams. Tapping a row
 * opens the detail screen, and a non-empty pageIndex it returns is rebroadcast under PAGE_CHANGE.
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

import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.TempusDialog;
import com.drabevo.frcltravel.app.util.Constant;
import com.drabevo.frcltravel.app.util.DialogHelper;
import com.drabevo.frcltravel.app.util.ObjectIsNull;
import com.drabevo.frcltravel.model.hotel.HotelOrder;
import com.drabevo.frcltravel.model.hotel.HotelOrderList;
import com.drabevo.frcltravel.net.hotel.HotelOrderDAO;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单-酒店列表
 * 
 */
public class OrderHotelList extends Activity {
	private ListView lv;
	private OrderHotelAdapter oha;
	// 返回代码
	private final int DETAIL_RETURN = 0;
	/**
	 * Request code for the status chooser; a RESULT_OK from it replaces the filter and reloads the
	 * list.
	 */
	private final int HC_RETURN = 1;

	// 会员ID
	private final String MEMBER_ID = Constant.MEMBER_ID;

	// 页面切换信息
	public final static String PAGE_CHANGE = "com.drabevo.frcltravel.app.order.pagechange";

	// 资源文件
	private Resources r;

	// 等待进度条
	private Dialog mProgressdDialog;

	// 聚合消息
	private Handler mHandler;

	// 酒店订单列表
	private List<HotelOrder> hotelOrderList = new ArrayList<HotelOrder>();

	// 查询条件
	private String tvhotelChoose = "";

	/**
	 * mHandler must be assigned before initialParams starts the worker thread, because that thread
	 * posts its result straight to it.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pc_om_hotel_list);

		r = getResources();

		// 按订单状态筛选，结果在 onActivityResult 的 HC_RETURN 中读取
		findViewById(R.id.head_end).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				startActivityForResult(new Intent(OrderHotelList.this, OrderDomesticHotelChoose.class), HC_RETURN);
			}
		});

		// 聚合消息
		mHandler = new Handler() {
			public void handleMessage(Message msg) {
				// what 1 is posted after hotelOrderList has been replaced, and what 2 carries the
				// service's message text in obj; both close the wait dialog first.
				switch (msg.what) {
				// 正常时执行
				case 1:
					mProgressdDialog.cancel();
					// The list is rebuilt on every load, so a filter with no result empties it; an
					// empty result also shows a dialog.
					initialControls();
					if (hotelOrderList.size() == 0) {
						DialogHelper.showErrorDialog(OrderHotelList.this, r.getString(R.string.result_empty), true);
					}
					break;
				// 后台服务异常时执行
				case 2:
					mProgressdDialog.cancel();
					if (!ObjectIsNull.check(msg.obj)) {
						DialogHelper.showErrorDialog(OrderHotelList.this, msg.obj.toString(), true);
					}
					break;
				}
			}
		};
		// 初始化参数
		initialParams();
	}

	/**
	 * 初始化控件
	 */
	private void initialControls() {
		// Builds a new adapter over the current hotelOrderList on every load, and sets its count
		// from the list size. Row positions therefore line up with hotelOrderList indices, which
		// the click listener relies on.
		lv = (ListView) findViewById(R.id.pohl_lv);
		oha = new OrderHotelAdapter(this, hotelOrderList);
		oha.setCount(hotelOrderList.size());
		lv.setAdapter(oha);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
				// The tapped order is copied field by field into string keys, so renaming a key
				// here must be matched wherever these extras are read.
				Intent i = new Intent(OrderHotelList.this, OrderHotelDetail.class);// 跳转到详细页面
				HotelOrder ho = hotelOrderList.get(index);
				i.putExtra("hotelOrderId", ho.getHotelOrderId());
				i.putExtra("cityName", ho.getCityName());
				i.putExtra("hotelName", ho.getHotelName());
				i.putExtra("roomName", ho.getRoomName());
				i.putExtra("roomNum", ho.getRoomNum());
				i.putExtra("guestNames", ho.getGuest_name());
				i.putExtra("checkInDate", ho.getCheckInDate());
				i.putExtra("checkOutDate", ho.getCheckOutDate());
				i.putExtra("price", ho.getTotalPrice());
				i.putExtra("backMoney", ho.getBackMoney());
				i.putExtra("orderStatus", ho.getOrderStatus());
				i.putExtra("payType", ho.getPayType());
				i.putExtra("orderDate", ho.getOrderDate());
				i.putExtra("hotelAddress", ho.getHotelAddress());
				i.putExtra("hotelTel", ho.getHotelTel());
				i.putExtra("latestArrive", ho.getArriveLatestTime());
				i.putExtra("contactName", ho.getContacter_Name());
				i.putExtra("contactMobile", ho.getContacter_Mobile());
				// Started with DETAIL_RETURN so that the returned pageIndex is handled in
				// onActivityResult.
				startActivityForResult(i, DETAIL_RETURN);
			}
		});
	}

	/**
	 * 初始化参数
	 */
	private void initialParams() {
		// A new wait dialog is built and shown on every load, including a reload after filtering,
		// and either handler message cancels it.
		mProgressdDialog = new TempusDialog.Bulider(this)
				.sethasNegative(false)
				.setTitle(r.getString(R.string.progress_wait))
				.setnegative(r.getString(R.string.progress_abort),
						null).createDialog();
		mProgressdDialog.show();
		
		// 获得会员酒店订单
		if(tvhotelChoose.equals(""))
		{
			// 获得所有酒店订单
			new Thread(new Runnable() {
	
				public void run() {
					HotelOrderDAO orderManage = new HotelOrderDAO(OrderHotelList.this);
					// 根据会员ID获取订单列表
					HotelOrderList hol = orderManage.getOrderListByMemberId(MEMBER_ID);
					// 出现异常
					if (!"".equals(hol.getMsg())) {
						// A non-empty msg means the service failed; hotelOrderList is left as it
						// was and only the error text is sent.
						mHandler.obtainMessage(2, hol.getMsg()).sendToTarget();
					} else {
						// The field is replaced rather than appended to, so each load shows only
						// the latest query's orders.
						hotelOrderList = hol.getOrderList();
						mHandler.obtainMessage(1).sendToTarget();
					}
				}
	
			}).start();
		}else{
			// 获得查询条件酒店订单
			new Thread(new Runnable() {
	
				public void run() {
					HotelOrderDAO orderManage = new HotelOrderDAO(OrderHotelList.this);
					// 根据会员ID和订单状态获取订单列表
					HotelOrderList hol = orderManage.getOrderListByHyidAndOrderState(MEMBER_ID, tvhotelChoose);
					// 出现异常
					if (!"".equals(hol.getMsg())) {
						// Same error path as the unfiltered query: non-empty msg goes to the
						// handler as message 2.
						mHandler.obtainMessage(2, hol.getMsg()).sendToTarget();
					} else {
						// Replaces the list with the filtered result, so an empty filter result
						// empties the screen.
						hotelOrderList = hol.getOrderList();
						mHandler.obtainMessage(1).sendToTarget();
					}
				}
	
			}).start();
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case DETAIL_RETURN:
			if (resultCode == Activity.RESULT_OK) {
				// An empty pageIndex means stay here; e.g. "1" is rebroadcast as pageIndex "1" for
				// the tab host to switch tabs.
				String pageIndex = data.getExtras().getString("pageIndex");
				if (!"".equals(pageIndex)) {
					Intent i = new Intent(PAGE_CHANGE);
					i.putExtra("pageIndex", pageIndex);
					sendBroadcast(i);
				}
			}
			break;
		case HC_RETURN:
			// -1 is the value of Activity.RESULT_OK, so a cancelled chooser leaves the filter and
			// list unchanged.
			if (resultCode == -1) {
				tvhotelChoose = data.getStringExtra("hotelChoose");
				initialParams();
			}
			break;
		}
	}
}

/*
 * Shows one hotel order's details, passed in through Intent extras, and lets the user cancel it.
 * onCreate reads resources first, then initialParams turns the extras into display strings, then
 * initialControls puts them into the views. The cancel text is enabled only while the current time
 * is before the check-in date plus the latest arrival time. A confirmed cancel runs
 * HotelOrderDAO.cancellOrderHotel on a worker thread, and mHandler turns the resulting message
 * into a toast on the UI thread.
 */
package com.drabevo.frcltravel.app.personalCenter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.TempusActivity;
import com.drabevo.frcltravel.app.TempusDialog;
import com.drabevo.frcltravel.app.util.Common;
import com.drabevo.frcltravel.net.hotel.HotelOrderDAO;

public class OrderHotelDetail extends TempusActivity
	implements View.OnClickListener,View.OnTouchListener{

	private TextView tvOrderId;
	private TextView tvHotel;
	private TextView tvRoomName;
	private TextView tvRoomNum;
	private TextView tvGuestName;
	private TextView tvCheckInDate;
	private TextView tvCheckOutDate;
	private TextView tvPrice;
	private TextView tvOrderStatus;
	private TextView tvPayType;
	private TextView tvOrderDate;
	private TextView tvHotelAddress;
	private TextView tvHotelTel;
	private TextView tvLatestArrive;
	private TextView tvContactName;
	private TextView tvContactMobile;
	private TextView tvCancel;
	
	private String strOrderId;
	private String strHotel;
	private String strRoomName;
	private String strRoomNum;
	private String strGuestName;
	private String strCheckInDate;
	private String strCheckOutDate;
	private String strPrice;
	private String strOrderStatus;
	private String strPayType;
	private String strOrderDate;
	private String strHotelAddress;
	private String strHotelTel;
	private String strLatestArrive;
	private String strContactName;
	private String strContactMobile;
	
	private Handler mHandler;
	
	private Dialog mProgressdDialog;
	
	private Resources r;
	
	private final String PAY_TYPE = "面付";
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.setContentView(R.layout.pc_om_hotel_detail);
		
		//消息处理器
		mHandler = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				
				// These messages come from the cancel worker: 2 is failure, 1 is cancelled now,
				// and 0 is already cancelled. Only success changes the shown status.
				if(msg.what == 2){
					Toast.makeText(OrderHotelDetail.this, "取消失败，请稍后重试", 100).show();
				}
				
				if(msg.what == 1){
					Toast.makeText(OrderHotelDetail.this, "订单取消成功", 100).show();
					
					tvOrderStatus.setText("取消");
				}
				
				if(msg.what == 0){
					Toast.makeText(OrderHotelDetail.this, "订单已处于取消状态，请勿重复取消", 100).show();
				}
				
			}
			
		};
		
		// This must come before initialParams, which reads the room-count suffix from r.
		r = getResources();
		
		initialParams();
		initialControls();
	}
	
	/**
	 * Fills each view from the strings set by initialParams. The cancel deadline is built from the
	 * 10-character check-in date, a space, the HH:mm arrival time and ":00". The cancel text gets
	 * this activity as its click listener only when Common.checkDateTimeIsSmallerThan reports that
	 * the current time is earlier; otherwise it is grey and has no listener.
	 */
	private void initialControls(){
		//订单号
		tvOrderId = (TextView) this.findViewById(R.id.pohd_tv_order_no);
		tvOrderId.setText(strOrderId);
		
		//酒店信息
		tvHotel = (TextView) this.findViewById(R.id.pohd_tv_hotel);
		tvHotel.setText(strHotel);
		
		//房型
		tvRoomName = (TextView) this.findViewById(R.id.pohd_tv_roomtype);
		tvRoomName.setText(strRoomName);
		
		//房间数量
		tvRoomNum = (TextView) this.findViewById(R.id.pohd_tv_number);
		tvRoomNum.setText(strRoomNum);
		
		//入住人
		tvGuestName = (TextView) this.findViewById(R.id.pohd_tv_live_person);
		tvGuestName.setText(strGuestName);
		
		//入住日期
		tvCheckInDate = (TextView) this.findViewById(R.id.pohd_tv_livein_date);
		tvCheckInDate.setText(strCheckInDate);
		
		//离店日期
		tvCheckOutDate = (TextView) this.findViewById(R.id.pohd_tv_leave_date);
		tvCheckOutDate.setText(strCheckOutDate);
		
		//订单金额
		tvPrice = (TextView) this.findViewById(R.id.pohd_tv_order_price);
		tvPrice.setText("￥"+strPrice);
		
		//订单状态
		tvOrderStatus = (TextView) this.findViewById(R.id.pohd_tv_order_status);
		tvOrderStatus.setText(strOrderStatus);
		
		//支付方式
		tvPayType = (TextView) this.findViewById(R.id.pohd_tv_order_pay_type);
		tvPayType.setText(strPayType);
		
		//订单日期
		tvOrderDate = (TextView) this.findViewById(R.id.pohd_tv_order_date);
		tvOrderDate.setText(strOrderDate);
		
		//酒店地址
		tvHotelAddress = (TextView) this.findViewById(R.id.pohd_tv_hotel_address);
		tvHotelAddress.setText(strHotelAddress);
		
		//酒店联系方式
		tvHotelTel = (TextView) this.findViewById(R.id.pohd_tv_hotel_tel);
		tvHotelTel.setText(strHotelTel);
		
		//最晚抵店时间
		tvLatestArrive = (TextView) this.findViewById(R.id.pohd_tv_latest_arrive);
		tvLatestArrive.setText(strLatestArrive);
		
		//联系人
		tvContactName = (TextView) this.findViewById(R.id.pohd_tv_contact_person);
		tvContactName.setText(strContactName);
		
		//联系人电话
		tvContactMobile = (TextView) this.findViewById(R.id.pohd_tv_contact_mobile);
		tvContactMobile.setText(strContactMobile);
		
		//取消订单
		tvCancel = (TextView) this.findViewById(R.id.pohd_tv_cancel);
		
		//通过当前时间判断，是否当前时间大于‘入住日期+最晚抵店时间’，
		//若为是，则灰显为取消，不可点击，否则正常响应
		if(Common.checkDateTimeIsSmallerThan(Common.getTodayWithTime(),
				strCheckInDate+" "+strLatestArrive+":00", false)){
			//小于、正常显示
			tvCancel.setOnClickListener(this);
		}else{
			//大于、灰显
			tvCancel.setTextColor(Color.GRAY);
		}
		
	}
	

	/**
	 * Reads every value from the launching Intent through Common.ObjectToString. The latest
	 * arrival time is cut to characters 11 to 16 only when it is at least 16 characters long, so
	 * it lines up with the date in the cancel deadline; shorter values are kept whole.
	 */
	private void initialParams(){
		
		//接收Intent参数
		Intent i = this.getIntent();
		
		//订单号
		strOrderId =  Common.ObjectToString(i.getStringExtra("hotelOrderId"));
		
		//酒店信息
		strHotel = Common.ObjectToString(i.getStringExtra("hotelName"));
		
		//房型
		strRoomName = Common.ObjectToString(i.getStringExtra("roomName"));
		
		//房间数量
		strRoomNum = Common.ObjectToString(i.getStringExtra("roomNum")+r.getString(R.string.q_room));
		
		//入住人
		strGuestName = Common.ObjectToString(i.getStringExtra("guestNames"));
		
		//入住日期
		strCheckInDate = Common.ObjectToString(i.getStringExtra("checkInDate"));
		// Keeps the first 10 characters, the yyyy-MM-dd part, so initialControls can append the
		// arrival time. Shorter values are kept whole.
		if(strCheckInDate.length()>=10){
			strCheckInDate = strCheckInDate.substring(0,10);
		}
		
		//离店日期
		strCheckOutDate = Common.ObjectToString(i.getStringExtra("checkOutDate"));
		if(strCheckOutDate.length()>=10){
			strCheckOutDate = strCheckOutDate.substring(0,10);
		}
		
		//订单金额
		strPrice = Common.ObjectToString(i.getStringExtra("price"));
		
		//订单状态
		strOrderStatus = Common.ObjectToString(i.getStringExtra("orderStatus"));
		
		//支付方式
		strPayType = Common.ObjectToString(i.getStringExtra("payType"));
		
		//支付方式特殊处理
		try{
			// The shown payment type is always this fixed value, replacing the payType extra.
			strPayType = "面付";
		}catch(Exception e){}
		
		//订单日期，只取日期部分
		strOrderDate = Common.ObjectToString(i.getStringExtra("orderDate"));
		// Keeps only the text before the first space.
		strOrderDate = strOrderDate.trim().split(" ")[0];
		
		//酒店地址
		strHotelAddress = Common.ObjectToString(i.getStringExtra("hotelAddress"));
		
		//酒店联系方式
		strHotelTel = Common.ObjectToString(i.getStringExtra("hotelTel"));
		
		//最晚抵店时间
		strLatestArrive = Common.ObjectToString(i.getStringExtra("latestArrive"));
		//只取时分 HH:mm
		if(strLatestArrive.length()>=16)
			strLatestArrive = strLatestArrive.substring(11,16);
		
		//联系人
		strContactName = Common.ObjectToString(i.getStringExtra("contactName"));
		
		//联系人电话
		strContactMobile = Common.ObjectToString(i.getStringExtra("contactMobile"));
		
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.pohd_tv_cancel:
			//取消订单
			AlertDialog.Builder ab = new AlertDialog.Builder(this);		
			
			// Only the status from the Intent is checked here. A successful cancel updates the
			// TextView but not strOrderStatus, so a second attempt reaches the server, which
			// answers with code 1.
			if(strOrderStatus.equals("取消")||
					strOrderStatus.equals("删除")){
				Toast.makeText(this, "订单已取消，请勿重复取消", 100).show();
				
				return;
			}
			
			ab.setTitle("提示");
			ab.setMessage("确认取消订单？");
			// The negative button's listener is empty; pressing it just closes the dialog.
			ab.setNegativeButton("取消", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			ab.setPositiveButton("确定", new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					
					// The progress dialog is created and shown on the UI thread before the worker
					// starts. The worker cancels it in each case it handles.
					TempusDialog.Bulider ab = new TempusDialog.Bulider(OrderHotelDetail.this);
					mProgressdDialog = ab.sethasNegative(false)	
					.setTitle(r.getString(R.string.progress_wait))
					.setnegative(r.getString(R.string.progress_abort), null).createDialog();
					
					//显示Dialog
					mProgressdDialog.show();
					
					new Thread(new Runnable(){

						@Override
						public void run() {
							HotelOrderDAO orderManage = new HotelOrderDAO(OrderHotelDetail.this);
							
							//检测码
							int bool = orderManage.cancellOrderHotel(strOrderId);
							
							// Codes 0, 1 and 2 map to handler messages 1, 0 and 2. Any other value
							// posts nothing and leaves the progress dialog showing.
							switch (bool) {
							case 0:
								//ok，正常订单取消
								//取消Dialog
								mProgressdDialog.cancel();
								
								//通知Handler显示结果
								mHandler.obtainMessage(1).sendToTarget();
								
								
								break;
							case 1:
								//以前已经取消订单
								//取消Dialog
								mProgressdDialog.cancel();
								
								//通知Handler显示结果
								mHandler.obtainMessage(0).sendToTarget();
								break;
							case 2:
								mProgressdDialog.cancel();
								//通知Handler显示结果
								mHandler.obtainMessage(2).sendToTarget();
								break;
							}
							
						}
						
					}).start();
					
				}
			});
			
			ab.create().show();
			
			break;
		}
	}

	@Override
	public boolean onTouch(View arg0, MotionEvent event) {
		// Returns false, so touches are never consumed here.
		return false;
	}

	
	
}

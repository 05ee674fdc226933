/*
 * Shows why an order submission failed and offers two ways out. onCreate sets the layout, then
 * initialParams copies the "message" extra into strMessage before initialControls puts it into the
 * reason text and wires both buttons to onClick. Swapping those two calls would show the empty
 * default instead of the message. The dial button calls the service number held in string
 * resources, and the other button closes the screen.
 */
package com.drabevo.frcltravel.app.flight;

import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.TempusActivity;

/**
 *  @ClassName : FlightOrderSubmitFail
 *  @description : 机票提交订单－失败界面
 */
public class FlightOrderSubmitFail extends TempusActivity implements View.OnClickListener {

	private Button btnDail;
	
	private Button btnModify;
	
	private TextView tvReason;
	
	private Resources resources;
	
	/**错误信息*/
	private String strMessage = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.flight_order_pay_fail);
		
		resources = getResources();
		
		initialParams();
		
		initialControls();
	}
	
	/**
	 * 
	 * @Title : initialParams
	 * @Type : FlightOrderSubmitFail
	 * @Description : 初始化参数
	 */
	private void initialParams() {
		
		// When the extra is absent this returns null, replacing the empty default.
		strMessage = getIntent().getStringExtra("message");
	}

	/**
	 * @Title : initialControls
	 * @Type : FlightOrderSubmitFail
	 * @Description : 初始化控件
	 */
	private void initialControls() {
		
		tvReason = (TextView) findViewById(R.id.fp_pay_fail_why);
		tvReason.setText(strMessage);
		
		btnDail = (Button) findViewById(R.id.fopf_btn_dail);
		btnDail.setOnClickListener(this);
		
		btnModify = (Button) findViewById(R.id.fopf_btn_back);
		btnModify.setOnClickListener(this);

	}

	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		
		switch(v.getId()){
			case R.id.fopf_btn_dail:
				// 拨打客服电话
				Intent intent = new Intent(Intent.ACTION_CALL, Uri
						.parse("tel:" + resources.getString(R.string.service_number)));
				startActivity(intent);
				break;
			case R.id.fopf_btn_back:
				// 回到上一个页面
				this.finish();
				break;
		}

	}
	
}

/*
 * Lists bank cards as rows, each with a radio button, so that one card can be chosen for a cash
 * withdrawal. getView builds each row from the shared data list, masks the card number, and stores
 * the row's radio button in alButtons at the row's index. Checking any button unchecks every
 * stored button, checks the chosen one again and sends message 7 to the supplied handler with the
 * row index as a string.
 */
package com.drabevo.frcltravel.app.personalCenter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.model.member.BankCardBean;

import java.util.ArrayList;
import java.util.List;

/**
 * FileName: MyCashAdapter.java
 * 
 * Description: 我的账户--提现：选择银行卡 的listadapter
 */
public class MyCashAdapter extends BaseAdapter{
	
	private Context context;
	/* handler，传入的handler */
	private Handler handler;
	/* 用于存放得到的数据 */
	private List<BankCardBean> data = new ArrayList<BankCardBean>();
	/* 存放这些radiobutton按钮 */
	private ArrayList<RadioButton> alButtons = new ArrayList<RadioButton>();
	
	
	/**
	 * The list is kept by reference, so getCount reflects later changes the caller makes to it.
	 */
	public MyCashAdapter(Context context,Handler handler,List<BankCardBean> data){
		this.context = context;
		this.handler = handler;
		this.data = data;
		
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int arg0) {
		return null;
	}

	public long getItemId(int arg0) {
		return arg0;
	}

	public View getView(int index, View convertView, ViewGroup parent) {
		LinearLayout llItem = null;
		LayoutInflater lif = LayoutInflater.from(context);
		llItem = (LinearLayout)lif.inflate(R.layout.pc_pi_my_cash_listitem, null);
		/* 获取界面各个控件 */
		RadioButton rb = (RadioButton)llItem.findViewById(R.id.ppmli_rb);
		TextView tvBankName = (TextView)llItem.findViewById(R.id.ppmli_tv_bankname);
		TextView tvCardNo = (TextView)llItem.findViewById(R.id.ppmli_tv_cardno);
		TextView tvName = (TextView)llItem.findViewById(R.id.ppmli_tv_name);
		/* 获取第index位置上的bean */
		BankCardBean bean = data.get(index);
		tvBankName.setText(bean.getBankName());
		tvCardNo.setText(getCardNo(bean.getCardNo()));
		tvName.setText(bean.getAccountName());
		/* 设定每个radiobutton的tag */
		rb.setTag(String.valueOf(index));
		/* 将每个radiobutton都放入arraylist中，已有该位置的则替换 */
		if(index >= alButtons.size()){
			alButtons.add(rb);
		}else{
			alButtons.remove(index);
			alButtons.add(index, rb);
		}
		/* 选中某个Rb时，取消所有Rb的选中状态，并且将该Rb的tag传递到activity上，这样可以知道选中的是哪行的数据 */
		rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton button, boolean arg1) {
				RadioButton temp = (RadioButton) button;
				if(arg1){
					for(int i=0;i<alButtons.size();i++){
						RadioButton rb = alButtons.get(i);
						rb.setChecked(false);
					}
					temp.setChecked(true);
					// Message what 7 carries the row index in obj, for example "2" for the third
					// card, which is how the receiving code learns the selection.
					handler.obtainMessage(7, temp.getTag().toString()).sendToTarget();
				}
			}
		});
		/* 如果是默认点击之前设置为默认点击的银行卡 */
		if("1".equals(bean.getState())){
			rb.setChecked(true);
		}
		return llItem;
	}
	
	/**
	 * 处理账号显示方式
	 * @param cardno
	 * @return
	 */
	private String getCardNo(String cardno){		
		String temp = cardno;
		// A number of eight or more characters keeps its first four and last four characters with
		// nine asterisks between them, so "1234567890123456" becomes "1234*********3456". Shorter
		// numbers are shown unchanged, and cardno must not be null.
		if(temp.length() >= 8){
			temp = new StringBuilder().append(temp.substring(0,4)).append("*********").append(temp.substring(temp.length()-4,temp.length())).toString();
		}
		return temp;
	}
	
	
	

}

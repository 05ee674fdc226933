/*
 * Lists payers, each row showing the "name" and "cardno" values of one map beside a radio button,
 * and keeps a single button checked. Every row's button is tracked in alButtons; checking one
 * clears all of them, checks it again, records its position in selected and sends
 * FlightOrderPay.SELECT_BOARD to the handler.
 */
package com.drabevo.frcltravel.app.flight;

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

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class FlightPayerAdapter extends BaseAdapter 
{
	private Context context;
	private Handler handler;
	private int count;
	/**
	 * Holds the button built for each position; a rebuilt row replaces the older button at its
	 * index.
	 */
	private ArrayList<RadioButton> alButtons = new ArrayList<RadioButton>();
	/**
	 * Position whose button is checked when its row is built; starts at the first row.
	 */
	private int selected = 0;
	private List<LinkedHashMap<String, String>> data;
	
	public FlightPayerAdapter(Context c,Handler handler,List<LinkedHashMap<String, String>> mapList){
		this.context = c;
		this.handler = handler;
		this.data = mapList;
	}
	
	public void setCount(int count){
		this.count = count;
	}
	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int index, View view, ViewGroup parent) 
	{
		LinearLayout llLa = null;
		// A new row is inflated on every call, and the view passed in is never reused.
		llLa = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.flight_payer_list_item, null);
		RadioButton rb = (RadioButton) llLa.findViewById(R.id.fpli_rb);
		rb.setButtonDrawable(context.getResources().getDrawable(R.drawable.radio_button));
		rb.setTag(String.valueOf(index));
		TextView tvName = (TextView) llLa.findViewById(R.id.fpli_tv_name); 
		TextView tvIdcard = (TextView) llLa.findViewById(R.id.fpli_tv_idcard);
		tvName.setText(data.get(index).get("name"));
		tvIdcard.setText(data.get(index).get("cardno"));
		if(index >= alButtons.size()){
			alButtons.add(rb);
		}else{
			alButtons.remove(index);
			alButtons.add(index,rb);
		}
		rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton v, boolean checked) {
				RadioButton temp = (RadioButton) v;
				if(checked)
				{
					for(int i = 0; i < alButtons.size(); i++)
					{
						// The loop clears temp as well, so it is checked again afterwards.
						alButtons.get(i).setChecked(false);
					}
					temp.setChecked(true);
					selected = index;
					// SELECT_BOARD carries the selected position as a string, taken from the tag set
					// above.
					handler.obtainMessage(FlightOrderPay.SELECT_BOARD, temp.getTag().toString()).sendToTarget();
				}
			}});
		// The listener is already attached, so each time the selected row (row 0 at first) is built
		// it is checked again and SELECT_BOARD with its position is sent.
		if(index == selected)
		{
			rb.setChecked(true);
		}
		return llLa;
	}
}

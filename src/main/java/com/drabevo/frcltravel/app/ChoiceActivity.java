/*
 * Single-choice list screen. Each string of data becomes a row with a radio button, checked at
 * index selected, and an optional icon from drawable. A tap on a row returns that index to the
 * caller and closes the screen. onCreate resets data to an empty array, so rows appear only after
 * data is replaced and the adapter is refreshed.
 */
package com.drabevo.frcltravel.app;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabevo.frcltravel.app.uc.HeaderView;

public class ChoiceActivity extends TempusActivity{
	
	public int[] drawable;
	public String title;
	private int selected;
	public String[] data;
	public ListView lv;
	public ChoiceAdapter mChoiceAdapter;
	private HeaderView fl_header;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.choice_activ);
		// Starts empty, so getCount returns 0 and no row is built until data is replaced.
		data = new String[]{};
		selected = 0;
		lv = (ListView)findViewById(R.id.choice_list);
		fl_header = (HeaderView) findViewById(R.id.fl_header);
		mChoiceAdapter = new ChoiceAdapter();
		initData();
	}

	
	public void initData() {
		lv.setAdapter(mChoiceAdapter);
		// With a null title, the header keeps the text from its layout.
		if(title != null)
		fl_header.setHeaderText(title);
	}
	public class ChoiceAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return data.length;
		}

		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call; convertView is not reused.
			RelativeLayout re = (RelativeLayout) LayoutInflater.from(ChoiceActivity.this)
					.inflate(R.layout.choice_item, null);
			TextView tv = (TextView) re.findViewById(R.id.choice_activ_tv);
			ImageView iv = (ImageView) re.findViewById(R.id.choice_activ_iv);
			RadioButton rb = (RadioButton) re.findViewById(R.id.choice_activ_radio);
			tv.setText(data[position]);
			if(position == selected){
				rb.setChecked(true);
			}else{
				rb.setChecked(false);
			}
			// drawable is indexed by row, so when it is set it needs at least data.length entries.
			// With null, the icon keeps its layout visibility.
			if(drawable != null){
				iv.setVisibility(View.VISIBLE);
				iv.setBackgroundResource(drawable[position]);
			}
			
			re.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					selected = position;
					mChoiceAdapter.notifyDataSetChanged();
					lv.setAdapter(mChoiceAdapter);
					Intent intent = new Intent();
					// The index goes back under the key "selcted", so the caller must read it with
					// that exact spelling.
					intent.putExtra("selcted",selected);
					setResult(RESULT_OK,intent);
					finish();
				}
			});
			return re;
		}
		
	}

}

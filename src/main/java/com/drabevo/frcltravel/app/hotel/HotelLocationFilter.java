/*
 * Shows three single-choice lists (price range, hotel rank, distance), restores each list's
 * previous choice from the "userData" preferences and, on OK, saves the choices and returns them
 * to the caller as result extras. onCreate runs initialParams, which reads the intent extras and
 * then calls initialControls, which builds the lists through initList. Each MyBaseAdapter
 * constructor loads its saved row index into the shared select array. Row clicks update that slot,
 * and the OK handler reads all three slots to build the result.
 */
package com.drabevo.frcltravel.app.hotel;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.TempusActivity;
import com.drabevo.frcltravel.app.util.Common;
import com.drabevo.frcltravel.app.util.DialogHelper;
import com.drabevo.frcltravel.app.util.FormatValidate;
import com.drabevo.frcltravel.app.util.ObjectIsNull;
import com.drabevo.frcltravel.app.util.PreferencesHelper;

/**
 * 酒店筛选页面（价格、星级、距离）
 */
public class HotelLocationFilter extends TempusActivity implements View.OnClickListener {

	private RadioGroup rgPrice;
	private RadioGroup rgRank;

	private Button btnOK;
	private Handler mHandler;
	private Dialog mProgressdDialog;
	private Resources resources;
	private PreferencesHelper mPreferences;

	private ListView ListView_location;

	private int priceRadioCount = 0;
	private int id = 0;

	private String price = "";
	private int star = 0;

	private String cityId = "";

	private String[] strDistricts;

	private String[] strDistrictIds;
	/**
	 * Preference keys indexed by the same slot as select and the adapter's selectedFlag: 0 is
	 * price, 1 is star, 2 is distance.
	 */
	private String[] fliterType = new String[] { "hotel_fliter_money",
			"hotel_fliter_star", "hotel_fliter_distance" };
	private int priceSelected = 0;
	private int starSelected = 0;
	private int distanceSelected = 0;
	/**
	 * Current row index per list. The array is built from three zero fields, and each adapter
	 * constructor then overwrites its own slot with the saved index.
	 */
	private int[] select = { priceSelected, starSelected, distanceSelected };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_location_filter);
		resources = getResources();
		// Message 1 only dismisses the progress dialog. Message 2 also shows msg.obj as error text
		// when it is not null.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1:
					mProgressdDialog.cancel();
					break;
				case 2:
					mProgressdDialog.cancel();
					if (!ObjectIsNull.check(msg.obj)) {
						DialogHelper.showErrorDialog(HotelLocationFilter.this,
								msg.obj.toString(), true);
					}
					break;
				default:
					break;
				}
			}
		};

		initialParams();
	}

	/**
	 * 读取传入的参数
	 */
	private void initialParams() {
		// Any exception while reading extras is printed and swallowed, so initialControls below
		// still runs with whatever fields were set.
		try {
			mPreferences = new PreferencesHelper(this, "userData");
			Intent intent = getIntent();
			price = intent.getStringExtra("price");
			star = Common.ObjectToInt(intent
					.getStringExtra("star"));
			cityId = intent.getStringExtra("cityid");
			strDistricts = intent
					.getStringArrayExtra("district");
			strDistrictIds = intent
					.getStringArrayExtra("districtId");

		} catch (Exception e) {
			e.printStackTrace();
		}
		initialControls();
	}

	/**
	 * 初始化控件
	 */
	private void initialControls() {
		resources = getResources();
		initList();
		// 确认按钮
		btnOK = (Button) findViewById(R.id.hf_btn_ok);
		btnOK.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hf_btn_ok:
			// select[0] indexes the same price_range array the price list displays, so the label
			// matches the checked row.
			String stitle_price = resources
					.getStringArray(R.array.price_range)[select[0]];
			// The chosen rows are saved under their keys and checked again on the next visit.
			mPreferences.setValue("hotel_fliter_money",
					String.valueOf(select[0]));
			// The star extra carries the checked row index as text, not a star count.
			String stitle_star = Integer.toString(select[1]);
			mPreferences.setValue("hotel_fliter_star",
					String.valueOf(select[1]));
			mPreferences.setValue("hotel_fliter_distance", String.valueOf(select[2]));
			Intent intent = new Intent(this, HotelList.class);
			int lowestPrice = 0;
			int highestPrice = 0;

			// The numbers are pulled out of the price label. A label containing 以下 sets only the
			// upper bound, one containing 以上 sets only the lower bound, and any other label is
			// read as a pair. For example, a label whose numbers are 200 and 400 gives lowest 200
			// and highest 400.
			int[] prices = FormatValidate.getNumber(stitle_price);
			// 以下
			if (stitle_price.indexOf("以下") != -1) {
				highestPrice = prices[0];
			}
			// 以上
			else if (stitle_price.indexOf("以上") != -1) {
				lowestPrice = prices[0];
			} else {
				lowestPrice = prices[0];
				highestPrice = prices[1];
			}
			intent.putExtra("lowestprice", lowestPrice);
			intent.putExtra("highestPrice", highestPrice);

			intent.putExtra("price", stitle_price);
			intent.putExtra("star", stitle_star);

			// Maps the distance row index to a value, so row 2 sends "3". The distance list
			// therefore needs at most five rows.
			String[] distanceData = new String[] { "1", "2", "3", "4", "5" };

			intent.putExtra("distance",
					distanceData[select[2]]);
			setResult(Activity.RESULT_OK, intent);
			finish();
			break;
		default:
			break;
		}
	}

	void initList() {
		ListView list_price = (ListView) findViewById(R.id.hf_list1);
		ListView list_star = (ListView) findViewById(R.id.hf_list2);
		ListView_location = (ListView) findViewById(R.id.hf_list3);
		list_price.setChoiceMode(ListView.CHOICE_MODE_SINGLE);// price

		ListView_location.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		list_star.setChoiceMode(ListView.CHOICE_MODE_SINGLE);// star
		String[] strs = resources.getStringArray(R.array.price_range);
		// Each array gives the number of star icons for each row: all zero for price and distance.
		// For rank, rows 2 to 4 show three, four and five stars.
		int[] stars = new int[5];
		// The last argument is the list's slot in select and fliterType.
		list_price.setAdapter(new MyBaseAdapter(strs, stars, list_price, 0));
		String[] str = resources.getStringArray(R.array.hotel_rank);
		int[] stars2 = new int[5];
		stars2[2] = 3;
		stars2[3] = 4;
		stars2[4] = 5;
		list_star.setAdapter(new MyBaseAdapter(str, stars2, list_star, 1));
		String[] str1 = resources.getStringArray(R.array.hotel_distance);
		int[] stars1 = new int[5];
		ListView_location.setAdapter(new MyBaseAdapter(str1, stars1,
				ListView_location, 2));
	}

	class MyBaseAdapter extends BaseAdapter {
		private String[] strs;
		private int[] stars;
		private ListView lv;
		private int selected;

		public MyBaseAdapter(String[] strs, int[] stars, ListView lv,
				int selectedFlag) {
			this.strs = strs;
			this.stars = stars;
			this.lv = lv;
			this.selected = selectedFlag;
			// Throws NumberFormatException if the stored value is not an integer. onClick only
			// ever stores String.valueOf of an int.
			select[selectedFlag] = Integer.parseInt(mPreferences.getValue(
					fliterType[selectedFlag], "0"));
		}

		@Override
		public int getCount() {
			return strs.length;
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
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A fresh row is inflated on every call instead of reusing convertView, so star icons
			// never pile up on a recycled row.
			RelativeLayout rlea = (RelativeLayout) LayoutInflater.from(
					HotelLocationFilter.this).inflate(
					R.layout.single_choice_item_star, null);
			TextView ctv = (TextView) rlea.findViewById(R.id.ctv1);
			final RadioButton rb = (RadioButton) rlea.findViewById(R.id.hf_rb);
			rb.setClickable(false);
			LinearLayout line = (LinearLayout) rlea
					.findViewById(R.id.linear_star);
			// Checks the row held in select, which starts at the saved index, default "0".
			if (position
					 == select[selected]) {
				rb.setChecked(true);
			}

			// stars has five entries, so this list's string array must not exceed five items.
			for (int i = 0; i < stars[position]; i++) {
				ImageView iv = new ImageView(HotelLocationFilter.this);
				iv.setLayoutParams(new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
				iv.setBackgroundResource(R.drawable.star);
				line.addView(iv);
			}
			ctv.setText(strs[position]);
			rlea.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					rb.setChecked(true);
					// Child i on screen is adapter position getFirstVisiblePosition() + i, so only
					// visible rows other than the clicked one are unchecked. Rows scrolled off are
					// redrawn later by getView, which checks them against select.
					for (int i = 0; i < lv.getChildCount(); i++) {
						if (lv.getFirstVisiblePosition() + i != position) {
							RadioButton rn = (RadioButton) lv.getChildAt(i)
									.findViewById(R.id.hf_rb);
							rn.setChecked(false);
						}
					}
					select[selected] = position;
				}
			});
			return rlea;
		}
	}

}

/*
 * Lets the user choose a price range, a star rank and an administrative district, then returns
 * them to the caller with setResult and finishes. The price and star lists each use a
 * MyBaseAdapter that writes the tapped row index into the shared select array. On OK those indexes
 * are saved to the "userData" preferences, and they are read back when the adapters are built.
 * Districts arrive through the intent; when only the no-limit entry is present, bindAdminRegion
 * loads them on a worker thread and posts message 1 or 2 to mHandler, which closes the progress
 * dialog on the main thread and shows the chooser or an error.
 */
package com.drabevo.frcltravel.app.hotel;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.TempusActivity;
import com.drabevo.frcltravel.app.TempusDialog;
import com.drabevo.frcltravel.app.util.Common;
import com.drabevo.frcltravel.app.util.DialogHelper;
import com.drabevo.frcltravel.app.util.FormatValidate;
import com.drabevo.frcltravel.app.util.ObjectIsNull;
import com.drabevo.frcltravel.app.util.PreferencesHelper;
import com.drabevo.frcltravel.model.staticInterface.DistrictBean;
import com.drabevo.frcltravel.model.staticInterface.DistrictResponse;
import com.drabevo.frcltravel.net.staticInterface.HotelXMLManager;

import java.util.ArrayList;
import java.util.List;

public class HotelFilter extends TempusActivity implements View.OnClickListener {

	private Button btnOK;

	private ImageView ivAdminRegion;

	private Resources r;

	private TextView tvAdminRegion;

	private int priceRadioCount = 0;

	private int id = 0;

	private String price = "";// 价格

	private int star = 0;// 星级

	private RadioGroup rgPrice, rgRank;

	private Dialog mProgressdDialog;

	private Handler mHandler;

	/** 行政区数组 */
	private String[] strDistricts;

	/** 行政区ID */
	private String[] strDistrictIds;

	/** 选择了哪一个行政区 */
	private int intSelectedAdmin = 0;

	/** 城市ID */
	private String cityId = "";

	/** 行政区名称，默认为空 */
	private String adminRegionName = "";

	private PreferencesHelper mPreferences;

	/**
	 * Preference keys, indexed the same way as select: 0 for price, 1 for star.
	 */
	private String[] fliterType = { "hotel_fliter_money", "hotel_fliter_star" };

	private int priceSelected = 0;
	private int starSelected = 0;

	/**
	 * select[0] holds the chosen price row and select[1] the chosen star row; the array gets
	 * copies of the two zero ints, so later writes change only the array.
	 */
	private int[] select = { priceSelected, starSelected };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.hotel_filter);

		r = this.getResources();
		// Created on the main thread, so its messages run there; this lets the worker thread in
		// bindAdminRegion hand back results that touch dialogs and views.
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 1: // 行政区查询完成
					mProgressdDialog.cancel();

					showAdminRegion();

					break;
				case 2: // 行政区查询失败
					mProgressdDialog.cancel();

					// msg.obj carries the response message from the worker; no error dialog is
					// shown when ObjectIsNull.check flags it.
					if (!ObjectIsNull.check(msg.obj)) {
						DialogHelper.showErrorDialog(HotelFilter.this, msg.obj
								.toString(), true);
					}
					break;

				}

			}
		};
		initialParams();

	}

	private void initialParams() {
		mPreferences = new PreferencesHelper(this, "userData");
		price = getIntent().getStringExtra("price");
		star = Common.ObjectToInt(getIntent().getStringExtra("star"));
		cityId = getIntent().getStringExtra("cityid");
		// The district arrays must be present in the intent. Index 0 is the no-limit entry, so the
		// search for the passed name starts at 1, and intSelectedAdmin stays 0 when nothing
		// matches.
		strDistricts = getIntent().getStringArrayExtra("district");
		strDistrictIds = getIntent().getStringArrayExtra("districtId");
		adminRegionName = Common.ObjectToString(getIntent().getStringExtra("adminRegionName"));
		if (strDistricts.length > 1) {
			for (int i = 1; i < strDistricts.length; i++) {
				if (strDistricts[i].equals(adminRegionName)) {
					intSelectedAdmin = i;
					break;
				}
			}
		}

		initialControls();
	}

	private void initialControls() {
		r = this.getResources();

		// 行政区
		tvAdminRegion = (TextView) findViewById(R.id.hcs_tv_admin_region);

		if (!"".equals(adminRegionName))
			tvAdminRegion.setText(adminRegionName);

		tvAdminRegion.setOnClickListener(this);

		ivAdminRegion = (ImageView) findViewById(R.id.hcs_iv_admin_region);
		ivAdminRegion.setOnClickListener(this);
		initList();
		btnOK = (Button) findViewById(R.id.hf_btn_ok);
		btnOK.setOnClickListener(this);

	}

	/**
	 * 查询行政区
	 */
	private void bindAdminRegion() {
		// The progress dialog must exist before the thread starts, because both handler cases
		// cancel it.
		mProgressdDialog = new TempusDialog.Bulider(this).sethasNegative(false)
				.setTitle(r.getString(R.string.progress_query)).setnegative(
						r.getString(R.string.progress_abort), null)
				.createDialog();

		mProgressdDialog.show();

		new Thread(new Runnable() {

			public void run() {
				HotelXMLManager hxm = new HotelXMLManager(HotelFilter.this);
				DistrictResponse response = hxm.getDistrictsByCityId(cityId);

				// An empty message from the response means success; any other text is passed to
				// the handler as the error.
				if ("".equals(response.getMessage())) {

					List<DistrictBean> districtList = response.getList();

					if (districtList == null) {
						districtList = new ArrayList<DistrictBean>();
					}

					// Builds comma-joined name and ID strings with the no-limit entry first, then
					// splits them, so index i in one array pairs with index i in the other. For
					// example, two districts with IDs 11 and 12 give "-1,11,12", which splits into
					// three IDs matching the three names.
					String strDis = r.getString(R.string.not_limit);
					String strDisId = "-1";
					for (int i = 0; i < districtList.size(); i++) {
						strDis += "," + districtList.get(i).getDistrictName();
						strDisId += ","
								+ districtList.get(i).getDistrictId();
					}

					// These fields are replaced on the worker thread and read on the main thread
					// only after message 1 arrives.
					strDistricts = strDis.split(",");
					strDistrictIds = strDisId.split(",");

					mHandler.obtainMessage(1).sendToTarget();

				} else {
					mHandler.obtainMessage(2, response.getMessage())
							.sendToTarget();
				}

			}
		}).start();

	}

	/**
	 * 选择行政区
	 */
	private void showAdminRegion() {
		AlertDialog.Builder ab = new AlertDialog.Builder(this);

		ListAdapter adapter = new ArrayAdapter<String>(this,
				R.layout.single_choice_item, strDistricts);
		// The dialog opens with the current selection checked; picking a row updates the index and
		// the label and closes it, while backing out leaves both unchanged.
		ab.setSingleChoiceItems(adapter, intSelectedAdmin,
				new DialogInterface.OnClickListener() {

					public void onClick(DialogInterface dialog, int which) {

						intSelectedAdmin = which;
						tvAdminRegion.setText(strDistricts[which]);

						dialog.dismiss();
					}

				});
		ab.create().show();

	}

	public void onClick(View v) {
		Intent i = null;
		switch (v.getId()) {
		case R.id.hcs_iv_admin_region:
		case R.id.hcs_tv_admin_region:
			// A length of one or less means only the no-limit entry is present, as HotelFastSearch
			// sends it, so the list is fetched first; otherwise the loaded list is shown directly.
			if (strDistricts.length <= 1)
				bindAdminRegion();
			else
				showAdminRegion();
			break;
		case R.id.hf_btn_ok:
			// The price label comes from the price_range array at the chosen row; the star extra
			// is the row index as text, not a star count.
			String strPrice = r.getStringArray(R.array.price_range)[select[0]];
			mPreferences.setValue("hotel_fliter_money", String
					.valueOf(select[0]));

			String strStar = Integer.toString(select[1]);
			mPreferences.setValue("hotel_fliter_star", String
					.valueOf(select[1]));

			i = new Intent(this, HotelList.class);

			String strAdminRegionName = "";
			String strAdminRegionId = "";
			// The district index is saved even when it is 0; the name and ID stay empty for the
			// no-limit row.
			mPreferences.setValue("hotel_fliter_admin_id", String
					.valueOf(intSelectedAdmin));
			if (intSelectedAdmin > 0) {
				strAdminRegionName = strDistricts[intSelectedAdmin];
				strAdminRegionId = strDistrictIds[intSelectedAdmin];
			}
			int intLowestPrice = 0, intHighestPrice = 0;
			// Bounds come from the numbers FormatValidate.getNumber returns for the label: a label
			// containing 以下 sets only the upper bound, one with 以上 sets only the lower, and any
			// other needs two numbers. For example, {150, 300} gives lowest 150 and highest 300;
			// an unused bound stays 0.
			int[] prices = FormatValidate.getNumber(strPrice);
			if (strPrice.indexOf("以下") != -1) {
				intHighestPrice = prices[0];
			} else if (strPrice.indexOf("以上") != -1) {
				intLowestPrice = prices[0];
			} else {
				intLowestPrice = prices[0];
				intHighestPrice = prices[1];
			}
			i.putExtra("lowestprice", intLowestPrice);
			i.putExtra("highestPrice", intHighestPrice);
			i.putExtra("price", strPrice);
			i.putExtra("star", strStar);
			i.putExtra("adminRegionId", strAdminRegionId);
			i.putExtra("adminRegionName", strAdminRegionName);
			setResult(RESULT_OK, i);
			this.finish();

			break;
		}
	}

	void initList() {
		ListView list_price = (ListView) findViewById(R.id.hf_list1);
		ListView list_star = (ListView) findViewById(R.id.hf_list2);

		list_price.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		list_star.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		String[] stringArray = r.getStringArray(R.array.price_range);
		// Per-row star icon counts, with none for the price rows. Each array needs at least as
		// many entries as its string array, since getView reads stars[position].
		int[] priceStars = new int[5];
		list_price.setAdapter(new MyBaseAdapter(stringArray, priceStars,
				list_price, 0));

		String[] stringArray1 = r.getStringArray(R.array.hotel_rank);
		int[] rankStars = new int[5];
		// Rank rows 2, 3 and 4 show 3, 4 and 5 star icons; rows 0 and 1 show none.
		rankStars[2] = 3;
		rankStars[3] = 4;
		rankStars[4] = 5;
		list_star.setAdapter(new MyBaseAdapter(stringArray1, rankStars,
				list_star, 1));

	}

	/**
	 * Single-choice list adapter; selected is the slot in select and fliterType (0 price, 1 star),
	 * not a row number.
	 */
	class MyBaseAdapter extends BaseAdapter {

		private String[] strs;
		private int selected;

		private int[] stars;

		private ListView lv;

		public MyBaseAdapter(String[] strs, int[] stars, ListView lv,
				int selected) {
			this.strs = strs;
			this.stars = stars;
			this.lv = lv;
			this.selected = selected;
			select[selected] = Integer.parseInt(mPreferences.getValue(
					fliterType[selected], "0"));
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
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new row is inflated on every call, ignoring convertView, so each row's checked
			// state comes only from select.
			RelativeLayout rlea = (RelativeLayout) LayoutInflater.from(
					HotelFilter.this).inflate(R.layout.single_choice_item_star,
					null);
			TextView ctv = (TextView) rlea.findViewById(R.id.ctv1);
			final RadioButton rb = (RadioButton) rlea.findViewById(R.id.hf_rb);
			// The radio button ignores taps so that the whole row handles them in the listener
			// below.
			rb.setClickable(false);
			LinearLayout line = (LinearLayout) rlea
					.findViewById(R.id.linear_star);
			// The constructor seeds select from the saved index (default "0"), so OK keeps the
			// saved choice if nothing is tapped. The row matching select starts checked. The
			// stored value must parse as an int.
			if (position == select[selected]) {
				rb.setChecked(true);
			}

			for (int i = 0; i < stars[position]; i++) {
				ImageView iv = new ImageView(HotelFilter.this);
				iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
				iv.setBackgroundResource(R.drawable.star);
				line.addView(iv);
			}
			ctv.setText(strs[position]);
			rlea.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					rb.setChecked(true);
					// Only visible rows exist as children: child i maps to adapter position
					// getFirstVisiblePosition() + i, and every other visible row is unchecked.
					// Rows scrolled out of view are rebuilt by getView from select.
					for (int i = 0; i < lv.getChildCount(); i++) {
						if (lv.getFirstVisiblePosition() + i != position)
							((RadioButton) lv.getChildAt(i).findViewById(
									R.id.hf_rb)).setChecked(false);
					}
					select[selected] = position;

				}
			});

			return rlea;
		}
	}
}

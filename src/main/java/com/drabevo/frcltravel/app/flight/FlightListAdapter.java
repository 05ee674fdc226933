/*
 * Builds the rows of a flight list: each row shows one flight's name, times, airports and its
 * first berth's class and prices, and its clicks are turned into messages for the Handler given by
 * the owner. getCount returns whatever was last passed to setCount, and getView indexes the flight
 * list with that position, so the owner must keep the count within the list size. getView inflates
 * a fresh row on every call and reads member info again for each row. Several rows share the
 * fields Idcsp, Idmsp and tvt. The listeners send CHOOSE_FLIGHT, CLICK_EC with EXPAND or COLLAPSE,
 * and NO_OTHER_CARBIN.
 */
package com.drabevo.frcltravel.app.flight;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.util.LoginData;
import com.drabevo.frcltravel.app.util.XmlParser;
import com.drabevo.frcltravel.model.flight.OutqueryFlightServicBerthInfo;
import com.drabevo.frcltravel.model.flight.OutqueryFlightServicFlightInfo;

import java.util.List;

/**
 * 航班列表界面适配器
 */
public class FlightListAdapter extends BaseAdapter {

	/**
	 * Per-row tag: index is the list position, obj is the row view, and ec true means the next
	 * CLICK_EC sent from it carries EXPAND.
	 */
	class TextViewTag {
		public int index;
		public Object obj;
		public boolean ec = true;
	};

	/**
	 * Starts at 0, so the list shows no rows until setCount is called.
	 */
	private int count = 0;

	private Context context;
	private Handler handler;

	private String startCityName = "";
	private String arriveCityName = "";

	private XmlParser xmlParser;
	private List<OutqueryFlightServicFlightInfo> data;

	public FlightListAdapter(Context c, Handler h, XmlParser parser,
			List<OutqueryFlightServicFlightInfo> data, String startCityName,
			String arriveCityName) {
		this.context = c;
		this.handler = h;
		this.data = data;
		this.xmlParser = parser;
		this.startCityName = startCityName;
		this.arriveCityName = arriveCityName;
	}

	/**
	 * Only swaps the list reference; nothing here redraws the list.
	 */
	public void setAdapter(List<OutqueryFlightServicFlightInfo> data) {
		this.data = data;
	}

	public void setCount(int count) {
		this.count = count;
	}

	@Override
	public int getCount() {
		return this.count;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	/**
	 * Reset on every getView call from entries 9 and 10 of the member info; the value "否" hides
	 * the matching panel in the row.
	 */
	private String Idcsp;
	private String Idmsp;
	private TextViewTag tvt;
	private LinearLayout ll_cangwei;

	@Override
	public View getView(final int index, View v, ViewGroup parent) {
		LoginData ld = new LoginData(context, false);

		// A new LoginData is built for each row, so the member lookup runs once per getView call.
		String[] ret = ld.getMemberInfo("", handler);

		Idcsp = ret[9];
		Idmsp = ret[10];

		LayoutInflater inflater = LayoutInflater.from(context);
		final LinearLayout ll = (LinearLayout) inflater.inflate(
				R.layout.flight_list_item, null);

		TextView tvName = (TextView) ll.findViewById(R.id.fli_tv_name);
		TextView tvPlanestyle = (TextView) ll
				.findViewById(R.id.fli_tv_planestyle);
		TextView tvStartTime = (TextView) ll
				.findViewById(R.id.fli_tv_start_time);
		TextView tvStartAirport = (TextView) ll
				.findViewById(R.id.fli_tv_start_airport);
		TextView tvArriveTime = (TextView) ll
				.findViewById(R.id.fli_tv_arrive_time);
		TextView tvClassType = (TextView) ll.findViewById(R.id.fli_tv_cang_zhe);

		LinearLayout ivFliTvXian = (LinearLayout) ll
				.findViewById(R.id.fli_tv_xian);
		if (Idcsp.equals("否")) {
			ivFliTvXian.setVisibility(View.GONE);
		} else {
			ivFliTvXian.setVisibility(View.VISIBLE);
		}
		LinearLayout ivFliTvYue = (LinearLayout) ll
				.findViewById(R.id.fli_tv_yue);
		if (Idmsp.equals("否")) {
			ivFliTvYue.setVisibility(View.GONE);
		} else {
			ivFliTvYue.setVisibility(View.VISIBLE);
		}

		ImageView ivFliImg = (ImageView) ll.findViewById(R.id.fli_img_xian);
		// When both flags are "否", the xian panel hidden above is made visible again but its image
		// is hidden; with only one flag "否", just that one panel stays gone.
		if (Idcsp.equals("否")) {
			if (Idmsp.equals("否")) {
				ivFliTvXian.setVisibility(View.VISIBLE);
				ivFliImg.setVisibility(View.GONE);
			}
		}

		TextView tvPrice = (TextView) ll.findViewById(R.id.fli_tv_price);// 现金
		TextView tvPricexz = (TextView) ll.findViewById(R.id.fli_tv_pzx);// 租转
		TextView tvPriceb = (TextView) ll.findViewById(R.id.fli_tv_priceb);// 币
		TextView tvPriceyz = (TextView) ll.findViewById(R.id.fli_tv_pzy);// 转
		ImageView ivLackOfTicketTitle = (ImageView) ll
				.findViewById(R.id.fli_iv_title_lackof_ticket);

		LinearLayout btnChoose = (LinearLayout) ll.findViewById(R.id.fli_btn_choose);
		RelativeLayout rlEC = (RelativeLayout) ll.findViewById(R.id.fli_select_class);
		rlEC.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// These four listeners read the tag of the row view ll, not of the clicked view,
				// and send CHOOSE_FLIGHT with its index and obj.
				TextViewTag tag = (TextViewTag) ll.getTag();
				handler.obtainMessage(FlightList.CHOOSE_FLIGHT, tag.index, 0, tag.obj).sendToTarget();
			}
		});
		RelativeLayout ceterfd=(RelativeLayout) ll.findViewById(R.id.ceter_fd);
		ceterfd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				TextViewTag tag = (TextViewTag) ll.getTag();
				handler.obtainMessage(FlightList.CHOOSE_FLIGHT, tag.index, 0, tag.obj).sendToTarget();
			}
		});
		RelativeLayout ceterendfd=(RelativeLayout) ll.findViewById(R.id.fli_time);
		ceterendfd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				TextViewTag tag = (TextViewTag) ll.getTag();
				handler.obtainMessage(FlightList.CHOOSE_FLIGHT, tag.index, 0, tag.obj).sendToTarget();
			}
		});
		ImageView jtfd=(ImageView) ll.findViewById(R.id.imageView2);
		jtfd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				TextViewTag tag = (TextViewTag) ll.getTag();
				handler.obtainMessage(FlightList.CHOOSE_FLIGHT, tag.index, 0, tag.obj).sendToTarget();
			}
		});
		LinearLayout endfd=(LinearLayout) ll.findViewById(R.id.all_first);
		endfd.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Stores the row's tag in the shared field tvt, which the close listener below
				// also reads.
				tvt = (TextViewTag) ll.getTag();
				List<OutqueryFlightServicBerthInfo> tempBerth = data.get(tvt.index)
						.getBerthInfos();
				// With fewer than two berths, ec is forced false so arg1 becomes COLLAPSE, and
				// NO_OTHER_CARBIN is sent first.
				if (tempBerth == null || tempBerth.size() <= 1) {
					tvt.ec=false;
					handler.obtainMessage(FlightList.NO_OTHER_CARBIN).sendToTarget();
				}
				ll.setTag(index);
				ll.setTag(tvt);
				// arg1 is EXPAND while ec is true, else COLLAPSE. ec then flips, so the next click
				// sends the other value.
				handler.obtainMessage(FlightList.CLICK_EC, tvt.ec ? FlightList.EXPAND : FlightList.COLLAPSE, tvt.index, tvt.obj).sendToTarget();
				tvt.ec = !tvt.ec;
			}
		});
		// The choose button's tag carries the row position and the row view.
		TextViewTag tagChoose = new TextViewTag();
		tagChoose.index = index;
		tagChoose.obj = ll;
		btnChoose.setTag(tagChoose);

		ll.findViewById(R.id.fli_img_extend_close).setOnClickListener(
				new View.OnClickListener() {
					public void onClick(View v) {
						// Sends COLLAPSE with the shared tvt, which is the tag last stored by an
						// all_first click in any row, and flips that tag's ec.
						handler.obtainMessage(FlightList.CLICK_EC, FlightList.COLLAPSE, tvt.index, tvt.obj)
								.sendToTarget();
						tvt.ec = !tvt.ec;
					}
				});

		OutqueryFlightServicFlightInfo flightInfo = data.get(index);

		tvName.setText(xmlParser.getCompanyNameByCode(flightInfo.getAirways())
				+ " " + flightInfo.getFltno());

		tvPlanestyle.setText("机型" + flightInfo.getPlanesty());
		tvStartTime.setText(flightInfo.getDeptime());
		// The city name and "国际" are removed from each airport name, and the two are joined with
		// "-"; for example, an airport name of the start city name plus "A" plus "国际" shows as
		// just "A".
		tvStartAirport.setText(flightInfo.getOrgAirportName()
				.replace(startCityName, "").replace("国际", "")
				+ "-"
				+ flightInfo.getDscAirportName()
						.replace(arriveCityName, "").replace("国际", ""));
		tvArriveTime.setText(flightInfo.getArrtime());

		List<OutqueryFlightServicBerthInfo> berthInfo = flightInfo
				.getBerthInfos();

		// With no berths, the row keeps the flight details but no class, prices or ticket mark.
		if (berthInfo == null || berthInfo.size() <= 0)
			return ll;

		OutqueryFlightServicBerthInfo classTypeInfo = flightInfo
				.getBerthInfos().get(0);

		String strCarbin = classTypeInfo.getClasstype();
		String[] classTypes = context.getResources().getStringArray(R.array.class_grade_display);

		// Only the first berth is checked; any count other than "A" shows the lack-of-ticket
		// image.
		if (!"A".equals((flightInfo.getBerthInfos().get(0)).getCount())) {
			// 余票不足时显示缺票标记
			ivLackOfTicketTitle.setVisibility(View.VISIBLE);
			ivLackOfTicketTitle
					.setBackgroundResource(R.drawable.lackof_ticket);
		}

		// The first class_grade_display entry found inside the classtype string replaces it; if
		// none matches, the raw classtype is kept, and the cabin is appended at the end of
		// getView.
		for (int z = 0; z < classTypes.length; z++) {
			if (strCarbin.indexOf(classTypes[z]) != -1) {
				strCarbin = classTypes[z];
				break;
			}
		}

		tvPrice.setText(classTypeInfo.getCashPrice());
		String TvxDiscount = "";
		try {
			//租转
			double discount = Double.parseDouble(classTypeInfo.getPrice())
					- Double.parseDouble(classTypeInfo.getCashPrice());
			if (discount == 0) {
				tvPricexz.setVisibility(View.GONE);
			} else {
				TvxDiscount = "惠 " + (int) discount;
			}
		} catch (Exception e) {
		}
		tvPricexz.setText(TvxDiscount);
		tvPriceb.setText(classTypeInfo.getTkprice());
		String TvyDiscount = "";
		try {
			// Same rule as above, using the ticket price tkprice in place of the cash price.
			double discount = Double.parseDouble(classTypeInfo.getPrice())
					- Double.parseDouble(classTypeInfo.getTkprice());
			if (discount == 0) {
				tvPriceyz.setVisibility(View.GONE);
			} else {
				TvyDiscount = "惠 " + (int) discount;
			}
		} catch (Exception e) {
		}
		tvPriceyz.setText(TvyDiscount);

		tvClassType.setText(strCarbin + classTypeInfo.getCabin());

		// This local tvt hides the shared field; it is set on rlEC and not on the row view.
		TextViewTag tvt = new TextViewTag();
		tvt.index = index;
		tvt.ec = true;
		tvt.obj = ll;
		rlEC.setTag(tvt);
		return ll;
	}

}

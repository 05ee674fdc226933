/*
 * Shows the details of one or two selected flights: airline and logo, aircraft type, airports with
 * terminals, times, a fare breakdown for adults, children and infants, refund and transfer
 * conditions, and remarks. onCreate sets the layout, then initialParams reads the passenger flags
 * and the serialized FlightSelectedInfo objects from the launching intent, then initialControl
 * copies their values into the views. The child, infant and return-trip sections are shown or
 * hidden according to those flags. A scroll-tracking routine shows or hides a floating
 * return-description layer by comparing a layer's window position with a stored height. After the
 * finger lifts, a background thread polls the scroll offset and posts messages to a Handler.
 */
package com.drabevo.frcltravel.app.flight;

import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.TempusActivity;
import com.drabevo.frcltravel.app.uc.HeaderView;
import com.drabevo.frcltravel.app.util.Common;
import com.drabevo.frcltravel.model.flight.FlightSelectedInfo;

/**
 * @Description: 航班详情页
 * 
 */

public class FlightDetaily extends TempusActivity {

	private boolean ishasChild;                          //是否有儿童
	private boolean ishasBaby;                          //是否有婴儿
	private TextView fi_baby_build, fi_baby_price, fi_baby_oil, fi_baby_total;                             //婴儿建设费、婴儿票价、婴儿燃油费、婴儿总价
	private TextView fi_child_build, fi_child_price, fi_child_oil, fi_child_totil;                                //儿童建设费、儿童票价、儿童燃油费、儿童总价
	private TextView tvName,                                            // 航空公司
			tvPlaneStyle,                                        // 机型
			tvFromAirport,                                        //起飞机场
			tvFromTime,                                          // 起飞时间
			tvToAirport,                                        // 到达机场
			tvToTime,                                          // 到达时间
			tvYearWeek,                                          // 去程周
			tvMoonDate,                                        // 去程日期
			tvNameB,                                            // 返程航空公司
			tvPlaneStyleB,                                        // 返程机型
			tvFromAirportB,                                        // 返程起飞机场
			tvFromTimeB,                                          // 返程起飞时间
			tvToAirportB,                                        // 返程到达机场
			tvToTimeB,                                          // 返程到达时间
			tvYearWeekB,                                          // 返程周
			tvMoonDateB,                                        // 返程日期
			fi_adult_build, fi_adult_price, fi_adult_oil, fi_adult_total,                                  //成人  机场建设费、票价、燃油费、小计
			fi_adult_bulid_b, fi_adult_price_b, fi_adult_oil_b, fi_adult_total_b,                                  //成人  机场建设费、票价、燃油费、小计 返程
			fi_child_build_b, fi_child_price_b, fi_child_oil_b, fi_child_totil_b,                                  //儿童  机场建设费、票价、燃油费、小计 返程
			fi_baby_build_b, fi_baby_price_b, fi_baby_oil_b, fi_baby_total_b,                                  //婴儿  机场建设费、票价、燃油费、小计 返程
			tvComment, tvCommentB, // 备注
			tvRefundCondition, tvRefundConditionB,                                // 退票条件
			tvTransferCondition, tvTransferConditionB;                            // 签转条件

	private ImageView ivGoCompany, ivBackCompany;                          // 航空公司Logo

	/**
	 * Outbound flight, read from the "flightInfoGo" intent extra in initialParams; every view in
	 * the outbound section is filled from it.
	 */
	private FlightSelectedInfo flightInfoGo;

	/**
	 * Return flight; it is only read from the intent when blnNeedBack is true, so it stays null on
	 * a one-way trip, and initialControl only touches it inside the blnNeedBack branch.
	 */
	private FlightSelectedInfo flightInfoBack;

	private LinearLayout llBack, llBackDesc;

	private boolean blnNeedBack = false; // 是否是往返

	private LinearLayout llCrdDesc; // 返程行程描述层

	/**
	 * Message code sent to mHandler by the scroll-polling thread so the position check can run
	 * again.
	 */
	private final int SHOW_BACK_TITLE = 7;

	private ScrollView sv;

	// 头部和返程备注的高度
	private int intHeaderAndDescHeight = 0;

	// 主ScrollView 滚动的高度
	private int intScrollTop = 0;

	/**
	 * Handler that receives SHOW_BACK_TITLE messages posted from the polling thread in
	 * handleFloatBackDesc.
	 */
	private Handler mHandler;

	/**
	 * Polling thread started on each ACTION_UP; showBackTitle interrupts it when the description
	 * layer changes state.
	 */
	private Thread tShowBackDesc;
	
	/**
	 * Mirrors whether llCrdDesc is currently visible, so showBackTitle changes visibility only on
	 * a crossing and not on every scroll event.
	 */
	private boolean blnShowBackDesc = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.flight_detaily);
		
		// initialParams must run first, because initialControl reads flightInfoGo and the
		// ishasChild, ishasBaby and blnNeedBack flags that it sets.
		initialParams();

		initialControl();

	}

	/***
	 * 初始化画面显示
	 */
	private void initialControl() {

		// 航空公司
		tvName = (TextView) findViewById(R.id.fd_tv_name);
		tvName.setText(flightInfoGo.getAirline());

		// 机型
		tvPlaneStyle = (TextView) findViewById(R.id.fd_tv_planestyle);
		tvPlaneStyle.setText("机型" + flightInfoGo.getPlaneStyle());

		ivGoCompany = (ImageView) findViewById(R.id.fd_iv_go_company);
		try {

			// The logo key is the first two characters of the second space-separated word of the
			// airline text, lowercased; an airline text of "Air XY123" gives "xy".
			Integer integer = Common.getAirlineCompanyIcon(this,
					flightInfoGo.getAirline().split(" ")[1].substring(0, 2)
							.toLowerCase());

			// A null result leaves the ImageView with the background it has in the layout.
			if (integer != null) {
				ivGoCompany.setBackgroundDrawable(getResources().getDrawable(
						integer));
			}

		} catch (Exception e) {
			// Any exception hides the logo, for example an airline text with no space (index 1 out
			// of range) or a second word shorter than two characters.
			ivGoCompany.setVisibility(View.GONE);
		}

		tvFromAirport = (TextView) findViewById(R.id.fd_tv_airport_from);
		
		// "--" marks a flight with no terminal, so only the airport is shown; otherwise the
		// terminal text is appended directly. The caller must supply this extra, because equals is
		// called on it directly.
		if (getIntent().getStringExtra("strfromTerminal").equals("--")){
			tvFromAirport.setText(flightInfoGo
					.getStartAirport());
		}
		else{
			tvFromAirport.setText(flightInfoGo
					.getStartAirport() + getIntent().getStringExtra("strfromTerminal"));
		}

		tvFromTime = (TextView) findViewById(R.id.fd_tv_time_from);
		tvFromTime.setText(flightInfoGo.getStartTime());

		tvToAirport = (TextView) findViewById(R.id.fd_tv_airport_to);
		if (getIntent().getStringExtra("strdestTerminal").equals("--")){
			tvToAirport.setText(flightInfoGo.getArriveAirport());
		}
		else{
			tvToAirport.setText(flightInfoGo.getArriveAirport() + getIntent().getStringExtra("strdestTerminal"));
		}
		
		tvToTime = (TextView) findViewById(R.id.fd_tv_time_to);
		tvToTime.setText(flightInfoGo.getArriveTime());
		
		//成人总价
		fi_adult_total = (TextView) findViewById(R.id.fi_adult_total);
		
		//成人票价
		fi_adult_price = (TextView) findViewById(R.id.fi_adult_price);
		
		// When strGsty equals this code, the adult fare uses TkPrice; otherwise it uses CashPrice.
		// The total is fare + airport fee + fuel, parsed as doubles and truncated by the int cast,
		// so 830.5 + 50 + 20 = 900.5 shows as "￥900". Each of the three strings must parse as a
		// number, or parseDouble throws.
		if (getIntent().getStringExtra("strGsty").equals("1006250")){
			fi_adult_total.setText("￥" + (int)(Double.parseDouble(flightInfoGo.getTkPrice())+Double.parseDouble(flightInfoGo.getAirportBuildPrice())+Double.parseDouble(flightInfoGo.getOilPrice())));
			fi_adult_price.setText("票价： ￥" + flightInfoGo.getTkPrice());
		}
		else{
			fi_adult_total.setText("￥" + (int)(Double.parseDouble(flightInfoGo.getCashPrice())+Double.parseDouble(flightInfoGo.getAirportBuildPrice())+Double.parseDouble(flightInfoGo.getOilPrice())));
			fi_adult_price.setText("票价：￥" + flightInfoGo.getCashPrice());
		}
		
		//出发成人 机场建设费
		fi_adult_build = (TextView) findViewById(R.id.fi_adult_bulid);
		fi_adult_build.setText("机场建设费：￥" + flightInfoGo.getAirportBuildPrice());

		//出发成人 燃油费
		fi_adult_oil = (TextView) findViewById(R.id.fi_adult_oil);
		fi_adult_oil.setText("燃油附加费：￥" +flightInfoGo.getOilPrice());
		
		//儿童出发 总价
		fi_child_totil = (TextView) findViewById(R.id.fi_child_totil);
		
		//儿童出发 票价
		fi_child_price = (TextView) findViewById(R.id.fi_child_price);

		//儿童出发 机场建设费
		fi_child_build = (TextView) findViewById(R.id.fi_child_build);
		
		//儿童出发 燃油费
		fi_child_oil = (TextView) findViewById(R.id.fi_child_oil);
		
		//婴儿出发 总价
		fi_baby_total = (TextView) findViewById(R.id.fi_baby_total);
		
		//婴儿出发 票价
		fi_baby_price = (TextView) findViewById(R.id.fi_baby_price);
		
		//婴儿出发 机场建设费
		fi_baby_build = (TextView) findViewById(R.id.fi_baby_build);
		
		//婴儿出发 燃油费
		fi_baby_oil = (TextView) findViewById(R.id.fi_baby_oil);
		
		// The child total is built the same way from the child fare, the child airport fee
		// (getChildjjM) and the child fuel charge (getDcchildOils), truncated to an int.
		if (ishasChild){
			
			//儿童出发 票价
			fi_child_price.setText("票价： ￥" + flightInfoGo.getChildPrice());

			//儿童出发 机场建设费 出发
			fi_child_build.setText("机场建设费：￥" +flightInfoGo.getChildjjM() );
			fi_child_oil.setText("燃油附加费：￥" + flightInfoGo.getDcchildOils());
			fi_child_totil.setText("￥" + (int)(Double.parseDouble(flightInfoGo.getChildPrice())+Double.parseDouble(flightInfoGo.getChildjjM())+Double.parseDouble(flightInfoGo.getDcchildOils())));

		}
		else{
			// Without children, both the child row and its separator are hidden so that no blank
			// gap is left.
			findViewById(R.id.fi_child_go).setVisibility(View.GONE);
			findViewById(R.id.fi_child_go_split).setVisibility(View.GONE);
		}
		
		tvYearWeek = (TextView) findViewById(R.id.fd_go_year_week);
		tvYearWeek.setText(getIntent().getStringExtra("yearWeek"));
		
		// The infant total is just the infant fare truncated to an int. The airport and fuel fees
		// are written as a fixed ￥0, and the fare line has no ￥ sign.
		if (ishasBaby){
			
			//婴儿 出发 总价
			fi_baby_total.setText("￥" + (int)(Double.parseDouble(flightInfoGo.getBabyPrice())));
			
			//出发婴儿 票价
			fi_baby_price.setText("票价：" + (int)(Double.parseDouble(flightInfoGo.getBabyPrice())));
			
			//出发婴儿 机场建设费
			fi_baby_build.setText("机场建设费：￥0");

			//出发婴儿 燃油费
			fi_baby_oil.setText("燃油附加费：￥0");
		}
		else{
			findViewById(R.id.fi_baby_go).setVisibility(View.GONE);
			findViewById(R.id.fi_baby_go_split).setVisibility(View.GONE);
		}

		tvMoonDate = (TextView) findViewById(R.id.fd_go_date);
		tvMoonDate.setText(getIntent().getStringExtra("moonDate"));
		
		// 退改签说明
		tvRefundCondition = (TextView) this.findViewById(R.id.fd_tv_refund);
		tvTransferCondition = (TextView) this.findViewById(R.id.fd_tv_transfer);

		String strCondition = flightInfoGo.getRefundAndTransfer();

		// Example: "退票:收10%|签转:不得签转" gives the refund text "收10%" and the transfer text "不得签转".
		// Each part after the '|' split is cut at ':' by getSplitValue.
		if (strCondition.indexOf('|') != -1) {
			// 退改签条件是以“|”分隔开来的
			String[] strConditions = strCondition.split("\\|");

			// 退票条件
			String strRefundCondition = "";

			// 签转条件
			String strTransferCondition = "";

			// The length checks are needed because split drops trailing empty strings: "|" alone
			// yields an empty array, and "A:x|" yields one element, so the transfer text stays
			// empty and shows R.string.none.
			if (strConditions.length > 0) {
				strRefundCondition = getSplitValue(strConditions[0], ":");
			}

			if (strConditions.length > 1) {
				strTransferCondition = getSplitValue(strConditions[1], ":");
			}

			// 赋值前判断是否为空，为空时显示默认文本
			tvRefundCondition
					.setText(strRefundCondition.length() == 0 ? this
							.getResources().getString(R.string.none)
							: strRefundCondition);
			tvTransferCondition
					.setText(strTransferCondition.length() == 0 ? this
							.getResources().getString(R.string.none)
							: strTransferCondition);
		} else {
			// Without a '|', the whole string is used as the refund text, and the transfer view
			// keeps whatever text the layout gives it.
			tvRefundCondition.setText(strCondition);
		}

		// 备注
		tvComment = (TextView) findViewById(R.id.fd_tv_comment);
		tvComment.setText(flightInfoGo.getComment());

		TextView tvGo = (TextView) findViewById(R.id.fd_tv_go);

		// A round trip reveals the return section and fills it from flightInfoBack using the same
		// rules as the outbound section.
		if (blnNeedBack) {
			llBack = (LinearLayout) findViewById(R.id.fd_ll_back);
			llBack.setVisibility(View.VISIBLE);

			TextView tvBack = (TextView) findViewById(R.id.fd_tv_back);
			tvGo.setVisibility(View.VISIBLE);
			tvBack.setVisibility(View.VISIBLE);

			tvYearWeekB = (TextView) findViewById(R.id.fd_back_year_week);
			tvYearWeekB.setText(getIntent().getStringExtra("yearWeekB"));

			tvMoonDateB = (TextView) findViewById(R.id.fd_back_date);
			tvMoonDateB.setText(getIntent().getStringExtra("moonDateB"));

			tvNameB = (TextView) findViewById(R.id.fd_tv_name_b);
			tvNameB.setText(flightInfoBack.getAirline());
			
			tvPlaneStyleB = (TextView) findViewById(R.id.fd_tv_planestyle_b);
			tvPlaneStyleB.setText("机型" + flightInfoBack.getPlaneStyle());

			ivBackCompany = (ImageView) findViewById(R.id.fd_iv_back_company);
			try {

				Integer integer = Common.getAirlineCompanyIcon(this,
						flightInfoBack.getAirline().split(" ")[1]
								.substring(0, 2).toLowerCase());

				if (integer != null) {
					ivBackCompany.setBackgroundDrawable(getResources()
							.getDrawable(integer));
				}

			} catch (Exception e) {
				ivBackCompany.setVisibility(View.GONE);
			}
			
			tvFromAirportB = (TextView) findViewById(R.id.fd_tv_airport_from_b);
			
			if (getIntent().getStringExtra("backfromTerminal").equals("--")){
				tvFromAirportB.setText(flightInfoBack.getStartAirport());
			}
			else{
				tvFromAirportB.setText(flightInfoBack.getStartAirport() + getIntent().getStringExtra("backfromTerminal"));
			}

			tvFromTimeB = (TextView) findViewById(R.id.fd_tv_time_from_b);
			tvFromTimeB.setText(flightInfoBack.getStartTime());

			tvToAirportB = (TextView) findViewById(R.id.fd_tv_airport_to_b);
			
			if (getIntent().getStringExtra("backdestTerminal").equals("--")){
				tvToAirportB.setText(flightInfoBack.getArriveAirport());
			}
			else{
				tvToAirportB.setText(flightInfoBack.getArriveAirport() + getIntent().getStringExtra("backdestTerminal"));
			}
			
			tvToTimeB = (TextView) findViewById(R.id.fd_tv_time_to_b);
			tvToTimeB.setText(flightInfoBack.getArriveTime());

			//返程成人总价
			fi_adult_total_b = (TextView) findViewById(R.id.fi_adult_total_b);
			
			//返程票价
			fi_adult_price_b = (TextView) findViewById(R.id.fi_adult_price_b);
			
			// The return adult fare uses the same strGsty switch between TkPrice and CashPrice and
			// the same truncated three-part total.
			if (getIntent().getStringExtra("strGsty").equals("1006250")){
				fi_adult_total_b.setText("￥" + (int)(Double.parseDouble(flightInfoBack.getTkPrice())+Double.parseDouble(flightInfoBack.getAirportBuildPrice())+Double.parseDouble(flightInfoBack.getOilPrice())));
				fi_adult_price_b.setText("票价：￥" + flightInfoBack.getTkPrice());
			}
			else{
				fi_adult_total_b.setText("￥" + (int)(Double.parseDouble(flightInfoBack.getCashPrice())+Double.parseDouble(flightInfoBack.getAirportBuildPrice())+Double.parseDouble(flightInfoBack.getOilPrice())));
				fi_adult_price_b.setText("票价：￥" + flightInfoBack.getCashPrice());
			}
			
			//返程成人 机场建设费
			fi_adult_bulid_b = (TextView) findViewById(R.id.fi_adult_bulid_b);
			fi_adult_bulid_b.setText("机场建设费：￥" + flightInfoBack.getAirportBuildPrice());
			
			//返程成人 燃油费
			fi_adult_oil_b = (TextView) findViewById(R.id.fi_adult_oil_b);
			fi_adult_oil_b.setText("燃油附加费：￥" + flightInfoBack.getOilPrice());
			
			//儿童总价
			fi_child_totil_b = (TextView) findViewById(R.id.fi_child_totil_b);
			
			//儿童票价
			fi_child_price_b = (TextView) findViewById(R.id.fi_child_price_b);
			
			//儿童机场建设费
			fi_child_build_b = (TextView) findViewById(R.id.fi_child_build_b);
			
			//儿童燃油费
			fi_child_oil_b = (TextView) findViewById(R.id.fi_child_oil_b);
			
			//婴儿总价
			fi_baby_total_b = (TextView) findViewById(R.id.fi_baby_total_b);
			
			//婴儿票价
			fi_baby_price_b = (TextView) findViewById(R.id.fi_baby_price_b);
			
			//婴儿机场建设费
			fi_baby_build_b = (TextView) findViewById(R.id.fi_baby_build_b);
			
			//婴儿燃油费
			fi_baby_oil_b = (TextView) findViewById(R.id.fi_baby_oil_b);

			
			// The return child row uses the ishasChild flag read for the outbound leg, so both
			// legs always show or hide child rows together.
			if (ishasChild){
				
				//返程儿童票价
				fi_child_price_b.setText("票价：￥" +flightInfoBack.getChildPrice());
				
				//返程儿童机场建设费
				fi_child_build_b.setText("机场建设费：￥" +flightInfoBack.getChildjjM());
				
				//儿童燃油费
				fi_child_oil_b.setText("燃油附加费：￥" +flightInfoBack.getDcchildOils());
				
				//儿童票价 总价
				fi_child_totil_b.setText("￥" + (int)(Double.parseDouble(flightInfoBack.getChildPrice())+Double.parseDouble(flightInfoBack.getChildjjM())+Double.parseDouble(flightInfoBack.getDcchildOils())));
				
			}
			else{
				
				//不含儿童时 隐藏儿童相应布局
				findViewById(R.id.fi_child_back).setVisibility(View.GONE);
				findViewById(R.id.fi_child_back_split).setVisibility(View.GONE);
			}
	
			
			// As on the outbound leg, the return infant total is the truncated infant fare, with
			// fixed ￥0 fees.
			if (ishasBaby){
				
				//婴儿 总价
				fi_baby_total_b.setText("￥" + (int)(Double.parseDouble(flightInfoBack.getBabyPrice())));
				
				//婴儿 票价
				fi_baby_price_b.setText("票价：" + (int)(Double.parseDouble(flightInfoBack.getBabyPrice())));
				
				//婴儿 机场建设费
				fi_baby_build_b.setText("机场建设费：￥0");

				//婴儿 燃油费
				fi_baby_oil_b.setText("燃油附加费：￥0");
			}
			else{
				
				//不包含婴儿  隐藏婴儿相应布局
				findViewById(R.id.fi_baby_back).setVisibility(View.GONE);
				findViewById(R.id.fi_baby_back_split).setVisibility(View.GONE);
			}


			// 退改签说明
			tvRefundConditionB = (TextView) this
					.findViewById(R.id.fd_tv_refund_b);
			tvTransferConditionB = (TextView) this
					.findViewById(R.id.fd_tv_transfer_b);

			// The return leg's refund and transfer text is parsed by the same '|' and ':' rules as
			// the outbound leg.
			strCondition = flightInfoBack.getRefundAndTransfer();

			if (strCondition.indexOf('|') != -1) {
				// 退改签条件是以“|”分隔开来的
				String[] strConditions = strCondition.split("\\|");

				// 退票条件
				String strRefundCondition = "";

				// 签转条件
				String strTransferCondition = "";

				if (strConditions.length > 0) {
					strRefundCondition = getSplitValue(strConditions[0], ":");
				}

				if (strConditions.length > 1) {
					strTransferCondition = getSplitValue(strConditions[1], ":");
				}

				// 赋值前判断是否为空，为空时显示默认文本
				tvRefundConditionB
						.setText(strRefundCondition.length() == 0 ? this
								.getResources().getString(R.string.none)
								: strRefundCondition);
                tvTransferConditionB
						.setText(strTransferCondition.length() == 0 ? this
								.getResources().getString(R.string.none)
								: strTransferCondition);
			} else {
				tvRefundConditionB.setText(strCondition);
			}

			// 备注
			tvCommentB = (TextView) findViewById(R.id.fd_tv_comment_b);
			tvCommentB.setText(flightInfoBack.getComment());
		} else {
			// For a one-way trip the return views stay as the layout has them, and only the
			// outbound label changes.
			tvGo.setText("单程");
		}

	}

	/**
	 * Only acts on a round trip. It attaches a touch listener to the main ScrollView, so
	 * showBackTitle runs while the finger drags, and a polling thread keeps it running after
	 * release while a fling settles.
	 */
	private void handleFloatBackDesc() {

		if (blnNeedBack) {

			HeaderView hv = (HeaderView) findViewById(R.id.fd_hv);

			hv.measure(0, 0);

			hv.getMeasuredHeight();

			sv = (ScrollView) findViewById(R.id.fd_sv);

			sv.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {

					// Each drag event checks the layer position right away, on the UI thread.
					if (event.getAction() == MotionEvent.ACTION_MOVE) {
						showBackTitle();
					} else if (event.getAction() == MotionEvent.ACTION_UP) {
						// 抬起后持续检测滚动位置，直到滚动停止
						tShowBackDesc = new Thread(new Runnable() {

							@Override
							public void run() {
								// Stops once two reads taken 200 ms apart return the same scrollY,
								// meaning the scroll has come to rest. If the view has not moved
								// since the last poll, the loop body never runs.
								while (intScrollTop != sv.getScrollY()) {
									intScrollTop = sv.getScrollY();
									// The position check touches views, so it is posted to
									// mHandler instead of being run on this background thread.
									mHandler.obtainMessage(SHOW_BACK_TITLE).sendToTarget();
									
									try {
										// An interrupt from showBackTitle only cuts this sleep
										// short; the exception is caught, and the loop still ends
										// only when scrollY stops changing.
										Thread.sleep(200l);
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
								}
							}
						});
						
						tShowBackDesc.start();
						
					}

					// Returning false leaves the event unconsumed, so the ScrollView still scrolls
					// normally.
					return false;
				}
			});
		}
	}

	/***
	 * 根据滚动位置显示或隐藏返程描述层
	 */
	private void showBackTitle() {
		
		int[] point = new int[2];
		
		// point[1] receives the top edge of llBackDesc in window coordinates, which decreases as
		// the content scrolls up.
		llBackDesc.getLocationInWindow(point);
		// When the layer's top passes above intHeaderAndDescHeight, the floating copy (llCrdDesc)
		// is shown. The blnShowBackDesc check makes this fire once per crossing.
		if (intHeaderAndDescHeight > point[1] && !blnShowBackDesc) {
			llCrdDesc.setVisibility(View.VISIBLE);
			blnShowBackDesc = true;
			// Once the state has flipped, the current polling sleep is interrupted so the next
			// check comes sooner.
			if (tShowBackDesc != null && tShowBackDesc.isAlive())
				tShowBackDesc.interrupt();
		}

		else if (intHeaderAndDescHeight < point[1] && blnShowBackDesc) {
			// Scrolling back below the threshold hides the floating layer. A top exactly equal to
			// the threshold matches neither branch, so the visibility is left unchanged.
			llCrdDesc.setVisibility(View.GONE);
			blnShowBackDesc = false;
			if (tShowBackDesc != null && tShowBackDesc.isAlive())
				tShowBackDesc.interrupt();
		}
	}

	/***
	 * 退改签的分割方法
	 * */
	private String getSplitValue(String str, String splitChar) {
		// Returns the text after the first splitChar, up to the next one: "a:b" gives "b", "a:b:c"
		// gives "b", "a:" gives "", and a string with no splitChar is returned unchanged.
		// splitChar is used as a regular expression by split.
		String[] keyvalue;

		if (str.indexOf(splitChar) != -1) {
			keyvalue = str.split(splitChar);
			// split drops trailing empty strings, so for "a:" the array has length 1 and the
			// result is "".
			if (keyvalue.length > 1)
				str = keyvalue[1];
			else
				str = "";
		}

		return str;
	}

	/**
	 * @Description: 初始化画面参数
	 * 
	 */
	private void initialParams() {

		// All three flags default to false, so a caller that omits them gets a one-way page with
		// no child or infant rows.
		this.blnNeedBack = getIntent().getBooleanExtra("needback", false);
		ishasChild = getIntent().getBooleanExtra("ishasChild", false);
		ishasBaby = getIntent().getBooleanExtra("ishasBaby", false);
		
		if (blnNeedBack) {
			// Both branches read flightInfoGo; only the round-trip branch also reads
			// flightInfoBack.
			flightInfoGo = (FlightSelectedInfo) getIntent()
					.getSerializableExtra("flightInfoGo");

			flightInfoBack = (FlightSelectedInfo) getIntent()
					.getSerializableExtra("flightInfoBack");
		} else {
			flightInfoGo = (FlightSelectedInfo) getIntent()
					.getSerializableExtra("flightInfoGo");
		}

	}

}

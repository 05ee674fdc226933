/*
 * Fills a grid of cabin-fare cells for one flight from the supplied list of
 * OutqueryFlightServicBerthInfo. Each getView call reads two member payment flags through
 * LoginData to show or hide the cash and monthly-settlement areas. It then places dividers by cell
 * position and shows the prices, savings, cabin class, cashback and a ticket-availability badge.
 * Finally it stores the fare's fields as a positional string list in the cell's tag. Clicking a
 * cell either posts SOLD_OUT, or copies those fields into the single shared FlightSelectedInfo and
 * posts it to the Handler with CLICK_GRID_ITEM.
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
import android.widget.TextView;

import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.util.Common;
import com.drabevo.frcltravel.app.util.LoginData;
import com.drabevo.frcltravel.model.flight.FlightSelectedInfo;
import com.drabevo.frcltravel.model.flight.OutqueryFlightServicBerthInfo;

import java.util.ArrayList;
import java.util.List;

public class FlightListGridAdapter extends BaseAdapter {
    /**
     * The same selection object is shared by every cell. Each accepted click overwrites its fields
     * before posting it, so the receiver only ever sees the latest choice.
     */
    private FlightSelectedInfo flightSelInfo = null;
    /**
     * This is the cell count reported to the grid. It comes only from setCount, never from data,
     * so the caller must set it and keep it no larger than data.size(), because getView indexes
     * data directly.
     */
    private int count;
    private Context context = null;
    private Handler handler = null;
    private String Idcsp;// 是否现金支付
    private String Idmsp;// 是否月结支付
    private List<OutqueryFlightServicBerthInfo> data;

    public FlightListGridAdapter(Context context, Handler handler,
            FlightSelectedInfo flightSelectedInfo,
            List<OutqueryFlightServicBerthInfo> data) {
        this.context = context;
        this.handler = handler;
        this.flightSelInfo = flightSelectedInfo;
        this.data = data;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int getCount() {
        return count;
    }
    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int index, View arg1, ViewGroup arg2) {
        // 判断会员资格
        LoginData ld = new LoginData(context, false);
        // Entries 9 and 10 of the member info are taken as the cash and monthly payment flags.
        // They are fetched again for every cell, and the two fields are overwritten each time.
        String[] ret = ld.getMemberInfo("", handler);
        Idcsp = ret[9];
        Idmsp = ret[10];

        LayoutInflater inflater = LayoutInflater.from(context);
        final LinearLayout rl = (LinearLayout) inflater.inflate(
                R.layout.flight_grid_item, null);

        LinearLayout tvFgiTvXian = (LinearLayout) rl
                .findViewById(R.id.fgi_iv_xian);
        if ("否".equals(Idcsp)) {
            tvFgiTvXian.setVisibility(View.GONE);
        } else {
            tvFgiTvXian.setVisibility(View.VISIBLE);
        }

        LinearLayout tvFgiTvYue = (LinearLayout) rl.findViewById(R.id.fgi_iv_yue);

        if ("否".equals(Idmsp)) {
            tvFgiTvYue.setVisibility(View.GONE);
        } else {
            tvFgiTvYue.setVisibility(View.VISIBLE);
        }

        ImageView ivFgiImg = (ImageView) rl.findViewById(R.id.fgi_img_xian);
        // When both flags are 否, the cash area hidden just above is shown again but its image is
        // hidden.
        if (Idcsp.equals("否") && Idmsp.equals("否")) {
            tvFgiTvXian.setVisibility(View.VISIBLE);
            ivFgiImg.setVisibility(View.GONE);
        }

        TextView tvPrice = (TextView) rl.findViewById(R.id.fgi_tv_price);
        TextView tvPricexz = (TextView) rl.findViewById(R.id.fgi_tv_pzx);
        TextView tvPriceb = (TextView) rl.findViewById(R.id.fgi_tv_priceb);
        TextView tvPriceyz = (TextView) rl.findViewById(R.id.fgi_tv_pzy);
        TextView tvClass = (TextView) rl.findViewById(R.id.fgi_tv_class);
        TextView tvBackcash = (TextView) rl.findViewById(R.id.fgi_tv_backcash);
        ImageView ivh = (ImageView) rl.findViewById(R.id.fgi_iv_h);
        ImageView ivv = (ImageView) rl.findViewById(R.id.fgi_iv_v);
        ImageView ivLackOfTicket = (ImageView) rl
                .findViewById(R.id.fgi_iv_lackof_ticket);
        LinearLayout llBackCash = (LinearLayout) rl
                .findViewById(R.id.fgi_ll_backcash);

        // 分割线显示判断
        if ((index % 3) == 0 || (index % 3) == 1) {
            ivv.setVisibility(View.VISIBLE);
            if (index >= 3) {
                ivh.setVisibility(View.VISIBLE);
            }
        } else {
            if (index >= 3) {
                ivh.setVisibility(View.VISIBLE);
            }
        }

        final OutqueryFlightServicBerthInfo classTypeInfo = data.get(index);
        String moneyStr = "￥" + classTypeInfo.getCashPrice();
        tvPrice.setText(moneyStr);

        String TvxDiscount = "";
        try {
            // Savings are the full price minus the cash price. For example, 1000 and 800 give 200,
            // shown as "惠 200". The int cast truncates, so 199.5 shows as 199.
            double discountDouble =
                    Double.parseDouble(classTypeInfo.getPrice()) -
                    Double.parseDouble(classTypeInfo.getCashPrice());// 全价-现金
            // If the two prices are equal, the label reads whole_price and the view is hidden. If
            // either price fails to parse, the text is set empty but the view stays visible.
            if (discountDouble == 0) {// 无优惠
                TvxDiscount = context.getResources().getString(R.string.whole_price);
                tvPricexz.setVisibility(View.GONE);
            } else {
                TvxDiscount = "惠 " + ((int) discountDouble);
            }
        } catch (Exception e) {
            TvxDiscount = "";
        }
        tvPricexz.setText(TvxDiscount);

        tvPriceb.setText("￥"+classTypeInfo.getTkprice());
        String TvyDiscount = "";
        try {
            // This repeats the savings calculation against Tkprice for the second price, with the
            // same zero and parse-failure handling.
            double discountDouble =
                    Double.parseDouble(classTypeInfo.getPrice()) -
                    Double.parseDouble(classTypeInfo.getTkprice());// 全价-Tkprice
            if (discountDouble == 0) {// 无优惠
                TvyDiscount = context.getResources().getString(R.string.whole_price);
                tvPriceyz.setVisibility(View.GONE);
            } else {
                TvyDiscount = "惠 " + ((int) discountDouble);
            }
        } catch (Exception e) {
            TvyDiscount = "";
        }
        tvPriceyz.setText(TvyDiscount);

        String classTypeDisplay = classTypeInfo.getClasstype();
        // The raw class type plus cabin is kept here for the selection, whereas the displayed
        // label may be shortened below.
        String classTypeValue = classTypeInfo.getClasstype() + classTypeInfo.getCabin();
        String[] classTypes = context.getResources().
                getStringArray(R.array.class_grade_display);
        // The first class_grade_display entry found inside the raw class type replaces it for
        // display. If none matches, the whole raw class type is kept. Either way the cabin is
        // appended.
        for (int z = 0; z < classTypes.length; z++) {
            if (classTypeDisplay.indexOf(classTypes[z]) != -1) {
                classTypeDisplay = classTypes[z];
                break;
            }
        }
        classTypeDisplay += classTypeInfo.getCabin();
        tvClass.setText(classTypeDisplay);

        // 设置返现
        try {
            // A cashback of zero, or one that fails to parse, hides the whole cashback row.
            // Otherwise the amount is shown through Common.getIntStrFromDoubleStr.
            double dBackcash = Double.parseDouble(classTypeInfo.getBackcash());
            if (dBackcash == 0) {
                llBackCash.setVisibility(View.GONE);
            } else {
                tvBackcash.setText(
                            "￥" + Common.getIntStrFromDoubleStr(classTypeInfo.getBackcash()));
            }
        } catch (Exception ex) {
            llBackCash.setVisibility(View.GONE);
        }

        // 显示余票数
        if ("0".equals(classTypeInfo.getCount())) {
            ivLackOfTicket.setVisibility(View.VISIBLE);
            ivLackOfTicket.setBackgroundDrawable(
                    context.getResources().getDrawable(R.drawable.sold_out));
        } else {
            // Any count other than "0" and "A", such as "3", gets the low-ticket badge. "A" leaves
            // the badge as the layout defines it.
            if (!"A".equals(classTypeInfo.getCount())) {
                ivLackOfTicket.setVisibility(View.VISIBLE);
                ivLackOfTicket.setBackgroundDrawable(
                        context.getResources().getDrawable(R.drawable.lackof_ticket));
            }
        }

        // The click handler reads this list by position (0 price, 1 class plus cabin, 2 discount,
        // 3 refund info, 4 child, 5 baby, 6 Tkprice, 7 total, 8 count, 9 cabin, 10 cashback, 11
        // cash price). Reordering these adds breaks the handler.
        final List<String> strMessage = new ArrayList<String>();
        strMessage.add(classTypeInfo.getPrice());
        strMessage.add(classTypeValue);
        strMessage.add(classTypeInfo.getDiscount());// 优惠级别
        strMessage.add(classTypeInfo.getTgqinfo());// 退改签信息保存
        strMessage.add(classTypeInfo.getChildprice());// 儿童价保存
        strMessage.add(classTypeInfo.getBabyprice());// 婴儿价保存
        strMessage.add(classTypeInfo.getTkprice());// Tkprice
        strMessage.add(classTypeInfo.getAllPrice());// 总计全价

        strMessage.add(classTypeInfo.getCount());// 余票数
        strMessage.add(classTypeInfo.getCabin());// Cabin
        strMessage.add(classTypeInfo.getBackcash());// 返现
        strMessage.add(classTypeInfo.getCashPrice());// 现金价

        rl.setTag(strMessage);
        rl.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("unchecked")
            @Override
            public void onClick(View v) {
                // The cast holds because the tag was set from an ArrayList built in getView.
                ArrayList<String> strMsg = (ArrayList<String>) rl.getTag();
                String comment = "";
                // A count of "0" sends SOLD_OUT and leaves flightSelInfo untouched.
                if ("0".equals(strMsg.get(8))) {// 没票可以订
                    handler.obtainMessage(FlightList.SOLD_OUT).sendToTarget();
                } else {
                    String temp = strMsg.get(4);
                    // Child and baby prices equal to the literal anyType{} are left out of the
                    // comment text. They are still copied into the selection below.
                    if (!"anyType{}".equals(temp)) {
                        comment += "儿童价：￥" + strMsg.get(4) + "\n";
                    }
                    temp = strMsg.get(5);
                    if (!"anyType{}".equals(temp)) {
                        comment += "婴儿价：￥" + strMsg.get(5) + "\n";
                    }

                    // These setters overwrite the shared selection object. Any earlier receiver
                    // still holding it will see the new values.
                    flightSelInfo.setCarbinCode(strMsg.get(9));
                    flightSelInfo.setPrice(strMsg.get(0));
                    flightSelInfo.setChildPrice(strMsg.get(4));
                    flightSelInfo.setBabyPrice(strMsg.get(5));
                    flightSelInfo.setTkPrice(strMsg.get(6));
                    flightSelInfo.setClassType(strMsg.get(1));
                    flightSelInfo.setDiscount(strMsg.get(2));
                    flightSelInfo.setRefundAndTransfer(strMsg.get(3));
                    flightSelInfo.setComment(comment);
                    flightSelInfo.setAllPrice(strMsg.get(7));
                    flightSelInfo.setBackCash(strMsg.get(10));
                    flightSelInfo.setCashPrice(strMsg.get(11));

                    // The selection is sent as the message object, so the receiver reads it from
                    // the message rather than from the adapter.
                    handler.obtainMessage(FlightList.CLICK_GRID_ITEM,
                            flightSelInfo).sendToTarget();
                }
            }
        });
        return rl;
    }
}

/*
 * Builds the rows of a hotel result list from a HotelInfo list shared with its owner. The owner
 * passes the list in the constructor and must call setCount after changing it, because getCount
 * reports that stored number rather than the list size. getView inflates a new row on each call,
 * fills in the name, price, star row and score text, and passes the thumbnail to loadImage.
 * loadImage greys sold-out images and rounds their corners through getRoundedCornerBitmap, either
 * at once from a drawable the loader returns or later from the loader callback.
 */
package com.drabevo.frcltravel.app.hotel;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Bitmap.Config;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.PorterDuff.Mode;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.util.AsyncImageLoader;
import com.drabevo.frcltravel.app.util.Common;
import com.drabevo.frcltravel.app.util.Constant;
import com.drabevo.frcltravel.model.hotel.HotelInfo;

import java.util.ArrayList;
import java.util.Random;

public class HotelListAdapter extends BaseAdapter {
	
	private ArrayList<HotelInfo> hotelList;
	/**
	 * This is the row count the list view sees. It can differ from hotelList.size(), so getView
	 * checks the index against the list before reading from it.
	 */
	private int count;//ListView条数
	private int SortHigh = 0;
	private int SortLow = 1;
	private Context context = null;//ListView上下文
	private boolean IsSort = false;//是否排序
	private int sortType;
	private int fliterPosition = 0;//筛选位置
	/**
	 * A single loader serves every row this adapter binds.
	 */
	private AsyncImageLoader asyncImageLoader = new AsyncImageLoader();
	
	/**
	 * 构造函数
	 * @param context ListView上下文
	 * @param hotelList ListView的数据数组
	 */
	public HotelListAdapter(Context context, ArrayList<HotelInfo> hotelList){
		this.context = context;
		this.hotelList = hotelList;
	}
	
	//设置ListView的数量
	public void setCount(int count){
		this.count = count;
	}
	
	//设置筛选和排序的数据
   public void setIsSortFliter(boolean bool,int sortType,int fliterPosition){
	   IsSort = bool;
	   this.sortType = sortType;
	   this.fliterPosition = fliterPosition;
   }
	
	@Override
	public int getCount() {
		return count;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		LayoutInflater li = LayoutInflater.from(context);
		// A new row is inflated on each call and convertView is not reused, so the star views
		// added below are never appended to a row that already has some.
		LinearLayout ll = (LinearLayout) li.inflate(R.layout.hotel_list_item, null);
		
		ImageView iv = (ImageView) ll.findViewById(R.id.hli_iv);
		TextView tvHotel = (TextView) ll.findViewById(R.id.hli_tv_hotelname);
		LinearLayout llStar = (LinearLayout) ll.findViewById(R.id.hli_ll_star);
		TextView tvScore = (TextView) ll.findViewById(R.id.hli_tv_score);
		TextView tvPrice = (TextView) ll.findViewById(R.id.hli_tv_price);
		
		TextView tvRMB = (TextView) ll.findViewById(R.id.hli_tv_rmb);
		TextView tvAbove = (TextView) ll.findViewById(R.id.hli_tv_above);
		
		
		String location = "";
		
		// A row past the end of the list keeps its layout defaults, and only the score line below
		// is filled.
		if (index < hotelList.size()) {
			boolean blnSoldout = false;
			
			tvHotel.setText(Common.getFirstNString(hotelList.get(index).getName(),12));
			location = hotelList.get(index).getCommercial();
			
			String strLowestPrice;
			try{
				// For example, "268.0" parses to 268.0, is written as "268.0", loses its ".0" and
				// shows "268". "199.5" stays "199.5" and is cut to 199 by the int cast below. A
				// value of 0 or less marks the hotel as sold out.
				double dblLowestPrice = Double.parseDouble(hotelList.get(index).getLowestPrice());
				if(dblLowestPrice <= 0){
					strLowestPrice = "已订完";
					
					blnSoldout = true;
					
					//颜色灰化
					tvHotel.setTextColor(Color.GRAY);
					tvScore.setTextColor(Color.GRAY);
					tvPrice.setTextColor(Color.GRAY);
					// A sold-out row hides the currency and from-price labels and shows the
					// sold-out label where the price would be. The row click handler compares the
					// price text against that same label.
					tvRMB.setVisibility(LinearLayout.GONE);
					tvAbove.setVisibility(LinearLayout.GONE);
				}
				else{
					strLowestPrice = String.valueOf(dblLowestPrice);
					
					if(strLowestPrice.length() >= 2 ){
						if(".0".equals(strLowestPrice.substring(strLowestPrice.length()-2))){
							strLowestPrice = strLowestPrice.substring(0,strLowestPrice.length()-2);
						}
					}
				}
				
				// This runs only for priced rows, because the sold-out label is not a number. The
				// int cast drops any fraction.
				if(!blnSoldout) strLowestPrice = Integer.toString((int)Float.parseFloat(strLowestPrice));
			}
			catch(Exception ex){
				// A non-numeric price lands here before any greying, so the row keeps its normal
				// colours and shows the error label in smaller text.
				strLowestPrice = "价格有误";
				tvPrice.setTextSize(10);
				tvAbove.setVisibility(LinearLayout.GONE);
			}
			
			tvPrice.setText(strLowestPrice);
			
			//填充ImageView
			if ("".equals(hotelList.get(index).getThumbImage()) || "anyType{}".equals(hotelList.get(index).getThumbImage()) ||
				"0".equals(Constant.DEFAULT_SHOW_PIC)) {
				iv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.default_hotel));
			} else {
				loadImage(hotelList.get(index).getThumbImage(), iv, blnSoldout);
			}
			
			//设置rating bar
			try {
				// If the star value does not parse, the exception is swallowed and the star row
				// stays empty.
				int star = Integer.parseInt(hotelList.get(index).getStar());
				
				// Zero stars shows a text label instead of icons. N stars adds N star icons, so
				// "3" gives three.
				if (star == 0) {
					TextView tv = new TextView(context);
					tv.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
					tv.setText("经济型");
					tv.setTextSize(13.0f);
					llStar.addView(tv);
				}
				
				for (int i = 0; i < star; i++) {
					ImageView ivTemp = new ImageView(context);
					ivTemp.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.star));
					ivTemp.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
					llStar.addView(ivTemp);
				}
			} catch (Exception e) {
				
			}
		}
		
		//随机产生评价数据
		Random r = new Random();
		// The score is drawn fresh on each bind: 90 to 99 for the whole part plus a digit from 0
		// to 8, so it ranges from 90.0% to 99.8% and changes whenever the row is rebuilt.
		int score = r.nextInt(10) + 90;
		int point = r.nextInt(9);
		
		// The same placeholder literal as in the thumbnail check is blanked before the commercial
		// area is appended.
		if ("anyType{}".equals(location)) {
			location = "";
		}
		
		tvScore.setText("好评度: " + Integer.toString(score) + "." + Integer.toString(point) + "%  " + location);
				
		return ll;
	}
	
	private void loadImage(String url, final ImageView iv, final boolean blnSoldout) {
		// The filter sits on the ImageView, so it greys whichever bitmap is set below.
		if (blnSoldout) {
			ColorMatrix cm = new ColorMatrix(); // 灰度
			cm.setSaturation(0.0f);// 设置饱和度
			ColorMatrixColorFilter cf = new ColorMatrixColorFilter(cm);
			iv.setColorFilter(cf);// 显示效果
		}
		// A drawable returned here right away is shown below. The callback handles a drawable
		// delivered later and substitutes the default image for null. Both paths cast to
		// BitmapDrawable and round the corners with a radius of 5.
		Drawable cacheImage = asyncImageLoader.loadDrawable(url, new AsyncImageLoader.ImageCallback() {
			public void imageLoaded(Drawable imageDrawable) {
				if(imageDrawable==null){
					imageDrawable = context.getResources().getDrawable(R.drawable.default_hotel);
				}
				
				//圆角
	    		BitmapDrawable bd = (BitmapDrawable) imageDrawable;
	    		Bitmap bt = getRoundedCornerBitmap(bd.getBitmap(), 5.0f);
				iv.setImageBitmap(bt);
			}
		});
		if (cacheImage != null) {
			//圆角
    		BitmapDrawable bd = (BitmapDrawable) cacheImage;
    		Bitmap bt = getRoundedCornerBitmap(bd.getBitmap(), 5.0f);
			iv.setImageBitmap(bt);
        }
	}
	
	/** 
	 * 圆角图片显示
	 * @return 返回一个Bitmap
	 * **/
	 public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float roundPx) {
		 // The output has the source's size and an alpha channel, so the cut-off corners can be
		 // transparent.
		 Bitmap output = Bitmap.createBitmap(bitmap.getWidth(),
		 bitmap.getHeight(), Config.ARGB_8888);
		 Canvas canvas = new Canvas(output);
		
		 final int color = 0xff424242;
		 final Paint paint = new Paint();
		 final Rect rect = new Rect(0, 0, bitmap.getWidth(),bitmap.getHeight());
		 final RectF rectF = new RectF(rect);
		
		 paint.setAntiAlias(true);
		 canvas.drawARGB(0, 0, 0, 0);
		 paint.setColor(color);
		 // The rounded rectangle serves as a mask. Only its coverage matters, not its colour.
		 canvas.drawRoundRect(rectF, roundPx, roundPx, paint);
		 // SRC_IN keeps source pixels only where the mask was drawn, so drawBitmap must come after
		 // the mask and must use this mode.
		 paint.setXfermode(new PorterDuffXfermode(Mode.SRC_IN));
		 canvas.drawBitmap(bitmap, rect, rect, paint);
		
		 return output;
	 }
	
}

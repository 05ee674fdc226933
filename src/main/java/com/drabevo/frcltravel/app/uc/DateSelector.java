/*
 * Shows a month calendar grid from which the user picks one day, then returns it to the calling
 * activity as a yyyy-MM-dd "result" extra. onCreate reads the intent options, builds the inner
 * adapter and wires the previous/next, today and back controls. The adapter keeps the displayed
 * year and month, rebuilds its cell array on every month change and posts a message to the
 * handler, which rewrites the title. Swipes on cells pass through onTouch to the gesture detector
 * and step the month. A tap goes through onClickEvent, which applies the past/future rules, may
 * append a weekday, adjusts the "flightdate" range with selectFlightDate and finishes.
 */
package com.drabevo.frcltravel.app.uc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.util.Common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * 日历显示控件
 */
public class DateSelector extends Activity implements View.OnTouchListener, GestureDetector.OnGestureListener { 
	
    private final int CALENDAR_MONTH_CHANGED = 0;    
    private SimpleDateFormat sdf;  											//日期格式
    private DateSelectorAdapter adapter;    
    private GridView gv;    
    private boolean needDayOfWeek = false;
    
    /**
     * Receives every touch forwarded by onTouch; its onScroll callback is what turns a swipe into
     * a month step.
     */
    private GestureDetector mGestureDetector = new GestureDetector(this);
    private float down = 0;
    private boolean isSelectPreDay = false;				//是否可选历史日期
    private boolean isSelectAfterDay= true; 			//是否可选未来日期
    private boolean isChoiceYear =true;					//是否允许切换月份
	/**
	 * Set true on each finger-down and cleared after the first month step, so one swipe moves at
	 * most one month however many scroll events follow.
	 */
	private boolean blnNewFling = true;
    
    public DateSelector() {
    	sdf = new SimpleDateFormat("yyyy-MM-dd");
		
	}

	/**
	 * The message object is "year-month-day" with a 1-based month, and only the first two parts
	 * reach the title, e.g. "2024-3-15" shows 2024年3月; anything not splitting into three parts is
	 * ignored.
	 */
	private Handler handler = new Handler(){
    	public void handleMessage(Message msg){
			switch (msg.what) {
			    case CALENDAR_MONTH_CHANGED:				    		
					String[] calendarDate = String.valueOf(msg.obj).split("-");				
					if (calendarDate.length == 3) {
						TextView yearmonth = (TextView) DateSelector.this.findViewById(R.id.ds_tv_yearmonth);
						yearmonth.setText(calendarDate[0] + "年"+ calendarDate[1] + "月");
						yearmonth.setTextColor(Color.BLACK);
					}					
					break;
			}					 			
		}
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
        setContentView(R.layout.date_selector);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        
        new GregorianCalendar();   
        
        // "dayofweek" appends a weekday to the result, and "selectedDate" (yyyy-MM-dd) both marks
        // a day and decides the starting month.
        needDayOfWeek = getIntent().getBooleanExtra("dayofweek", false);
        isSelectPreDay = getIntent().getBooleanExtra("isSelectPreDay", false);  //是否可选历史日期
        isSelectAfterDay = getIntent().getBooleanExtra("isSelectAfterDay", true);  //是否可选未来日期        
        String strSelectedDate = Common.ObjectToString(getIntent().getStringExtra("selectedDate"));        
        // The adapter's constructor already posts a title message, so this must come after
        // setContentView for the handler to find the title view.
        adapter = new DateSelectorAdapter(this,strSelectedDate);    
        
        gv = (GridView) findViewById(R.id.ds_gv_calendar);
        // Colour 0 is fully transparent ARGB, so the GridView draws no press highlight over the
        // cells' own backgrounds.
        gv.setSelector(new ColorDrawable(0));
        gv.setAdapter(adapter);
        
        RelativeLayout llLastMonth = (RelativeLayout) findViewById(R.id.ds_ll_lastmonth);
        //显示能否点击上一个月  
        isChoiceYear = this.getIntent().getBooleanExtra("isChoiceYear",true); 
        // With isChoiceYear false the arrows get no listeners, onScroll ignores swipes and
        // out-of-month past cells are disabled, so the grid stays on its starting month.
        if(isChoiceYear){
	        llLastMonth.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {					
					adapter.monthChanged(-1);
			        // monthChanged only replaces the data array; without notifyDataSetChanged the
			        // GridView would keep drawing the old cells.
			        adapter.notifyDataSetChanged();
				}
			});
			        
	        RelativeLayout llNextMonth = (RelativeLayout) findViewById(R.id.ds_ll_nextmonth);
	        llNextMonth.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					adapter.monthChanged(1);
			        adapter.notifyDataSetChanged();
				}
			});
		}
		
		findViewById(R.id.header_temp).setOnClickListener(new View.OnClickListener(){
			
			@Override
			public void onClick(View v) {
				// Jumps back to the current month; the selection mark is left unchanged.
				adapter.goToday();
		        adapter.notifyDataSetChanged();				
			}
		});
		
		findViewById(R.id.header_back).setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				finish();				
			}		
		});
		
		// Runs last so a "date" extra overrides the month chosen from "selectedDate".
		changeDateCurrent();
	}
	
	/**
	 * Moves the grid to the month of a java.util.Date passed as the "date" extra; a missing extra
	 * leaves the grid as is, and a value of another type throws ClassCastException, which is
	 * caught and printed.
	 */
	private void changeDateCurrent(){
		Date temp_date = null;
		try{
			temp_date = (Date) getIntent().getSerializableExtra("date");
		}catch(Exception e){
			e.printStackTrace();
		}
		
		if(temp_date!=null){
			adapter.goDate(temp_date);
		}
	}    

    /**
     * Holds the displayed year and month (0-based, as in Calendar), today's date and the
     * preselected date, and turns them into the data array the GridView shows: one
     * "year-month-day" string per cell, month 0-based, covering whole Sunday-to-Saturday weeks.
     */
    class DateSelectorAdapter extends BaseAdapter{
        private Context context = null;     
        private int year = 0;
        private int month = 0;        
        private int currentyear = 0;        
        private int currentmonth = 0;
        private int currentday = 0;
        
        private int selectedYear = 0;
        private int selectedMonth = 0;        
        private int selectedDay = 0;
        
        private String[] header = new String[7];
        private String[] data;
        
        private Resources r ;
        
        /**
         * Starts on today's month; when selectedDate is non-empty its year, month and day are read
         * from character positions 0–4, 5–7 and 8–10 and the grid moves by the month difference.
         * For today in 2024-03 and "2025-01-20", goMonth = 1*12 + (0 - 2) = 10, which monthChanged
         * turns into January 2025. A malformed date is swallowed, leaving today's month.
         */
        public DateSelectorAdapter(Context c,String selectedDate){
            context = c;
            
            r = context.getResources();
                         
            // bg holds one colour twice, while tbg alternates the text colour by month parity
            // (black for even 0-based months, gray for odd), which separates adjacent months in
            // the grid.
            bg = new int[]{r.getColor(R.color.new_hui_qian),r.getColor(R.color.new_hui_qian)};
            tbg = new int[]{r.getColor(R.color.black),r.getColor(R.color.tempus_gray)};
            
            Calendar now = new GregorianCalendar();   
            now.getActualMaximum(Calendar.DAY_OF_MONTH);            
            year = now.get(Calendar.YEAR);   
            month = now.get(Calendar.MONTH);
            
            currentyear = year;
            currentmonth = month;
            currentday = now.get(Calendar.DAY_OF_MONTH);
            
            //如果传过来的指定日期不为空，这对指定日期进行相关显示
            if(!"".equals(selectedDate)){
                try{
                    selectedYear = Integer.parseInt(Common.getDatePart(selectedDate, 0, 4));
                    selectedMonth = Integer.parseInt(Common.getDatePart(selectedDate, 5, 7)) - 1;
                    selectedDay = Integer.parseInt(Common.getDatePart(selectedDate, 8, 10));  
                    
                    int goMonth = (selectedYear - currentyear) * 12 + (selectedMonth - currentmonth);
                    monthChanged(goMonth);
                }catch(Exception e){}
            }
           
            int contentlength = getContentLength();
            content = new String[contentlength];               
            bindCalendar();        
                
        }    
        
        /**
         * Indexed by intMonth % 2, so both arrays must keep exactly two entries.
         */
        private int[] bg;
        private int[] tbg;
        
        private String[] content;   

	    /**
	     * Counts cells: days from the Sunday before the 1st, the month itself, and days after the
	     * last day up to Saturday (DAY_OF_WEEK 1 is Sunday, 7 Saturday). March 2024: the 1st is a
	     * Friday (6), so before = 5; the 31st is a Sunday (1), so behind = 6; 5 + 31 + 6 = 42.
	     * This must equal the number of strings bindCalendar writes, or content overflows or keeps
	     * null entries.
	     */
	    private int getContentLength(){
	    	Calendar c = new GregorianCalendar(year, month, 1);
	    	
            int daysOfMonth = c.getActualMaximum(Calendar.DAY_OF_MONTH);   //本月的天数
            int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);         //本月1号位于星期几
            int before = dayOfWeek - 1;
            c.set(Calendar.DAY_OF_MONTH,daysOfMonth);
            dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
            
            int behind = 7 - dayOfWeek;
            
	    	
	    	return daysOfMonth + before + behind;
	    }
	    
	    private void bindHeader(){
            header[0] = "周日";  
            header[1] = "周一";
            header[2] = "周二";
            header[3] = "周三";
            header[4] = "周四";
            header[5] = "周五";
            header[6] = "周六";             
	    }
	    
	    /**
	     * Shifts by any number of months, carrying whole years in steps of 12. From February (1),
	     * offset -14 gives newMonth -13; the loop sets month -1 with year-1, then month 11 with
	     * year-1 again, ending in December two years earlier. From November (10), offset 3 gives
	     * 13, so month 1 of the next year.
	     */
	    public void monthChanged(int offset){                      
        
            int newMonth = month + offset;
            
            if(newMonth < 0){
                for (int i = newMonth; i < 0; i+=12) {                   	
                	month = i + 12;
                    year = year - 1;
                }
            }else if(newMonth >= 12){
                for (int i = newMonth; i >= 12; i-=12) {                    
                    month = i - 12;
                    year = year + 1;
                }
            }else{
            	month = newMonth;
            }
            
            int contentlength = getContentLength();
            content = new String[contentlength];               
            bindCalendar();
        }
        
        public void goToday(){
        	// Only year and month are reset; Common's month must be 0-based like Calendar's for
        	// the grid to land on the right month.
        	year = Common.getCurrentYear();
            month = Common.getCurrentMonth();
            
            int contentlength = getContentLength();
            content = new String[contentlength];               
            bindCalendar();
        }
        
        public void goDate(Date date){
        	// Date.getYear() counts from 1900
        	year = date.getYear() + 1900;
            // Date.getMonth() is already 0-based, matching month.
            month = date.getMonth();
            
            int contentlength = getContentLength();
            content = new String[contentlength];               
            bindCalendar();
        }
        
        /**
         * Walks a calendar from the Sunday on or before the 1st: the first loop emits every day up
         * to the end of the shown month, the second pads with next-month days until Saturday. For
         * March 2024 it starts at "2024-1-25" (25 February), reaches "2024-2-31" at index 36, then
         * adds "2024-3-1" to "2024-3-6", filling all 42 slots.
         */
        private void bindCalendar(){
            Calendar calendar = new GregorianCalendar(year,month,1);
            int dayofweek = calendar.get(Calendar.DAY_OF_WEEK);
            calendar.add(Calendar.DATE,(dayofweek -1) * -1);
            
            int i = 0;
            
            while (calendar.get(Calendar.YEAR) < year || (calendar.get(Calendar.YEAR) == year && calendar.get(Calendar.MONTH) <= month)) {
                content[i] = calendar.get(Calendar.YEAR) + "-" + calendar.get(Calendar.MONTH) + "-" + calendar.get(Calendar.DAY_OF_MONTH);   
                calendar.add(Calendar.DATE,1);
                i++;
            }  
            
            dayofweek = calendar.get(Calendar.DAY_OF_WEEK);
            
            // The calendar now sits on the 1st of the next month; if that is a Sunday (1) no
            // padding is added.
            while (dayofweek != 1 && dayofweek <= 7) {
                content[i] = calendar.get(Calendar.YEAR) + "-" + calendar.get(Calendar.MONTH) + "-" + calendar.get(Calendar.DAY_OF_MONTH);   
                calendar.add(Calendar.DATE,1);
                dayofweek++;
                i++;
            } 
            
            // The day part carries today's day, not the selected one, and the handler does not
            // show it.
            handler.obtainMessage(CALENDAR_MONTH_CHANGED, year + "-" + (month + 1) + "-" + currentday).sendToTarget();
            // data is what getCount, getItem and getView read, so a month change takes effect only
            // once it is replaced here.
            data = new String[content.length];
            System.arraycopy(content, 0, data, 0, content.length);
            
        }
        
        @Override
        public int getCount() {
            return data.length;
        }    
        
        @Override
        public Object getItem(int position) {
            return null != data ? data[position] : null;
        }
    
        @Override
        public long getItemId(int position) {
            return position;
        }
    
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A fresh cell is inflated for every position, ignoring convertView, so per-cell
            // styling and the month label added below never carry over to another position.
            LinearLayout ll = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.common_dategrid_item, null);
            ll.setBackgroundColor(r.getColor(R.color.new_hui));  
            // Both the cell and its text forward touches to the activity's gesture detector; being
            // long-clickable makes each view take the down event, so the rest of the gesture keeps
            // reaching onTouch.
            ll.setOnTouchListener(DateSelector.this);
            ll.setLongClickable(true);
            final LinearLayout llDay = (LinearLayout) ll.findViewById(R.id.cgi_ll_day);
            final TextView tv = (TextView) ll.findViewById(R.id.cgi_tv);
            tv.setOnTouchListener(DateSelector.this);
            tv.setLongClickable(true);    
            tv.setTextSize(15);
            tv.getPaint().setFakeBoldText(true);
                
            String date = data[position];
            String[] monthday = date.split("-");
            if(monthday.length == 3){
                final int intYear = Integer.parseInt(monthday[0]);
                final int intMonth = Integer.parseInt(monthday[1]);
                final int intDay = Integer.parseInt(monthday[2]);
                
                //上一个月
                if((intYear < year) || (intYear == year && intMonth < month)){                    
                    if((intYear < currentyear) || (intYear == currentyear && intMonth < currentmonth)){
                        tv.setTextColor(Color.GRAY);
                        if(!isChoiceYear){
                        	tv.setEnabled(false);
                        	ll.setEnabled(false);
                        }
                    }else{
                        tv.setTextColor(Color.BLACK);
                    }
                    tv.setTag("last");
                    ll.setBackgroundColor(bg[intMonth % 2]);        
                    tv.setTextColor(tbg[intMonth % 2]);
                    tv.setText(String.valueOf(intDay));                    
                }else if((intYear > year) || (intYear == year && intMonth > month)){//下一个月
                    if((intYear < currentyear) || (intYear == currentyear && intMonth < currentmonth) || (intYear == currentyear && intMonth == currentmonth && intDay < currentday)){
                        tv.setTextColor(Color.GRAY);
                        if(!isChoiceYear){
                        	tv.setEnabled(false);
                        	ll.setEnabled(false);
                        }
                    }else{
                        tv.setTextColor(Color.BLACK);
                    }
                    ll.setBackgroundColor(bg[intMonth % 2]);        
                    tv.setTextColor(tbg[intMonth % 2]);
                    tv.setTag("next");
                    tv.setText(String.valueOf(intDay));                       
                }else{//当月
                    tv.setTextColor(Color.BLACK);
                    // Days of the shown month before today are drawn gray.
                    if((intYear < currentyear) || (intYear == currentyear && intMonth < currentmonth) || (intYear == currentyear && intMonth == currentmonth && intDay < currentday)){
                        tv.setTextColor(Color.GRAY);
                    }else{
                        tv.setTextColor(Color.BLACK);
                    }
                    
                    // Today gets a two-line "今天" label; if it is also the preselected day the
                    // selected colour wins over today's colour.
                    if((intYear == currentyear) && (intMonth == currentmonth) && (intDay == currentday)){//今日
                        tv.setText(String.valueOf(intDay) + "\n今天");
                        tv.setTextColor(Color.WHITE); 
                        
                        if((intYear == selectedYear) && (intMonth == selectedMonth) && (intDay == selectedDay) ){
                            ll.setBackgroundColor(r.getColor(R.color.tempus_calendar_selected));
                        }else{
                            ll.setBackgroundColor(r.getColor(R.color.tempus_calendar_today)); 
                            
                        }
                    }else{
                        if((intYear == selectedYear) && (intMonth == selectedMonth) && (intDay == selectedDay) ){
                            ll.setBackgroundColor(r.getColor(R.color.deep_blue));
                            tv.setText(String.valueOf(intDay)); 
                            tv.setTextColor(Color.WHITE);
                        }else{
                            // Because both bg entries are equal, every plain cell shares one
                            // background.
                            ll.setBackgroundColor(bg[month % 2]);        
                            tv.setTextColor(tbg[intMonth % 2]);
                            tv.setText(String.valueOf(intDay));
                        }
                    }                     
                }   
                
                // The 1st of any month, inside or outside the shown month, gets a small Chinese
                // month label, e.g. intMonth 2 gives intToCnString(3) + "月".
                if(intDay == 1){
                    TextView tvFirstDay = new TextView(context);
                    tvFirstDay.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    tvFirstDay.setTextSize(12);
                    tvFirstDay.setText(Common.intToCnString(intMonth + 1) + "月");
                    tvFirstDay.setTextColor(tbg[intMonth % 2]); 
                    llDay.addView(tvFirstDay); 
                }             
                
                tv.setOnClickListener(new View.OnClickListener() {					
					@Override
					public void onClick(View v) {						
						onClickEvent(v);
					}
				});
                
                // A tap on the cell outside its text is routed to the same handler with the inner
                // TextView, since onClickEvent reads the day text and tag from it.
                ll.setOnClickListener(new View.OnClickListener() {					
					@Override
					public void onClick(View v) {
						LinearLayout lll = (LinearLayout) v;
						TextView tvvv = (TextView) lll.findViewById(R.id.cgi_tv);
						onClickEvent(tvvv); 
					}
				});
            }else{
                // Entries that don't split into three parts are drawn as week-name header cells,
                // with weekend names in white.
                tv.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.deep_blue_bg));
                if(date.equals("周六") || date.equals("周日")){
                	tv.setTextColor(Color.WHITE);
                }else{
                    tv.setTextColor(context.getResources().getColor(R.color.calendar_blue_title));
                }  
                tv.setText(date);   
            }
            	
            return ll;
        }
        
		/**
		 * Cuts the text at the first newline, so today's cell "15\n今天" yields "15".
		 */
		private String getSelectedDay(String day){						
			return day.indexOf("\n") != -1 ? day.substring(0, day.indexOf("\n")) : day;
		}
        
        private void showGridLine(ImageView ivh,ImageView ivv,int position){
        }
        
        /**
         * Rebuilds the tapped date from the adapter's year and month plus the cell tag: "last"
         * steps back one month and "next" forward, with year carry, so "last" in January 2024
         * gives 2023-12. Month and day are zero-padded, so day "5" of March 2024 becomes
         * "2024-03-05". A rejected date only shows a toast and keeps the screen open; an accepted
         * one sets RESULT_OK and finishes.
         */
        private void onClickEvent(View v){
			TextView textView = (TextView) v;
			  
			Intent i = new Intent();
			String strDay = getSelectedDay(textView.getText().toString()); 
			String strMonth = String.valueOf(month+1);			
			String strYear = String.valueOf(year);
			if("last".equals(Common.ObjectToString(textView.getTag()))){   /*表示跳到上一月*/
				int intMonth = month - 1;
				if(intMonth < 0){
					strYear = String.valueOf(year-1);
					strMonth = "12";
				}else{
					strMonth = String.valueOf(intMonth+1);
				}
							
				
			}else if("next".equals(Common.ObjectToString(textView.getTag()))){    /*表示跳到下一月*/
				int intMonth = month + 1;
				if(intMonth > 11){
					strYear = String.valueOf(year+1);
					strMonth = "1";
				}else{
					strMonth = String.valueOf(intMonth+1);
				}				
			}    			    			  
			String strSelectedDate = (strYear + "-" + (strMonth.length() == 2 ? strMonth : ("0" + strMonth)) + "-" + (strDay.length() == 2 ? strDay : "0" + strDay));
						
			//日期控件不能选择比当前日期早
			if (!isSelectPreDay &&  Common.checkDateIsSmallerThan(strSelectedDate,Common.getToday(),false)) {
				Toast.makeText(DateSelector.this, "所选日期不能早于今天", 100).show();	
			}else if(!isSelectAfterDay && Common.checkDateIsSmallerThan(Common.getToday(),strSelectedDate,false)){
				Toast.makeText(DateSelector.this, "所选日期不能晚于于今天", 100).show();																
			}else{
								
			 if(needDayOfWeek){  
				 // The weekday is computed from the unpadded strings, with strMonth 1-based.
				 i.putExtra("result", strSelectedDate + " " + "星期" + Common.getDayOfWeek(Integer.parseInt(strYear),Integer.parseInt(strMonth),Integer.valueOf(strDay).intValue()));
			 }else{
				 i.putExtra("result", strSelectedDate);
			 }
						
				    //判断航班日期是否在可选日期范围内
				 	String[] strRuselts =selectFlightDate(DateSelector.this.getIntent().getStringArrayExtra("flightdate"), strSelectedDate);
					if(strRuselts!=null)
					{
						try{
							if(sdf.parse(strRuselts[0]).getTime()<sdf.parse(Common.getToday()).getTime())
						  {
							Toast.makeText(DateSelector.this,"所选日期不能早于今天",100).show();
							strRuselts=new String[]{Common.getToday(),Common.getDate(Common.getToday(),1)};
						  }
					    }catch (ParseException e) {
						  e.printStackTrace();
					    } 
					}
					i.putExtra("flightdate", strRuselts);		
				setResult(RESULT_OK, i);
				finish();	
			}																			  
   }
        
    }
    
    /**
     * Takes strs as {start, end, flag} in yyyy-MM-dd and needs at least three entries. Unless the
     * flag is "isBack", the tapped date becomes the start, keeping the old end if the tap is on or
     * before it and otherwise ending one day later: from {2024-05-01, 2024-05-10} a tap on 05-12
     * gives {05-12, 05-13}. With "isBack" the tap becomes the end, but a tap on or before the
     * start keeps the old pair. Null input or a parse failure returns null.
     */
    private String[] selectFlightDate(String[] strs,String touchDate){
    	String[] strResult = null;
    	// 86,400,000 ms, added by newDate as raw milliseconds.
    	long oneday = 3600*24*1000;
    	
    	if(strs!=null){
    		try {
    			Date date1 = sdf.parse(strs[0]);
    			Date date2 = sdf.parse(strs[1]);
    			Date date3 = sdf.parse(touchDate);
    			//判断去程
    			if(!"isBack".equals(strs[2])){
    				if(date3.getTime()<=date1.getTime())
    		            strResult=new String[]{sdf.format(date3),sdf.format(newDate(date3,oneday))};
    				
    				// The later checks overwrite the first one, so the outgoing result depends
    				// only on comparing the tapped date with the old end.
    				if(date3.getTime()<=date2.getTime())
                     strResult=new String[]{sdf.format(date3),sdf.format(date2)};
    				
                    if(date3.getTime()>date2.getTime())
            		 strResult=new String[]{sdf.format(date3),sdf.format(newDate(date3,oneday))};
    	        }
    			else
    			{
    				if(date3.getTime()<=date1.getTime()){
    					Toast.makeText(DateSelector.this,"返程（离店）日期不能早于出发（入店）日期",100).show();
    					strResult=new String[]{sdf.format(date1),sdf.format(date2)};
    				}
    	            else
    	            	strResult=new String[]{sdf.format(date1),sdf.format(date3)};
    			}
	    		return strResult;
			} catch (ParseException e) {
				e.printStackTrace();
			}  
    	}
    	return strResult;
    }
    
    /**
     * Returns a new Date offset by the given milliseconds and leaves the input untouched.
     */
    Date newDate(Date date,long oneday){
    	Date datee=new Date();
		datee.setTime(date.getTime()+oneday);
		return datee;
	}

	@Override
	public boolean onDown(MotionEvent arg0) {
		// Re-arms month stepping for the gesture that starts with this touch.
		blnNewFling = true;
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// Flings do nothing; month changes are made in onScroll.
		return false;
	}

	@Override
	public void onLongPress(MotionEvent arg0) {		
		
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) { 		
		// ---当手指从右向左滑时, 显示下一个月---
		if (isChoiceYear && blnNewFling){
			if(e1.getX()-e2.getX() > 0){
				adapter.monthChanged(1);
		        adapter.notifyDataSetChanged();	        
		        blnNewFling = false;
		        return true;
			}else 
		// ---当手指从左向右滑时, 显示上一个月---//
			if(e1.getX()-e2.getX() < 0){
				adapter.monthChanged(-1);
		        adapter.notifyDataSetChanged();
		        
		        blnNewFling = false;
		        return true;
			}
		}
		
	
		return false;
	}

	@Override
	public void onShowPress(MotionEvent arg0) {
		
		
	}

	@Override
	public boolean onSingleTapUp(MotionEvent arg0) {		
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Returns whether the detector consumed the event.
		return mGestureDetector.onTouchEvent(event); 
	}
}

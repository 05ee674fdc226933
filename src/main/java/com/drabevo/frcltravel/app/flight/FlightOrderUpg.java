/*
 * Adds or edits one passenger, kept as a JSON string in a PreferencesHelper store named
 * "LOCAL_FLIGHT_PEOPLE_NEW". onCreate runs initParam, which reads the intent extras and the stored
 * record, then initControl, which shows the adult, child or infant form for peotype and fills it.
 * Card type, passenger type, birth year and month are picked in FlightChoiceIdCard and the birth
 * day in DateSelector, and each comes back through onActivityResult under its request code.
 * initDate turns the birth labels into the shared date field, and saving validates the input,
 * writes the record and finishes with RESULT_OK.
 */
package com.drabevo.frcltravel.app.flight;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.uc.DateSelector;
import com.drabevo.frcltravel.app.util.CheckInput;
import com.drabevo.frcltravel.app.util.Common;
import com.drabevo.frcltravel.app.util.MapCreator;
import com.drabevo.frcltravel.app.util.PreferencesHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @ClassName : FlightOrderUpg
 * @description : 新增/编辑乘机人界面
 */
public class FlightOrderUpg extends Activity implements View.OnClickListener {

	private Button header_temp;

	private EditText fd_name_tv;

	private EditText fd_id_tv;

	private TextView fd_id_type;

	private LinearLayout fd_sele_cardtype;
	
	private TextView fd_select_peotype_tv;
	
	private TextView fd_select_peotype_tv2;
	
	// 儿童出生年月日
	private TextView child_birth_year;
	private TextView child_birth_month;
	private TextView child_birth_day;
	
	// 婴儿出生年月日
	private TextView baby_birth_year;
	private TextView baby_birth_month;
	private TextView baby_birth_day;
	

	private PreferencesHelper mPreferencesHelper;
	
	private String name = "";

	private String idcard;

	private Button header_back;
	
	/**
	 * Parses stored birthdays and DateSelector replies and formats the saved birthday, so all
	 * three use yyyy-MM-dd.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
	
	/**
	 * Request codes for the pickers, which onActivityResult uses to tell the replies apart; the
	 * child and infant year and month pickers share codes 2 and 3.
	 */
	private static final int SELCT_CARDTYPE = 0;
	private static final int SELCT_PEOTYPE = 1;
	private static final int SELCT_CHILD_YEAR = 2;
	private static final int SELCT_CHILD_MONTH = 3;
	private static final int SELCT_CHILD_DAY = 4;
	
	/**
	 * Index into R.array.certification_type; 0 is the type whose number must pass
	 * CheckInput.isIdCardNo when an adult is saved.
	 */
	private int card_type = 0;
	
	/**
	 * 0 is adult, 1 child and 2 infant; it indexes peotypes, peotypesShow, peotypes_beizhu and the
	 * sections in setViewVisiable.
	 */
	private int peotype = 0;
	
	private String birthday = "";

	private String[] peotypes = { "成人", "儿童", "婴儿" };
	
	private String[] peotypesShow = { "成人", "儿童(2-12周岁)", "婴儿(>14天,<2周岁)" };
	
	private String[] peotypes_beizhu = { "", "(2-12周岁)", "(>14天,<2周岁)" };

	/**
	 * Filled by initControl for the current passenger type; the year picker returns an index into
	 * it, and index 0 of birthmonths is the first month.
	 */
	private String[] birthyears;
	private String[] birthmonths;

	private boolean blnNeedBack;

	/**
	 * Birth date shared by initParam, initDate and the day picker; it stays null for a new adult
	 * with no stored record.
	 */
	private Date date = null;
						 
	/**
	 * Raw JSON of the record being edited, or null when adding.
	 */
	private String pre_Edit = null;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.flight_order_cjr);
		initParam();
		initControl();
	}

	/**
	 * 
	 * @Title : initParam
	 * @Type : FlightOrderUpg
	 * @Description : 初始化参数
	 */
	private void initParam() {
		mPreferencesHelper = new PreferencesHelper(this,
				"LOCAL_FLIGHT_PEOPLE_NEW");
		Intent intent = getIntent();
		name = intent.getStringExtra("name");
		blnNeedBack = intent.getBooleanExtra("blnNeedBack", false);
		try
		{
			// The "id" extra keys the record, with "0" returned when nothing is stored; that
			// fallback is not a JSON object, so the constructor throws. On any failure idcard
			// becomes empty while date and peotype keep what was set before it, so a record whose
			// birthday parses but whose peotype is missing leaves peotype at 0.
			JSONObject JSONOBJ = new JSONObject(mPreferencesHelper.getValue(intent.getStringExtra("id"),
				"0"));
			idcard = JSONOBJ.getString("idcard");
			date = sdf.parse(JSONOBJ.getString("birthday"));
			peotype = Integer.parseInt(JSONOBJ.getString("peotype"));
		} catch (Exception e)
		{
			idcard = "";
		}
		// The "request" extra must always be present because equals is called on it; only "edit"
		// loads pre_Edit, which later refills the form.
		if (intent.getStringExtra("request").equals("edit"))
		{
			pre_Edit = mPreferencesHelper.getValue(intent.getStringExtra("id"));
		}
	}

	/**
	 * 
	 * @Title : initControl
	 * @Type : FlightOrderUpg
	 * @Description : 初始化界面
	 */
	private void initControl() {
		// initControl runs again from onActivityResult after the passenger type changes, so each
		// time it looks up views, attaches listeners, rebuilds birthyears and resets the default
		// year label.
		fd_id_tv = (EditText) findViewById(R.id.fo_et_cjr_no);
		fd_id_type = (TextView) findViewById(R.id.fd_editpeo_cardtype);
		child_birth_year = (TextView)findViewById(R.id.child_birth_year);
		child_birth_month = (TextView)findViewById(R.id.child_birth_month);
		child_birth_day = (TextView)findViewById(R.id.child_birth_day);
		
		baby_birth_year = (TextView)findViewById(R.id.baby_birth_year);
		baby_birth_month = (TextView)findViewById(R.id.baby_birth_month);
		baby_birth_day = (TextView)findViewById(R.id.baby_birth_day);
		
		child_birth_day.setOnClickListener(this);
		child_birth_month.setOnClickListener(this);
		child_birth_year.setOnClickListener(this);
		baby_birth_day.setOnClickListener(this);
		baby_birth_year.setOnClickListener(this);
		baby_birth_month.setOnClickListener(this);
		
		fd_id_type = (TextView) findViewById(R.id.fd_editpeo_cardtype);
		
		fd_select_peotype_tv = (TextView) findViewById(R.id.fd_select_peotype_tv);
		fd_select_peotype_tv2 = (TextView) findViewById(R.id.fd_select_peotype_tv2);
		header_back = (Button) findViewById(R.id.header_back);
		LinearLayout linerar_speoIype = (LinearLayout) findViewById(R.id.fd_select_peotype_linear);
		linerar_speoIype.setOnClickListener(this);
		fd_sele_cardtype = (LinearLayout) findViewById(R.id.fd_add_flight_peo_cardtype_linear);
		header_back.setOnClickListener(this);
		fd_sele_cardtype.setOnClickListener(this);
		header_temp = (Button) findViewById(R.id.head_end);
		header_temp.setOnClickListener(this);
		
		findViewById(R.id.fd_update).setOnClickListener(this);
		LinearLayout tvordersdql = (LinearLayout) findViewById(R.id.fd_del_ql);
		LinearLayout tvorderUpdate = (LinearLayout) findViewById(R.id.fd_update);
		tvorderUpdate.setOnClickListener(this);
		LinearLayout tvorderDelete = (LinearLayout) findViewById(R.id.fd_delete);
		tvorderDelete.setOnClickListener(this);
		LinearLayout tvordersubmit = (LinearLayout) findViewById(R.id.fd_submit_ql);
		tvordersubmit.setOnClickListener(this);
		
		
		// Editing shows the update and delete row; adding shows only the submit row.
		if(getIntent().getStringExtra("request").equals("edit")){
			tvordersdql.setVisibility(View.VISIBLE);
			tvordersubmit.setVisibility(View.GONE);
		}else{
			tvordersdql.setVisibility(View.GONE);
			tvordersubmit.setVisibility(View.VISIBLE);
		}
		
		setViewVisiable(peotype);
		fd_select_peotype_tv.setText(peotypes[peotype]);
		fd_select_peotype_tv2.setText(peotypes_beizhu[peotype]);
		
		birthmonths = new String[12];
		for (int k = 0; k < 12; k++) {
			birthmonths[k] = (k + 1) + "月";
		}
		
		// Each section has its own name field, so fd_name_tv is picked for the current type and
		// then receives the name extra.
		switch (peotype) {
			case 0:
				fd_name_tv = (EditText) findViewById(R.id.fo_et_cjr_name);
				break;
			case 1:
				//设置儿童年份
				birthyears = new String[11];
				for (int i = Common.getCurrentYear() - 12, j = 0, iMax = Common
						.getCurrentYear() - 2; i <= iMax; i++, j++) {
					birthyears[j] = i + "年";
				}
				child_birth_year.setText(birthyears[10]);
				fd_name_tv = (EditText) findViewById(R.id.fd_add_flight_peo_name_tv_child);
				break;
			case 2:
				// Infant years run from Y-2 to Y, three entries, and the label defaults to the
				// middle one, Y-1.
				birthyears = new String[3];
				//设置婴儿年份
				for (int i = Common.getCurrentYear() - 2, j = 0, iMax = Common
						.getCurrentYear(); i <= iMax; i++, j++) {
					birthyears[j] = i + "年";
				}
				baby_birth_year.setText(birthyears[1]);
				fd_name_tv = (EditText) findViewById(R.id.fd_add_flight_peo_name_tv_baby);
				break;
		}
		fd_name_tv.setText(name);
		// Runs last so the stored record overrides the defaults just set.
		setPreControlDate();
	}
	
	void setPreControlDate(){
		if(pre_Edit != null){
			try {
				JSONObject pre_EditJSON = new JSONObject(pre_Edit);
				// Switches on the stored type rather than peotype. A stored birthday ending
				// "-03-08" gives labels "03月" and "08日", which initDate reads back as 3 and 8. A
				// JSON error is logged and leaves the form as initControl set it.
				switch (Integer.parseInt(pre_EditJSON.getString("peotype"))) {
				case 0:
					fd_id_type.setText(pre_EditJSON.getString("cardtypename"));
					card_type = Integer.parseInt(pre_EditJSON.getString("cardtype"));
					fd_id_tv.setText(pre_EditJSON.getString("idcard"));
					break;
				case 1:
					child_birth_year.setText(pre_EditJSON.getString("birthday").substring(0, 4)+"年");
					child_birth_month.setText(pre_EditJSON.getString("birthday").substring(5,7)+"月");
					child_birth_day.setText(pre_EditJSON.getString("birthday").substring(8)+"日");
					break;
				case 2:
					baby_birth_year.setText(pre_EditJSON.getString("birthday").substring(0, 4)+"年");
					baby_birth_month.setText(pre_EditJSON.getString("birthday").substring(5,7)+"月");
					baby_birth_day.setText(pre_EditJSON.getString("birthday").substring(8)+"日");
					break;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Returns false for null or empty text and true otherwise.
	 */
	boolean chickIsNull(TextView tv) {
		if (tv.getText() == null || "".equals(tv.getText())) {
			return false;
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK replies are applied; a cancelled picker leaves labels and fields as they
		// were.
		if (Activity.RESULT_OK == resultCode) {
			switch (requestCode) {
				case SELCT_CARDTYPE:
					// The reply index comes under the "selcted" key, defaulting to 0, and indexes
					// the same certification_type array the picker showed.
					int selected = data.getIntExtra("selcted", 0);
					card_type = selected;
					String[] types = getResources().getStringArray(R.array.certification_type);
					fd_id_type.setText(types[selected]);
					break;
				// Changing the type rebuilds the whole form through initControl, which also
				// refills birthyears for the new type.
				case SELCT_PEOTYPE:
					selected = data.getIntExtra("selcted", 0);
					peotype = selected;
					setViewVisiable(peotype);
					initControl();
					break;
				case SELCT_CHILD_YEAR:
					selected = data.getIntExtra("selcted", 0);
					// Both child and infant labels take the value because only the visible section
					// is read; the index refers to the current birthyears list.
					child_birth_year.setText(birthyears[selected]);
					baby_birth_year.setText(birthyears[selected]);
					break;
				case SELCT_CHILD_MONTH:
					selected = data.getIntExtra("selcted", 0);
					child_birth_month.setText(birthmonths[selected]);
					baby_birth_month.setText(birthmonths[selected]);
					break;
				case SELCT_CHILD_DAY:
					try {
						// DateSelector replies with a yyyy-MM-dd string. Date's getters count
						// months from 0 and years from 1900, so a March reply gives getMonth 2 and
						// the label "3月". initDate then rebuilds date from the labels; a reply
						// that fails to parse changes nothing.
						date = sdf.parse(data.getStringExtra("result"));
						child_birth_month.setText(String.valueOf(date.getMonth()+1)+"月");
						baby_birth_month.setText(String.valueOf(date.getMonth()+1)+"月");
						child_birth_year.setText(String.valueOf(date.getYear()+1900)+"年");
						baby_birth_year.setText(String.valueOf(date.getYear()+1900)+"年");
						child_birth_day.setText(String.valueOf(date.getDate())+"日");
						baby_birth_day.setText(String.valueOf(date.getDate())+"日");
						initDate();
					} catch (ParseException e) {
					}
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.header_back:
				this.finish();
				break;
			// All three save triggers share this path; a failed check shows a toast and breaks out
			// without saving.
			case R.id.head_end:
			case R.id.fd_update:
			case R.id.fd_submit_ql:
				if (checkName(fd_name_tv)) {
					// The ID number is checked only for an adult with card type 0.
					if(peotype == 0 && card_type == 0){
						if(!CheckInput.isIdCardNo(fd_id_tv.getText().toString())){
							Toast.makeText(this, "身份证输入错误", 150).show();
							break;
						}
						if(CheckInput.isEmpty(fd_id_tv.getText().toString())){
							Toast.makeText(this, "请输入正确的证件号码", 150).show();
							break;
						}
					}
					// For a child or infant, date is rebuilt from the labels; for an adult it
					// keeps the value from initParam or stays null.
					initDate();
					birthday = date== null?"":sdf.format(date);
					try {
						// A date later than now is refused. When date is null, getTime throws, the
						// catch logs it and saving goes on with an empty birthday.
						if(date.getTime() > System.currentTimeMillis()){
							Toast.makeText(this, "所选日期晚于今天", 100).show();
							break;
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					name = fd_name_tv.getText().toString();
					idcard = fd_id_tv.getText().toString();
					// Once the input passes, editing deletes the old entry and calls renameId, then
					// writes a new entry under key getSize(), so the edited passenger is stored as a
					// fresh entry rather than updated in place.
					if (getIntent().getStringExtra("request").equals("edit")) {
						mPreferencesHelper.remove(getIntent().getStringExtra("id"));
						mPreferencesHelper.renameId();
					}
					// The card type name is looked up with card_type in the certification array,
					// so card_type must stay within that array.
					MapCreator mapCreator = new MapCreator();
					mPreferencesHelper
					.setValue(Integer.toString(mPreferencesHelper.getSize()),
							new JSONObject(mapCreator.FpMapCreatorPeople(name, Integer.toString(card_type), idcard, Integer.toString(peotype), birthday,
									getResources().getStringArray(
											R.array.certification_type)[card_type])).toString());
					// The caller receives RESULT_OK with an empty intent.
					Intent data = new Intent();
					setResult(Activity.RESULT_OK, data);
					this.finish();
				}
				break;
			case R.id.fd_delete:
				// Deletes with the same remove and renameId pair used before an edit is saved.
				mPreferencesHelper.remove(getIntent().getStringExtra("id"));
				mPreferencesHelper.renameId();
				setResult(Activity.RESULT_OK);
				this.finish();
				break;
			case R.id.fd_select_peotype_linear:
				// The picker shows peotypesShow with its age ranges, and its reply index becomes
				// peotype.
				Intent mIntent = new Intent(this, FlightChoiceIdCard.class);
				mIntent.putExtra("strs",peotypesShow);
				mIntent.putExtra("title", "乘机人类型");
				startActivityForResult(mIntent, SELCT_PEOTYPE);
				break;
			case R.id.fd_add_flight_peo_cardtype_linear:
				mIntent = new Intent(this, FlightChoiceIdCard.class);
				mIntent.putExtra("strs", getResources().getStringArray(
						R.array.certification_type));
				startActivityForResult(mIntent, SELCT_CARDTYPE);
				break;
			// Child and infant year pickers share SELCT_CHILD_YEAR and both pass the current
			// birthyears list.
			case R.id.child_birth_year:
				mIntent = new Intent(this,FlightChoiceIdCard.class);
				mIntent.putExtra("strs", birthyears);
				startActivityForResult(mIntent, SELCT_CHILD_YEAR);
				break;
			case R.id.child_birth_month:
				mIntent = new Intent(this,FlightChoiceIdCard.class);
				mIntent.putExtra("strs",birthmonths);
				startActivityForResult(mIntent, SELCT_CHILD_MONTH);
				break;
			case R.id.child_birth_day:
				// initDate runs first so the calendar opens on the date the labels show.
				mIntent = new Intent(this,DateSelector.class);
				initDate();
				mIntent.putExtra("date", date);
				mIntent.putExtra("isChoiceYear", false);
				mIntent.putExtra("isSelectPreDay", true);
				mIntent.putExtra("isSelectAfterDay", false);
				startActivityForResult(mIntent, SELCT_CHILD_DAY);
				break;
			case R.id.baby_birth_year:
				mIntent = new Intent(this,FlightChoiceIdCard.class);
				mIntent.putExtra("strs", birthyears);
				startActivityForResult(mIntent, SELCT_CHILD_YEAR);
				break;
			case R.id.baby_birth_month:
				mIntent = new Intent(this,FlightChoiceIdCard.class);
				mIntent.putExtra("strs", birthmonths);
				startActivityForResult(mIntent, SELCT_CHILD_MONTH);
				break;
			case R.id.baby_birth_day:
				mIntent = new Intent(this,DateSelector.class);
				initDate();
				mIntent.putExtra("date", date);
				mIntent.putExtra("isChoiceYear", false);
				mIntent.putExtra("isSelectPreDay", true);
				mIntent.putExtra("isSelectAfterDay", false);
				// For an infant, initDate always sets date, so toString has a value here.
				mIntent.putExtra("selectedDate", date.toString());
				startActivityForResult(mIntent, SELCT_CHILD_DAY);
				break;
		}

	}

	/**
	 * Views 0 to 2 match peotype and index 3 is the note row. All four are hidden, then the
	 * section for posotion is shown, plus the note with its text for a child or infant.
	 */
	void setViewVisiable(int posotion){
		View[] views = { findViewById(R.id.peo_adult),
				findViewById(R.id.peo_child),
				findViewById(R.id.peo_baby),
				findViewById(R.id.fd_child_beizhu2)
		};
		TextView tvv = (TextView)views[3].findViewById(R.id.fd_child_beizhu2_tv);
		
		for (View view : views) {
			view.setVisibility(View.GONE);
		}
		views[posotion].setVisibility(View.VISIBLE);
		if(posotion == 1){
			views[3].setVisibility(View.VISIBLE);
			tvv.setText("*儿童必须有成人陪伴,单儿童预订请联系航空公司办理。");
		}
		if(posotion == 2){
			views[3].setVisibility(View.VISIBLE);
			tvv.setText("*婴儿必须有成人陪伴,单儿童预订请联系航空公司办理。\n*婴儿请输入姓名拼音，格式如：wen/li");
		}
	}

	/**
	 * Returns true only when the trimmed name is not blank and, for an infant, has a '/' away from
	 * both ends and only characters in the code range 'A' to 'z' or '/'. For example "wen/li"
	 * passes, while "/wenli" fails because the slash is first. That range also takes the few
	 * symbols between 'Z' and 'a', such as '_'.
	 */
	boolean checkName(EditText et) {
		boolean result = false;
		if (Common.IsStringNull(et.getText().toString().trim())) {
			Toast.makeText(this, "请输入乘客姓名", 100).show();
		} else {
			if (peotype == 2) {
				String trimmed = et.getText().toString().trim();
				// 婴儿姓名需为 "姓/名" 格式，'/' 不能在首尾
				if(trimmed.length() < 2 || !trimmed.substring(1, trimmed.length()-1).contains("/")){
					Toast.makeText(this, "登机人格式输入有误", 100).show();
					return result;
				}
				char[] arr = et.getText().toString().trim().toCharArray();
				for (char c : arr) {
					if((c >= 'A' && c<='z')||c == '/'){
						continue;
					}else{
						Toast.makeText(this, "婴儿姓名请使用拼音", 100).show();
						return result;
					}
				}
			}
			result = true;
		}
		return result;
	}
	
	/**
	 * Only children and infants have date labels; for adults date is left unchanged. Each label
	 * must be a number followed by its unit character, or parseInt throws. setYear counts from
	 * 1900, so the same date goes to the calendar and is saved.
	 */
	void initDate(){
		// The day is set to 1 first so setting year and month cannot roll over: if today is the
		// 31st and the label month is February, setting the month first would land in March. The
		// time of day stays that of new Date().
		switch (peotype) {
			case 1:
				date = new Date();
				date.setDate(1);
				date.setYear(Integer.parseInt(child_birth_year.getText().toString().split("年")[0]) - 1900);
				date.setMonth(Integer.parseInt(child_birth_month.getText().toString().split("月")[0])-1);
				date.setDate(Integer.parseInt(child_birth_day.getText().toString().split("日")[0]));
				break;
			case 2:
				date = new Date();
				date.setDate(1);
				date.setYear(Integer.parseInt(baby_birth_year.getText().toString().split("年")[0]) - 1900);
				date.setMonth(Integer.parseInt(baby_birth_month.getText().toString().split("月")[0])-1);
				date.setDate(Integer.parseInt(baby_birth_day.getText().toString().split("日")[0]));
				break;
		}
	}
}

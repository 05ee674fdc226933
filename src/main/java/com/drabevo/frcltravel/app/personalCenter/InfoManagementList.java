/*
 * Shows the stored frequent passengers with a delete button on each row, and adds new ones through
 * FlightBoardNew. Each stored value is a JSON string under an index key ("0", "1", and so on).
 * loadBoards turns those values into name/cardno rows, newest first, and runs again after each
 * add. A delete starts in the adapter, reaches this screen as Handler message 6 and goes to
 * deleteBoard, which removes the matching stored entry.
 */
package com.drabevo.frcltravel.app.personalCenter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.flight.FlightBoardAdapter;
import com.drabevo.frcltravel.app.flight.FlightBoardNew;
import com.drabevo.frcltravel.app.util.MapCreator;
import com.drabevo.frcltravel.app.util.PreferencesHelper;
import com.drabevo.frcltravel.app.util.ToastMessage;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.json.JSONObject;

/**
 * Info Management List
 * 
 */
public class InfoManagementList extends Activity {
	// Info Management List
	private ListView lv;
	private FavoritesAdapter fa;

	// Resources
	private Resources r;

	// Request code for the new board person
	private final int BOARD_NEW = 0;

	// 常用乘机人（FlightOrderChoose 读的同一份）
	private PreferencesHelper mPeople;

	// 常用乘机人列表（name, cardno），新加的在前，同 FlightOrderChoose
	private ListView lvBoard;
	private FlightBoardAdapter fba;
	private ArrayList<LinkedHashMap<String, String>> boards = new ArrayList<LinkedHashMap<String, String>>();

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pc_info_management_list);

		// Resources
		r = getResources();
		mPeople = new PreferencesHelper(this, "LOCAL_FLIGHT_PEOPLE_NEW");

		initiali();
	}

	/**
	 * Initial
	 */
	private void initiali() {
		lv = (ListView) findViewById(R.id.piml_lv);
		fa = new FavoritesAdapter(this, r.getStringArray(R.array.info_management_type));
		lv.setAdapter(fa);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> arg0, View arg1, int index, long arg3) {
				switch (index) {
				case 0:
					// Go to New Board Person; the card numbers already stored go along for its
					// duplicate check.
					Intent i = new Intent(InfoManagementList.this, FlightBoardNew.class);
					i.putExtra("type", "new");
					// Two stored passengers give "card1,card2,", with a trailing comma; an
					// unreadable entry adds nothing.
					i.putExtra("exists", getExistCardNo());
					startActivityForResult(i, BOARD_NEW);
					break;
				}
			}
		});

		// The rows are always in edit mode: each shows its delete button.
		lvBoard = (ListView) findViewById(R.id.pmi_lv_board);
		fba = new FlightBoardAdapter(this, boards, new Handler() {
			public void handleMessage(Message msg) {
				// 6: the adapter removed a row; obj is its card number
				if (msg.what == 6) {
					deleteBoard(msg.obj.toString());
				}
			}
		});
		fba.setEdit(true);
		lvBoard.setAdapter(fba);
		lvBoard.setEmptyView(findViewById(R.id.pmi_ll_no_record));
		loadBoards();
	}

	/**
	 * 读出已存的乘机人
	 */
	private void loadBoards() {
		boards.clear();
		// Keys are read only from "0" up to size-1, so an entry stored under any other key never
		// shows; an entry that is missing or not valid JSON is skipped by the empty catch.
		for (int i = 0; i < mPeople.getSize(); i++) {
			try {
				JSONObject jo = new JSONObject(mPeople.getValue(Integer.toString(i)));
				LinkedHashMap<String, String> map = new LinkedHashMap<String, String>();
				map.put("name", jo.getString("name"));
				map.put("cardno", jo.getString("idcard"));
				// Inserting at index 0 reverses key order, so keys 0, 1, 2 show as 2, 1, 0 and the
				// newest entry is on top.
				boards.add(0, map);
			} catch (Exception e) {
			}
		}
		// The count is taken from the rebuilt list before the refresh, so the adapter is told the
		// new size.
		fba.setCount(boards.size());
		fba.notifyDataSetChanged();
	}

	/**
	 * 删除证件号相同的乘机人，其余重新编号
	 */
	private void deleteBoard(String cardno) {
		// Only the first entry with this card number is removed; the loop stops there.
		for (int i = 0; i < mPeople.getSize(); i++) {
			try {
				if (cardno.equals(new JSONObject(mPeople.getValue(Integer.toString(i))).getString("idcard"))) {
					mPeople.remove(Integer.toString(i));
					break;
				}
			} catch (Exception e) {
			}
		}
		// Runs even when no entry matched the card number.
		mPeople.renameId();
	}

	/**
	 * 已存的乘机人证件号
	 */
	private String getExistCardNo() {
		StringBuilder sb = new StringBuilder();
		// Unlike loadBoards, this walks every stored value whatever its key, in the map's own
		// order.
		for (Object value : mPeople.getAll().values()) {
			try {
				sb.append(new JSONObject(value.toString()).getString("idcard")).append(",");
			} catch (Exception e) {
			}
		}
		return sb.toString();
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case BOARD_NEW:
			if (resultCode == Activity.RESULT_OK) {
				// FlightBoardNew checks the number as an ID card, so the person is kept as an
				// adult ("0") with card type 0, the way FlightOrderUpg stores one.
				MapCreator mapCreator = new MapCreator();
				// The new entry takes the key equal to the current size, for example "3" when keys
				// 0 to 2 exist, so loadBoards puts it at the top.
				mPeople.setValue(Integer.toString(mPeople.getSize()),
						new JSONObject(mapCreator.FpMapCreatorPeople(data.getStringExtra("name"), "0",
								data.getStringExtra("cardno"), "0", "",
								r.getStringArray(R.array.certification_type)[0])).toString());
				ToastMessage.showToast(this, r.getString(R.string.save_success));
				loadBoards();
			}
			break;
		}
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// As in FavoritesManagement, no key is handled here, and Back does not finish this screen
		// itself.
		return false;
	}
}

/*
 * Lists the member's saved hotels and lets one be chosen or deleted. loadData fetches the member's
 * hotel settings on a worker thread, keeps those with a hotel id and posts them to mHandler, which
 * replaces hotelList and refreshes HotelAdapter. Deleting asks for confirmation, calls delHotelSet
 * on a worker thread and reloads the list on success. The "source" extra sets the mode: from
 * "HotelFastSearch" a chosen hotel is returned as the result, otherwise choosing one opens
 * HotelSearch and the tab buttons return a page index. blnEdit switches every row between its book
 * and delete buttons.
 */
package com.drabevo.frcltravel.app.personalCenter;

import android.app.Activity;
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
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.drabevo.frcltravel.app.R;
import com.drabevo.frcltravel.app.TempusActivity;
import com.drabevo.frcltravel.app.TempusDialog;
import com.drabevo.frcltravel.app.hotel.HotelSearch;
import com.drabevo.frcltravel.app.util.Common;
import com.drabevo.frcltravel.app.util.Constant;
import com.drabevo.frcltravel.app.util.DialogHelper;
import com.drabevo.frcltravel.app.util.ExitApplication;
import com.drabevo.frcltravel.app.util.ToastMessage;
import com.drabevo.frcltravel.model.setting.HotelSet;
import com.drabevo.frcltravel.model.setting.HotelSetResponse;
import com.drabevo.frcltravel.net.setting.HotelSetMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 常住酒店列表：从酒店快速查询进入时选中一家返回，从收藏管理进入时预订（转到酒店查询）
 * 
 */
public class FavoritesHotelList extends TempusActivity implements View.OnClickListener {
	private ListView lv;
	private HotelAdapter adapter;
	private Button btnEdit;

	// 编辑状态：显示删除按钮
	private boolean blnEdit = false;

	// 常住酒店（有酒店的设置项）
	private List<HotelSet> hotelList = new ArrayList<HotelSet>();

	// 来源页面："HotelFastSearch" 时选中的酒店作为结果返回
	private String strSource = "";

	// 资源文件
	private Resources r;

	// 等待进度条
	private Dialog mProgressdDialog;

	// 聚合消息
	private Handler mHandler;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pc_fm_hotel_list);

		r = getResources();
		// Any value other than "HotelFastSearch" gives the member-centre mode.
		strSource = Common.ObjectToString(getIntent().getStringExtra("source"));

		mHandler = new Handler() {
			@SuppressWarnings("unchecked")
			public void handleMessage(Message msg) {
				// Every message ends a wait, so the dialog is cancelled first; each message comes
				// from a thread started right after showProgress set the dialog.
				mProgressdDialog.cancel();
				switch (msg.what) {
				// 列表已取得
				case 1:
					// The list is replaced by reference, and the adapter reads hotelList on every
					// call, so notifyDataSetChanged is enough to show the new rows.
					hotelList = (List<HotelSet>) msg.obj;
					adapter.notifyDataSetChanged();
					break;
				// 取列表出错：提示后关闭
				case 2:
					DialogHelper.showErrorDialog(FavoritesHotelList.this, msg.obj.toString());
					break;
				// 删除出错
				case 4:
					DialogHelper.showErrorDialog(FavoritesHotelList.this, msg.obj.toString(), true);
					break;
				// 已删除：重新取列表
				case 3:
					ToastMessage.showToast(FavoritesHotelList.this, r.getString(R.string.delete_success));
					// A successful delete reloads the list from the server instead of dropping the
					// row locally, so the row positions used as button tags are rebuilt.
					loadData();
					break;
				}
			}
		};

		initialControls();
		loadData();
	}

	/**
	 * 初始化控件
	 */
	private void initialControls() {
		lv = (ListView) findViewById(R.id.pfhl_lv);
		adapter = new HotelAdapter();
		lv.setAdapter(adapter);
		lv.setEmptyView(findViewById(android.R.id.empty));

		btnEdit = (Button) findViewById(R.id.pfhl_btn_edit);
		btnEdit.setOnClickListener(this);

		// The tab buttons belong to the member centre; the fast search only takes a hotel back.
		if ("HotelFastSearch".equals(strSource)) {
			findViewById(R.id.pfhl_ll_tab).setVisibility(View.GONE);
		} else {
			findViewById(R.id.pfhl_btn_personalinfo).setOnClickListener(this);
			findViewById(R.id.pfhl_btn_info_management).setOnClickListener(this);
			findViewById(R.id.pfhl_btn_fav_management).setOnClickListener(this);
		}
	}

	/**
	 * Each call builds a new dialog and overwrites mProgressdDialog, so the handler cancels the
	 * most recent one.
	 */
	private void showProgress(int title) {
		mProgressdDialog = new TempusDialog.Bulider(this)
				.sethasNegative(false)
				.setTitle(r.getString(title))
				.setnegative(r.getString(R.string.progress_abort), null)
				.createDialog();
		mProgressdDialog.show();
	}

	/**
	 * 后台取会员的酒店设置，留下有酒店的各项
	 */
	private void loadData() {
		showProgress(R.string.progress_query);
		new Thread(new Runnable() {
			public void run() {
				HotelSetResponse response = new HotelSetMessage(FavoritesHotelList.this)
						.queryHotelSetByMemberId(Constant.MEMBER_ID);
				// A non-empty message means the query failed, and that message becomes the error
				// text of message 2.
				if (!"".equals(Common.ObjectToString(response.getMessage()))) {
					mHandler.obtainMessage(2, response.getMessage()).sendToTarget();
					return;
				}
				List<HotelSet> list = new ArrayList<HotelSet>();
				if (response.getHotelSetList() != null) {
					for (HotelSet hs : response.getHotelSetList()) {
						// Settings without a hotel id are dropped; three settings with ids "12",
						// "" and "7" leave two rows.
						if (!"".equals(Common.ObjectToString(hs.getHotelid()))) {
							list.add(hs);
						}
					}
				}
				// An empty list, from no settings or none with a hotel, shows the empty view set
				// in initialControls.
				mHandler.obtainMessage(1, list).sendToTarget();
			}
		}).start();
	}

	/**
	 * 选中一家：快速查询时带回城市与酒店，否则转到酒店查询的常住酒店页签
	 */
	private void order(int index) {
		// index is the button tag that getView set to the row position, so it is valid only while
		// hotelList is the list those rows were drawn from.
		HotelSet hs = hotelList.get(index);
		if ("HotelFastSearch".equals(strSource)) {
			// Both branches put the same four extras, so either receiver reads cityName, cityId,
			// hotelName and hotelId.
			Intent i = new Intent();
			i.putExtra("cityName", hs.getCity());
			i.putExtra("cityId", hs.getCityid());
			i.putExtra("hotelName", hs.getHotel());
			i.putExtra("hotelId", hs.getHotelid());
			setResult(Activity.RESULT_OK, i);
			ExitApplication.getInstance().remove(this);
			finish();
		} else {
			Intent i = new Intent(this, HotelSearch.class);
			i.putExtra("cityName", hs.getCity());
			i.putExtra("cityId", hs.getCityid());
			i.putExtra("hotelName", hs.getHotel());
			i.putExtra("hotelId", hs.getHotelid());
			// This branch does not finish, so backing out of HotelSearch returns to this list.
			startActivity(i);
		}
	}

	/**
	 * 确认后删除一家
	 */
	private void delete(int index) {
		// The id is read before the dialog opens, so the delete targets the tapped hotel even if
		// hotelList is replaced while the dialog is up.
		final String strHsid = hotelList.get(index).getHsid();
		AlertDialog.Builder ab = new AlertDialog.Builder(this);
		ab.setTitle(r.getString(R.string.hint));
		ab.setMessage(r.getString(R.string.ensure_delete));
		ab.setPositiveButton(r.getString(R.string.ok), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				showProgress(R.string.progress_submit);
				new Thread(new Runnable() {
					public void run() {
						// delHotelSet swallows its errors and then returns "".
						String info = new HotelSetMessage(FavoritesHotelList.this).delHotelSet(strHsid);
						// An empty reply counts as failure, and any other text counts as deleted.
						if ("".equals(info)) {
							mHandler.obtainMessage(4, r.getString(R.string.connection_failed)).sendToTarget();
						} else {
							mHandler.obtainMessage(3).sendToTarget();
						}
					}
				}).start();
			}
		});
		// Cancel does nothing and leaves the list as it is.
		ab.setNegativeButton(r.getString(R.string.cancel), new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
			}
		});
		ab.create().show();
	}

	/**
	 * 返回个人中心并切换页签："" 留在收藏管理
	 */
	private void returnPage(String pageIndex) {
		Intent i = new Intent();
		// pageIndex is "0", "1" or "" from onClick, and the screen finishes with RESULT_OK in each
		// case.
		i.putExtra("pageIndex", pageIndex);
		setResult(Activity.RESULT_OK, i);
		ExitApplication.getInstance().remove(this);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pfhl_btn_edit:
			// Toggling only redraws the rows; it neither reloads nor clears the list.
			blnEdit = !blnEdit;
			btnEdit.setText(blnEdit ? "完成" : "编辑");
			adapter.notifyDataSetChanged();
			break;
		case R.id.pfhl_btn_order:
			// Row buttons carry their position as the tag; toString and parseInt turn it back into
			// the list index.
			order(Integer.parseInt(v.getTag().toString()));
			break;
		case R.id.pfhl_btn_delete:
			delete(Integer.parseInt(v.getTag().toString()));
			break;
		case R.id.pfhl_btn_personalinfo:
			returnPage("0");
			break;
		case R.id.pfhl_btn_info_management:
			returnPage("1");
			break;
		case R.id.pfhl_btn_fav_management:
			returnPage("");
			break;
		}
	}

	/**
	 * 常住酒店的行：酒店（城市），预订或（编辑时）删除
	 */
	private class HotelAdapter extends BaseAdapter {
		public int getCount() {
			return hotelList.size();
		}

		public Object getItem(int position) {
			return hotelList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View v = LayoutInflater.from(FavoritesHotelList.this).inflate(R.layout.pc_fm_hotel_list_item, null);
			HotelSet hs = hotelList.get(position);
			((TextView) v.findViewById(R.id.pfhl_tv_hotel)).setText(hs.getHotel() + "（" + hs.getCity() + "）");

			// Exactly one of the book and delete areas is shown, chosen by blnEdit.
			v.findViewById(R.id.pfhl_rl_order).setVisibility(blnEdit ? View.GONE : View.VISIBLE);
			v.findViewById(R.id.pfhl_rl_delete).setVisibility(blnEdit ? View.VISIBLE : View.GONE);

			Button btnOrder = (Button) v.findViewById(R.id.pfhl_btn_order);
			// The position is stored as the tag so the shared onClick can tell which row's button
			// was pressed.
			btnOrder.setTag(position);
			btnOrder.setOnClickListener(FavoritesHotelList.this);
			Button btnDelete = (Button) v.findViewById(R.id.pfhl_btn_delete);
			btnDelete.setTag(position);
			btnDelete.setOnClickListener(FavoritesHotelList.this);
			return v;
		}
	}
}

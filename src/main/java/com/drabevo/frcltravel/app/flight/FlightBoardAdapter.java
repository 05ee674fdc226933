/*
 * Adapter over a caller-owned list of string maps that renders each entry's "name" and "cardno"
 * into a row. The delete and arrow controls are shown only in edit mode. The row count comes from
 * the count field, not from the list, so callers set it with setCount, and set edit mode with
 * setEdit, before the list draws. A confirmed delete removes the entry from the shared list passed
 * to the constructor, resets count, refreshes the view and posts message 6 with the removed card
 * number to the supplied Handler.
 */
package com.drabevo.frcltravel.app.flight;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.drabevo.frcltravel.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class FlightBoardAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<LinkedHashMap<String, String>> data;
	/**
	 * Read only inside getView, so a change shows only on rows built afterwards, for example after
	 * notifyDataSetChanged.
	 */
	private boolean blnEdit = false;
	/**
	 * Number of rows reported to the list; it must not exceed data.size(), or data.get(index) in
	 * getView fails. For example, count 3 with two entries breaks at index 2.
	 */
	private int count;
	private Handler handler;
	public FlightBoardAdapter(Context context, ArrayList<LinkedHashMap<String, String>> data, Handler handler) {
		this.context = context;
		this.data = data;
		this.handler = handler;
	}

	public void setEdit(boolean bln) {
		this.blnEdit = bln;
	}
	
	public void setCount(int count){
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

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		LayoutInflater inflater = LayoutInflater.from(context);
		LinearLayout ll = (LinearLayout) inflater.inflate(R.layout.flight_board_list_item, null);

		TextView tvName = (TextView) ll.findViewById(R.id.fbli_tv_name);
		TextView tvCardNo = (TextView) ll.findViewById(R.id.fbli_tv_card_no);
		TextView tvInsurance = (TextView) ll.findViewById(R.id.fbli_tv_insurance);
		LinearLayout llDelete = (LinearLayout) ll.findViewById(R.id.fbli_ll_delete);
		RelativeLayout rlArrow = (RelativeLayout) ll.findViewById(R.id.fbli_rl_arrow);
		// A LinkedHashMap entry can be held as a HashMap because LinkedHashMap extends HashMap.
		HashMap<String, String> itemData = data.get(index);
		tvName.setText(itemData.get("name"));
		tvCardNo.setText(itemData.get("cardno"));
		if(blnEdit) {
			llDelete.setVisibility(View.VISIBLE);
			rlArrow.setVisibility(View.VISIBLE);
		} else {
			llDelete.setVisibility(View.GONE);
			rlArrow.setVisibility(View.GONE);
		}
		
		// The row position is stored on the delete view so the confirm callback can read it back
		// when the user taps OK.
		llDelete.setTag(index);
		llDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final android.view.View v) {
				final Resources r = context.getResources();
				AlertDialog.Builder ab = new AlertDialog.Builder(context);
				ab.setTitle(r.getString(R.string.hint));
				ab.setMessage(r.getString(R.string.ensure_delete));
				ab.setPositiveButton(r.getString(R.string.ok), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						// Rows are rebuilt after each notifyDataSetChanged, so the tag holds the
						// entry's current position in data.
						int idx = Integer.parseInt(((LinearLayout)v).getTag().toString());
						String delCardNo = data.get(idx).get("cardno");
						data.remove(idx);
						// Keeps the reported count in step with the list, for example 3 entries
						// become 2, so the list stops asking for the removed index.
						count = data.size();
						notifyDataSetChanged();
						// Sent only after the list and view are updated; what 6 and the card
						// number payload lead to is up to the handler's owner.
						handler.obtainMessage(6, delCardNo).sendToTarget();
					}
				});
				// Cancel only closes the dialog and leaves the data unchanged.
				ab.setNegativeButton(r.getString(R.string.cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
					}
				});
				AlertDialog dialog = ab.create();
				dialog.show();
			}
		});
		
		return ll;
	}
	
}

/*
 * Turns an array of names into list rows, each one a pc_fm_list_item with the name in its text
 * view.
 */
package com.drabevo.frcltravel.app.personalCenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drabevo.frcltravel.app.R;

/**
 * 个人中心各页签的单行列表（一行一个名称）
 * 
 */
public class FavoritesAdapter extends BaseAdapter {
	private Context context;
	private String[] items;

	public FavoritesAdapter(Context context, String[] items) {
		this.context = context;
		this.items = items;
	}

	public int getCount() {
		// The count follows the array given to the constructor; an empty array gives an empty
		// list.
		return items.length;
	}

	public Object getItem(int position) {
		return items[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused, so every call inflates a new row and sets its text.
		View v = LayoutInflater.from(context).inflate(R.layout.pc_fm_list_item, null);
		TextView tv = (TextView) v.findViewById(R.id.pfli_tv);
		tv.setText(items[position]);
		return v;
	}
}

/*
 * Adapts a fixed string array to a list view, one row per string, and uses the row's position as
 * its id.
 */
package com.drabevo.frcltravel.app.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drabevo.frcltravel.app.R;

/**
 * 单列文字列表的适配器，每行为 R.layout.single_list_item（LinearLayout，文字在 R.id.sli_tv）
 */
public class SingleListItemAdapter extends BaseAdapter {

    private Context context;
    private String[] items;

    public SingleListItemAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (v == null) {
            // A row is inflated only when no recycled view is passed in; a recycled row is reused
            // and only its text is replaced, which relies on every row coming from this same
            // layout.
            v = LayoutInflater.from(context).inflate(R.layout.single_list_item, parent, false);
        }
        ((TextView) v.findViewById(R.id.sli_tv)).setText(items[position]);
        return v;
    }
}

/*
 * Grid picker activity. The caller passes a string-array resource id and the index to mark. Each
 * array entry becomes a grid cell, and the entry at selectedIndex shows a check mark. Tapping a
 * cell returns its text as selectedItemText with RESULT_OK, while the cancel button returns
 * RESULT_CANCELED with no data.
 */
package com.drabevo.frcltravel.app.uc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.drabevo.frcltravel.app.R;

/**
 * 九宫格选择器：显示 resourceIndex 指定的数组，选中项的文字以 selectedItemText 返回
 */
public class NineGridSelector extends Activity implements AdapterView.OnItemClickListener {
    private String[] items;
    /**
     * An index outside the array, e.g. -1 or 9 for a 9-item array, leaves every cell unmarked.
     */
    private int selectedIndex;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nine_grid_selector);

        // selectedIndex counts from 0; resourceIndex is the id of a string array.
        selectedIndex = getIntent().getIntExtra("selectedIndex", 0);
        // Without a resourceIndex extra the id is 0, which is never a valid resource, so
        // getStringArray throws Resources.NotFoundException; callers must always pass it.
        items = getResources().getStringArray(getIntent().getIntExtra("resourceIndex", 0));

        GridView gv = (GridView) findViewById(R.id.ngs_gv);
        gv.setAdapter(new GridAdapter());
        gv.setOnItemClickListener(this);

        // 取消
        findViewById(R.id.ngs_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent i = new Intent();
        // The caller gets the text, not the position, so two equal entries can't be told apart.
        i.putExtra("selectedItemText", items[position]);
        setResult(RESULT_OK, i);
        finish();
    }

    class GridAdapter extends BaseAdapter {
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
            // Recycled cells come back with the previous text and mark state, so both are reset on
            // every call, not only for newly inflated cells.
            if (convertView == null) {
                convertView = View.inflate(NineGridSelector.this, R.layout.single_grid_item, null);
            }
            ((TextView) convertView.findViewById(R.id.sgi_tv)).setText(items[position]);
            // 选中标记
            convertView.findViewById(R.id.sgi_iv_v).setVisibility(
                    position == selectedIndex ? View.VISIBLE : View.INVISIBLE);
            return convertView;
        }
    }
}

/*
 * Gives a GridView an explicit pixel height that covers all its rows by measuring every item view
 * the adapter produces. The height is recomputed whenever the adapter reports a change.
 */
package com.drabevo.frcltravel.app.util;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

/**
 * GridView 辅助：按行数设置 GridView 的高度
 */
public class GridViewHelper {

    private GridView gv;
    private BaseAdapter adapter;
    private int numColumns;

    /**
     * numColumns 须与 GridView 的 setNumColumns 相同
     */
    public GridViewHelper(GridView gv, BaseAdapter adapter, int numColumns) {
        this.gv = gv;
        this.adapter = adapter;
        this.numColumns = numColumns;
    }

    /**
     * 高度设为 行数 × 行高，行数 = 项数 / 列数（向上取整），数据变化后重新计算
     */
    public void registerAutoHeight() {
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                setHeight();
            }
        });
        setHeight();
    }

    private void setHeight() {
        // Ceiling division: 7 items in 3 columns give (7 + 2) / 3 = 3 rows. Zero items give 0 rows
        // and a height of 0.
        int rows = (adapter.getCount() + numColumns - 1) / numColumns;
        int height = 0;
        // 每行取该行最高一项的高度
        for (int r = 0; r < rows; r++) {
            int rowHeight = 0;
            for (int i = r * numColumns; i < Math.min((r + 1) * numColumns, adapter.getCount()); i++) {
                // A fresh view is built for each item without recycling. measure(0, 0) passes
                // UNSPECIFIED specs, so each view reports its natural height.
                View item = adapter.getView(i, null, gv);
                item.measure(0, 0);
                rowHeight = Math.max(rowHeight, item.getMeasuredHeight());
            }
            height += rowHeight;
        }
        if (rows > 1) {
            // Vertical spacing lies only between rows, so 3 rows add it twice.
            height += gv.getVerticalSpacing() * (rows - 1);
        }
        ViewGroup.LayoutParams params = gv.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        params.height = height;
        gv.setLayoutParams(params);
    }
}

/*
 * Adds two independent behaviours to a ListView. One is paging, triggered when the user stops
 * scrolling at the bottom and reported through a Handler. The other is a fixed height equal to all
 * rows. The caller appends each new page to the adapter and handles both message codes itself.
 * Until setAllRecordCount is called the total is 0, so reaching the bottom only asks to remove the
 * footer.
 */
package com.drabevo.frcltravel.app.util;

import android.database.DataSetObserver;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;

/**
 * ListView 辅助：滚动到底自动加载下一页；按全部行的高度设置 ListView 的高度
 */
public class ListViewHelper {

    private ListView lv;
    private BaseAdapter adapter;
    private int allRecordCount;
    /** 已请求加载时的行数，行数变化前不再请求 */
    private int requestedCount = -1;

    /**
     * adapter 是 ListView 将要显示的适配器（在 setAdapter 与 addFooterView 之前传入）
     */
    public ListViewHelper(ListView lv, BaseAdapter adapter) {
        this.lv = lv;
        this.adapter = adapter;
    }

    /** 服务器上的总条数 */
    public void setAllRecordCount(int allRecordCount) {
        this.allRecordCount = allRecordCount;
    }

    /**
     * 滚动到底停下时：已显示的行数少于总条数则发 loadWhat（加载下一页），否则发 removeFooterWhat（移除加载提示）
     */
    public void registerAutoLoad(final Handler handler, final int loadWhat, final int removeFooterWhat) {
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // view.getCount includes any footer, so this fires when the last visible row is
                // the list's final row, footer included.
                if (scrollState != SCROLL_STATE_IDLE || view.getLastVisiblePosition() != view.getCount() - 1) {
                    return;
                }
                int count = adapter.getCount();
                if (count >= allRecordCount) {
                    handler.obtainMessage(removeFooterWhat).sendToTarget();
                } else if (count != requestedCount) {
                    requestedCount = count;
                    handler.obtainMessage(loadWhat).sendToTarget();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
    }

    /**
     * ListView 的高度设为全部行高之和（放在 ScrollView 或列表行中时用），数据变化后重新计算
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
        int height = 0;
        for (int i = 0; i < adapter.getCount(); i++) {
            View item = adapter.getView(i, null, lv);
            item.measure(0, 0);
            height += item.getMeasuredHeight();
        }
        if (adapter.getCount() > 1) {
            // Dividers sit between rows, so n rows add n - 1 divider heights. Headers and footers
            // are not measured.
            height += lv.getDividerHeight() * (adapter.getCount() - 1);
        }
        ViewGroup.LayoutParams params = lv.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        params.height = height;
        lv.setLayoutParams(params);
    }
}

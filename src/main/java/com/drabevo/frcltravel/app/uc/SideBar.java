/*
 * Vertical letter index drawn as equal-height slots, one per label. Touching or dragging maps the
 * finger's height to a label and shows it in the attached TextView. It also scrolls the attached
 * ListView to the row that the list's SectionIndexer adapter gives for that index. Lifting or
 * cancelling hides the TextView and clears the pressed shading. Both views are set by the owner
 * after inflation; either may be left null.
 */
package com.drabevo.frcltravel.app.uc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

/**
 * 城市选择器右侧的字母索引条
 */
public class SideBar extends View {
    /**
     * The same labels in the same order as CitySelector's strs: the touched index is passed to the
     * adapter's getPositionForSection, which reads strs at that index.
     */
    private static final String[] LABELS = new String[] { "GPS", "#", "A", "B",
            "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O",
            "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };

    private ListView listView;
    private TextView textView;
    private Paint paint = new Paint();
    private boolean touching = false;

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setListView(ListView listView) {
        this.listView = listView;
    }

    public void setTextView(TextView textView) {
        this.textView = textView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 按下时加深背景
        if (touching) {
            canvas.drawColor(Color.argb(0x40, 0, 0, 0));
        }
        // The 28 labels share the height: on a 560 px bar each slot is 20 px, and the text size is
        // min(16, 0.45 × width).
        float itemHeight = (float) getHeight() / LABELS.length;
        paint.setColor(Color.DKGRAY);
        paint.setTextSize(Math.min(itemHeight * 0.8f, getWidth() * 0.45f));
        for (int i = 0; i < LABELS.length; i++) {
            // The baseline sits at the slot bottom minus half the spare space, e.g. slot 0 with
            // height 20 and size 16 draws at y = 20 − 2 = 18.
            canvas.drawText(LABELS[i], getWidth() / 2f, itemHeight * (i + 1)
                    - (itemHeight - paint.getTextSize()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            touching = false;
            if (textView != null) {
                textView.setVisibility(View.INVISIBLE);
            }
            invalidate();
            return true;
        }
        touching = true;
        // For example, y = 250 on a 560 px bar gives 250 / 560 × 28 = 12.5, so index 12, label
        // "K".
        int index = (int) (event.getY() / getHeight() * LABELS.length);
        // The clamp is needed because a drag above the top or below the bottom yields a negative
        // or too-large index while the finger stays down.
        index = Math.max(0, Math.min(LABELS.length - 1, index));
        if (textView != null) {
            textView.setText(LABELS[index]);
            textView.setVisibility(View.VISIBLE);
        }
        if (listView != null) {
            // The list's adapter must implement SectionIndexer, or this cast throws
            // ClassCastException.
            SectionIndexer indexer = (SectionIndexer) listView.getAdapter();
            int position = indexer.getPositionForSection(index);
            // -1: the list has no row for this label.
            if (position != -1) {
                listView.setSelection(position);
            }
        }
        invalidate();
        // Returning true for the down event makes the following moves and the up keep coming to
        // this view.
        return true;
    }
}

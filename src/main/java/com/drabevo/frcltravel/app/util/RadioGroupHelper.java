/*
 * Fills a RadioGroup with one button per text and checks the requested one through the group's own
 * check call.
 */
package com.drabevo.frcltravel.app.util;

import android.content.Context;
import android.widget.RadioButton;
import android.widget.RadioGroup;

/**
 * RadioGroup 辅助：按文字列表生成单选按钮
 */
public class RadioGroupHelper {

    /**
     * 每项生成一个 RadioButton 加入 rg，id 从 startId 起依次加 1，选中文字等于 selectedText 的一项；
     * 没有相同文字时，blnDefaultFirst 为 true 则选中第一项。返回下一个可用的 id。
     */
    public static int bindRadioGroup(RadioGroup rg, String[] items, String selectedText, int startId,
            boolean blnDefaultFirst, Context context) {
        int id = startId;
        int checkedId = -1;
        for (String item : items) {
            RadioButton rb = new RadioButton(context);
            rb.setId(id);
            rb.setText(item);
            rg.addView(rb);
            // When texts repeat, only the first match is checked; a null selectedText matches
            // nothing.
            if (checkedId == -1 && item.equals(selectedText)) {
                checkedId = id;
            }
            id++;
        }
        // Example: items {"A","B"}, startId 100 and no match give buttons 100 and 101, with 100
        // checked and 102 returned.
        if (checkedId == -1 && blnDefaultFirst && items.length > 0) {
            checkedId = startId;
        }
        if (checkedId != -1) {
            rg.check(checkedId);
        }
        return id;
    }
}

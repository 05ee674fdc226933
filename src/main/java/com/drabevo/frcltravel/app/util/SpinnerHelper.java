/*
 * Binds a string list to a Spinner and selects items by their text. Selection goes by position in
 * the same list the adapter is built from, so positions line up only after bindSpinner has run.
 */
package com.drabevo.frcltravel.app.util;

import java.util.Arrays;
import java.util.List;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.drabevo.frcltravel.app.R;

/**
 * Spinner 辅助：绑定文字列表，按文字选中
 */
public class SpinnerHelper {

    private Spinner spinner;
    private List<String> items;
    private Context context;

    public SpinnerHelper(Spinner spinner, String[] items, Context context) {
        // Arrays.asList gives a fixed-size view backed by the array, so the list's indexes match
        // the array's.
        this(spinner, Arrays.asList(items), context);
    }

    public SpinnerHelper(Spinner spinner, List<String> items, Context context) {
        this.spinner = spinner;
        this.items = items;
        this.context = context;
    }

    /** 绑定数组，选中项的 id 即其位置 */
    public SpinnerHelper bindSpinner() {
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, R.layout.single_spinner_item, items);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        return this;
    }

    /** 绑定列表，同 bindSpinner */
    public SpinnerHelper bindSpinnerByList() {
        return bindSpinner();
    }

    /** 选中文字相同的一项，没有时不变 */
    public void setSelectedItem(String text) {
        // indexOf compares with equals and finds the first match, so for a repeated text only its
        // first position is selected.
        int index = items.indexOf(text);
        if (index != -1) {
            spinner.setSelection(index);
        }
    }
}

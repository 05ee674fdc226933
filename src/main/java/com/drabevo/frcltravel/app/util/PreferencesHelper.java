/*
 * Reads and writes strings in one private SharedPreferences file, committing each change before
 * the call returns. Lists live under the keys "0", "1" and so on, so getSize equals the next free
 * key only while every key is numeric and contiguous; renameId restores that after a removal.
 */
package com.drabevo.frcltravel.app.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 一个命名的 SharedPreferences 文件的读写
 */
public class PreferencesHelper {

    private SharedPreferences sp;

    public PreferencesHelper(Context context, String fileName) {
        sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    /** 取值，没有时为 null */
    public String getValue(String key) {
        return sp.getString(key, null);
    }

    /** 取值，没有时为 defaultValue */
    public String getValue(String key, String defaultValue) {
        return sp.getString(key, defaultValue);
    }

    /** 存值，立即写入，其他页面马上可读 */
    public void setValue(String key, String value) {
        sp.edit().putString(key, value).commit();
    }

    /** 全部键值 */
    public Map<String, ?> getAll() {
        return sp.getAll();
    }

    /** 键值个数；以数字为键的列表中，新项用它作键 */
    public int getSize() {
        return sp.getAll().size();
    }

    /** 删除 */
    public void remove(String key) {
        sp.edit().remove(key).commit();
    }

    /**
     * 删除后重新编号：以数字为键的各项按原顺序改为 "0" 到 size-1
     */
    public void renameId() {
        Map<String, ?> all = sp.getAll();
        List<Integer> ids = new ArrayList<Integer>();
        for (String key : all.keySet()) {
            // Keys that are not all digits are left as they are.
            if (key.matches("\\d+")) {
                ids.add(Integer.valueOf(key));
            }
        }
        // Sorting as integers keeps the old order, so 10 comes after 9, not after 1.
        Collections.sort(ids);
        SharedPreferences.Editor editor = sp.edit();
        for (Integer id : ids) {
            editor.remove(id.toString());
        }
        // Example: keys 0, 2, 5 become 0, 1, 2; key 5 was removed above and is not put back.
        for (int i = 0; i < ids.size(); i++) {
            editor.putString(String.valueOf(i), all.get(ids.get(i).toString()).toString());
        }
        editor.commit();
    }
}

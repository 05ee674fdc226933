/*
 * Builds the fixed condition map for a question query: the first page of ten published entries,
 * with empty title and asker filters.
 */
package com.drabevo.frcltravel.app.util;

import java.util.LinkedHashMap;

/**
 * 查询条件
 */
public class ConditionHelper {

    /**
     * 常见问题查询（queryQuestion）的测试条件：第 1 页，每页 10 条，已发布（status "Y"）
     */
    public static LinkedHashMap<String, Object> getTest() {
        // Keeps insertion order when the keys are iterated.
        LinkedHashMap<String, Object> hm = new LinkedHashMap<String, Object>();
        hm.put("askpeoper", "");
        hm.put("currentPageIndex", Integer.valueOf(1));
        hm.put("pageSize", Integer.valueOf(10));
        hm.put("status", "Y");
        hm.put("title", "");
        return hm;
    }
}

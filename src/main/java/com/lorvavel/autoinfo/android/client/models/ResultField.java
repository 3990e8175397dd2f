/*
 * Immutable label and value pair for one field of a search result, built by ResultsFragment from
 * each JSON entry.
 */
package com.lorvavel.autoinfo.android.client.models;

/**
 * 搜索结果字段：名称和值。
 */
public class ResultField {

    private final String label;
    private final String value;

    public ResultField(String label, String value) {
        this.label = label;
        this.value = value;
    }

    /**
     * 获取字段名称。
     */
    public String getLabel() {
        return label;
    }

    /**
     * 获取字段值。
     */
    public String getValue() {
        return value;
    }
}

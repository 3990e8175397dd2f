/*
 * Immutable event holding the response body of a successful search, posted sticky by
 * SearchFormFragment's success callback.
 */
package com.lorvavel.autoinfo.android.client.events;

/**
 * 搜索请求处理成功事件。
 */
public class SearchResultEvent {

    private final String body;

    public SearchResultEvent(String body) {
        this.body = body;
    }

    /**
     * 获取搜索结果 json。
     */
    public String getBody() {
        return body;
    }
}

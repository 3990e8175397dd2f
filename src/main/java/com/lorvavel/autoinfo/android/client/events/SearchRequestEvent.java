/*
 * Immutable event holding the search text exactly as typed, posted by SearchFormFragment before
 * the server request is queued.
 */
package com.lorvavel.autoinfo.android.client.events;

/**
 * 搜索请求事件。
 */
public class SearchRequestEvent {

    private final String query;

    public SearchRequestEvent(String query) {
        this.query = query;
    }

    /**
     * 获取搜索词语。
     */
    public String getQuery() {
        return query;
    }
}

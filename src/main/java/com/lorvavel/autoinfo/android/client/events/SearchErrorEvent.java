/*
 * Immutable event holding the Volley response of a failed search; SearchFormFragment posts it
 * sticky from its error callback.
 */
package com.lorvavel.autoinfo.android.client.events;

import com.android.volley.NetworkResponse;

/**
 * 搜索请求处理异常事件。
 */
public class SearchErrorEvent {

    private final NetworkResponse response;

    public SearchErrorEvent(NetworkResponse response) {
        this.response = response;
    }

    /**
     * 获取请求响应对象，没有收到响应时为 null。
     */
    public NetworkResponse getResponse() {
        return response;
    }
}

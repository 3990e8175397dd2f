/*
 * Sends the typed query to the search server and reports the outcome only through the shared event
 * bus. A button click posts a SearchRequestEvent, then queues a Volley GET to the URL from the
 * preferences. The success or failure of that request is posted sticky as a SearchResultEvent or a
 * SearchErrorEvent.
 */
package com.lorvavel.autoinfo.android.client.fragments;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.lorvavel.autoinfo.android.client.R;
import com.lorvavel.autoinfo.android.client.events.SearchErrorEvent;
import com.lorvavel.autoinfo.android.client.events.SearchRequestEvent;
import com.lorvavel.autoinfo.android.client.events.SearchResultEvent;
import com.lorvavel.autoinfo.android.client.globals.EventBusProvider;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索表单：把搜索词语发送到设置中的搜索服务器，结果和异常以粘性事件发布。
 */
public class SearchFormFragment extends Fragment {

    private RequestQueue requestQueue;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built on the application context so the queue holds no reference to the activity.
        requestQueue = Volley.newRequestQueue(getContext().getApplicationContext());
    }

    @Override
    public void onDestroy() {
        // Stopping the queue ends its dispatcher threads once the fragment is gone.
        requestQueue.stop();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search_form, container, false);
        final EditText queryView = view.findViewById(R.id.search_query);

        view.findViewById(R.id.search_button).setOnClickListener(v -> search(queryView.getText().toString()));
        return view;
    }

    /**
     * 发布搜索请求事件，并向搜索服务器查询。
     *
     * @param query 搜索词语。
     */
    private void search(String query) {
        final EventBus eventBus = EventBusProvider.getInstance().getEventBus();
        eventBus.post(new SearchRequestEvent(query));

        String server = PreferenceManager.getDefaultSharedPreferences(getContext())
                .getString(getString(R.string.pref_server_url), getString(R.string.pref_server_url_default));

        requestQueue.add(new StringRequest(server + Uri.encode(query),
                body -> eventBus.postSticky(new SearchResultEvent(body)),
                error -> eventBus.postSticky(new SearchErrorEvent(error.networkResponse))));
    }
}

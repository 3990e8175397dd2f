/*
 * Turns the JSON object passed in the "results" argument into a list of label and value rows shown
 * in a RecyclerView. The string is parsed with Streams.parse, and each top-level entry becomes a
 * ResultField in the order the object holds them. SearchResultAdapter renders the rows under a
 * vertical LinearLayoutManager.
 */
package com.lorvavel.autoinfo.android.client.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonElement;
import com.google.gson.a.Streams;
import com.google.gson.stream.JsonReader;
import com.lorvavel.autoinfo.android.client.adapters.SearchResultAdapter;
import com.lorvavel.autoinfo.android.client.models.ResultField;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.Map;

/**
 * 搜索结果页面：把参数 "results" 中的 json 对象逐个字段列出。
 */
public class ResultsFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        JsonReader reader = new JsonReader(new StringReader(getArguments().getString("results")));
        ArrayList<ResultField> fields = new ArrayList<>();
        // An empty argument parses to JsonNull, on which getAsJsonObject throws
        // IllegalStateException, so the argument must hold a JSON object.
        for (Map.Entry<String, JsonElement> entry : Streams.parse(reader).getAsJsonObject().entrySet()) {
            fields.add(new ResultField(entry.getKey(), entry.getValue().getAsString()));
        }

        RecyclerView view = new RecyclerView(getContext());
        view.setLayoutManager(new LinearLayoutManager(getContext()));
        view.setAdapter(new SearchResultAdapter(fields));
        return view;
    }
}

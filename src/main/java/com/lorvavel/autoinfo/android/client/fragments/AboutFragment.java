/*
 * Shows the about text resource in a single TextView built in code, so no layout is inflated and
 * the inflater and container go unused.
 */
package com.lorvavel.autoinfo.android.client.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvavel.autoinfo.android.client.R;

/**
 * 关于页面。
 */
public class AboutFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView view = new TextView(getContext());
        view.setText(R.string.about);
        return view;
    }
}

/*
 * Builds the preference screen from the settings XML resource; SearchFormFragment reads the server
 * URL it stores from the default shared preferences.
 */
package com.lorvavel.autoinfo.android.client.fragments;

import android.os.Bundle;
import android.support.v7.preference.PreferenceFragmentCompat;

import com.lorvavel.autoinfo.android.client.R;

/**
 * 设置页面：搜索服务器地址。
 */
public class SettingsFragment extends PreferenceFragmentCompat {

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.settings);
    }
}

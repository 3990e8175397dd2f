/*
 * Builds the banner view in code and asks it to load an ad with a default-built request, so a new
 * ad request starts on every view creation.
 */
package com.lorvavel.autoinfo.android.client.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

/**
 * 广告条。
 */
public class AdBannerFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        AdView adView = new AdView(getContext());
        adView.loadAd(new AdRequest.Builder().build());
        return adView;
    }
}

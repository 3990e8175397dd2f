package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

/**
 * Stand-in for the AdMob banner, which is not served here: hidden until an ad is loaded, then a
 * plain blue bar with the word "Ad".
 */
public class AdView extends TextView {

    public AdView(Context context) {
        super(context);
        setVisibility(GONE);
    }

    public void loadAd(AdRequest request) {
        setText("Ad");
        setTextColor(Color.WHITE);
        setBackgroundColor(0xFF1565C0);
        setPadding(16, 16, 16, 16);
        setVisibility(VISIBLE);
    }
}

package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Stand-in for Google Mobile Ads' AdView, which no registry here serves. It reaches no ad service:
 * a loaded ad shows a plain placeholder banner, the word "Ad" in white on solid blue.
 */
public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
        setText("Ad");
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(21, 101, 192));
        setGravity(Gravity.CENTER);
    }
}

/*
 * Stand-in for the StartApp banner, which no registry serves here. Ads are not rebuilt: a plain
 * grey strip that shows where the banner sits.
 */
package com.startapp.android.publish.ads.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class Banner extends TextView {

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setBackgroundColor(0xFFBDBDBD);
    }
}

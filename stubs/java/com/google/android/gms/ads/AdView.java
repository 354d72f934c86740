// Stand-in for AdMob's banner view, which the registries don't serve: loadAd shows a plain
// "Advertisement" banner in its place and fetches no ad.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AdView extends TextView {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        setText("Advertisement");
    }
}

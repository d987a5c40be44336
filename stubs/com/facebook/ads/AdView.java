// Stand-in for the Audience Network ad service (not served by any registry): no ad is ever loaded
// or shown; each load reports "no fill" to its listener.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

/** A banner that takes no room and shows nothing. */
public class AdView extends View implements Ad {
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
        // Always GONE in this stub; the real banner becomes visible and shows its loaded ad.
        setVisibility(GONE);
    }

    public LoadAdConfig buildLoadAdConfig() {
        return new LoadAdConfig();
    }

    public void loadAd(LoadAdConfig config) {
        config.load(this);
    }
}

/*
 * Gives every screen's ads one listener type that serves both the interstitial and the native
 * interfaces, so each subclass only supplies its tag. Only onError is overridden here; it logs the
 * service's error message.
 */
package unnamed;

import android.util.Log;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdListener;

/**
 * Logs what the ad service reports for one screen's ad, under that screen's tag.
 */
public class AdLogListener implements InterstitialAdListener, NativeAdListener {
    private final String tag;

    public AdLogListener(String tag) {
        this.tag = tag;
    }

    @Override
    public void onError(Ad ad, AdError adError) {
        Log.e(tag, "Ad failed to load: " + adError.getErrorMessage());
    }
}

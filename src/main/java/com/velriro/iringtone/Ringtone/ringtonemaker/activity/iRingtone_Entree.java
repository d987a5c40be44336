/*
 * Runs the entry screen: on creation it starts loading a native ad, an interstitial ad and a 50-dp
 * banner, installs the toolbar, and attaches a shared AdHelper instance to this activity. One
 * clickable layout opens the main activity and shows the interstitial on every second click if it
 * is ready, and another opens a store link taken from resources. Pressing back closes the whole
 * task rather than returning to an earlier screen.
 */
package com.velriro.iringtone.Ringtone.ringtonemaker.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.velriro.iringtone.Ringtone.ringtonemaker.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;

import unnamed.AdHelper;
import unnamed.EntreeBannerAdListener;
import unnamed.EntreeInterstitialAdListener;
import unnamed.EntreeNativeAdListener;

public class iRingtone_Entree extends AppCompatActivity {
    public static final int DEFAULT_VALUE = 0;
    public LinearLayout entreeLayout;
    public LinearLayout moreAppsLayout;
    public NativeAdLayout nativeAdLayout;
    public LinearLayout footerLayout;
    public InterstitialAd interstitialAd;
    public NativeAd nativeAd;
    /**
     * Counts clicks on the entree layout between interstitial attempts; it only takes the values 0
     * and 1 between clicks, because it is reset whenever it reaches 2.
     */
    public int clickCount = 0;
    public final String TAG = iRingtone_Entree.class.getSimpleName();

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.iringtone_start);

        // The native ad is loaded with a listener that receives this activity, and the load runs
        // asynchronously after onCreate returns.
        nativeAd = new NativeAd(this, getResources().getString(R.string.native_fb1));
        EntreeNativeAdListener nativeAdListener = new EntreeNativeAdListener(iRingtone_Entree.this);
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());

        // The interstitial starts loading here so that it may already be loaded by the second
        // entree click, which checks its state before showing it.
        interstitialAd = new InterstitialAd(this, getResources().getString(R.string.interstitial_fb1));
        EntreeInterstitialAdListener interstitialAdListener = new EntreeInterstitialAdListener(iRingtone_Entree.this);
        interstitialAd.loadAd(
                interstitialAd.buildLoadAdConfig()
                        .withAdListener(interstitialAdListener)
                        .build());


        final LinearLayout bannerLayout = findViewById(R.id.banner_container);
        AdSize adSize = AdSize.BANNER_HEIGHT_50;
        AdView adView =new AdView(iRingtone_Entree.this ,getString(R.string.banner_fb1), adSize);
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(new EntreeBannerAdListener(iRingtone_Entree.this)).build());
        bannerLayout.addView(adView);

        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        // Lazily create the shared helper instance
        if (AdHelper.instance == null) {
            AdHelper.instance = new AdHelper();
        }
        // attachTo runs on every onCreate, whether the shared instance was just created or already
        // existed.
        AdHelper.instance.attachTo(this);
        entreeLayout = findViewById(R.id.entree);
        moreAppsLayout = findViewById(R.id.moreapps);
        moreAppsLayout.setOnClickListener(new StoreLinkClickListener());


        entreeLayout.setOnClickListener(new EntreeClickListener());
    }

    @Override
    public void onBackPressed() {
        // finishAffinity finishes this activity and the activities below it with the same
        // affinity, so back leaves the app.
        finishAffinity();
    }

    public class EntreeClickListener implements View.OnClickListener {
        public EntreeClickListener() {
        }

        public void onClick(View view) {
            // The main activity is started on every click, before the counter is touched, so
            // navigation never waits on the ad.
            iRingtone_Entree.this.startActivity(new Intent(iRingtone_Entree.this, iRingtone_MainActivity.class));
            clickCount++;
            // Trace: the first click sets the count to 1 and shows nothing. The second click sets
            // it to 2, shows the ad only if it is loaded and not invalidated, then resets the
            // count to 0 whether or not the ad was shown.
            if (clickCount == 2) {
                if (iRingtone_Entree.this.interstitialAd != null && iRingtone_Entree.this.interstitialAd.isAdLoaded() && !iRingtone_Entree.this.interstitialAd.isAdInvalidated()) {
                    iRingtone_Entree.this.interstitialAd.show();
                }
                clickCount = 0;
            }
        }
    }

    public class StoreLinkClickListener implements View.OnClickListener {
        public StoreLinkClickListener() {
        }

        public void onClick(View view) {
            // The link comes from a string resource and is opened with ACTION_VIEW. When no app
            // can handle it, ActivityNotFoundException is caught, so the click does nothing
            // instead of crashing.
            String string = iRingtone_Entree.this.getString(R.string.store_link);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            intent.setData(Uri.parse(string));
            try {
                iRingtone_Entree.this.startActivity(intent);
            } catch (ActivityNotFoundException unused) {
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}

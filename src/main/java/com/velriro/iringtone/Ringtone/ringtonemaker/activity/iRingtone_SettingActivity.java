/*
 * Settings screen with three rows: rate the app in the store, share a store link as text, and open
 * the about screen. onCreate loads a Facebook native ad, installs the toolbar as the action bar
 * when the layout has one, and attaches one click listener per row. The toolbar home arrow goes
 * back through onOptionsItemSelected.
 */
package com.velriro.iringtone.Ringtone.ringtonemaker.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.velriro.iringtone.Ringtone.ringtonemaker.R;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;

import unnamed.NativeAdListener2;

public class iRingtone_SettingActivity extends AppCompatActivity {

    /**
     * Taken from the layout in onCreate: ll2 is rate, ll_2 share and ll_3 about.
     */
    public RelativeLayout rateLayout, shareLayout, aboutLayout;

    public NativeAd nativeAd;
    public NativeAdLayout nativeAdLayout;
    public LinearLayout adContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.iringtone_setting);

        //------------------------native ads----------------------------------------------------
        nativeAd = new NativeAd(this, getResources().getString(R.string.native_fb2));
        // The native ad's load events go to NativeAdListener2, which receives this activity.
        NativeAdListener nativeAdListener = new NativeAdListener2(this);
        nativeAd.loadAd(
                nativeAd.buildLoadAdConfig()
                        .withAdListener(nativeAdListener)
                        .build());

        Toolbar toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        rateLayout = findViewById(R.id.ll2);


        // getSupportActionBar returns a bar only if the toolbar was found above or the theme
        // supplies one.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        shareLayout = findViewById(R.id.ll_2);
        aboutLayout = findViewById(R.id.ll_3);

        rateLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without an app that handles market links, the tap does nothing.
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("market://details?id=" + getApplicationContext().getPackageName())));
                } catch (ActivityNotFoundException unused) {
                }

            }
        });

        shareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The text names the app and adds its Play Store link built from the package name.
                String st = "Check out an awesome app called " + getResources().getString(R.string.app_name) + "\n\nhttps://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName();

                Intent sharingIntent = new Intent();
                sharingIntent.setType("text/plain");
                sharingIntent.setAction(Intent.ACTION_SEND);
                sharingIntent.putExtra(Intent.EXTRA_TEXT, st);
                // Plain ACTION_SEND with the message in EXTRA_TEXT, started directly instead of
                // through a chooser.
                startActivity(sharingIntent);

            }
        });

        aboutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(getApplicationContext(), iRingtone_About.class);
                startActivity(i);

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The home arrow acts as back; every item returns true, whether it is handled or not.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                return true;
        }
        return true;
    }
}

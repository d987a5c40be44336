/*
 * Builds an about screen that shows two 50-dp banner ads in separate containers and wires three
 * buttons to outgoing intents: one opens the app's store details page, one composes a feedback
 * email through a chooser, and one shares a promotional text that carries the store link. The
 * toolbar, when present, becomes the action bar with an up arrow, and selecting that arrow goes
 * back.
 */
package com.velriro.iringtone.Ringtone.ringtonemaker.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.velriro.iringtone.Ringtone.ringtonemaker.R;
import com.facebook.ads.AdSize;
import com.facebook.ads.AdView;

import unnamed.AboutBannerAdListener;
import unnamed.AboutSecondBannerAdListener;

public class iRingtone_About extends AppCompatActivity {
    public Button feedbackButton, rateUsButton, shareButton;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.iringtone_about);
        final LinearLayout bannerLayout = findViewById(R.id.banner_container);
        AdSize adSize = AdSize.BANNER_HEIGHT_50;
        // The banner's unit id comes from a string resource, and loading starts before the view is
        // added to its container, so the ad can fill in once it is already on screen.
        AdView adView =new AdView(iRingtone_About.this ,getString(R.string.banner_fb2), adSize);
        adView.loadAd(adView.buildLoadAdConfig().withAdListener(new AboutBannerAdListener(iRingtone_About.this)).build());
        bannerLayout.addView(adView);

        // The second banner is independent of the first: it uses a different unit id resource, its
        // own listener and its own container.
        final LinearLayout secondBannerLayout = findViewById(R.id.banner_container1);
        AdSize secondAdSize = AdSize.BANNER_HEIGHT_50;
        AdView secondAdView =new AdView(iRingtone_About.this ,getString(R.string.banner_fb3), secondAdSize);
        secondAdView.loadAd(secondAdView.buildLoadAdConfig().withAdListener(new AboutSecondBannerAdListener(iRingtone_About.this)).build());
        secondBannerLayout.addView(secondAdView);
        rateUsButton = findViewById(R.id.btnRateUs);
        feedbackButton = findViewById(R.id.btnFeedback);
        shareButton = findViewById(R.id.btnShare);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // The layout's toolbar is installed as the action bar only when the layout contains one.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        // Showing the up arrow makes taps on it arrive in onOptionsItemSelected as
        // android.R.id.home.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        rateUsButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The store address is completed with the application package name when the button
                // is clicked, so a package "a.b.c" gives a details page whose id parameter is
                // "a.b.c".
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + iRingtone_About.this.getApplicationContext().getPackageName())));
            }
        });
        feedbackButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"feedback@mail.example"});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "subject");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "message");
                // The message/rfc822 type limits the chooser to apps that handle email; the
                // recipient, subject and body are fixed strings.
                emailIntent.setType("message/rfc822");
                iRingtone_About.this.startActivity(Intent.createChooser(emailIntent, "Choose an Email client :"));
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                // The package name is followed by an "&hl=en" parameter, so the shared link asks
                // for the English store page.
                String shareBody = "Check it out. In this app you can find iringtone Ringtone for Mobile Calls,Alarms and SMS https://play.google.com/store/apps/details?id=" + iRingtone_About.this.getApplicationContext().getPackageName() + "&hl=en";
                sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Flute Ringtone");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                iRingtone_About.this.startActivity(Intent.createChooser(sharingIntent, "Sharing Option"));
            }
        });

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Every item is reported as handled because the method returns true, but only the home
        // item triggers a back navigation.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return true;
    }


}

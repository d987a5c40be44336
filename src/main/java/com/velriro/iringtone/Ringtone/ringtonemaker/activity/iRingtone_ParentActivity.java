/*
 * Base activity for the screens: it creates a non-cancelable progress dialog in onCreate and
 * offers findClickableView, which sends view clicks to onClick so subclasses can dispatch them by
 * id.
 */
package com.velriro.iringtone.Ringtone.ringtonemaker.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

public class iRingtone_ParentActivity extends AppCompatActivity implements View.OnClickListener {
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.progressDialog = new ProgressDialog(this);
        this.progressDialog.setCancelable(false);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The soft keyboard is forced visible only if the view actually took focus.
     */
    public void requestFocus(final View view) {
        if (view.requestFocus()) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar Up arrow behaves like Back.
        this.onBackPressed();
        return true;
    }

    public View findClickableView(int resId) {
        View v = findViewById(resId);
        v.setOnClickListener(this);
        return v;
    }

    @Override
    public void onClick(View v) {
    }

    public String getResourceString(int resId) {
        return getResources().getString(resId);
    }
}

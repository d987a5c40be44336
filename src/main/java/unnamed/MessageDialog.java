/*
 * Builds its views only in onCreate, so the title, message, negative text and positiveText must be
 * set before the dialog is first shown; later changes never reach the views. Both buttons share
 * one click handler. It tells them apart by comparing against positiveButton and passes
 * BUTTON_POSITIVE or BUTTON_NEGATIVE to the matching DialogInterface listener, the same codes
 * AlertDialog uses.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.velriro.iringtone.Ringtone.ringtonemaker.R;

/**
 * A message with a positive button and, once setNegativeText gave it a text, a negative one. A
 * button without a listener dismisses the dialog. positiveButton exists once the dialog is shown.
 */
public class MessageDialog extends Dialog implements View.OnClickListener {
    public String positiveText;
    public Button positiveButton;
    public DialogInterface.OnClickListener positiveListener;
    public DialogInterface.OnClickListener negativeListener;
    private String negativeText;
    private CharSequence title;
    private CharSequence message;

    /**
     * Every caller passes type 2; the buttons follow from the texts given.
     */
    public MessageDialog(Context context, int type) {
        super(context);
    }

    @Override
    public void setTitle(CharSequence title) {
        // The title is stored rather than passed to super, because the window has no title bar;
        // onCreate puts it in tvTitle.
        this.title = title;
    }

    public void setMessage(CharSequence message) {
        this.message = message;
    }

    public void setNegativeText(String negativeText) {
        this.negativeText = negativeText;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.iringtone_message_dialog);
        TextView titleView = findViewById(R.id.tvTitle);
        titleView.setText(title);
        // A null or empty title hides the title view entirely.
        titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.tvMessage)).setText(message);
        positiveButton = findViewById(R.id.btnPositive);
        // A null positiveText falls back to the app's OK string.
        positiveButton.setText(positiveText != null ? positiveText : getContext().getString(R.string.alert_ok_button));
        positiveButton.setOnClickListener(this);
        // Without a negative text, the negative button keeps whatever visibility the layout gives
        // it and gets no click listener.
        if (negativeText != null) {
            Button negativeButton = findViewById(R.id.btnNegative);
            negativeButton.setText(negativeText);
            negativeButton.setVisibility(View.VISIBLE);
            negativeButton.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        boolean positive = v == positiveButton;
        DialogInterface.OnClickListener listener = positive ? positiveListener : negativeListener;
        if (listener == null) {
            dismiss();
        } else {
            // The listener receives this dialog and must dismiss it itself if it should close, as
            // DismissListener does.
            listener.onClick(this, positive ? BUTTON_POSITIVE : BUTTON_NEGATIVE);
        }
    }
}

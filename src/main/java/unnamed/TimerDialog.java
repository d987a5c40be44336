/*
 * Inflates the picker layout against the activity's content frame without attaching it, so showing
 * it is the caller's job: add rootView to decorView and, if wanted, start inAnimation on
 * contentContainer. Submit reads the three wheels' current indexes, passes them to selectListener
 * and then removes rootView. The wheels inside wheelPicker must be assigned before the button is
 * pressed, or the click throws NullPointerException.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.velriro.iringtone.Ringtone.ringtonemaker.R;

/**
 * The sleep timer's picker, drawn over the activity's content. It shows once its caller adds
 * rootView to decorView; its button hands the wheels' items to selectListener and closes it.
 */
public class TimerDialog<T> {
    public final ViewGroup decorView;
    public final ViewGroup rootView;
    public final ViewGroup contentContainer;
    public final TextView titleText;
    public final Animation inAnimation;
    public final TimerWheelPicker<T> wheelPicker;
    public OnOptionsSelectListener selectListener;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3);
    }

    public TimerDialog(Activity activity) {
        // Despite the name, this is the android.R.id.content frame, not the decor view itself.
        decorView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // Passing decorView as the parent with attachToRoot false gives the root layout params
        // from that frame without adding it.
        rootView = (ViewGroup) LayoutInflater.from(activity).inflate(R.layout.iringtone_timer_picker, decorView, false);
        contentContainer = rootView.findViewById(R.id.content_container);
        titleText = rootView.findViewById(R.id.tvTitle);
        // Slides in from one full height of its own below its place: y goes from 1 to 0 times the
        // view's height, and x stays put.
        inAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        inAnimation.setDuration(300);
        wheelPicker = new TimerWheelPicker<>(rootView);
        rootView.findViewById(R.id.btnSubmit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, the button only closes the picker.
                if (selectListener != null) {
                    selectListener.onOptionsSelect(wheelPicker.wheelOption1.getCurrentItem(),
                            wheelPicker.wheelOption2.getCurrentItem(), wheelPicker.wheelOption3.getCurrentItem());
                }
                dismiss();
            }
        });
    }

    public void dismiss() {
        // removeView ignores a view that is not a child, so a second dismiss has no effect.
        decorView.removeView(rootView);
    }
}

/*
 * Holds the picker's three wheels and their item lists in public fields that the owner fills in;
 * the class itself keeps only the root view. The two listener classes read linkage when an item is
 * chosen and move the next wheel to the same index, so linked wheels stay on matching positions.
 */
package unnamed;

import android.view.View;

import com.bigkoo.pickerview.lib.WheelView;

import java.util.List;

/**
 * The wheels of the timer picker and their items; view holds wheels options1 to options3.
 */
public class TimerWheelPicker<T> {
    public final View view;
    public boolean linkage;
    public List<T> options1Items;
    public List<T> options2Items;
    public List<T> options3Items;
    public WheelView wheelOption1;
    public WheelView wheelOption2;
    public WheelView wheelOption3;
    public Option1Listener option1Listener;
    public Option2Listener option2Listener;

    public TimerWheelPicker(View view) {
        this.view = view;
    }

    /**
     * With linkage on, the second wheel follows the item chosen on the first.
     */
    public class Option1Listener {
        public void onItemSelected(int index) {
            if (linkage) {
                wheelOption2.setCurrentItem(index);
            }
        }
    }

    /**
     * With linkage on, the third wheel follows the item chosen on the second.
     */
    public class Option2Listener {
        public void onItemSelected(int index) {
            if (linkage) {
                wheelOption3.setCurrentItem(index);
            }
        }
    }
}

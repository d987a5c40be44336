// Stand-in for the wheel picker library's adapter type (not served by any registry).
package com.bigkoo.pickerview.adapter;

/** The items a WheelView shows. */
public interface WheelAdapter<T> {
    int getItemsCount();

    T getItem(int index);
}

/*
 * Adapts a List to the pickerview adapter interface. length may be smaller than the list to show
 * only its first items, while getItem still indexes the whole list.
 */
package unnamed;

import java.util.List;

/**
 * The first length items of a list, for a WheelView.
 */
public class WheelAdapter<T> implements com.bigkoo.pickerview.adapter.WheelAdapter<T> {
    private final List<T> items;
    private final int length;

    public WheelAdapter(List<T> items) {
        this(items, items.size());
    }

    public WheelAdapter(List<T> items, int length) {
        this.items = items;
        this.length = length;
    }

    @Override
    public int getItemsCount() {
        return length;
    }

    @Override
    public T getItem(int index) {
        return items.get(index);
    }
}

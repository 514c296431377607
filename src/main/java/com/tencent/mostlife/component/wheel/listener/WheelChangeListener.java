package com.tencent.mostlife.component.wheel.listener;

/**
 * Told about a picker wheel's movement and choice.
 */
public interface WheelChangeListener {
    /**
     * The finger is dragging the wheel; x and y are its position in the wheel.
     */
    void onWheelScroll(float x, float y);

    /**
     * The wheel holds an item: on setting the listener, on setting the item, and after a scroll
     * settles.
     */
    void onWheelSelected(int index, String text);

    void onWheelScrollEnd(int index);
}

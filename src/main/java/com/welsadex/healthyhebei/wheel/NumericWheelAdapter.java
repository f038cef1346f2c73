/*
 * Maps each wheel index to minValue plus that index, and gives DateTimeView the item count, each
 * row's text and a width hint through WheelAdapter.
 */
package com.welsadex.healthyhebei.wheel;

import java.util.Locale;

/**
 * The whole numbers from minValue to maxValue, both included, optionally formatted, e.g.
 * (1, 12, "%02d") gives "01" to "12".
 */
public class NumericWheelAdapter implements WheelAdapter {

    private int minValue;
    private int maxValue;
    private String format;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this(minValue, maxValue, null);
    }

    public NumericWheelAdapter(int minValue, int maxValue, String format) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.format = format;
    }

    @Override
    public int getItemsCount() {
        return maxValue - minValue + 1;
    }

    @Override
    public String getItem(int index) {
        // An index outside the range gives null, which DateTimeView's onDraw skips.
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        int value = minValue + index;
        // A fixed locale keeps the formatted digits the same whatever the device language.
        return format != null ? String.format(Locale.CHINA, format, value) : Integer.toString(value);
    }

    @Override
    public int getMaximumLength() {
        // Digits of the larger magnitude plus one for a minus sign: -5 to 12 gives 2 + 1 = 3.
        int max = Math.max(Math.abs(maxValue), Math.abs(minValue));
        int length = Integer.toString(max).length();
        if (minValue < 0) {
            length++;
        }
        return length;
    }
}

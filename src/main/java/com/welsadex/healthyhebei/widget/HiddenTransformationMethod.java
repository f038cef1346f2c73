package com.welsadex.healthyhebei.widget;

import android.graphics.Rect;
import android.text.method.TransformationMethod;
import android.view.View;

/**
 * Shows an ID number with its middle masked: the first 6 characters (the region code) and the
 * last 4 stay readable, everything between shows as '*', so 130102198503151235 reads
 * 130102********1235. Only the display changes; getText() still returns the real number.
 */
public class HiddenTransformationMethod implements TransformationMethod {
    private static final int SHOWN_HEAD = 6;
    private static final int SHOWN_TAIL = 4;

    @Override
    public CharSequence getTransformation(CharSequence source, View view) {
        return new MaskedText(source);
    }

    @Override
    public void onFocusChanged(View view, CharSequence sourceText, boolean focused, int direction,
                               Rect previouslyFocusedRect) {
    }

    /**
     * Reads the source on every call, so the mask follows the text while it is being typed.
     */
    private static class MaskedText implements CharSequence {
        private final CharSequence source;

        MaskedText(CharSequence source) {
            this.source = source;
        }

        @Override
        public int length() {
            return source.length();
        }

        @Override
        public char charAt(int index) {
            if (index >= SHOWN_HEAD && index < source.length() - SHOWN_TAIL) {
                return '*';
            }
            return source.charAt(index);
        }

        @Override
        public CharSequence subSequence(int start, int end) {
            StringBuilder builder = new StringBuilder(end - start);
            for (int i = start; i < end; i++) {
                builder.append(charAt(i));
            }
            return builder.toString();
        }

        @Override
        public String toString() {
            return subSequence(0, length()).toString();
        }
    }
}

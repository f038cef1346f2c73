/*
 * A text view that turns each ASCII space into a non-breaking space before display.
 */
package com.welsadex.healthyhebei.wheel;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.widget.TextView;

public class CharacterTextView extends AppCompatTextView {

    public CharacterTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setText(CharSequence text, TextView.BufferType type) {
        // Non-breaking spaces keep the text from wrapping at spaces
        String noBreakText = text.toString().replace(" ", "\u00a0");
        // The text is passed on as a plain String, so any spans in it are dropped.
        super.setText(noBreakText, type);
    }

}

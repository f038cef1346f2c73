/*
 * Labelled input row with a fixed label on the left and an editable field on the right, both
 * styled from XML attributes, inside a container whose background comes from a resource. The
 * constructor applies everything once. After that, callers can set the label, set the field's text
 * with the cursor moved to its end, and read the field back as a string.
 */
package com.welsadex.healthyhebei.ui.reference;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsadex.healthyhebei.R;

public class ViewLeftRightText extends LinearLayout {
    private TextView leftTextView;
    EditText rightEditText;
    LinearLayout container;
    int leftTextSizeRes, rightTextSizeRes, leftTextColor, rightTextColor,backgroundRes;

    String leftText, rightText,hint;

    boolean focusable;

    public ViewLeftRightText(Context context) {
        this(context, null);
    }

    public ViewLeftRightText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public ViewLeftRightText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.view_left_right_text, this);

        leftTextView = (TextView) findViewById(R.id.tv_lt);
        rightEditText = (EditText) findViewById(R.id.et_rt);
        container = (LinearLayout) findViewById(R.id.ll_container);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ViewLeftRightText);
        leftTextSizeRes = a.getResourceId(3, R.dimen.text_24px_v3);
        // Defaults to false, so unless the attribute says otherwise the field cannot take focus
        // and so cannot be typed into.
        focusable = a.getBoolean(1, false);
        rightTextSizeRes = a.getResourceId(7, R.dimen.text_24px_v3);
        leftTextColor = a.getColor(2, getResources().getColor(R.color.text_dark_grey));
        rightTextColor = a.getColor(6, getResources().getColor(R.color.text_dark_grey));
        leftText = a.getString(4);
        rightText = a.getString(8);
        hint = a.getString(5);
        // This is read as a resource id and later loaded with getDrawable, so a colour id such as
        // the white default also works, because a colour resource loads as a drawable.
        backgroundRes = a.getResourceId(0, R.color.white);
        a.recycle();

        rightEditText.setFocusable(focusable);
        leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(leftTextSizeRes));
        rightEditText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(rightTextSizeRes));
        leftTextView.setTextColor(leftTextColor);
        rightEditText.setTextColor(rightTextColor);
        leftTextView.setText(leftText);
        rightEditText.setText(rightText);
        rightEditText.setHint(hint);
        // setBackground exists only from API 16, so older devices use setBackgroundDrawable, which
        // has the same effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            container.setBackground(getResources().getDrawable(backgroundRes));
        } else {
            container.setBackgroundDrawable(getResources().getDrawable(backgroundRes));
        }
    }
    public void setLeftText(final String left){
        leftTextView.setText(left);
    }

    public void setRightText(final String right){
        // Null or empty input becomes "", so the length below is never taken on null. For "abc"
        // the cursor is placed at 3, after the last character.
        String showRight = TextUtils.isEmpty(right) ? "" : right;
        rightEditText.setText(showRight);
        rightEditText.setSelection(showRight.length());
    }

    public String getRightText(){
        return rightEditText.getText().toString();
    }
}

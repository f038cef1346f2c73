/*
 * Row with a left and a right label, styled from XML attributes in the constructor. Each side has
 * its own size, colour and text, with shared defaults. After construction only the right label can
 * be changed or read. The row also carries a separate formatApiDate string that callers store and
 * fetch; it does not affect what is shown.
 */
package com.welsadex.healthyhebei.ui.reference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsadex.healthyhebei.R;

public class TextArrowBlock extends LinearLayout {
    private TextView leftTextView, rightTextView;

    int leftTextSizeRes, rightTextSizeRes, leftTextColor, rightTextColor;

    String leftText, rightText,formatApiDate;

    public TextArrowBlock(Context context) {
        this(context, null);
    }

    public TextArrowBlock(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public TextArrowBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.block_text_arrow, this);

        leftTextView = (TextView) findViewById(R.id.tv_lt);
        rightTextView = (TextView) findViewById(R.id.tv_rt);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TextArrowBlock);
        // Sizes are kept as dimension resource ids and turned into pixels below with
        // COMPLEX_UNIT_PX, because getDimension has already applied screen density.
        leftTextSizeRes = a.getResourceId(1, R.dimen.text_30px_v3);
        rightTextSizeRes = a.getResourceId(4, R.dimen.text_30px_v3);
        leftTextColor = a.getColor(0, getResources().getColor(R.color.text_dark_grey));
        rightTextColor = a.getColor(3, getResources().getColor(R.color.text_dark_grey));
        leftText = a.getString(2);
        rightText = a.getString(5);
        a.recycle();

        leftTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(leftTextSizeRes));
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(rightTextSizeRes));
        leftTextView.setTextColor(leftTextColor);
        rightTextView.setTextColor(rightTextColor);
        leftTextView.setText(leftText);
        rightTextView.setText(rightText);
    }

    public void setRightTextStr(String rightTextStr) {
        this.rightTextView.setText(rightTextStr);
    }

    public String getRightTextStr() {

        // Returns whatever the right label currently shows, whether that came from the XML
        // attribute or from setRightTextStr.
        return rightTextView.getText().toString();
    }

    public void setFormatApiDateStr(String formatApiDateStr) {
        // The value is only stored and no label is touched, so it stays independent of
        // getRightTextStr.
        this.formatApiDate = formatApiDateStr;

    }

    public String getFormatApiDateStr() {

        return formatApiDate;
    }

}

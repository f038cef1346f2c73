/*
 * Compound row that inflates an image-and-text layout into itself and styles it once from XML
 * attributes. The constructor reads the icon, text, colour and size from the styleable, using
 * defaults for any that are absent, then pushes them into the two child views. Nothing updates the
 * views after construction.
 */
package com.welsadex.healthyhebei.ui.reference;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsadex.healthyhebei.R;

public class ImgTextArrowBlock extends LinearLayout {

    private TextView contentView;

    ImageView holderView;

    int textSizeRes, textColor;

    String text;

    int imageRes;

    public ImgTextArrowBlock(Context context) {
        this(context, null);
    }

    public ImgTextArrowBlock(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public ImgTextArrowBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.block_img_text_arrow, this);

        contentView = (TextView) findViewById(R.id.tv_content);
        holderView = (ImageView) findViewById(R.id.iv_holder);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ImgTextArrowBlock);
        // The size is kept as a dimension resource id rather than a number, and is turned into
        // pixels further down.
        textSizeRes = a.getResourceId(2, R.dimen.text_30px_v3);
        textColor = a.getColor(1, getResources().getColor(R.color.text_dark_grey));
        text = a.getString(3);
        imageRes = a.getResourceId(0, R.drawable.ic_manifest);
        a.recycle();

        // getDimension returns pixels already scaled for the screen, so the unit must be PX; using
        // SP here would scale the size a second time.
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(textSizeRes));
        contentView.setTextColor(textColor);
        contentView.setText(text);
        holderView.setImageResource(imageRes);
    }
}

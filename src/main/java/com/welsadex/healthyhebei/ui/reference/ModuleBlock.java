/*
 * Icon-and-title tile that inflates its layout into itself, reads a drawable and a title from XML
 * attributes, and applies them once in the constructor. It offers no setters, so the content is
 * fixed after inflation.
 */
package com.welsadex.healthyhebei.ui.reference;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welsadex.healthyhebei.R;

public class ModuleBlock extends RelativeLayout {
    private TextView titleView;
    private ImageView iconView;
    private Drawable icon;
    private String title;

    public ModuleBlock(Context context) {
        this(context, null);
    }

    public ModuleBlock(Context context, AttributeSet attrs) {
       this(context, attrs, 0);
    }

    public ModuleBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.module_item, this);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ModuleBlock);
        // No default is supplied, so if the attribute is absent the icon and title stay null and
        // the child views stay empty.
        icon = a.getDrawable(1);
        title = a.getString(0);
        a.recycle();

        titleView = (TextView) findViewById(R.id.tv_item);
        iconView = (ImageView) findViewById(R.id.iv_ic_item);

        titleView.setText(title);
        iconView.setImageDrawable(icon);
    }
}

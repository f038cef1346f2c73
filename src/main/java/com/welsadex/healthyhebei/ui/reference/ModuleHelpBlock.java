/*
 * Variant of the icon-and-title tile that adds a help icon. It reuses the ModuleBlock styleable
 * for its icon and title, and forwards taps on the help icon to an optional listener. The listener
 * can be set at any time after construction, because the click handler reads the field when the
 * tap happens rather than capturing it.
 */
package com.welsadex.healthyhebei.ui.reference;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welsadex.healthyhebei.R;

public class ModuleHelpBlock extends RelativeLayout {
    private TextView titleView;
    private ImageView iconView;
    private ImageView helpIconView;
    private Drawable icon;
    private String title;
    private OnHelpClickedListener helpClickedListener;

    public void setIOnHelpClickedListener(OnHelpClickedListener listener) {
        helpClickedListener = listener;
    }

    public ModuleHelpBlock(Context context) {
        this(context, null);
    }

    public ModuleHelpBlock(Context context, AttributeSet attrs) {
       this(context, attrs, 0);
    }

    public ModuleHelpBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(context, R.layout.module_help_item, this);

        // Uses the ModuleBlock attribute set, so the same XML attributes configure both tiles.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ModuleBlock);
        icon = a.getDrawable(1);
        title = a.getString(0);
        a.recycle();

        titleView = (TextView) findViewById(R.id.tv_item);
        iconView = (ImageView) findViewById(R.id.iv_ic_item);
        helpIconView = (ImageView) findViewById(R.id.iv_ic_help);
        helpIconView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is set, or after it is set back to null, are
                // ignored.
                if (helpClickedListener != null) {
                    helpClickedListener.onHelpClicked();
                }
            }
        });

        titleView.setText(title);
        iconView.setImageDrawable(icon);
    }

    public interface OnHelpClickedListener {
        void onHelpClicked();
    }
}

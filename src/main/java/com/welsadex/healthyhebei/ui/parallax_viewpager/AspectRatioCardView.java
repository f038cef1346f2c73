package com.welsadex.healthyhebei.ui.parallax_viewpager;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.ViewGroup;

/**
 * <p> 类的介绍：带宽高比的CardView
 */
public class AspectRatioCardView extends CardView {

    /**
     * 高：宽 = 4 :5
     */
    private float aspectRatio = 0.8f;

    /**
     * <p>函数功能：构造函数
     *
     * @param context 上下文
     * @param attrs   The attributes of the XML tag that is inflating the view.
     * @param defStyle The default style to apply to this view. If 0, no style
     *        will be applied (beyond what is included in the theme). This may
     *        either be an attribute resource, whose value will be retrieved
     *        from the current theme, or an explicit style resource.
     */
    public AspectRatioCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AspectRatioCardView(Context context) {
        this(context, null);
    }

    public AspectRatioCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Only the height is replaced, and only while aspectRatio is positive; the width stays as the
     * parent measured it.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 调用super.onMeasure
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 根据getMeasuredWidth和aspectRatio计算宽度对应的高度
        if (aspectRatio > 0){
            // Height is width times the ratio, so a 500 px wide card gets 400 px. The cast
            // truncates, so 333 px gives 266.
            int newWidthHeight = (int) (getMeasuredWidth() * aspectRatio);
            setMeasuredDimension(getMeasuredWidth(), newWidthHeight);
            // The computed height is also written into the layout params, so the parent sees a
            // fixed height on its next pass.
            ViewGroup.LayoutParams params = getLayoutParams();
            params.height = newWidthHeight;
            setLayoutParams(params);
        }

    }
}

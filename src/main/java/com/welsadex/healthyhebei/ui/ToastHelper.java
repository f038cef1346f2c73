/*
 * Shows a centred custom toast inflated from toast_layout. It always uses the success icon with
 * the given text, and the boolean picks long or short display.
 */
package com.welsadex.healthyhebei.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.welsadex.healthyhebei.R;

/**
 * 简化开发的Toast
 */
public class ToastHelper {
    public static void show(Context mContext, ViewGroup container, String text, boolean LengthLong) {

        LayoutInflater inflater = LayoutInflater.from(mContext);
        // With attachToRoot false, the view is not added to container, which only supplies layout
        // parameters; the Toast takes the view instead.
        View layout = inflater.inflate(R.layout.toast_layout, container, false);

        ImageView image = (ImageView) layout.findViewById(R.id.toast_image);
        image.setImageResource(R.drawable.bg_ico_success);    //设置图标

        TextView title = (TextView) layout.findViewById(R.id.toast_text);
        title.setText(text);      //设置文本

        Toast toast = new Toast(mContext);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(LengthLong ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);         //设置时间长短
        toast.setView(layout);     //把视图绑定到Toast上
        toast.show();  //显示弹窗
    }
}

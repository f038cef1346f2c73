/*
 * Renders test report items as striped rows with item name, value, unit and reference range,
 * writing the none placeholder for any empty field. A result status of "1" or "-1" adds an up or
 * down arrow and turns the value orange. Any other status clears the arrow and keeps regular text.
 */
package com.welsadex.healthyhebei.adapter;

import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.listener.BaseViewHolder;
import com.welsadex.healthyhebei.adapter.listener.RecyclerViewHolder;
import com.welsadex.healthyhebei.bean.Test2BeanN;

import java.util.List;

public class TestItemAdapter extends RecyclerViewHolder<Test2BeanN.ItemsBean> {

    public TestItemAdapter(int layoutResId, List<Test2BeanN.ItemsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder  helper, Test2BeanN.ItemsBean  item) {
        final int position = helper.getLayoutPosition();
        // Every bind logs the position and item detail at error level.
        Log.e("position", position + "  -  " + item.getItemDetail());
        // Even values of helper.getLayoutPosition() get the blank-colored background and odd values white, which
        // gives striped rows.
        if (position % 2 == 0) {
            helper.setBackgroundColor(R.id.ll_container,this.context.getResources().getColor(R.color.bg_blank));
        } else {
            helper.setBackgroundColor(R.id.ll_container,this.context.getResources().getColor(R.color.white));
        }
        helper.setText(R.id.tv_name, item.getItemDetail());
        if (TextUtils.isEmpty(item.getReportValue())) {
            helper.setText(R.id.tv_value, "无");
        } else {
            helper.setText(R.id.tv_value, item.getReportValue());

        }
        if (TextUtils.isEmpty(item.getUnit())) {
            helper.setText(R.id.tv_unit, "无");
        } else {
            helper.setText(R.id.tv_unit, item.getUnit());

        }

        // A null status is written back to the item as "0", so the bean itself changes the first
        // time it is bound and later binds see "0".
        if (item.getResultStatus() == null) {
            item.setResultStatus("0");
        }
        //检查结果图标
        ImageView imageView = (ImageView) helper.getView(R.id.iv_tips);
        // The icon is cleared with a null bitmap in both the normal and the unknown-status
        // branches, because a reused row could still show the previous row's arrow.
        if (TextUtils.isEmpty(item.getResultStatus()) || item.getResultStatus().equals("0")) {
            imageView.setImageBitmap(null);
            helper.setTextColorRes(R.id.tv_value, R.color.text_reg);

        } else if (item.getResultStatus().equals("1")) {
            imageView.setImageResource(R.drawable.bg_ico_up);
            helper.setTextColorRes(R.id.tv_value, R.color.text_orange);
        } else if (item.getResultStatus().equals("-1")) {
            imageView.setImageResource(R.drawable.bg_ico_down);
            helper.setTextColorRes(R.id.tv_value, R.color.text_orange);
        } else {
            imageView.setImageBitmap(null);
            helper.setTextColorRes(R.id.tv_value, R.color.text_reg);
        }

        // An empty or null reference range shows the none placeholder, like the value and unit
        // above.
        if (TextUtils.isEmpty(item.getRefRange())) {
            helper.setText(R.id.tv_ref_range, "无");
        } else {
            helper.setText(R.id.tv_ref_range, item.getRefRange());

        }

    }
}

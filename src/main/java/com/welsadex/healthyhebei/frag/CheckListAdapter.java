/*
 * Fills each list row with an exam record's body part and a shortened exam date.
 */
package com.welsadex.healthyhebei.frag;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.listener.BaseViewHolder;
import com.welsadex.healthyhebei.adapter.listener.RecyclerViewHolder;
import com.welsadex.healthyhebei.bean.CheckBeanN;

import java.util.List;

public class CheckListAdapter extends RecyclerViewHolder<CheckBeanN> {

    public CheckListAdapter(int layoutResId, List<CheckBeanN> list) {
        super(layoutResId, list);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, CheckBeanN checkBean) {
        baseViewHolder.setText(R.id.tv_item_name, checkBean.getExamBodyPart());
        String data[] = checkBean.getExamDate().split(" ");
        // Keeps the text before the first space, then cuts through the first hyphen, so
        // "yyyy-MM-dd HH:mm" shows as "MM-dd"; with no hyphen indexOf gives -1 and the whole date
        // part stays.
        baseViewHolder.setText(R.id.tv_item_date,data[0].substring(data[0].indexOf("-") + 1));
    }

}

/*
 * Fills each list row with a test report's item name and a shortened report time.
 */
package com.welsadex.healthyhebei.frag;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.listener.BaseViewHolder;
import com.welsadex.healthyhebei.adapter.listener.RecyclerViewHolder;
import com.welsadex.healthyhebei.bean.TestBeanN;

import java.util.List;

public class TestListAdapter extends RecyclerViewHolder<TestBeanN> {

    public TestListAdapter(int layoutResId, List<TestBeanN> list) {
        super(layoutResId, list);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TestBeanN testBean) {
        baseViewHolder.setText(R.id.tv_item_name, testBean.getItemName());
        String data[] = testBean.getReportTime().split(" ");
        // Keeps the text before the first space, then cuts through the first hyphen, so
        // "yyyy-MM-dd HH:mm" shows as "MM-dd"; with no hyphen indexOf gives -1 and the whole date
        // part stays.
        baseViewHolder.setText(R.id.tv_item_date,data[0].substring(data[0].indexOf("-") + 1));
    }

}

/*
 * Fills one list row from an accompany-evaluation bean: convert receives the row's view holder and
 * the bean, and writes the accompany time and the nurse name into two text views. No branch or
 * check is involved, so null values go straight to setText.
 */
package com.welsadex.healthyhebei.frag;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.listener.BaseViewHolder;
import com.welsadex.healthyhebei.adapter.listener.RecyclerViewHolder;
import com.welsadex.healthyhebei.bean.AccompanyEvaluateBeanN;

import java.util.List;

public class AccompanyEvaluateAdapter extends RecyclerViewHolder<AccompanyEvaluateBeanN> {

    public AccompanyEvaluateAdapter(int layoutId,  List<AccompanyEvaluateBeanN> datas) {
        super(layoutId, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, AccompanyEvaluateBeanN item) {
        helper.setText(R.id.tv_item_accompany_evalute_time, item.getAccompanyTime());

        helper.setText(R.id.tv_accompany_evaluate_name, item.getNurseName());


    }


}

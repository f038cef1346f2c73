/*
 * Shows one evaluation row: a masked patient name, the creation time, a star score and, when
 * present, the evaluation text. setScore looks up the rating bar and five star image views, then
 * parses the score string and sets only the rating bar.
 */
package com.welsadex.healthyhebei.frag;

import android.widget.ImageView;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.adapter.listener.BaseViewHolder;
import com.welsadex.healthyhebei.adapter.listener.RecyclerViewHolder;
import com.welsadex.healthyhebei.bean.EvaBeanN;
import com.welsadex.healthyhebei.ui.BaseRatingBar;

import java.util.List;

public class EvaluateAdapter extends RecyclerViewHolder<EvaBeanN> {

    public EvaluateAdapter(int layoutId, List<EvaBeanN> datas) {
        super(layoutId, datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, EvaBeanN item) {

        String PatientName = item.getPatientName();
        // Names longer than one character keep only the first character followed by two asterisks,
        // whatever their length. A three-character name and a five-character name both become X**.
        // Null and one-character names are shown as they are.
        if (PatientName != null && PatientName.length() > 1) {
            PatientName = PatientName.substring(0, 1) + "**";
        }
        helper.setText(R.id.eva_name, PatientName);
        helper.setText(R.id.eva_date, item.getCreateTime());
        // judgeStore is turned into a string here and parsed back to a float in setScore, so a
        // score of 4 travels as "4" and ends as 4.0f.
        setScore(helper,item.getJudgeStore() + "");
        // A null content skips setText, so the view keeps the text it already had.
        if (item.getJudgeContent() != null) {
            helper.setText(R.id.evaContent, item.getJudgeContent() );
        }

    }

    private void setScore(BaseViewHolder viewHolder, String scoreStr) {
        BaseRatingBar baseRatingBar = (BaseRatingBar) viewHolder.getView(R.id.rr_score);
        ImageView starImage1 = (ImageView) viewHolder.getView(R.id.starImage1);
        ImageView starImage2 = (ImageView) viewHolder.getView(R.id.starImage2);
        ImageView starImage3 = (ImageView) viewHolder.getView(R.id.starImage3);
        ImageView starImage4 = (ImageView) viewHolder.getView(R.id.starImage4);
        ImageView starImage5 = (ImageView) viewHolder.getView(R.id.starImage5);

        // Non-numeric text makes parseFloat throw NumberFormatException before the rating bar is
        // touched.
        float score = Float.parseFloat(scoreStr);
        baseRatingBar.setRating(score);
    }

}

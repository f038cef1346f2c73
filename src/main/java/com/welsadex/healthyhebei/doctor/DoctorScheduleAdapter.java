/*
 * Shows one column per schedule day for a doctor, taking the weekday, date and booking status for
 * position i from the i-th entry of three parallel lists in DoctorBeanV2N. Each column is inflated
 * at a fixed width, and its status cell is coloured by the status text. A tap reports the position
 * to an optional OnScheduleClickListener.
 */
package com.welsadex.healthyhebei.doctor;

import android.content.Context;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.bean.ABean;
import com.welsadex.healthyhebei.bean.DoctorBeanV2N;

import java.util.List;

public class DoctorScheduleAdapter extends RecyclerView.Adapter {

    private LayoutInflater inflater;
    private Context context;
    private OnScheduleClickListener listener;
    /**
     * This is read on every bind and count, not copied, so changes to its lists show once the
     * adapter is notified.
     */
    DoctorBeanV2N doctorBean;
    /**
     * The width in pixels given to each column; the height always matches the parent.
     */
    int itemWidth;

    public interface OnScheduleClickListener {
        void onItemClick(int position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((ScheduleViewHolder) holder, position);
    }


    /**
     * The listener may be left unset, and clicks are then ignored.
     */
    public void setListener(OnScheduleClickListener listener) {
        this.listener = listener;
    }

    public DoctorScheduleAdapter(DoctorBeanV2N doctorBean, Context context, int itemWidth) {
        this.inflater = LayoutInflater.from(context);
        this.doctorBean = doctorBean;
        this.context = context;
        this.itemWidth = itemWidth;
    }


    public ScheduleViewHolder createHolder(final ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_doctor_02_copy_rv_item, parent, false);
        // These params replace the ones from inflation, so each column gets exactly itemWidth. For
        // example, a 1080-pixel RecyclerView with itemWidth 154 fits seven columns.
        LinearLayoutCompat.LayoutParams layoutParams = new LinearLayoutCompat.LayoutParams(itemWidth, ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParams);
        ScheduleViewHolder holder = new ScheduleViewHolder(view);
        return holder;
    }


    public void bindHolder(ScheduleViewHolder holder, final int position) {

        // The count comes from weekList, so dateList and resouceList need at least as many entries
        // or get throws IndexOutOfBoundsException.
        List<String> weekList = doctorBean.weekList;
        List<String> dateList = doctorBean.dateList;
        List<ABean> resouceList = doctorBean.resouceList;
        final String week = weekList.get(position);
        String date = dateList.get(position);
        ABean aBean = resouceList.get(position);
        holder.weekText.setText(week);
        holder.dateText.setText(date);
        holder.statusText.setText(aBean.getIsNumber());

        // A new listener is set on each bind, capturing the position the holder was bound at.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position);
                }
            }
        });


        // getIsNumber must be non-null here. Only the text 有号 (numbers available) gets the blue
        // circle; 约满 (fully booked) and any other text get grey, all with white text.
        if (aBean.getIsNumber().equals("有号")) {
            // setBackground exists only from API 16 (JELLY_BEAN), so older devices use
            // setBackgroundDrawable.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                holder.statusText.setBackground(context.getResources().getDrawable(R.drawable.shape_circle_blue));

            } else {
                holder.statusText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_circle_blue));
            }
            holder.statusText.setTextColor(context.getResources().getColor(R.color.white));
        } else if (aBean.getIsNumber().equals("约满")) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                holder.statusText.setBackground(context.getResources().getDrawable(R.drawable.shape_circle_grey));

            } else {
                holder.statusText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_circle_grey));
            }
            holder.statusText.setTextColor(context.getResources().getColor(R.color.white));
        } else {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                holder.statusText.setBackground(context.getResources().getDrawable(R.drawable.shape_circle_grey));

            } else {
                holder.statusText.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.shape_circle_grey));
            }
            holder.statusText.setTextColor(context.getResources().getColor(R.color.white));
        }

    }

    @Override
    public int getItemCount() {
        // weekList must be non-null, and its size sets the column count.
        return doctorBean.weekList.size();
    }

    class ScheduleViewHolder extends RecyclerView.ViewHolder {

        private TextView weekText;
        private TextView dateText;
        private TextView statusText;

        public ScheduleViewHolder(View itemView) {
            super(itemView);
            // The views are looked up once per holder and reused across binds.
            weekText = (TextView) itemView.findViewById(R.id.radio);
            dateText = (TextView) itemView.findViewById(R.id.radiomid);
            statusText = (TextView) itemView.findViewById(R.id.radiobottom);
        }
    }


}

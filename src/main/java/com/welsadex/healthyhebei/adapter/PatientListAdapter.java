/*
 * Builds the family patient list, where each patient row shows the name, a masked ID card number,
 * an age taken from the birth year inside that number, a default marker, a sex icon and a colored
 * avatar holding the name's first character. When showFooter is true, one footer row follows the
 * patients and uses extraCount to state how many more may be added. getItemCount and
 * getItemViewType both place that footer at index patients.size(), and onCreateViewHolder and
 * onBindViewHolder choose the layout and binding from the view type. The two setters only store
 * values.
 */
package com.welsadex.healthyhebei.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.bean.PatientBeanN;
import com.welsadex.healthyhebei.utils.DateUtils;
import com.welsadex.healthyhebei.widget.RoundImageView;

import java.util.List;

public class PatientListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * A null list yields zero items, so no rows and no footer are shown.
     */
    private List<PatientBeanN> patients;

    private LayoutInflater inflater;
    private Context context;
    public int[] girlAvatars = {R.drawable.girl_orange, R.drawable.girl_pink, R.drawable.girl_purple
            , R.drawable.girl_red, R.drawable.girl_yellow};
    /**
     * Both avatar arrays hold five drawables, so the avatar color repeats every five rows.
     */
    public int[] boyAvatars = {R.drawable.boy_bluegreen, R.drawable.boy_cyan, R.drawable.boy_inkblue
            , R.drawable.boy_ocean_blue, R.drawable.boy_skyblue};
    boolean showFooter;
    int extraCount;

    final int TYPE_ITEM = 0;
    final int TYPE_FOOTER = 1;

    public PatientListAdapter(List<PatientBeanN> patients, Context context) {
        this.patients = patients;
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The footer type inflates the last-person layout, and every other type gets a patient
        // row.
        if (viewType == TYPE_FOOTER) {
            return new LastPersonViewHolder(inflater.inflate(R.layout.footer_last_person, parent, false));

        } else {
            return new PatientViewHolder(inflater.inflate(R.layout.family_item_member, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding is chosen by the holder's class, which onCreateViewHolder fixed from the view
        // type, so the footer never reads from patients.
        if (holder instanceof LastPersonViewHolder) {
            LastPersonViewHolder footerHolder = (LastPersonViewHolder) holder;
            footerHolder.tipView.setText("你还可以添加" + extraCount + "位就诊人");

        } else if (holder instanceof PatientViewHolder) {

            PatientViewHolder itemHolder = (PatientViewHolder) holder;
            PatientBeanN patient = patients.get(position);
            itemHolder.nameView.setText(patient.getPatientName());

            // The mask keeps the first six and the last four characters and puts one star per
            // character in between. An 18-character number becomes 6 characters, 8 stars and 4
            // characters, so the length is unchanged.
            String idCard = patient.getIdentityCardNo();
            int length = idCard.length();
            StringBuilder stringBuilder = new StringBuilder();

            for (int i = 0; i < length - 10; i++) {
                stringBuilder.append("*");
            }

            String onlystar = stringBuilder.toString();
            // Only the middle part starting at index 6 is swapped for the stars.
            idCard = idCard.substring(0, 6) + onlystar + idCard.substring(length - 4);
            itemHolder.identityView.setText(idCard);
            //年龄
            int age;

            String currentYear = DateUtils.getCurrentYear();
            int currentYearInt = Integer.parseInt(currentYear);
            // The raw number is read again because idCard now holds the masked text. The masked
            // text has the same length, so the length checks below still match the real number.
            String idCards = patient.getIdentityCardNo();
            // For 18 characters the birth year is the four characters at index 6 to 9, and age is
            // the current year minus that year, counting whole years only.
            if (idCard.length() == 18) {
                String birthYear = idCards.substring(6, 10);
                // 把字符串转换成int类型
                int birthYearInt = Integer.parseInt(birthYear);
                age = currentYearInt - birthYearInt;
                itemHolder.ageView.setText(age + "岁");

            } else if (idCard.length() == 15) {
                // A 15-character number holds only two year digits, at index 6 and 7, and they are
                // prefixed with 19, so digits ab read as year 19ab.
                String birthYear = idCards.substring(6, 8);
                String year = "19" + birthYear;
                int birthYearInt = Integer.parseInt(year);
                age = currentYearInt - birthYearInt;
                itemHolder.ageView.setText(age + "岁");
            } else {
                itemHolder.ageView.setText("");
            }
            // 默认就诊人
            Boolean isDefault = false;
            // Only an isDefault value of 1 marks the default patient.
            if (patient.getIsDefault() == 1) {
                isDefault = true;
            }
            if (isDefault) {
                itemHolder.defaultView.setText("(默认)");
            } else {
                itemHolder.defaultView.setText("");
            }
            // Sex is a string parsed to an int: 0 selects the boy icon and any other number the
            // girl icon.
            if (Integer.parseInt(patient.getSex()) == 0) {
                itemHolder.sexView.setImageResource(R.drawable.bg_ico_boy);
            } else {
                itemHolder.sexView.setImageResource(R.drawable.bg_ico_girl);
            }
            bindAvatar(itemHolder.avatarView, itemHolder.firstNameView, patient.getPatientName(), patient.getId() + "", position, Integer.parseInt(patient.getSex()));

        }
    }


    @Override
    public int getItemCount() {
        // With the footer, the count is one more than the patient count.
        if (showFooter) {
            return patients != null ? patients.size() + 1 : 0;
        } else {
            return patients != null ? patients.size() : 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (showFooter) {
            // 最后一个item设置为footerView
            if (position == patients.size()) {
                return TYPE_FOOTER;
            } else {
                return TYPE_ITEM;
            }
        } else {
            return TYPE_ITEM;
        }
    }


    /**
     * Picks the avatar by position modulo the array length, so with five colors row 7 uses index 2
     * (boy_inkblue or girl_purple). The first character of a non-empty name goes into
     * firstNameView, which is cast to TextView.
     */
    public void bindAvatar(ImageView avatarView, View firstNameView, String name, String id, int position, int sex) {
        if (sex == 0) {
            avatarView.setImageResource(getBoyAvatar(position % boyAvatars.length));
        } else {
            avatarView.setImageResource(getGirlAvatar(position % girlAvatars.length));

        }
        if (!TextUtils.isEmpty(name)) {
            ((TextView) firstNameView).setText(name.substring(0, 1));

        }
    }


    /**
     * The index must be within the array. bindAvatar keeps it there with the modulo.
     */
    public int getGirlAvatar(int position) {
        return girlAvatars[position];
    }

    public int getBoyAvatar(int position) {
        return boyAvatars[position];
    }

    public class PatientViewHolder extends RecyclerView.ViewHolder {
        public TextView nameView;
        public TextView identityView;
        public TextView defaultView;
        public TextView ageView;
        public TextView deleteView;
        public ImageView sexView;
        public RoundImageView avatarView;
        public TextView firstNameView;
        public LinearLayout holderLayout;
        public LinearLayout containerLayout;

        public PatientViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);

            identityView = (TextView) itemView.findViewById(R.id.item_identityno);
            defaultView = (TextView) itemView.findViewById(R.id.tv_default);
            ageView = (TextView) itemView.findViewById(R.id.tv_age);

            deleteView = (TextView) itemView.findViewById(R.id.tv_item_delete);
            firstNameView = (TextView) itemView.findViewById(R.id.tv_patient_firstname);

            sexView = (ImageView) itemView.findViewById(R.id.iv_sex);
            avatarView = (RoundImageView) itemView.findViewById(R.id.iv_patient_avatar);

            holderLayout = (LinearLayout) itemView.findViewById(R.id.ll_holder);
            containerLayout = (LinearLayout) itemView.findViewById(R.id.fl_container);
        }
    }

    public class LastPersonViewHolder extends RecyclerView.ViewHolder {
        TextView tipView;

        public LastPersonViewHolder(View itemView) {
            super(itemView);
            tipView = (TextView) itemView.findViewById(R.id.tv_last_person);

        }
    }

    public void setExtraCount(int extraCount) {
        this.extraCount = extraCount;
    }

    /**
     * Changes both the item count and the view type of the last index, so the list has to be
     * refreshed for the footer to appear or disappear.
     */
    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
    }
}

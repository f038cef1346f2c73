package com.welsadex.healthyhebei.ui.parallax_viewpager;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.base.BaseFragment;
import com.welsadex.healthyhebei.bean.PatientBean;

/**
 * One family member as a coloured card in the member carousel: name, sex, masked ID number and
 * phone, whether the member is the default one, an edit button and a set-as-default button.
 */
public class MemberFragment extends BaseFragment {

    public interface OnEditListener {
        void onEdit(PatientBean member);
    }

    public interface OnSetDefaultListener {
        void onSetDefault();
    }

    private PatientBean          patient;
    private int                  color;
    private boolean              canSetDefault;
    private OnEditListener       onEditListener;
    private OnSetDefaultListener onSetDefaultListener;

    private AspectRatioCardView cardView;
    private TextView            nameView;
    private TextView            sexView;
    private TextView            identityView;
    private TextView            phoneView;
    private TextView            defaultView;
    private TextView            setDefaultView;

    /**
     * color is the card's ARGB colour. A member that is not the default one gets the
     * set-as-default button.
     */
    public static MemberFragment newInstance(PatientBean patient, int color) {
        MemberFragment fragment = new MemberFragment();
        Bundle args = new Bundle();
        args.putSerializable("patient", patient);
        args.putInt("color", color);
        fragment.setArguments(args);
        fragment.patient = patient;
        fragment.color = color;
        fragment.canSetDefault = !Boolean.valueOf(patient.isDefault);
        return fragment;
    }

    public void setOnEditListener(OnEditListener listener) {
        onEditListener = listener;
    }

    public void setOnSetDefaultListener(OnSetDefaultListener listener) {
        onSetDefaultListener = listener;
    }

    public void setPatient(PatientBean patient) {
        this.patient = patient;
        showPatient();
    }

    /**
     * true when the member is not (or no longer) the default one, so the button to make it so
     * shows; false once it is the default.
     */
    public void setDefault(boolean canSetDefault) {
        this.canSetDefault = canSetDefault;
        showPatient();
    }

    @Override
    public int getLayoutId() {
        return R.layout.family_member_card;
    }

    @Override
    public void initView() {
        if (patient == null && getArguments() != null) {
            patient = (PatientBean) getArguments().getSerializable("patient");
            color = getArguments().getInt("color");
            canSetDefault = patient != null && !Boolean.valueOf(patient.isDefault);
        }
        cardView = (AspectRatioCardView) rootView.findViewById(R.id.cv_member);
        nameView = (TextView) rootView.findViewById(R.id.tv_member_name);
        sexView = (TextView) rootView.findViewById(R.id.tv_member_sex);
        identityView = (TextView) rootView.findViewById(R.id.tv_member_identity);
        phoneView = (TextView) rootView.findViewById(R.id.tv_member_phone);
        defaultView = (TextView) rootView.findViewById(R.id.tv_member_default);
        setDefaultView = (TextView) rootView.findViewById(R.id.tv_member_set_default);
        TextView editView = (TextView) rootView.findViewById(R.id.tv_member_edit);

        cardView.setCardBackgroundColor(color);
        editView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onEditListener != null) {
                    onEditListener.onEdit(patient);
                }
            }
        });
        setDefaultView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onSetDefaultListener != null) {
                    onSetDefaultListener.onSetDefault();
                }
            }
        });
        showPatient();
    }

    private void showPatient() {
        if (nameView == null || patient == null) return;
        nameView.setText(patient.patientName);
        sexView.setText(patient.isMale == 0 ? "男" : "女");
        identityView.setText(mask(patient.identityCardNo, 6, 4));
        phoneView.setText(mask(patient.telphone, 3, 4));
        defaultView.setVisibility(canSetDefault ? View.GONE : View.VISIBLE);
        setDefaultView.setVisibility(canSetDefault ? View.VISIBLE : View.GONE);
    }

    /**
     * Keeps the first and last characters and stars the rest, e.g. 13812345678 with 3 and 4 gives
     * 138****5678. Text too short to mask is shown as it is.
     */
    private static String mask(String text, int head, int tail) {
        if (TextUtils.isEmpty(text) || text.length() <= head + tail) return text;
        StringBuilder builder = new StringBuilder(text.substring(0, head));
        for (int i = head; i < text.length() - tail; i++) {
            builder.append('*');
        }
        return builder.append(text.substring(text.length() - tail)).toString();
    }
}

package com.welsadex.healthyhebei.widget;

import android.content.Context;
import android.content.DialogInterface;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.bean.PatientBean;

/**
 * Asks whether to remove one visit card of a member: the card's hospital as title, its type and
 * number as message, and a delete button that hands the card record on to the listener.
 */
public class PatientDeleteDialog extends NormalDialog {
    public PatientDeleteDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class PatientDeleteDialogBuilder extends NormalDialog.NormalDialogBuilder {

        public interface OnPatientDeleteListener {
            void onDelete(PatientBean patient);
        }

        private PatientBean             patient;
        private OnPatientDeleteListener deleteListener;

        public PatientDeleteDialogBuilder(Context context) {
            super(context);
        }

        public PatientDeleteDialogBuilder setOnPatientDeleteListener(OnPatientDeleteListener listener) {
            deleteListener = listener;

            return this;
        }

        /**
         * The card record (a PatientBean with hospitalName, cardType and cardNo) to show.
         */
        public PatientDeleteDialogBuilder setPatient(PatientBean patient) {
            this.patient = patient;

            return this;
        }

        @Override
        protected PatientDeleteDialog newDialog() {
            return new PatientDeleteDialog(context, R.style.Dialog);
        }

        @Override
        public PatientDeleteDialog build() {
            return create();
        }

        @Override
        public PatientDeleteDialog create() {
            if (patient != null) {
                setTitle(patient.hospitalName);
                setMessage((patient.cardType != null ? patient.cardType : "就诊卡号") + ": " + patient.cardNo);
            }
            setNegativeButton("取消", null);
            setPositiveButton("删除", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    if (deleteListener != null) {
                        deleteListener.onDelete(patient);
                    }
                }
            });

            return (PatientDeleteDialog) super.create();
        }
    }
}

/*
 * Builds a delete-confirmation dialog for one hospital-stay record. create() turns the record into
 * a title and message, then fixes a cancel button and a delete button. It leaves the card layout
 * to NormalDialogBuilder.create(). Tapping delete closes the dialog, then passes the record to the
 * listener.
 */
package com.welsadex.healthyhebei.widget;

import android.content.Context;
import android.content.DialogInterface;

import com.welsadex.healthyhebei.R;
import com.welsadex.healthyhebei.bean.HosCard2Bean;

/**
 * Asks whether to remove one inpatient number of a member: the record's hospital as title, the
 * number as message, and a delete button that hands the record on to the listener.
 */
public class HospitalCardDeleteDialog extends NormalDialog {
    public HospitalCardDeleteDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class HospitalCardDeleteDialogBuilder extends NormalDialog.NormalDialogBuilder {

        public interface OnHospitalCardDeleteListener {
            void onDelete(HosCard2Bean card);
        }

        private HosCard2Bean                 card;
        private OnHospitalCardDeleteListener deleteListener;

        public HospitalCardDeleteDialogBuilder(Context context) {
            super(context);
        }

        public HospitalCardDeleteDialogBuilder setOnHospitalCardDeleteListener(OnHospitalCardDeleteListener listener) {
            deleteListener = listener;

            return this;
        }

        public HospitalCardDeleteDialogBuilder setHospitalCard(HosCard2Bean card) {
            this.card = card;

            return this;
        }

        @Override
        protected HospitalCardDeleteDialog newDialog() {
            // Because this builder overrides newDialog(), super.create() builds a
            // HospitalCardDeleteDialog, so the cast at the end of create() holds.
            return new HospitalCardDeleteDialog(context, R.style.Dialog);
        }

        @Override
        public HospitalCardDeleteDialog build() {
            return create();
        }

        @Override
        public HospitalCardDeleteDialog create() {
            // Without a card, the title and message stay as they were set on the builder, which
            // may be unset, leaving only the buttons.
            if (card != null) {
                setTitle(card.getHospitalName());
                setMessage("住院号: " + card.getHospitalizedNum());
            }
            // A null listener makes the cancel button just dismiss the dialog.
            setNegativeButton("取消", null);
            setPositiveButton("删除", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The dialog closes first, then the listener runs, and it gets whatever card
                    // was set, possibly null.
                    dialog.dismiss();
                    if (deleteListener != null) {
                        deleteListener.onDelete(card);
                    }
                }
            });

            return (HospitalCardDeleteDialog) super.create();
        }
    }
}

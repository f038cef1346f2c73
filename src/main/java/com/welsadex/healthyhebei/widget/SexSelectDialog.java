/*
 * Presents a dialog with male, female and cancel choices and reports the choice to a listener as a
 * string code. SexSelectBuilder collects the context and the listener, and build inflates the
 * layout and attaches one click handler per choice, each of which closes the dialog.
 */
package com.welsadex.healthyhebei.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.welsadex.healthyhebei.R;

public class SexSelectDialog extends Dialog {
    public SexSelectDialog(Context context, int theme) {
        super(context, theme);
    }

     public static class SexSelectBuilder {
        private Context context;
        private SexSelectListener listener;

        public interface SexSelectListener {
            public void onSelected(String result);
        }

        /**
         * Must be called before the user taps male or female, because those handlers call the
         * listener without a null check.
         */
        public SexSelectBuilder setListener(SexSelectListener listener) {
            this.listener = listener;

            return this;
        }

        public SexSelectBuilder(Context context) {
            this.context = context;
        }

        public SexSelectDialog build() {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            final SexSelectDialog dialog = new SexSelectDialog(context, R.style.Dialog);
            View                  layout = inflater.inflate(R.layout.dialog_setsex_layout,
                                                                                null);

            layout.findViewById(R.id.ll_setmale).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Male is reported as "0" and female as "1"; the listener runs before the
                    // dialog is dismissed.
                    listener.onSelected("0");
                    dialog.dismiss();
                }
            });
            layout.findViewById(R.id.ll_setfemale).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onSelected("1");
                    dialog.dismiss();
                }
            });
            // Cancel closes the dialog without notifying the listener.
            layout.findViewById(R.id.ll_cancle).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            dialog.setContentView(layout);

            return dialog;
        }

    }
}

/*
 * Shows a first-start notice whose settings come from a Builder. The constructor inflates
 * dialog_tip, applies the cancel flag, and sets the title and both button texts. It gives both
 * buttons the same listener, so that listener has to tell them apart by the view it receives. The
 * builder has no content setter, so callers fill the content through getTv_content after create().
 */
package com.example.module.common.Loading;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.module.common.R;

/**
 * The first-start notice: title, content and the buttons tv_yes / tv_no, both handed to the
 * click listener.
 */
public class LaunchingTipDialog extends Dialog {
    private final TextView tvContent;
    private final TextView tvNo;

    private LaunchingTipDialog(Builder builder) {
        super(builder.context);
        setContentView(R.layout.dialog_tip);
        setCancelable(builder.cancelOutside);
        // One flag controls both back-key cancelling and cancelling by a touch outside; the
        // builder's default is true.
        setCanceledOnTouchOutside(builder.cancelOutside);
        ((TextView) findViewById(R.id.tv_title)).setText(builder.title);
        TextView tvYes = findViewById(R.id.tv_yes);
        tvYes.setText(builder.yes);
        // Both buttons get this same listener; if none was set, tapping either button runs no
        // handler.
        tvYes.setOnClickListener(builder.clickListener);
        tvNo = findViewById(R.id.tv_no);
        tvNo.setText(builder.no);
        tvNo.setOnClickListener(builder.clickListener);
        // The content view is only kept for the getter; nothing writes text into it here.
        tvContent = findViewById(R.id.tv_content);
    }

    public TextView getTv_no() { return tvNo; }
    public TextView getTv_content() { return tvContent; }

    public static class Builder {
        private final Context context;
        private View.OnClickListener clickListener;
        private boolean cancelOutside = true;
        private String title;
        private String yes;
        private String no;

        public Builder(Context context) { this.context = context; }

        public Builder setClickListener(View.OnClickListener l) { clickListener = l; return this; }
        public Builder setCancelOutside(boolean cancelOutside) { this.cancelOutside = cancelOutside; return this; }
        public Builder setStrTitle(String title) { this.title = title; return this; }
        public Builder setStrYes(String yes) { this.yes = yes; return this; }
        public Builder setStrNo(String no) { this.no = no; return this; }

        /**
         * Each call builds a new dialog from the builder's current values.
         */
        public LaunchingTipDialog create() { return new LaunchingTipDialog(this); }
    }
}

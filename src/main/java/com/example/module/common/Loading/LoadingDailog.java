/*
 * Shows a spinner dialog from layout dialog_loading. Its Builder carries only the outside-touch
 * flag, which defaults to false.
 */
package com.example.module.common.Loading;

import android.app.Dialog;
import android.content.Context;

import com.example.module.common.R;

/**
 * A spinner shown while a request runs.
 */
public class LoadingDailog extends Dialog {
    private Builder builder;

    private LoadingDailog(Builder builder) {
        super(builder.context);
        setContentView(R.layout.dialog_loading);
        setCanceledOnTouchOutside(builder.cancelOutside);
        setBuilder(builder);
    }

    /**
     * Back-key cancelling is set here, apart from the outside-touch flag that the builder applies.
     */
    public void setCance(boolean cancelable) {
        setCancelable(cancelable);
    }

    public void setBuilder(Builder builder) {
        this.builder = builder;
    }

    public static class Builder {
        private final Context context;
        private boolean cancelOutside;

        public Builder(Context context) { this.context = context; }

        public Builder setCancelOutside(boolean cancelOutside) { this.cancelOutside = cancelOutside; return this; }

        public LoadingDailog create() { return new LoadingDailog(this); }
    }
}

/*
 * Builds a two-button confirm dialog from dialog_tip and makes the dialog itself the click handler
 * of both buttons. The constructor copies the Builder's cancel flags, the visibility of the yes
 * button and any content text. Title, button texts and visibility of the no button are set on the
 * instance after create(). On a click, the tapped button's own listener runs first, and the common
 * listener runs only when that one is unset.
 */
package com.example.module.common.Loading;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.example.module.common.R;

/**
 * Title, content and two buttons (tv_yes, tv_no); a button runs its own listener, or else the
 * common click listener.
 */
public class TipDialog extends Dialog implements View.OnClickListener {
    private Builder builder;
    private final TextView tvTitle;
    private final TextView tvContent;
    private final TextView tvYes;
    private final TextView tvNo;

    private TipDialog(Builder builder) {
        super(builder.context);
        setContentView(R.layout.dialog_tip);
        tvTitle = findViewById(R.id.tv_title);
        tvContent = findViewById(R.id.tv_content);
        tvYes = findViewById(R.id.tv_yes);
        tvNo = findViewById(R.id.tv_no);
        tvYes.setOnClickListener(this);
        tvNo.setOnClickListener(this);
        // onClick reads its listeners from this builder, so replacing it later changes which
        // listeners run.
        setBuilder(builder);
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.cancelOutside);
        setYES_STR_VISIBLE(builder.yesVisible);
        // With null content, the text from the layout stays in place.
        if (builder.content != null) setStrContent(builder.content);
    }

    public void setBuilder(Builder builder) {
        this.builder = builder;
    }

    @Override
    public void onClick(View v) {
        // Any view other than tvYes counts as the no button. Example: with no yes listener and a
        // common listener set, tapping yes runs the common listener.
        View.OnClickListener own = v == tvYes ? builder.yesClickListener : builder.noClickListener;
        if (own != null) {
            own.onClick(v);
        } else if (builder.clickListener != null) {
            builder.clickListener.onClick(v);
        }
    }

    public void setStrTitle(String title) { tvTitle.setText(title); }
    public void setStrContent(String content) { tvContent.setText(content); }
    public void setStrYes(String yes) { tvYes.setText(yes); }
    public void setStrNo(String no) { tvNo.setText(no); }
    public void setNO_STR_VISIBLE(int visibility) { tvNo.setVisibility(visibility); }
    public void setYES_STR_VISIBLE(int visibility) { tvYes.setVisibility(visibility); }

    public static class Builder {
        private final Context context;
        private View.OnClickListener clickListener;
        private View.OnClickListener noClickListener;
        private View.OnClickListener yesClickListener;
        /**
         * Both cancel flags default to true and the yes button defaults to visible, so a bare
         * Builder gives a dialog that can be dismissed.
         */
        private boolean cancelable = true;
        private boolean cancelOutside = true;
        private int yesVisible = View.VISIBLE;
        private String content;

        public Builder(Context context) { this.context = context; }

        public Builder setClickListener(View.OnClickListener l) { clickListener = l; return this; }
        public Builder setNoClickListener(View.OnClickListener l) { noClickListener = l; return this; }
        public Builder setYesClickListener(View.OnClickListener l) { yesClickListener = l; return this; }
        public Builder setCancelable(boolean cancelable) { this.cancelable = cancelable; return this; }
        public Builder setCancelOutside(boolean cancelOutside) { this.cancelOutside = cancelOutside; return this; }
        /**
         * Takes a View visibility constant such as VISIBLE or GONE; it is applied to tvYes in the
         * constructor.
         */
        public Builder setYES_STR_VISIBLE(int visibility) { yesVisible = visibility; return this; }
        public Builder setStrContent(String content) { this.content = content; return this; }

        public TipDialog create() { return new TipDialog(this); }
    }
}

/*
 * A single-line field whose keyboard action is search. Any editor action reports the trimmed text
 * and is consumed. Any edit that leaves the text empty reports a clearing. Both reports are
 * skipped while no listener is set. setMiddle switches the gravity between centred and
 * start-aligned with vertical centring.
 */
package com.example.module.common.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * A search field: the keyboard's search key reports the text; emptying the field reports the
 * clearing. The hint sits in the middle or at the start.
 */
public class SearchEditText extends AppCompatEditText {
    private OnSearchClickListener listener;

    public SearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        setSingleLine(true);
        setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The action is handled whatever its id, so Enter on a hardware keyboard also
                // searches. Returning true stops the default action from running.
                if (listener != null) listener.onSearchClick(getText().toString().trim());
                return true;
            }
        });
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // A setText("") in code also leads here, not only the user deleting text.
                if (s.length() == 0 && listener != null) listener.onClearSearchClick();
            }
        });
    }

    public void setMiddle(boolean middle) {
        setGravity(middle ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL);
    }

    public void setOnSearchClickListener(OnSearchClickListener listener) {
        this.listener = listener;
    }

    public interface OnSearchClickListener {
        void onSearchClick(String strSearch);

        void onClearSearchClick();
    }
}

/*
 * Builds a dialog from the dialog_custom_web layout: a web view that loads the given URL, and two
 * buttons whose text and listeners the caller sets. The buttons do not dismiss the dialog by
 * themselves.
 */
package com.example.module.common.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.example.module.common.R;

/**
 * A dialog showing a web page above two buttons.
 */
public class CustomDialog extends Dialog {
    private final WebView webView;

    public CustomDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_custom_web);
        webView = findViewById(R.id.customWebView);
        // A plain WebViewClient keeps followed links loading inside this web view.
        webView.setWebViewClient(new WebViewClient());
    }

    public void setVebContent(String url) {
        webView.loadUrl(url);
    }

    public void setLeftButton(String text, View.OnClickListener listener) {
        TextView button = findViewById(R.id.customLeftBtn);
        button.setText(text);
        button.setOnClickListener(listener);
    }

    public void setRightButton(String text, View.OnClickListener listener) {
        TextView button = findViewById(R.id.customRightBtn);
        button.setText(text);
        button.setOnClickListener(listener);
    }
}

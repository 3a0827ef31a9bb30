/*
 * Progress dialog with the SDK's own layout, whose message, progress bar visibility and
 * indeterminate flag can be set before it is created. Until the views exist, the setters only
 * store values in fields. onCreate then inflates the layout, looks up the views and applies the
 * stored message, progress visibility and indeterminate flag.
 */
package com.taobao.tae.sdk.widget;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.taobao.tae.sdk.util.ResourceUtil;

public final class LoadingDialog extends ProgressDialog {
    private CharSequence message;
    private boolean indeterminate;
    private TextView messageView;
    private ProgressBar progressBar;
    /**
     * Read only in onCreate, so changing it after the dialog is created neither shows nor hides
     * the bar.
     */
    private boolean showProgress;

    public LoadingDialog(Context context) {
        super(context);
    }

    public final void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ResourceUtil.getIdentifier("layout",
                "com_taobao_tae_sdk_progress_dialog"));

        progressBar = (ProgressBar) findViewById(android.R.id.progress);
        messageView = (TextView) findViewById(ResourceUtil.getIdentifier("id",
                "com_taobao_tae_sdk_progress_dialog_message"));

        messageView.setText(this.message);
        // A null or empty message hides the text view rather than leaving a blank line.
        if (this.message == null || "".equals(this.message)) {
            messageView.setVisibility(View.GONE);
        }

        progressBar.setVisibility(showProgress ? View.VISIBLE : View.GONE);
        setIndeterminate(indeterminate);
    }

    @Override
    public final void setIndeterminate(boolean indeterminate) {
        // Once the bar exists the value goes straight to it and the field is not updated; before
        // that only the field is set, for onCreate to apply.
        if (progressBar != null) {
            progressBar.setIndeterminate(indeterminate);
        } else {
            this.indeterminate = indeterminate;
        }
    }

    @Override
    public final void setMessage(CharSequence message) {
        // Before onCreate the view is null, so the message is kept for onCreate to apply.
        this.message = message;
        if (messageView != null) {
            messageView.setText(message);
            messageView.setVisibility(message == null || "".equals(message) ? View.GONE : View.VISIBLE);
        }
    }
}

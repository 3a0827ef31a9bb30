/*
 * Shows a title and a WebView that loads the url extra, rewritten through VolleyHolder.rewriteUrl,
 * with JavaScript on and a loading dialog shown while each page loads. When navigation reaches a
 * URL whose path is the callback path, the activity finishes with RESULT_OK and passes the token
 * query parameter as the token extra, which TaeSdk.onActivityResult reads. Leaving any other way,
 * such as pressing back, ends with the default canceled result.
 */
package com.taobao.tae.sdk.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.tae.sdk.widget.LoadingDialog;
import com.veltenex.net.VolleyHolder;

/**
 * H5 登录页：打开 extra url 的授权页，页面转到回调地址时把其中的 token 作为结果带回
 */
public class LoginWebViewActivity extends Activity {
    private static final String CALLBACK_PATH = "/tae/authorize/callback";
    private LoadingDialog loadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        TextView titleView = new TextView(this);
        titleView.setText(getIntent().getStringExtra("title"));
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(18);
        titleView.setPadding(0, 24, 0, 24);
        layout.addView(titleView);
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                Uri uri = Uri.parse(url);
                // Only the path is compared, so any host or query string can match. A callback URL
                // without a token yields a null token extra, and returning false lets the WebView
                // load every other URL itself.
                if (!CALLBACK_PATH.equals(uri.getPath())) {
                    return false;
                }
                setResult(RESULT_OK, new Intent().putExtra("token", uri.getQueryParameter("token")));
                finish();
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                loadingDialog.show();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                loadingDialog.dismiss();
            }
        });
        layout.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(layout);
        // The dialog is created after the client is set but before loadUrl, so it already exists
        // when onPageStarted first runs.
        loadingDialog = new LoadingDialog(this);
        loadingDialog.setShowProgress(true);
        loadingDialog.show();
        webView.loadUrl(VolleyHolder.rewriteUrl(getIntent().getStringExtra("url")));
    }

    @Override
    protected void onDestroy() {
        loadingDialog.dismiss();
        super.onDestroy();
    }
}

/*
 * Shows one article in a WebView and lets it be shared to WeChat contacts or moments. onCreate
 * reads the article's url, name, wenzhangYijuhua text and image url from the launching intent. It
 * then binds the views, loads the page and prepares the share content, in that order. bindViews
 * must run first, because the other two steps use the buttons and WebView it looks up and would
 * fail on null fields otherwise.
 */
package com.veltenex.Activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.veltenex.R;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class WenzhangActivity extends android.support.v4.app.FragmentActivity {

	private TextView titleView;
	private Button closeButton;
	WebView webView;
	private Button circleShareButton;
	private Button friendShareButton;
	/**
	 * Obtained from the factory under the "com.umeng.share" descriptor; shareContent sets the
	 * WeChat and moments media on this instance.
	 */
	final UMSocialService shareService = UMServiceFactory.getUMSocialService("com.umeng.share");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_wenzhang);
		PushAgent.getInstance(this).onAppStart();
		
		String wenzhangUrl = getIntent().getStringExtra("wenzhangUrl");
		String wenzhangName = getIntent().getStringExtra("wenzhangName");
		String wenzhangYijuhua = getIntent().getStringExtra("wenzhangYijuhua");
		String wenzhangImage = getIntent().getStringExtra("wenzhangImage");

		bindViews(wenzhangName);
		setupWebView(wenzhangUrl);
		setupShare(wenzhangName, wenzhangYijuhua, wenzhangImage, wenzhangUrl);
	}

	/**
	 * Builds one UMImage from the image url and sets it, with the same title, text and target url,
	 * on both a WeChat contacts content and a moments content. Either share path therefore carries
	 * the same material.
	 */
	private void shareContent(String title, String text, String imageUrl, String targetUrl) {
		UMImage image = new UMImage(this, imageUrl);

		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.setShareContent(text);
		weixinContent.setTitle(title);
		weixinContent.setTargetUrl(targetUrl);
		weixinContent.setShareImage(image);
		shareService.setShareMedia(weixinContent);

		// 设置朋友圈分享的内容
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(text);
		circleMedia.setTitle(title);
		circleMedia.setShareImage(image);
		circleMedia.setTargetUrl(targetUrl);
		shareService.setShareMedia(circleMedia);
	}

	private void setupShare(String title, String text, String imageUrl, String targetUrl) {
		shareContent(title, text, imageUrl, targetUrl);
		circleShareButton.setOnClickListener(new WenzhangCircleShareClickListener(this));
		friendShareButton.setOnClickListener(new WenzhangWeixinShareClickListener(this));
	}

	private void bindViews(String wenzhangName) {
		circleShareButton = (Button) findViewById(R.id.btn_wenzhang_fenxiang_pengyouquan);
		friendShareButton = (Button) findViewById(R.id.btn_wenzhang_fenxiang_geren);

		closeButton = (Button) findViewById(R.id.btn_custombar_close);
		closeButton.setOnClickListener(new WenzhangBackClickListener(this));

		
		titleView = (TextView) findViewById(R.id.tv_custombar_title);
		titleView.setText(wenzhangName);

		webView = (WebView) findViewById(R.id.web_wenzhang);
	}

	private void setupWebView(String wenzhangUrl) {
		// Clearing the cache, disk files included, on each open keeps the article from being shown
		// from an earlier cached copy.
		webView.clearCache(true);
		webView.getSettings().setJavaScriptEnabled(true);// 设置支持javascript
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setAllowFileAccess(true);

		webView.setWebChromeClient(new WebChromeClient());
		webView.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
		webView.setWebViewClient(new WebViewClient());
		// 用户代理
		webView.getSettings().setUserAgentString("chiledwahahahalaidawoya");
		// A WebView keeps only the latest client, so WenzhangWebViewClient replaces the plain
		// WebViewClient set above.
		webView.setWebViewClient(new WenzhangWebViewClient(this));
		webView.getSettings().setDefaultTextEncodingName("UTF-8");// 读取网页编码格式
		webView.getSettings().setLoadWithOverviewMode(true); // 调整完全显示
		webView.getSettings().setUseWideViewPort(true); // 可任意比例缩放
		webView.loadUrl(wenzhangUrl); // 加载网页URL
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Page start and end calls are paired between onResume and onPause, so the "文章详情" page
		// time covers only the period the screen is in front.
		MobclickAgent.onPageStart("文章详情");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("文章详情");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

}

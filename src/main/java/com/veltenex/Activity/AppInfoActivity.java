/*
 * Shows a daily content screen with the current weekday, two share buttons and a close button.
 * onCreate starts push, takes the shared request queue, finds the views, binds the listeners and
 * then sends one daily content request. shareContent puts the same title, text, image and target
 * link on a WeiXin share object and a circle share object on one social service. Page analytics
 * start in onResume and end in onPause under the same page name.
 */
package com.veltenex.Activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Request;
import com.veltenex.R;
import com.veltenex.net.Api;
import com.veltenex.net.DeviceUtils;
import com.veltenex.net.VolleyHolder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

/*
 * 分享界面
 */
public class AppInfoActivity extends android.support.v4.app.FragmentActivity implements Api {
	TextView everydayContentView ;
	private Button personalShareButton , friendCircleShareButton  ;
	/**
	 * One service instance for the whole activity; shareContent sets both share media objects on
	 * this same instance.
	 */
	final UMSocialService socialService =UMServiceFactory.getUMSocialService("com.umeng.share");
	private com.android.volley.RequestQueue requestQueue;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_app_info);
		PushAgent.getInstance(this).onAppStart();
		// requestQueue must be assigned before requestEveryday uses it at the end of onCreate.
		requestQueue = VolleyHolder.getRequestQueue();
		initViews();
		// Must follow initViews, which assigns the two share buttons; called earlier, both fields
		// would still be null and setOnClickListener would throw.
		bindClickListeners();
		requestEveryday("http://203.0.113.10:8088/everydayinfo", 2);
	}

	private void bindClickListeners() {
		friendCircleShareButton.setOnClickListener(new AppInfoCircleShareClickListener(this)) ;
		personalShareButton.setOnClickListener(new AppInfoWeixinShareClickListener(this));
	}

	private void  initViews(){
		everydayContentView= (TextView)findViewById(R.id.tv_everyday_content) ;
		TextView time = (TextView)findViewById(R.id.tv_everyday_time);
		// The weekday is computed once, from the time the screen is created, so it does not change
		// if the screen stays open past midnight.
		String weekday = DeviceUtils.getWeekday(System.currentTimeMillis());
		time.setText(weekday);
		friendCircleShareButton = (Button)findViewById(R.id.btn_appinfo_fenxiang_penyouquan) ;
		personalShareButton = (Button)this.findViewById(R.id.btn_appinfo_fenxiang_geren);
		Button closeShareButton = (Button) findViewById(R.id.btn_fenxiang_close);
		// The close button is bound here rather than in bindClickListeners, and it is kept only as
		// a local.
		closeShareButton.setOnClickListener(new AppInfoCloseClickListener(this));
	}

	final void shareContent( String title, String shareContent, String imageUrl ,final String targetUrl){
		// One image object built from imageUrl is shared by both share contents below.
		UMImage image = new UMImage( AppInfoActivity.this, imageUrl);
		WeiXinShareContent share = new WeiXinShareContent(  );
		share.setShareContent(shareContent);
		share.setTitle(title);
		share.setTargetUrl(targetUrl);
		share.setShareImage(image);
		socialService.setShareMedia( share );

		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent( shareContent);
		circleMedia.setTitle(title);
		circleMedia.setShareImage(image);
		circleMedia.setTargetUrl(targetUrl);
		socialService.setShareMedia( circleMedia );
	}


	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("分享页面");
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("分享页面");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown( int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 *
	 * @param url 地址
	 * @param page_state 加载状态
	 */
	private void requestEveryday(String url, final int page_state){
		// Both listeners receive this activity, and page_state reaches the request unchanged, so
		// the 2 passed from onCreate arrives as is.
		EverydayRequest request = new EverydayRequest(this, Request.Method.POST, url, new EverydayResponseListener(this),new EverydayErrorListener(this) ,page_state );
		requestQueue.add(request);
	}

}

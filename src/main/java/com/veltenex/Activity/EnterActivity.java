/*
 * Shows the entry screen: sets up push and analytics, records the screen width and height in
 * MyApplication, and fades the entry image in. Whatever follows the fade is left to
 * FadeInEndListener, which receives this activity and the image view.
 */
package com.veltenex.Activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.veltenex.Application.MyApplication;
import com.veltenex.R;
import com.veltenex.net.DeviceUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

/*
 * 进入页加载界面
 */
public class EnterActivity extends android.support.v4.app.FragmentActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_enter);
		Log.i("本地log统计", "进入应用加载页面");
		PushAgent.getInstance(this).onAppStart();//友盟
		MobclickAgent.updateOnlineConfig(getApplicationContext()); //友盟
		MobclickAgent.openActivityDurationTrack(false);//友盟
		MobclickAgent.setDebugMode(true);//友盟

		initScreenSize();

		ImageView imageView = (ImageView) findViewById(R.id.img_enter);
		imageView.setBackgroundResource(R.drawable.fistenterapp);
		fadeIn(imageView, 5000);
	}

	public void fadeIn(View view, long time) {
		Animation anim = new AlphaAnimation(0.1f, 1.0f);
		// The animation runs for half of time, so the 5000 passed from onCreate gives a 2500 ms
		// fade from 0.1 to full opacity.
		anim.setDuration(time / 2);
		view.setAnimation(anim);
		anim.setAnimationListener(new FadeInEndListener( this, view ) );
	}

	private void initScreenSize() {
		int[] array = DeviceUtils.getScreenSize(this);
		Log.i("获取屏幕宽高像素", "宽：" + array[0] + "高：" + array[1]);
		// Index 0 is width and index 1 is height, as the log line shows; they are stored through
		// setScreenWidth and setScreenHeight.
		MyApplication.getInstance().setScreenWidth(array[0]);
		MyApplication.getInstance().setScreenHeight(array[1]);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Page end here pairs with the page start in onResume under the same page name.
		MobclickAgent.onPageEnd("加载页");
		MobclickAgent.onPause(this);//友盟
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("加载页");
		MobclickAgent.onResume(this);//友盟
	}


}

/*
 * Shows one game's detail screen. onCreate reads the game id from the intent, prepares a share
 * payload, looks up views, shows a one-time guide overlay, binds click listeners and posts a
 * detail request. Download state comes from the static DownloadManager.runningTasks list, matched
 * by the current game's desc. refreshDownloadState, the 520 branch of onActivityResult and the
 * DownloadStateReceiver broadcast handler each bring the install button, progress layout, pause
 * icon and count badge in line with that list. initViews registers the receiver and onDestroy
 * unregisters it, so initViews must have run before the activity is destroyed.
 */
package com.veltenex.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.veltenex.R;
import com.veltenex.Application.MyApplication;
import com.veltenex.download.DownloadManager;
import com.veltenex.download.DownloadTask;
import com.veltenex.model.Program;
import com.veltenex.net.Api;
import com.veltenex.net.DeviceUtils;
import com.veltenex.net.VolleyHolder;
import com.taobao.tae.sdk.TaeSdk;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.weixin.media.CircleShareContent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GameInfoActivity extends android.support.v4.app.FragmentActivity implements Api {

	LinearLayout guideLayout;
	/**
	 * Starts true. It is set to false when the matched download task is paused, with the pause
	 * button showing the start icon, and to true when that task is running or no task runs.
	 */
	boolean paused = true;
	private Button   downButton;                // 下载
	private Button   closeButton;               // 叉掉

	private Button   shareButton;               // 分享
	TextView barNumText;                        // 下载的个数
    private RequestQueue  requestQueue;         // 发送请求类
	private ImageLoader imageLoader;            // 图片类
   
    List<String> pictureUrls; 
    int          gameId;                        // 游戏id
    /**
     * Its desc is the key into each runningTasks map and into DownloadTask's view maps. The
     * receiver and onActivityResult do nothing while it is null.
     */
    Program      gameItem;                      // 当前项
	/**
	 * Shared social service instance; shareGame sets its share media.
	 */
	final UMSocialService shareService = UMServiceFactory.getUMSocialService("com.umeng.share");
 	TextView downNumText;
    private DownloadStateReceiver downloadReceiver; // 下载的receiver
	
	TextView  wuyuLabel;
	TextView  gameNameText;
	TextView  infoText;
	
	Button    installButton;                 // 安装
	Button    pauseButton;                   // 暂停
	ProgressBar downloadProgress;            // 下载的进度条
	TextView   downloadScheduleText;         // 显示的百分比
	LinearLayout downloadProgressLayout;     //  下载进度布局
   

	private Button buyButton; // 现在购买!!!
	private LinearLayout showPictureLayout; // 显示游戏图片的布局
	private NetworkImageView pictureView; // 显示游戏图片

    // 生命周期
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_game_info);
		PushAgent.getInstance(this).onAppStart();
		// Without a gameID extra the id falls back to 999999, and that value is still sent in the
		// detail request.
		gameId = getIntent().getIntExtra("gameID", 999999);
		
		// 开始准备进度友盟的分享
		shareGame("小书包", "小书包的陪伴是给孩子最好的爱",
				"http://203.0.113.10:8080/Pic_ertong/108.JPG",
				"http://app.share.example/xiaoshubao.html");
		
		// Must come before the guide check and bindListeners, which use the views that initViews
		// looks up.
		this.initViews();
		// The guide overlay shows only on the first entry. The stored flag is cleared at once, so
		// every later entry hides it.
		if (DeviceUtils.isGameInfoFirstEnter(this)) { // 引导页
			guideLayout.setVisibility(View.VISIBLE);
			// 修改为false
			DeviceUtils.setGameInfoFirstEnter(this, false);
		} else {
			guideLayout.setVisibility(View.GONE);
		}
		this.bindListeners();
		String url = "http://203.0.113.10:8088/gameinfo";
		// The detail request goes out after the views and listeners are ready.
		requestGameDetail(url, gameId);
	}

	@Override 
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("游戏详情"); 
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("游戏详情");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		// Unregisters the receiver registered in initViews; unregistering a receiver that was
		// never registered throws IllegalArgumentException.
		unregisterReceiver(this.downloadReceiver);
		super.onDestroy();
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		
		shareButton = (Button) findViewById(R.id.btn_gameinfo_fenxiang);  // 分享
		guideLayout = (LinearLayout) findViewById(R.id.layout_gameinfo_yindao);
		downNumText = (TextView) findViewById(R.id.tv_gameinfo_downnum);
        // 下载完成之后更新ui 
		// 下载广播
		downloadReceiver = new GameInfoActivity.DownloadStateReceiver();
		// Only broadcasts with this single action reach DownloadStateReceiver.
		IntentFilter downloadFilter = new IntentFilter("com.mengyou.buttondown"); 
		registerReceiver(downloadReceiver, downloadFilter);
		requestQueue = VolleyHolder.getRequestQueue();
		imageLoader = VolleyHolder.getImageLoader();
		pictureUrls = new ArrayList<String>();
		 
		this.downButton = (Button) findViewById(R.id.btn_gameinfobar_down); // 是下载 
		this.closeButton = (Button) findViewById(R.id.btn_gameinfobar_close);
		this.barNumText = (TextView) findViewById(R.id.tv_gameinfobar_num);
		
	    this.wuyuLabel = (TextView) findViewById(R.id.tv_gameinfo_wuyu);    // 悟与显示的标签
		this.gameNameText = (TextView) findViewById(R.id.tv_gameinfo_gamename);
		this.infoText = (TextView) findViewById(R.id.tv_gameinfo_info);
		this.installButton = (Button) findViewById(R.id.btn_gameinfo_down_installatoin); // 安装
	    this.pauseButton   = (Button) findViewById(R.id.btn_gameinfo_down_paush);        // 暂停
		this.downloadProgress     = (ProgressBar) findViewById(R.id.pb_gameinfo_down_jindu); // 进度条
		this.downloadScheduleText = (TextView)    findViewById(R.id.tv_enterapp_down_show_schedule); // 进度条显示的百分比
		this.downloadProgressLayout = (LinearLayout) findViewById(R.id.layout_downgame_jindu); // 进度条
	    this.buyButton = (Button) findViewById(R.id.btn_gameinfo_buy); // 立即购买

		this.showPictureLayout = (LinearLayout) findViewById(R.id.layout_gameinfo_showpicture); // 要显示图片
		// The picture area is half the screen height minus 100, e.g. 1920 gives 860. showPictures
		// uses the same height for each image.
		int h = MyApplication.getInstance().getScreenHeight() / 2 - 100;
		showPictureLayout.getLayoutParams().height = h; // 设置图片的高度

	}
	
    // 接受广播
	public class DownloadStateReceiver extends BroadcastReceiver {
		/**
		 * With a non-null gameItem, a "broadcast" extra equal to the game's desc hides the
		 * progress layout and percent text and shows the install button. In both branches the
		 * count badge shows only while runningTasks is non-empty. With a null gameItem the
		 * broadcast changes nothing.
		 */
		@Override
		public void onReceive(Context paramContext, Intent paramIntent) {
			String packageName = paramIntent.getStringExtra("broadcast");
			if (gameItem != null) {
			  if (packageName.equals(gameItem.getDesc())) {
				downloadProgressLayout.setVisibility(View.GONE);
				installButton.setVisibility(View.VISIBLE);
				downloadScheduleText.setVisibility(View.GONE);
				if (DownloadManager.runningTasks.size() > 0) {
					barNumText.setVisibility(View.VISIBLE);
				} else {
					barNumText.setVisibility(View.GONE);
				}
			  }else {
				 if (DownloadManager.runningTasks.size() > 0) { 
					barNumText.setVisibility(View.VISIBLE);
			    } else {
				    barNumText.setVisibility(View.GONE);
			    }
		      } 
		    }
		} 
	}
 
  

	/**
	 * Dereferences every button, so it must follow initViews. Each listener is constructed with
	 * this activity.
	 */
	private void bindListeners() {
		this.shareButton.setOnClickListener(new  GameInfoShareClickListener(this));
		this.guideLayout.setOnClickListener(new  GameInfoHideClickListener(this));
		this.closeButton.setOnClickListener(new  GameInfoCloseClickListener(this));
        this.downButton.setOnClickListener(new   GameInfoDownManagerClickListener(this)); 
		this.installButton.setOnClickListener(new GameInfoDownloadClickListener(this));
		this.pauseButton.setOnClickListener(new  GameInfoDownloadToggleListener(this));
		this.buyButton.setOnClickListener(new    GameInfoBuyClickListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// TaeSdk gets every result before the 520 check, whatever the resultCode.
		TaeSdk.onActivityResult(requestCode, resultCode, data);
		// Only resultCode 520 refreshes the download views; any other code goes straight to super.
		if (resultCode == 520) {
			if (gameItem == null) {
				return;
			}
			Log.i("进去返回回调方法", "1");
			List<Map<String, DownloadTask>> tasks = DownloadManager.runningTasks;
			int size = tasks.size();
			if (size > 0) {
				Log.i("进去返回回调方法", "2");
				barNumText.setVisibility(View.VISIBLE);
			} else {
				Log.i("进去返回回调方法", "3");
				barNumText.setVisibility(View.GONE);
			}

			// The first map holding the game's desc wins. This screen's progress bar and percent
			// text are registered under that key. A paused task gets the start icon and
			// paused=false, a running one the pause icon and paused=true. If no map holds the key,
			// the views stay as they were.
			if (tasks.size() >= 1) {
				Log.i("进去返回回调方法", "5");
				for (int i = 0; i < size; i++) {
					if (tasks.get(i).get(gameItem.getDesc()) != null) {
						DownloadTask.notifyProgressBars.put(gameItem.getDesc(),
								downloadProgress);
						DownloadTask.smallPercentTexts.put(gameItem.getDesc(),
								downloadScheduleText);
						if (tasks.get(i).get(gameItem.getDesc()).isPaused()) {
							Log.i("进去返回回调方法", "6");
							installButton.setVisibility(View.GONE);
							downloadProgressLayout.setVisibility(View.VISIBLE);
							pauseButton
									.setBackgroundResource(R.drawable.gameinfo_down_start_click);
							paused = false;
							break;
						} else {
							Log.i("进去返回回调方法", "7");
							installButton.setVisibility(View.GONE);
							downloadProgressLayout.setVisibility(View.VISIBLE);
							pauseButton
									.setBackgroundResource(R.drawable.gameinfo_down_pause_click);
							paused = true;
							break;
						}
					}
				}

			} else {
				// No running tasks: the install button returns, progress views and badge hide, and
				// paused resets to true.
				Log.i("进去返回回调方法", "4");
				installButton.setVisibility(View.VISIBLE);
				downloadScheduleText.setVisibility(View.GONE);
				downloadProgressLayout.setVisibility(View.GONE);
				paused = true;
				barNumText.setVisibility(View.GONE);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	

    // 显示图片 就是截图
	void showPictures(List<String> urls, boolean single) {
		// Adds one NetworkImageView per url, stretched with FIT_XY, with the cached drawable shown
		// while loading and on error. With single, each image gets the full screen width,
		// otherwise half, e.g. 1080 gives 540. Views are appended, so a second call keeps the
		// earlier images.
		int len = urls.size();
		Log.i("截图数量", len + "");
		if (single) {
			int w = MyApplication.getInstance().getScreenWidth();
			int h = MyApplication.getInstance().getScreenHeight() / 2 - 100;

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					w, h);

			for (int i = 0; i < len; i++) {
				pictureView = new NetworkImageView(this);
				pictureView.setDefaultImageResId(R.drawable.cached);
				pictureView.setErrorImageResId(R.drawable.cached);
				pictureView.setImageUrl(urls.get(i), imageLoader);
				pictureView.setScaleType(ImageView.ScaleType.FIT_XY);
				showPictureLayout.addView(pictureView, params);
				pictureView = null;
			}
		} else {
			int w = MyApplication.getInstance().getScreenWidth() / 2;
			int h = MyApplication.getInstance().getScreenHeight() / 2 - 100;

			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					w, h);

			for (int i = 0; i < len; i++) {
				pictureView = new NetworkImageView(this);
				pictureView.setDefaultImageResId(R.drawable.cached);
				pictureView.setErrorImageResId(R.drawable.cached);
				pictureView.setImageUrl(urls.get(i), imageLoader);
				pictureView.setScaleType(ImageView.ScaleType.FIT_XY);
				showPictureLayout.addView(pictureView, params);
				pictureView = null;
			}
		}

	}

	/**
	 * 更新下载进度
	 */
	final void refreshDownloadState() {
		// Same matching as the 520 branch of onActivityResult, but it also shows the percent text,
		// never hides the badge, and changes nothing when runningTasks is empty. It reads
		// gameItem's desc whenever a task exists, so gameItem must be set first.
		List<Map<String, DownloadTask>> tasks = DownloadManager.runningTasks;
		int size = tasks.size();
		if (size > 0) {
			barNumText.setVisibility(View.VISIBLE);
		}
		for (int i = 0; i < size; i++) {

			if (tasks.get(i).get(gameItem.getDesc()) != null) {
				DownloadTask.notifyProgressBars.put(gameItem.getDesc(),
						downloadProgress);
				DownloadTask.smallPercentTexts.put(gameItem.getDesc(),
						downloadScheduleText);
				if (tasks.get(i).get(gameItem.getDesc()).isPaused()) {
					installButton.setVisibility(View.GONE);
					downloadProgressLayout.setVisibility(View.VISIBLE);
					downloadScheduleText.setVisibility(View.VISIBLE);
					pauseButton.setBackgroundResource(R.drawable.gameinfo_down_start_click);
					paused = false;
					break;
				} else {
					DownloadTask.notifyProgressBars.put(gameItem.getDesc(),
							downloadProgress);
					DownloadTask.smallPercentTexts.put(gameItem.getDesc(),
							downloadScheduleText);
					installButton.setVisibility(View.GONE);
					downloadProgressLayout.setVisibility(View.VISIBLE);
					downloadScheduleText.setVisibility(View.VISIBLE);
					pauseButton
							.setBackgroundResource(R.drawable.gameinfo_down_pause_click);
					paused = true;
					break;
				}
			}
		}
	}

	/**
	 * 请求游戏详细信息
	 */
	private void requestGameDetail(String url, int id) {
		// Posts gameId through GameInfoDetailRequest. GameInfoLoadListener gets the response and
		// GameInfoDetailErrorListener any failure.
		GameInfoDetailRequest request = new GameInfoDetailRequest(this, Request.Method.POST, url,
				 new GameInfoLoadListener(this),new GameInfoDetailErrorListener(this), id);
			this.requestQueue.add(request);
	}

	// 获取截图的url
	void requestDownloadCount(String url) {
		// Posts to the given url. Success goes to GameInfoEmptyResponseListener and errors go to
		// GameInfoErrorListener.
		GameInfoDownloadCountRequest request = new GameInfoDownloadCountRequest(this, Request.Method.POST,
				url, new GameInfoEmptyResponseListener(this),new GameInfoErrorListener(this));
		this.requestQueue.add(request);
	}

	/**
	 * 分享
	 */
	private void shareGame(String shareTitle, String shareContent,
			String gameIcon, String downUrl) {
		// Builds the moments share content from the title, text, icon url and target url, and
		// stores it as shareService's media.
		UMImage shareIcon = new UMImage(GameInfoActivity.this, gameIcon);
		// 微信朋友圈分享
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.setShareContent(shareContent);
		circleMedia.setTitle(shareTitle);
		circleMedia.setShareImage(shareIcon);
		circleMedia.setTargetUrl(downUrl);
		shareService.setShareMedia(circleMedia);
	}

	/**
	 * 点击立即购买
	 */
	final void openItemDetail() {
		// Purchase flow goes through TaeSdk with a fixed item id and quantity 1; the result comes
		// back in GameInfoPayCallback.
		TaeSdk.showItemDetail(this,
				new GameInfoPayCallback(this), null,
				"AAFM_9m4ABzcCZbGnfb9i0p4", 1, null);
	}

}

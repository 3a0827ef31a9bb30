/*
 * Shows one film's details and lets the user download or play it. onCreate reads the video id from
 * the launching intent, builds the views, registers a receiver for download broadcasts and posts a
 * detail request through the shared Volley queue; the request and its response and error listeners
 * are all given this activity. Download state lives in DownloadManager.runningTasks, a list of
 * maps looked up by this film's desc string, and in DownloadTask's static maps, which this
 * activity fills with its progress bar and percent text so the matching task can draw into them.
 * updateDownloadState, onActivityResult and DownloadReceiver each rebuild the download button, the
 * progress panel and the task-count badge from that shared state and from whether filePath exists
 * on disk.
 */
package com.veltenex.Activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.toolbox.NetworkImageView;
import com.veltenex.Application.MyApplication;
import com.veltenex.R;
import com.veltenex.download.DownloadManager;
import com.veltenex.download.DownloadTask;
import com.veltenex.model.Program;
import com.veltenex.net.Api;
import com.veltenex.net.VolleyHolder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.io.File;
import java.util.List;
import java.util.Map;

//影片详情的活动类
public class FilmInfoActivity extends android.support.v4.app.FragmentActivity implements Api {
	private com.android.volley.RequestQueue requestQueue;// Volley网络请求队列
	private com.android.volley.toolbox.ImageLoader imageLoader;// Volley网络图片加载工具
	LinearLayout loadingLayout;// 自定义的“小熊”动画展示的布局
	private ImageView loadingImage;// 自定义的“小熊”动画所在的ImageView
	AnimationDrawable loadingAnimation;// 自定义的“小熊”Drawable

	FrameLayout filmAllLayout;// 影片详情页面的最顶层帧布局
	private LinearLayout showPictureLayout;// 横向滑动显示图片的布局
	private NetworkImageView screenshotImage;// 显示截图的ImageView
	private Button downloadBarButton;// 用来切换到下载详情页的按钮
	private Button closeBarButton;// 用来关闭活动的按钮
	TextView nameText;// 文件名称的TextView
	TextView contentText;// 文件内容的TextView
	Button downloadButton;// 下载按钮

	FrameLayout downloadLayout;// 显示下载情况的帧布局
	ProgressBar downloadProgress;// 显示下载进度的ProgressBar
	Button pauseButton;// 切换暂停和开始下载的按钮
	TextView cachedText;// 显示缓存数据的TextView
	TextView numText;// 显示当前下载任务数量

	private DownloadReceiver receiver;// 接收下载广播的接收者
	/**
	 * Its getDesc() value is the single key used for this film everywhere: the lookup in each
	 * runningTasks map, the keys in DownloadTask's view maps and the value compared with the
	 * broadcast extra.
	 */
	Program downloadHelper;// 辅助缓存当前详情信息的类
	String saveDir;// 用来保存缓存文件的路径
	boolean isDownloaded;// 标志位，判断当前详情信息的文件是否已经下载
	String filePath;// 当前详情信息的文件保存路径

	/**
	 * True while the pause icon is shown, meaning no task is found or the task is running; false
	 * when the found task is paused and the start icon is shown.
	 */
	boolean isPaused = true;// 用来标志下载状态的标志位

	// 活动开始点
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_film_info);
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		// The path ends in a slash so a file name can be appended directly.
		saveDir = Environment.getExternalStorageDirectory().getPath() + "/1小书包/游戏和电影下载管理/";
		Intent intent = getIntent();
		// 99999999 is what the request gets when the launching intent carries no "videoID" extra.
		int id = intent.getIntExtra("videoID", 99999999);// 获得数据id
		// Must run before requestFilmInfo, because it assigns requestQueue, which that method adds
		// the request to.
		initViews();// 初始化视图
		// 注册下载广播接收者
		receiver = new DownloadReceiver();
		IntentFilter intentFilter = new IntentFilter("com.mengyou.buttondown");
		// Paired with unregisterReceiver in onDestroy; only broadcasts with exactly this action
		// string reach the receiver.
		registerReceiver(receiver, intentFilter);
		requestFilmInfo("http://203.0.113.1:8088/videoinfo", id);// 请求详情信息
	}

	// 初始化视图显示
	private void initViews() {
		requestQueue = VolleyHolder.getRequestQueue();
		imageLoader = VolleyHolder.getImageLoader();
		downloadHelper = new Program();
		filmAllLayout = (FrameLayout) findViewById(R.id.layout_film_all);
		loadingLayout = (LinearLayout) findViewById(R.id.layout_loading_xiaoxiong);
		loadingImage = (ImageView) findViewById(R.id.im_loading_animation);
		loadingImage.setImageResource(R.drawable.loading_animation);
		loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
		// Started at once so the loading layout animates while the detail request is in flight.
		loadingAnimation.start();
		showPictureLayout = (LinearLayout) findViewById(R.id.layout_film_showpicture);
		// Half of getScreenHeight minus 100 pixels, e.g. 1920 gives 860; showScreenshots uses the
		// same formula so each image fills the strip height.
		int maxHeight = MyApplication.getInstance().getScreenHeight() / 2 - 100;
		showPictureLayout.getLayoutParams().height = maxHeight;
		nameText = (TextView) findViewById(R.id.tv_filminfo_name);
		contentText = (TextView) findViewById(R.id.tv_filminfo_content);
		downloadButton = (Button) findViewById(R.id.btn_filminfo_down);
		downloadBarButton = (Button) findViewById(R.id.btn_gameinfobar_down);
		closeBarButton = (Button) findViewById(R.id.btn_gameinfobar_close);
		numText = (TextView) findViewById(R.id.tv_gameinfobar_num);

		downloadLayout = (FrameLayout) findViewById(R.id.layyout_videoinfo_down);
		downloadProgress = (ProgressBar) findViewById(R.id.pb_videoinfo_down_jindu);
		pauseButton = (Button) findViewById(R.id.btn_videoinfo_down_paush);
		cachedText = (TextView) findViewById(R.id.tv_videoinfo_cached);
	}

	// 绑定监听器
	final void bindListeners() {
		// Each listener is handed this activity, so it can reach the package-private fields and
		// methods here.
		downloadButton.setOnClickListener(new FilmDownloadClickListener(this));
		pauseButton.setOnClickListener(new FilmPauseClickListener(this));
		closeBarButton.setOnClickListener(new FilmCloseClickListener(this));
		downloadBarButton.setOnClickListener(new FilmBarDownloadClickListener(this));
	}

	// onResume方法中设置页面的名称，用于友盟统计
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("电影详情页面");
		MobclickAgent.onResume(this);
	}

	// onPause方法中设置页面的名称，用于友盟统计
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("电影详情页面");
		MobclickAgent.onPause(this);
	}

	// onDestroy方法用于反注册下载广播
	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy; an activity that ends with its receiver still
		// registered leaks it.
		unregisterReceiver(receiver);
		super.onDestroy();
	}

	// 根据ID号请求对应的详情信息
	private void requestFilmInfo(String url, int id) {
		FilmInfoRequest request = new FilmInfoRequest(this, Request.Method.POST, url,
				new FilmInfoResponseListener(this), new FilmInfoErrorListener(this), id);
		requestQueue.add(request);
	}

	// 展示电影截图
	void showScreenshots(List<String> pictures, boolean horizontal) {
		int size = pictures.size();
		Log.i("截图数量", "" + size);
		if (horizontal) {
			// A horizontal screenshot takes the full screen width, a vertical one half of
			// it, so two vertical images share the width.
			int width = MyApplication.getInstance().getScreenWidth();
			int height = MyApplication.getInstance().getScreenHeight() / 2 - 100;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
			for (int i = 0; i < size; i++) {
				// A new view is built for every URL with the cached drawable as both placeholder
				// and error image, so a failed load still fills its slot. On a 1080x1920 screen
				// each horizontal image is 1080x860 and each vertical one 540x860.
				screenshotImage = new NetworkImageView(this);
				screenshotImage.setDefaultImageResId(R.drawable.cached);
				screenshotImage.setErrorImageResId(R.drawable.cached);
				screenshotImage.setImageUrl(pictures.get(i), imageLoader);
				screenshotImage.setScaleType(ImageView.ScaleType.FIT_XY);
				showPictureLayout.addView(screenshotImage, params);
				// The field only holds the view while it is being set up; clearing it keeps no
				// reference to the last added image.
				screenshotImage = null;
			}
		} else {
			int width = MyApplication.getInstance().getScreenWidth() / 2;
			int height = MyApplication.getInstance().getScreenHeight() / 2 - 100;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
			for (int i = 0; i < size; i++) {
				screenshotImage = new NetworkImageView(this);
				screenshotImage.setDefaultImageResId(R.drawable.cached);
				screenshotImage.setErrorImageResId(R.drawable.cached);
				screenshotImage.setImageUrl(pictures.get(i), imageLoader);
				screenshotImage.setScaleType(ImageView.ScaleType.FIT_XY);// 缩放
				showPictureLayout.addView(screenshotImage, params);
				screenshotImage = null;
			}
		}
	}

	// 请求下载数据
	void requestDownloadCount(String url, int id) {
		FilmDownloadRequest request = new FilmDownloadRequest(this, Request.Method.POST, url, new FilmDownloadResponseListener(this),
				new FilmDownloadErrorListener(this), id);
		requestQueue.add(request);
	}

	/**
	 * 设置下载情况 该方法用于初始化下载状况
	 * */
	final void updateDownloadState() {
		List<Map<String, DownloadTask>> tasks = DownloadManager.runningTasks;
		int size = tasks.size();
		// The badge is only ever shown here, never hidden; hiding is left to onActivityResult and
		// the receiver.
		if (size > 0) {
			numText.setVisibility(View.VISIBLE);
		}
		// Only the first map that holds this film's desc is used; the break stops the scan, and if
		// no map holds it the views stay as they are.
		for (int i = 0; i < size; i++) {
			if (tasks.get(i).get(downloadHelper.getDesc()) != null) {
				// Registering the views before the paused check means a task in either state
				// updates this page's bar and text.
				DownloadTask.notifyProgressBars.put(downloadHelper.getDesc(), downloadProgress);
				DownloadTask.smallPercentTexts.put(downloadHelper.getDesc(), cachedText);
				if (tasks.get(i).get(downloadHelper.getDesc()).isPausedState()) {
					downloadButton.setVisibility(View.GONE);
					downloadLayout.setVisibility(View.VISIBLE);
					cachedText.setVisibility(View.VISIBLE);
					pauseButton.setBackgroundResource(R.drawable.gameinfo_down_start_click);
					// A paused task shows the start icon, so the flag is false; the running branch
					// below shows the pause icon and sets it true.
					isPaused = false;
				} else {
					DownloadTask.notifyProgressBars.put(downloadHelper.getDesc(), downloadProgress);
					DownloadTask.smallPercentTexts.put(downloadHelper.getDesc(), cachedText);
					downloadButton.setVisibility(View.GONE);
					downloadLayout.setVisibility(View.VISIBLE);
					cachedText.setVisibility(View.VISIBLE);
					pauseButton.setBackgroundResource(R.drawable.gameinfo_down_pause_click);
					isPaused = true;
				}
				break;
			}
		}
	}

	/**
	 * fileExists方法 该方法用于判断下载文件是否已经存在
	 */
	boolean fileExists(String path) {
		File file = new File(path);
		return file.exists();
	}

	/**
	 * 获取文件类型
	 */
	private String getMimeType(File file) {
		String type = "*";
		String fileName = file.getName();
		int dotIndex = fileName.lastIndexOf(".");
		String end = fileName.substring(dotIndex + 1, fileName.length()).toLowerCase();
		if (end.equals("m4a") || end.equals("mp3") || end.equals("mid") || end.equals("xmf") || end.equals("ogg")
				|| end.equals("wav")) {
			type = "audio";
		} else if (end.equals("3gp") || end.equals("mp4")) {
			type = "video";
		} else if (end.equals("jpg") || end.equals("gif") || end.equals("png") || end.equals("jpeg") || end.equals("bmp")) {
			type = "image";
		} else if (end.equals("apk")) {
			type = "application/vnd.android.package-archive";
		} else {
			type = "*";
		}
		// 除apk外都补上通配的子类型
		if (!end.equals("apk")) {
			type += "/*";
		}
		return type;
	}

	/**
	 * 打开文件 该方法用于打开该app上已缓存的数据
	 */
	void openFile(String filePath) {
		File file = new File(filePath);
		Intent intent = new Intent();
		// Lets the viewer that handles the file start in its own task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(Intent.ACTION_VIEW);
		String type = getMimeType(file);
		// Uri.fromFile yields a file: URI pointing straight at the local path.
		intent.setDataAndType(Uri.fromFile(file), type);
		startActivity(intent);
	}

	// resultCode为520时刷新下载按钮和下载进度的显示
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (resultCode) {
		// Only result code 520 refreshes the page; every other code goes straight to super.
		case 520:
			if (downloadHelper == null) {
				// Returning here also skips the super.onActivityResult call at the end.
				return;
			}
			// filePath must already be set, since fileExists builds a File from it.
			isDownloaded = fileExists(filePath);// 判断此文件是否已经被下载
			if (isDownloaded) {
				downloadButton.setText("播放");
			} else {
				downloadButton.setText("下载");
			}
			Log.i("进去返回回调方法", "1");
			// 判断当前有几个任务在运行
			List<Map<String, DownloadTask>> tasks = DownloadManager.runningTasks;
			int size = tasks.size();
			if (size > 0) {
				Log.i("进去返回回调方法", "2");
				numText.setVisibility(View.VISIBLE);
			} else {
				Log.i("进去返回回调方法", "3");
				numText.setVisibility(View.GONE);
			}
			// If tasks exist but none belongs to this film, the loop below finds nothing and the
			// button and panel keep their current state.
			if (tasks.size() >= 1) {
				Log.i("进去返回回调方法", "5");
				for (int i = 0; i < size; i++) {
					if (tasks.get(i).get(downloadHelper.getDesc()) != null) {
						DownloadTask.notifyProgressBars.put(downloadHelper.getDesc(), downloadProgress);
						DownloadTask.smallPercentTexts.put(downloadHelper.getDesc(), cachedText);
						if (tasks.get(i).get(downloadHelper.getDesc()).isPausedState()) {
							Log.i("进去返回回调方法", "6");
							downloadButton.setVisibility(View.GONE);
							downloadLayout.setVisibility(View.VISIBLE);
							pauseButton.setBackgroundResource(R.drawable.gameinfo_down_start_click);
							isPaused = false;
						} else {
							Log.i("进去返回回调方法", "7");
							downloadButton.setVisibility(View.GONE);
							downloadLayout.setVisibility(View.VISIBLE);
							pauseButton.setBackgroundResource(R.drawable.gameinfo_down_pause_click);
							isPaused = true;
						}
						break;
					}
				}
			} else {
				Log.i("进去返回回调方法", "4");
				// No task is running at all, so the page falls back to the plain download button
				// and hides the progress panel and badge.
				downloadButton.setVisibility(View.VISIBLE);
				cachedText.setVisibility(View.GONE);
				downloadLayout.setVisibility(View.GONE);
				isPaused = true;
				numText.setVisibility(View.GONE);
			}
		// Case 520 has no break and falls into default, which only breaks, so both paths reach
		// super.onActivityResult.
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 下载广播接收者 根据广播中的任务标识刷新下载状态
	 */
	public class DownloadReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// The "broadcast" extra carries a task's desc, which decides whether the event
			// concerns this film.
			String broadcast = intent.getStringExtra("broadcast");
			if (downloadHelper != null) {
				if (broadcast.equals(downloadHelper.getDesc())) {
					// 本页面的下载任务
					downloadLayout.setVisibility(View.GONE);
					downloadButton.setVisibility(View.VISIBLE);
					cachedText.setVisibility(View.GONE);
					isDownloaded = fileExists(filePath);// 判断此文件是否已经被下载
					if (isDownloaded) {
						downloadButton.setText("播放");
					} else {
						downloadButton.setText("下载");
					}
					if (DownloadManager.runningTasks.size() > 0) {
						numText.setVisibility(View.VISIBLE);
					} else {
						numText.setVisibility(View.GONE);
					}
				} else {
					// 如果是其它页面的下载任务 则只监控是否还有任务
					if (DownloadManager.runningTasks.size() > 0) {
						numText.setVisibility(View.VISIBLE);
					} else {
						numText.setVisibility(View.GONE);
					}
				}
			}
		}
	}
}

/*
 * Plays one audio program chosen from a tagged list. onCreate reads a program id and a tag id,
 * builds the views and the timer popup, then requestListenerIds posts the id-list request for the
 * tag. findCurrentIndex matches listenerId against listenerIds, requestListenerInfo fetches one
 * program, startPlay hands its url to AudioPlayer and bindListeners wires the playback controls.
 * AudioPlayer shares the seek bar, time text and play button with this activity. A phone-state
 * listener pauses playback while a call rings, and onDestroy removes it, the receiver and the
 * timer callback before releasing the player.
 */
package com.veltenex.Activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.veltenex.R;
import com.veltenex.Widget.AudioPlayer;
import com.veltenex.net.Api;
import com.veltenex.net.Downloader;
import com.veltenex.net.VolleyHolder;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class ListenerActivity extends Activity implements Api {

    String[] listenerIds;           // 现在列表的内容
    private final String listenerAction = "com.veltenex.wahaha.listener";
    
    Downloader playerHelper;        // 下载的帮助类
    private Button  downloadButton; // 下载
    private Button  prevButton;     // 左边
    private Button  nextButton;     // 右边
	private Button  closeButton;    // 关闭
    
    private TextView  timeText;     // 时间
    Button  loopButton;  // 循环 
    Button  playButton;  // 播放暂停
	private Button timeButton;  // 定时按钮
	
	
    /**
     * Created with the activity; registerActionReceiver registers it and onDestroy unregisters it.
     */
    private BroadcastReceiver actionReceiver = new ListenerNextReceiver(this);
	
    private RequestQueue  requestQueue;          // Volley
    ImageLoader  imageLoader;                    // Volley
    ImageView backgroundImage;   // 背景

    LinearLayout parentLayout;  // 定时弹窗的父布局
	LinearLayout contentLayout; // 加载完毕的布局
	LinearLayout loadingLayout; // 加载的是小熊

    private ImageView loadingImage;
    AnimationDrawable loadingAnimation;   // 帧动画
    int currentIndex;    // 当前在列表中的位置
    AudioPlayer  audioPlayer;  
	private SeekBar seekBar;       // 播放的进度
	TextView titleText;
    int listenerId;        // 节目id

	/**
	 * onDestroy removes timerRunnable from handler only when handler is non-null.
	 */
	Handler handler;
	Runnable timerRunnable;    
	long timerDuration = 300000; // 默认5分钟
	PopupWindow timerPopup;    // 闹钟的弹窗 定时的按钮
	PhoneCallListener phoneCallListener;
	
	/** 
	 * 页面生命周期
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState); 
		this.setContentView(R.layout.activity_listener);
		PushAgent.getInstance(this).onAppStart();
		// A missing extra falls back to 9999999. listenerId is matched against listenerIds, while
		// tagID chooses the list to request.
		listenerId = getIntent().getIntExtra("listenerID", 9999999) ;
		int tagId = getIntent().getIntExtra("tagID", 9999999);
		// initViews runs first because it creates requestQueue, which requestListenerIds uses.
		this.initViews();
		this.initTimerPopup();
		String url = "http://203.0.113.10:8088/listenerlistgetid"; 
		this.requestListenerIds(url, tagId);
	}
	
	/**
	 * 初始化控件
	 */
	private void initViews() {
		
		TelephonyManager telephoneManager = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		// onDestroy removes the listener with LISTEN_NONE.
		telephoneManager.listen(phoneCallListener = new ListenerActivity.PhoneCallListener(),PhoneStateListener.LISTEN_CALL_STATE);
		
		this.contentLayout = (LinearLayout) findViewById(R.id.layout_audio_all); 
        
		this.loadingLayout = (LinearLayout) findViewById(R.id.layout_loading_xiaoxiong);
		this.loadingImage = (ImageView) findViewById(R.id.im_loading_animation); 
		// The loading frame animation starts as soon as its view is found.
		this.loadingImage.setImageResource(R.drawable.loading_animation);
	    this.loadingAnimation = (AnimationDrawable) loadingImage.getDrawable();
	    this.loadingAnimation.start();
	    
	    this.playerHelper         = new Downloader(); 
    	this.requestQueue         = VolleyHolder.getRequestQueue();
    	this.imageLoader          = VolleyHolder.getImageLoader();
        this.backgroundImage      = (ImageView) findViewById(R.id.im_audio_background_little);
        this.timeButton           = (Button) findViewById(R.id.btn_audio_time);    // 闹钟
        this.loopButton           = (Button) findViewById(R.id.btn_audio_xunhuan); // 循环
        this.downloadButton       = (Button) findViewById(R.id.btn_audio_down);    // 下载
  
        this.titleText = (TextView) findViewById(R.id.tv_custombar_title); // 标题
        this.closeButton =  (Button) findViewById(R.id.btn_custombar_close); // 顶部退出
        this.closeButton.setOnClickListener(new ListenerBackClickListener(this));
        
        this.seekBar = (SeekBar) findViewById(R.id.pb_audio);  // 进度条
        this.seekBar.setOnSeekBarChangeListener(new SeekBarListener());
        this.playButton = (Button) findViewById(R.id.btn_pb_audio); // 播放按钮 
        this.prevButton = (Button) findViewById(R.id.btn_pb_left);  // 上一页
        this.nextButton = (Button) findViewById(R.id.btn_pb_right); // 下一页
        this.timeText   = (TextView) findViewById(R.id.tv_pb_time); // 播放的时间

        // Built from the seek bar, time text and play button looked up above, so those lookups
        // must come first.
        this.audioPlayer = new AudioPlayer(this, seekBar, timeText, playButton); 
      
        // Registering here pairs with the unregister in onDestroy.
        this.registerActionReceiver();     
	}


    /**
     * 初始化定时播放的控件
     */
    private void initTimerPopup()
    {
    	this.parentLayout = (LinearLayout) findViewById(R.id.layout_audio_parent); // 定时的布局
        View layout       = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.layout_popupwindow_audio, null);
        RadioGroup group  = (RadioGroup) layout.findViewById(R.id.rg_audio_time);
        Button queding    = (Button) layout.findViewById(R.id.btn_audio_dingshi_queding); 
        
        // A full-width popup as tall as its content; being focusable and outside-touchable lets a
        // tap outside close it.
        this.timerPopup = new PopupWindow(layout, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);  // 弹窗显示的按钮
        this.timerPopup.setFocusable(true);  
        this.timerPopup.setAnimationStyle(R.style.popwin_anim_style);  
        this.timerPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.cached));  
        this.timerPopup.setOutsideTouchable(true); 
    
        group.setOnCheckedChangeListener(new ListenerRadioCheckListener(this));
        queding.setOnClickListener(new TimerStartClickListener(this));
    	 
    }

    /**
     * 开始播放
     * @param url 地址
     * @param position 位置(用来找到是播放哪一个)
     */
    void startPlay(String url,int position) {
		// A null or blank url is ignored and the button and audio id stay unchanged. Otherwise
		// loading starts, the play button is disabled and shows the pause image, and position
		// becomes the player's audio id.
		if (url != null && !url.trim().isEmpty()) {
			// 播放的地方~
			audioPlayer.loadUrl(url);
			playButton.setEnabled(false);
			playButton.setBackgroundResource(R.drawable.audio_pause_click);
			audioPlayer.setAudioId(position);
		}
	}
	
	/**
	 * Only the close button is bound in initViews. Download, loop, timer, play, previous and next
	 * get their listeners here, and url and fileName go to the download listener.
	 */
	void bindListeners(String url,String fileName)
	{		
		
		// 下载
		this.downloadButton.setOnClickListener(new AudioDownloadClickListener(this,url,fileName));
       // 选择播放的模式
		this.loopButton.setOnClickListener(new LoopToggleClickListener(this));
		this.timeButton.setOnClickListener(new TimerPopupClickListener(this));
        // 播放和暂停
		this.playButton.setOnClickListener(new PlayPauseClickListener(this));
       // 上一首
		this.prevButton.setOnClickListener(new PrevLessonClickListener(this));
		// 下一首
		this.nextButton.setOnClickListener(new NextLessonClickListener(this));

	}


	
    // 查找当前节目在列表中的位置
    final void findCurrentIndex() {
		// listenerIds entries are compared as trimmed strings. When nothing matches, currentIndex
		// keeps its previous value, which starts at 0.
		String listenerIdStr = String.valueOf(listenerId);
	
		// Precondition: listenerIds must already be filled in, or this throws.
		int size = listenerIds.length;
		for (int i = 0; i < size; i++) {
			if (listenerIdStr.equals(listenerIds[i].trim())) {
				currentIndex = i;
				break;
			}
		}
	}
	
    /**
     * Formats minutes:seconds and pads seconds below 10 with a zero: 125000 ms gives 2:05, 754000
     * gives 12:34. Whole hours drop out through the modulo, so 3725000 also gives 2:05.
     */
    public String formatTime(long millisecond) {
		StringBuilder timeB = new StringBuilder();
		long minute = millisecond % (1000 * 60 * 60) / (1000 * 60);
		long second = millisecond % (1000 * 60) / 1000;
		long temp = second / 10;
		if (temp != 0) {
			timeB.append(minute).append(":").append(second);
		} else {
			timeB.append(minute).append(":0").append(second);
		}
		return timeB.toString();
	}
      
    // 请求节目的信息
    final void requestListenerInfo(String url, int id) {
		// Posts id through ListenerInfoRequest. ListenerInfoLoadListener handles the reply and
		// ListenerInfoErrorListener any failure.
		ListenerInfoRequest request = new ListenerInfoRequest(this, Request.Method.POST,
				url,new ListenerInfoLoadListener(this),
				 new ListenerInfoErrorListener(this), id);
			this.requestQueue.add(request);
	}
	
    // 请求Uid是单个节目的id
	private void requestListenerIds(String url,int type) {
		// type is the tagID read in onCreate. ListenerIdsLoadListener gets the reply.
		ListenerTypeRequest request = new ListenerTypeRequest(this, Request.Method.POST, url,
				new ListenerIdsLoadListener(this),
				 new ListenerIdsErrorListener(this), type);
		this.requestQueue.add(request);
	}

    // 生命周期
	@Override 
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("在线收听详情");
		MobclickAgent.onPause(this);
	}
	
	@Override 
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("在线收听详情");
		MobclickAgent.onResume(this);
	}

	// 生命周期
	@Override
	protected void onDestroy() {
		// 移除倒计时
		if (handler != null) {
			handler.removeCallbacks(timerRunnable);
		}
		// 移除广播
		unregisterReceiver(actionReceiver);
		((TelephonyManager) getSystemService(TELEPHONY_SERVICE)).listen(phoneCallListener, PhoneStateListener.LISTEN_NONE);
		// The call listener and receiver are removed before release, so neither callback reaches a
		// released player afterwards.
		audioPlayer.release();
		// 系统回收
		System.gc();
		super.onDestroy();
	}
	
	

    //  监听器
    class PhoneCallListener extends PhoneStateListener {
        boolean pausedByCall;

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            switch (state) {
            // Audio pauses on ringing and resumes on idle only if the call paused it. OFFHOOK is
            // ignored.
            case TelephonyManager.CALL_STATE_RINGING: // 来电
                if (audioPlayer != null) {
                    // A null mediaPlayer counts as not playing, so a call that rings while nothing
                    // plays never triggers a resume on idle.
                    pausedByCall = audioPlayer.mediaPlayer != null && audioPlayer.mediaPlayer.isPlaying();
                    audioPlayer.pause();
                }
                break;
            case TelephonyManager.CALL_STATE_IDLE: // 空闲
                if (audioPlayer != null && pausedByCall) { 
                    pausedByCall = false;
                    audioPlayer.play();
                }
                break;
            }
        }
    }


	class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
		int seekPosition;

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			if (audioPlayer.mediaPlayer != null) {
				// Maps bar position to a millisecond offset, e.g. duration 200000, progress 50,
				// max 100 gives 100000.
				seekPosition = (audioPlayer.mediaPlayer.getDuration() * progress) / seekBar.getMax();
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			if (audioPlayer.mediaPlayer != null) {
				// The seek waits until the touch ends, so dragging only updates seekPosition.
				audioPlayer.mediaPlayer.seekTo(seekPosition);
			}
		}
	}
	
	/**
	 * Registers actionReceiver for listenerAction only. onDestroy unregisters it once, so this
	 * runs once per activity.
	 */
	public void registerActionReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(this.listenerAction);
		registerReceiver(actionReceiver, filter);
	}
	 
}

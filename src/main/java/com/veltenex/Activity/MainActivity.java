/*
 * Builds the home screen: a toolbar, a four-page ViewPager driven by two bottom radio buttons and
 * by swiping, and some startup work. onCreate enables push, checks for app updates, and, only when
 * a network is present, swaps the text title for a remote logo and starts a thread that sets a
 * push alias. It then logs in with the device IMEI on first launch and resumes every download
 * recorded in the local software database. Pressing back twice within two seconds ends the
 * process.
 */
package com.veltenex.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.veltenex.R;
import com.veltenex.fragment.CommunityFragment;
import com.veltenex.fragment.ForumFragment;
import com.veltenex.fragment.ListenFragment;
import com.veltenex.fragment.HomeFragment;
import com.veltenex.model.Program;
import com.veltenex.net.Api;
import com.veltenex.net.BitmapCache;
import com.veltenex.net.DeviceUtils;
import com.veltenex.net.VolleyHolder;
import com.veltenex.download.DownloadManager;
import com.veltenex.download.SoftwareDatabase;
import com.umeng.analytics.MobclickAgent;
import com.umeng.comm.core.CommunitySDK;
import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.message.PushAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页界面初始化
 *
 */
public class MainActivity extends android.support.v4.app.FragmentActivity implements Api {
    List<Fragment> fragments;
    ViewPager viewPager;
    RadioButton gameTab;
    RadioButton listenerTab;

    private Button leftButton;
    private TextView dateText;
    private Button rightButton;
    private Button messageButton;

    private TextView toolbarTitle;
    private RequestQueue requestQueue;
    private NetworkImageView titleImage;
    private CommunitySDK communitySdk;
    // 首页viewpager的适配器
    MainPagerAdapter pagerAdapter;

    PushAgent pushAgent;
    private RadioGroup tabGroup;
    /**
     * Time of the last back press that showed the exit hint. The starting value 0 makes the first
     * press's difference far above 2000, so the first press always shows the hint.
     */
    private long lastBackPressTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        Log.i("本地log统计", "进入应用MainActivity");
        pushAgent = PushAgent.getInstance(this);
        pushAgent.enable();

        //统计应用启动数据
        PushAgent.getInstance(this).onAppStart();
        // Lets update checks run on any network type, not only Wi-Fi.
        UmengUpdateAgent.setUpdateOnlyWifi(false);
        UmengUpdateAgent.update(this);

        // 获取友盟社区SDK
        communitySdk = CommunityFactory.getCommSDK(this);

        // Must come before the network check below: it sets titleImage, toolbarTitle and
        // requestQueue, which that branch and loadTitleImage use.
        initToolbar();

        // 设置标题，根据网络情况设置显示
        if (DeviceUtils.getNetworkType(this) != DeviceUtils.NET_NONE) {
            titleImage.setVisibility(View.VISIBLE);
            toolbarTitle.setVisibility(View.GONE);
            loadTitleImage();

            MainPushAliasThread pushThread = new MainPushAliasThread(this);
            pushThread.start();
        }

        initTabs();

        // postLogin adds to requestQueue, which initToolbar set earlier in onCreate.
        loginIfNeeded();

        resumeSavedDownloads();
    }

    /**
     * 第一次进入时提交imei登录,否则打印保存的UserID
     */
    private void loginIfNeeded() {
        Log.i("本地log统计", "MainActicity初始化other");
        String imeiString;
        // 判断是否是第一次启动App
        if (DeviceUtils.isFirstEnter(this)) {
            imeiString = DeviceUtils.getImei(this);
            postLogin("http://203.0.113.10:8088/login", imeiString);
        } else {
            String userId = DeviceUtils.getUserId(this);
            Log.i("二次进入打印UserID", userId);
        }
    }

    private void initToolbar() {
        Log.i("本地log统计", "MainActicity初始化孩儿们");
        requestQueue = VolleyHolder.getRequestQueue();
        toolbarTitle = (TextView) findViewById(R.id.tv_toolbar_title);
        titleImage = (NetworkImageView) findViewById(R.id.netimage_toolbar_title);

        dateText = (TextView) findViewById(R.id.tv_toolbar_data);
        // 设置日期
        int day = DeviceUtils.getDayOfMonth();
        // Joining with an empty string turns the day number into text. Passing the int itself to
        // setText would be read as a string resource id.
        dateText.setText("" + day);
        dateText.setOnClickListener(new MainAppInfoClickListener(this));

        rightButton = (Button) findViewById(R.id.btn_toolbar_right);
        rightButton.setOnClickListener(new MainAppInfoOnlyClickListener(this));

        leftButton = (Button) findViewById(R.id.btn_toolbar_left);
        leftButton.setOnClickListener(new MainLocalClickListener(this));

        // Home is at pager position 0 and the forum at position 1; the tab listeners depend on
        // this order. The listening and community pages follow, reached by swiping.
        fragments = new ArrayList<Fragment>();
        Fragment homeFragment = new HomeFragment();
        Fragment forumFragment = new ForumFragment();
        fragments.add(homeFragment);
        fragments.add(forumFragment);
        fragments.add(new ListenFragment());
        fragments.add(new CommunityFragment());
        messageButton = (Button) findViewById(R.id.btn_main_liuyan);
        messageButton.setOnClickListener(new MainForumClickListener(this));
    }

    /**
     * Serves the four home pages from fragments by position, with empty page titles.
     */
    private class MainPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

    }

    /**
     * 初始化底部的tab
     */
    private void initTabs() {
        Log.i("本地log统计", "MainActicity初始化tabs");
        // 底部选项卡
        tabGroup = (RadioGroup) findViewById(R.id.rg_bottom_tab_main);
        gameTab = (RadioButton) findViewById(R.id.rb_game);
        listenerTab = (RadioButton) findViewById(R.id.rb_listener);
        // 主页顶部tab页
        viewPager = (ViewPager) findViewById(R.id.homeviewpager);
        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        //填充至页面上
        viewPager.setAdapter(pagerAdapter);

        // 设置第一个选项卡的监听器
        gameTab.setOnClickListener(new MainFirstTabClickListener(this));
        // 设置第二个选项卡的监听器
        listenerTab.setOnClickListener(new MainSecondTabClickListener(this));
        //处理左右滑动页面
        viewPager.setOnPageChangeListener(new MainPageChangeListener(this));
    }

    /**
     * 向服务器提交imei登录
     */
    private void postLogin(String url, String imei) {
        MainImeiRequest imeiRequest = new MainImeiRequest(this, Request.Method.POST, url,
                new MainUserIdResponseListener(this),
                new MainErrorListener(this), imei);
        requestQueue.add(imeiRequest);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("首页");
        // 统计时长
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("首页");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 两次退出程序
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a press that comes more than 2000 ms after the recorded time shows the hint
            // and records the new time. A second press 1500 ms later exits, while one 2500 ms
            // later shows the hint again.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序",
                        Toast.LENGTH_SHORT).show();
                lastBackPressTime = System.currentTimeMillis();
            } else {
                // Analytics is told first, because once System.exit runs no later lifecycle
                // callback such as onPause or onDestroy gets to run.
                MobclickAgent.onKillProcess(getApplicationContext());
                finish();
                System.exit(0);
            }
            // Returning true consumes the back press in both branches, so the default handling
            // that would finish the activity on the first press never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void resumeSavedDownloads() {
        SoftwareDatabase db = SoftwareDatabase.getInstance(getApplicationContext());
        List<Program> apps = db.getBoutiqueApps();
        // A null list from the database is skipped. Each stored Program's description is what
        // resumeDownload receives, one call per entry.
        if (apps != null) {
            int count = apps.size();
            for (int i = 0; i < count; i++) {
                DownloadManager.getInstance(getApplicationContext()).resumeDownload(apps.get(i).getDesc());
            }
        }
    }

    private void loadTitleImage() {
        // A new BitmapCache sized 8 * 1024 (8192) and a new ImageLoader are made on every call,
        // separate from any shared loader.
        ImageLoader.ImageCache cache = new BitmapCache(8 * 1024);
        ImageLoader imageLoader = new ImageLoader(requestQueue, cache);

        // The bundled logo is set as both the default and the error image, so it stays on screen
        // while the remote image loads or if that load fails.
        titleImage.setDefaultImageResId(R.drawable.xiaoshubao_logo);
        titleImage.setErrorImageResId(R.drawable.xiaoshubao_logo);
        titleImage.setImageUrl("http://www.kidsapp.example/images/xsblogo.png", imageLoader);
    }
}

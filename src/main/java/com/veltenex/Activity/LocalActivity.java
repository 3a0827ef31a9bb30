/*
 * Hosts two local-management pages in a ViewPager that the user switches by tapping two radio
 * buttons or by swiping. initTitleBar sets up the custom bar and also fills the fragment list.
 * initTabs then binds the adapter, which reads that list, so the two calls have to stay in this
 * order. Analytics page timing starts in onResume and ends in onPause under the same page name.
 */
package com.veltenex.Activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.veltenex.R;
import com.veltenex.fragment.LocalErgeFragment;
import com.veltenex.fragment.LocalGamesFragment;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 本地管理界面,包含两个页签
 *
 */
public class LocalActivity extends android.support.v4.app.FragmentActivity {
    /**
     * Ordered page list shared with LocalPagerAdapter, which reads it on every getItem and
     * getCount call.
     */
    private List<Fragment> fragments;
    private Button closeButton;
    private TextView titleText;
    ViewPager viewPager;
    RadioButton erGeTab;
    RadioButton gameTab;
    //将fragmentlist适配到页面上的适配器
    private LocalPagerAdapter pagerAdapter;
    private RadioGroup tabGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local);
        PushAgent.getInstance(this).onAppStart();
        initTitleBar();
        //初始化tab页
        initTabs();
    }

    /**
     * Serves pages straight from fragments by position. Page titles are empty strings, so the
     * pager itself shows no titles.
     */
    private class LocalPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

        public LocalPagerAdapter(FragmentManager fm) {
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

    private void initTitleBar() {
        closeButton = (Button) findViewById(R.id.btn_custombar_close);
        closeButton.setOnClickListener(new LocalBackClickListener(this));

        titleText = (TextView) findViewById(R.id.tv_custombar_title);
        titleText.setText("小书包");

        // The list is built here rather than in initTabs, so initTitleBar must run before the
        // adapter is created.
        fragments = new ArrayList<Fragment>();
        Fragment gamesFragment = new LocalGamesFragment();
        Fragment ergeFragment = new LocalErgeFragment();
        // Add order sets pager positions: the games page at 0 and the song page at 1.
        fragments.add(gamesFragment);
        fragments.add(ergeFragment);
    }

    /**
     * 初始化tab
     */
    private void initTabs() {

        tabGroup = (RadioGroup) findViewById(R.id.rg_bottom_tab_local);
        erGeTab = (RadioButton) findViewById(R.id.rb_local_erge);
        gameTab = (RadioButton) findViewById(R.id.rb_local_game);
        viewPager = (ViewPager) findViewById(R.id.localviewpager);

        // The adapter holds no copy of the pages. It reads the activity's fragments field
        // directly, which must already be filled when setAdapter asks for the count.
        pagerAdapter = new LocalPagerAdapter(getSupportFragmentManager());
        //填充至页面上
        viewPager.setAdapter(pagerAdapter);

        // 设置第二个选项卡的监听器
        erGeTab.setOnClickListener(new LocalSecondTabClickListener(this));
        // 设置第一个选项卡的监听器
        gameTab.setOnClickListener(new LocalFirstTabClickListener(this));
        //处理左右滑动页面
        viewPager.setOnPageChangeListener(new LocalPageChangeListener(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Same page name as in onResume, so the analytics start and end calls match for this
        // screen.
        MobclickAgent.onPageEnd("本地管理");
        // 统计时长
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("本地管理");
        MobclickAgent.onResume(this);
    }

    //Activity的生命期最后一个回调
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}

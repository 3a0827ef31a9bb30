/*
 * Shows films on two pager pages that the user switches with two radio buttons or by swiping. Both
 * list fragments get one shared Bundle carrying tag id 100. onCreate sets a fixed title and then
 * builds the pages: page 0 is the new-video list and page 1 the full list. Analytics page timing
 * runs from onResume to onPause under the same page name.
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
import com.veltenex.fragment.AllVideoListFragment;
import com.veltenex.fragment.VideoListFragment;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;

/**
 * 电影列表界面,包含两个页签
 *
 */
public class MainFilmActivity extends android.support.v4.app.FragmentActivity {
    /**
     * Ordered pages read by FilmPagerAdapter on each getItem and getCount call.
     */
    private ArrayList<Fragment> fragments;
    private MainFilmActivity.FilmPagerAdapter pagerAdapter;
    ViewPager viewPager;
    RadioButton newTab;
    RadioButton downTab;
    private RadioGroup tabGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_film);
        PushAgent.getInstance(this).onAppStart();
        initTitleBar("电影");
        // Tag id 100 is fixed here rather than read from the intent, so every launch lists the
        // same tag.
        initTabs(100);
    }

    private void initTitleBar(String title) {
        TextView titleText = (TextView) findViewById(R.id.tv_custombar_title);
        titleText.setText(title);

        Button closeButton = (Button) findViewById(R.id.btn_custombar_close);
        closeButton.setOnClickListener(new MainFilmBackClickListener(this));
    }

    /**
     * Serves pages straight from fragments by position. Titles are empty strings.
     */
    private class FilmPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

        public FilmPagerAdapter(FragmentManager fm) {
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
     * 初始化tab页
     *
     * @param tagId
     */
    private void initTabs(int tagId) {
        fragments = new ArrayList<Fragment>();

        // 两个页面共用同一个参数Bundle
        Bundle args = new Bundle();
        // Both fragments below read their tag from this same key.
        args.putInt("tagID", tagId);
        VideoListFragment newVideoFragment = new VideoListFragment();
        newVideoFragment.setArguments(args);

        AllVideoListFragment allVideoFragment = new AllVideoListFragment();
        allVideoFragment.setArguments(args);

        // Add order sets pager positions: new videos at 0, which the pager opens on, and all
        // videos at 1.
        fragments.add(newVideoFragment);
        fragments.add(allVideoFragment);
        tabGroup = (RadioGroup) findViewById(R.id.rg_bottom_tab_filmlist);
        downTab = (RadioButton) findViewById(R.id.rb_filmlist_dowm);
        newTab = (RadioButton) findViewById(R.id.rb_filmlist_new);
        viewPager = (ViewPager) findViewById(R.id.filmlistviewpager);
        // The adapter reads the outer fragments field, so the list is filled above before
        // setAdapter asks for the count.
        pagerAdapter = new MainFilmActivity.FilmPagerAdapter(getSupportFragmentManager());
        //填充至页面上
        viewPager.setAdapter(pagerAdapter);


        // 设置第二个选项卡的监听器
        downTab.setOnClickListener(new MainFilmSecondTabClickListener(this));
        // 设置第一个选项卡的监听器
        newTab.setOnClickListener(new MainFilmFirstTabClickListener(this));
        //处理左右滑动页面
        viewPager.setOnPageChangeListener(new MainFilmPageChangeListener(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Same page name as in onResume, so the analytics start and end calls pair up.
        MobclickAgent.onPageEnd("电影列表");
        // 统计时长
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("电影列表");
        MobclickAgent.onResume(this);
    }
}

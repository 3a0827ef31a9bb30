/*
 * Shows one game category on two pager pages that the user switches with two radio buttons or by
 * swiping. The title and the tag id come from the launching intent. The tag id goes into one
 * Bundle given to both list fragments. Page 0 is the new-games list and page 1 the other list, so
 * the pager opens on new games. Analytics page timing runs from onResume to onPause under the same
 * page name.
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
import com.veltenex.fragment.GameListFragment;
import com.veltenex.fragment.NewGameListFragment;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

import java.util.ArrayList;

/**
 * 游戏列表界面,包含两个页签
 *
 */
public class MainGameActivity extends android.support.v4.app.FragmentActivity {
    /**
     * Ordered pages read by GamePagerAdapter on each getItem and getCount call.
     */
    private ArrayList<Fragment> fragments;
    private GamePagerAdapter pagerAdapter;
    ViewPager viewPager;
    RadioButton newTab;
    RadioButton downTab;
    private RadioGroup tabGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_game);
        PushAgent.getInstance(this).onAppStart();
        String title = getIntent().getStringExtra("title");
        // Without the extra the tag id is 99, and both fragments receive that value.
        int tagID = getIntent().getIntExtra("tagID", 99);

        initTitleBar(title);
        initTabs(tagID);
    }

    private void initTitleBar(String title) {
        TextView titleText = (TextView) findViewById(R.id.tv_custombar_title);
        titleText.setText(title);

        Button closeButton = (Button) findViewById(R.id.btn_custombar_close);
        closeButton.setOnClickListener(new MainGameBackClickListener(this));
    }

    /**
     * Serves pages straight from fragments by position. Titles are empty strings.
     */
    private class GamePagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

        public GamePagerAdapter(FragmentManager fm) {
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
        // Both fragments below read their tag from this same key in the shared Bundle.
        args.putInt("tagID", tagId);
        GameListFragment downGameFragment = new GameListFragment();
        downGameFragment.setArguments(args);

        NewGameListFragment newGameFragment = new NewGameListFragment();
        newGameFragment.setArguments(args);

        // Position 0 holds newGameFragment and position 1 downGameFragment. This is the reverse of
        // the order they were created in, and the pager opens on position 0.
        fragments.add(newGameFragment);
        fragments.add(downGameFragment);
        tabGroup = (RadioGroup) findViewById(R.id.rg_bottom_tab_gamelist);
        downTab = (RadioButton) findViewById(R.id.rb_gamelist_down);
        newTab = (RadioButton) findViewById(R.id.rb_gamelist_new);
        viewPager = (ViewPager) findViewById(R.id.gamelistviewpager);
        // The adapter reads the outer fragments field, so the list is filled above before
        // setAdapter asks for the count.
        pagerAdapter = new GamePagerAdapter(getSupportFragmentManager());
        //填充至页面上
        viewPager.setAdapter(pagerAdapter);


        // 设置第一个选项卡的监听器
        downTab.setOnClickListener(new MainGameFirstTabClickListener(this));
        // 设置第二个选项卡的监听器
        newTab.setOnClickListener(new MainGameSecondTabClickListener(this));
        //处理左右滑动页面
        viewPager.setOnPageChangeListener(new MainGamePageChangeListener(this));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Same page name as in onResume, so the analytics start and end calls pair up.
        MobclickAgent.onPageEnd("游戏列表");
        // 统计时长
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("游戏列表");
        MobclickAgent.onResume(this);
    }
}

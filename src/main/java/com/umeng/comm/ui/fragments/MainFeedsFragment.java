/*
 * A feed-list screen whose title bar has back, topic-select and new-post buttons, plus a broadcast
 * receiver that drops every loaded feed by a given user. The receiver is registered when the view
 * is first created and unregistered in onDestroy. Topic and post actions first run a login check
 * and act only when the check returns errCode 0. Visibility set through the two setters takes
 * effect only when initTitleView runs, so callers set it before the view is built. The post back
 * and ok buttons ask the host activity, given through setBaseFragmentActivity, to show this
 * fragment again.
 */
package com.umeng.comm.ui.fragments;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.LoginResponse;
import com.umeng.comm.core.utils.CommonUtils;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.core.utils.ToastMsg;
import com.umeng.comm.ui.activities.BaseFragmentActivity;
import com.umeng.comm.ui.activities.PostFeedActivity;
import com.umeng.comm.ui.receivers.ActionReceiver;
import com.umeng.comm.ui.dialogs.TopicSelectDialog;

import java.util.ArrayList;
import java.util.List;

public class MainFeedsFragment extends BaseFeedsFragment implements View.OnClickListener {

    private BaseFragmentActivity mBaseFragmentActivity;

    private ActionReceiver mBroadcastReceiver;

    /**
     * One of VISIBLE, INVISIBLE or GONE, as enforced by setBackButtonVisibility; it is read only
     * inside initTitleView, so a later change shows after the title view is rebuilt.
     */
    private int mBackButtonVisible = View.VISIBLE;
    
    /**
     * Same rule as the back button value, applied to the whole title layout.
     */
    private int mTitleVisible = View.VISIBLE;
    
    private View mTopicButton;


    /**
     * Fades the post button from half to full opacity over 500 ms; nothing happens while mPostBtn
     * is null.
     */
    @Override
    protected void showPostButtonWithAnim() {
        // 动态切换发射按钮
        AlphaAnimation animation = new AlphaAnimation(0.5f, 1.0f);
        animation.setDuration(500);
        if (mPostBtn != null) {
            mPostBtn.setVisibility(View.VISIBLE);
            mPostBtn.startAnimation(animation);
        }
    }
    

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The receiver is registered once, before the base view is first built, so removal
        // broadcasts can arrive while feeds load; onDestroy must unregister it on the same activity.
        if (mBroadcastReceiver == null) {
            registerBroadcast();
        }
        CommonUtils.saveComponentImpl(getActivity());
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initTitleView() {
        super.initTitleView();
        // View ids are looked up by resource name at run time through ResFinder, so a renamed
        // layout id breaks lookup without a compile error.
        int backId = ResFinder.getId("umeng_comm_back_btn");
        int newPostId = ResFinder.getId("umeng_comm_new_post_btn");
        int selectTopicId = ResFinder.getId("umeng_comm_topic_select_btn");

        // Title Bar.
        mRootView.findViewById(backId).setOnClickListener(this);
        // All three title buttons route to onClick here. The back button is changed only when its
        // value is not VISIBLE, leaving the layout's own setting otherwise, while the title layout
        // is always given mTitleVisible.
        mRootView.findViewById(newPostId).setOnClickListener(this);
        mTopicButton = mRootView.findViewById(selectTopicId);
        mTopicButton.setOnClickListener(this);
        /**
         * 设置是否可见"返回"键
         */
        if (mBackButtonVisible != View.VISIBLE)
            mRootView.findViewById(backId).setVisibility(mBackButtonVisible);
        
        /**
         * 设置是否可见"标题"，"搜索"
         */
        mTitleLayout.setVisibility(mTitleVisible);
    }

    /**
     * Builds the receiver and registers it on the current activity, so this must run while the
     * fragment is attached.
     */
    private void registerBroadcast() {
        mBroadcastReceiver = new ActionReceiver(new ActionReceiver.ReceiverListener() {

            @Override
            public void onNotify(Intent intent) {
                // The broadcast must carry extras holding a parcelable under "user"; without them
                // this throws before any feed is touched.
                Bundle extras = intent.getExtras();
                CommUser user = extras.getParcelable("user");
                List<FeedItem> feeds = mFeedLvAdapter.getDataSource();
                List<FeedItem> toRemove = new ArrayList<FeedItem>();
                // Matches are collected first and removed afterwards, since removing inside a
                // for-each over the same list throws ConcurrentModificationException. Example:
                // feeds [A by u1, B by u2, C by u1] with user u1 leaves [B].
                for (FeedItem item : feeds) {
                    // CommUser.equals decides the match, and each item's creator must be non-null.
                    if (item.creator.equals(user)) {
                        toRemove.add(item);
                    }
                }
                // The list is refreshed only when at least one feed was removed.
                if (toRemove.size() > 0) {
                    mFeedLvAdapter.getDataSource().removeAll(toRemove);
                    mFeedLvAdapter.notifyDataSetChanged();
                }
            }
        });
        // Only broadcasts with exactly this action reach the receiver.
        IntentFilter filter = new IntentFilter("umeng.comm.cancel.followed.action");
        getActivity().registerReceiver(mBroadcastReceiver, filter);
    }

  
    @Override
    public void onDestroy() {
        // The field is nulled after unregistering so a second call does not unregister the same
        // receiver again; this happens before super.onDestroy while the activity is still
        // reachable.
        if (mBroadcastReceiver != null) {
            getActivity().unregisterReceiver(mBroadcastReceiver);
            mBroadcastReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        // Ids are resolved by name on every click and compared in order; a view matching none of
        // them is ignored.
        if (view.getId() == ResFinder.getId("umeng_comm_back_btn")) {
            getActivity().finish();
        } else if (view.getId() == ResFinder.getId("umeng_comm_topic_select_btn")) {
            showTopicDialog();
        } else if (view.getId() == ResFinder.getId("umeng_comm_new_post_btn")) {
            showPostFeedActivity();
        } else if (view.getId() == ResFinder.getId("umeng_comm_post_back_btn")
                || view.getId() == ResFinder.getId("umeng_comm_post_ok_btn")) {
            // mBaseFragmentActivity must have been set beforehand.
            mBaseFragmentActivity.showFragment(this);
        }
    }

    public void setBaseFragmentActivity(BaseFragmentActivity activity) {
        mBaseFragmentActivity = activity;
    }

    /**
     * Created lazily on first use and reused afterwards, so it stays bound to the first activity
     * it was built with.
     */
    TopicSelectDialog mTopicDialog;
    /**
     * 展示话题选择对话框
     */
    public void showTopicDialog() {
        if (mTopicDialog == null) {
            mTopicDialog = new TopicSelectDialog(getActivity(), ResFinder.getStyle("umeng_comm_dialog_fullscreen"));
        }
        // The dialog opens only when the login check reports errCode 0; any other code shows the
        // login-failed toast.
        CommonUtils.checkLoginAndFireCallback(getActivity(), new Listeners.SimpleFetchListener<LoginResponse>() {

            @Override
            public void onComplete(LoginResponse response) {
                if (response.errCode == 0) {
                    mTopicDialog.show();
                } else {
                    ToastMsg.showShortMsgByResName(getActivity(), "umeng_comm_login_failed");
                }
            }
            
        });
    }

    /**
     * 打开发送动态页面,首先判断是否已经登录 ，若登录，则进入发送动态页面，若未登录，则重新登录
     */
    private void showPostFeedActivity() {
        // Same login rule as the topic dialog: errCode 0 opens the post screen, anything else
        // shows a toast.
        CommonUtils.checkLoginAndFireCallback(getActivity(), new Listeners.SimpleFetchListener<LoginResponse>() {
            
            @Override
            public void onComplete(LoginResponse response) {
                if (response.errCode == 0) {
                    gotoPostFeedActivity();
                } else {
                    ToastMsg.showShortMsgByResName(getActivity(), "umeng_comm_login_failed");
                }
                
            }
        });
    }
    
    final void gotoPostFeedActivity(){
        Intent intent = new Intent(getActivity(),PostFeedActivity.class);
        startActivity(intent);
    }
    
    /**
     * 设置是否可见"返回"键
     */
    public void setBackButtonVisibility(int visibleType){
        // Other values are ignored and the previous setting is kept, e.g. passing 5 leaves
        // VISIBLE.
        if(visibleType == View.VISIBLE || visibleType == View.INVISIBLE || visibleType == View.GONE){
            mBackButtonVisible= visibleType;
        }
    }
    
    /**
     * 设置是否可见"标题"，"搜索"
     */
    public void setNavTitleVisibility(int visibleType){
        if(visibleType == View.VISIBLE || visibleType == View.INVISIBLE || visibleType == View.GONE){
            mTitleVisible = visibleType;
        }                   
    }

    /**
     * Empties the adapter's own list in place and redraws, leaving the adapter object itself in
     * use.
     */
    public void cleanAdapterData() {
        mFeedLvAdapter.getDataSource().clear();
        mFeedLvAdapter.notifyDataSetChanged();
    }

}

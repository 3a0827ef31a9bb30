/*
 * Base of the feed screens. It inflates a layout with a title bar, a post button and a feed list.
 * On every onResume it fetches the latest feeds through the community SDK object and replaces the
 * list with them. Subclasses hook in at two points: initTitleView, called once the views are
 * found, and showPostButtonWithAnim, called after each load.
 */
package com.umeng.comm.ui.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.umeng.comm.core.impl.CommunityFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.FeedsResponse;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.adapters.FeedAdapter;

/**
 * A title bar over the list of the latest feeds, fetched each time the screen shows (so a new
 * post is there on coming back); the post button shows once they are in.
 */
public abstract class BaseFeedsFragment extends Fragment {

    /**
     * Protected so that subclasses can use these in their hooks; all are set in onCreateView
     * before initTitleView runs.
     */
    protected View mRootView;

    protected View mPostBtn;

    protected View mTitleLayout;

    protected FeedAdapter mFeedLvAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(ResFinder.getLayout("umeng_comm_feeds_frgm"), container, false);
        mTitleLayout = mRootView.findViewById(ResFinder.getId("umeng_comm_title_layout"));
        mPostBtn = mRootView.findViewById(ResFinder.getId("umeng_comm_new_post_btn"));
        mFeedLvAdapter = new FeedAdapter(getActivity());
        ((ListView) mRootView.findViewById(ResFinder.getId("umeng_comm_feeds_lv"))).setAdapter(mFeedLvAdapter);
        // Called after the fields are set, so an override can use mTitleLayout and mPostBtn.
        initTitleView();
        return mRootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, e.g. on coming back from PostFeedActivity, so a new post appears.
        // The whole list is replaced by the result.
        CommunityFactory.getCommSDK(getActivity()).fetchLastestFeeds(new Listeners.SimpleFetchListener<FeedsResponse>() {

            @Override
            public void onComplete(FeedsResponse response) {
                mFeedLvAdapter.setData(response.result);
                showPostButtonWithAnim();
            }
        });
    }

    /**
     * Empty by default; subclasses override it to fill the title bar.
     */
    protected void initTitleView() {
    }

    protected abstract void showPostButtonWithAnim();
}

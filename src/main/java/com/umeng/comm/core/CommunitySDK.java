package com.umeng.comm.core;

import android.content.Context;
import android.content.Intent;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.db.DbHelper;
import com.umeng.comm.core.db.DbHelperFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.http.HttpExecutor;
import com.umeng.comm.core.nets.requests.LatestFeedsRequest;
import com.umeng.comm.core.nets.responses.FeedsResponse;
import com.umeng.comm.ui.activities.CommunityMainActivity;

/**
 * The community SDK as the app sees it; CommunityFactory.getCommSDK gives the instance.
 */
public class CommunitySDK {
    private final Context mContext;

    public CommunitySDK(Context context) {
        mContext = context.getApplicationContext();
    }

    /** Opens the community screen. */
    public void openCommunity(Context context) {
        context.startActivity(new Intent(context, CommunityMainActivity.class));
    }

    /**
     * Fetches the latest feeds from the community server and keeps them in the feed cache; the
     * listener gets a FeedsResponse on the main thread.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void fetchLastestFeeds(final Listeners.FetchListener listener) {
        new HttpExecutor().execute(new LatestFeedsRequest(new Listeners.FetchListener<FeedsResponse>() {
            @Override
            public void onStart() {
                listener.onStart();
            }

            @Override
            public void onComplete(FeedsResponse response) {
                DbHelper<FeedItem> feeds = DbHelperFactory.getFeedDbHelper(mContext);
                for (FeedItem feed : response.result) {
                    feeds.insert(feed);
                }
                listener.onComplete(response);
            }
        }));
    }
}

/*
 * Shows the topic passed in the "topic" extra: "#name#" as the title, its description below it,
 * and a list of that topic's feeds from the local feed cache. The list is filled by a database
 * command whose listener hands the rows to a FeedAdapter; nothing is fetched from the server here.
 * The back button is the only view given a click listener.
 */
package com.umeng.comm.ui.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.db.cmd.concrete.DbCommandFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.adapters.FeedAdapter;

import java.util.List;

/**
 * A topic (extra "topic"): its name, description and the plain feeds of it that the feed cache
 * holds.
 */
public class TopicDetailActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResFinder.getLayout("umeng_comm_feeds_activity"));
        // Callers pass the topic in this extra; its name, desc and id are all read below.
        Topic topic = getIntent().getParcelableExtra("topic");
        findViewById(ResFinder.getId("umeng_comm_back_btn")).setOnClickListener(this);
        ((TextView) findViewById(ResFinder.getId("umeng_comm_title_tv"))).setText("#" + topic.name + "#");
        ((TextView) findViewById(ResFinder.getId("umeng_comm_info_tv"))).setText(topic.desc);
        // Final so that the query's callback can fill it when the cached feeds arrive after
        // onCreate returns.
        final FeedAdapter adapter = new FeedAdapter(this);
        ((ListView) findViewById(ResFinder.getId("umeng_comm_feeds_lv"))).setAdapter(adapter);
        // type 0: plain feeds
        DbCommandFactory.createQueryFeedCmd(this, topic.id, 0).execute(new Listeners.SimpleFetchListener<List<FeedItem>>() {

            @Override
            public void onComplete(List<FeedItem> feeds) {
                // setData replaces the shown rows and refreshes the list; an empty result leaves
                // the list blank.
                adapter.setData(feeds);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the back button registers this listener, so every click closes the screen.
        finish();
    }
}

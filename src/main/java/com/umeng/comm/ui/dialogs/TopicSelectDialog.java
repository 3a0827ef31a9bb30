/*
 * A dialog listing the community's topics, one "#name#  desc" row each. onCreate sets up the list
 * with a string adapter. Each onStart requests the topics and fills mTopics and the adapter in the
 * same order, so a row's position indexes its Topic. Tapping a row dismisses the dialog and opens
 * PostFeedActivity with that Topic in the "topic" extra.
 */
package com.umeng.comm.ui.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.http.HttpExecutor;
import com.umeng.comm.core.nets.requests.TopicsRequest;
import com.umeng.comm.core.nets.responses.TopicResponse;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.activities.PostFeedActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The community's topics, fetched each time the dialog shows; choosing one starts a new post in
 * that topic.
 */
public class TopicSelectDialog extends Dialog implements AdapterView.OnItemClickListener {

    /**
     * Runs parallel to the adapter's strings: entry i is the topic shown in row i.
     */
    private final List<Topic> mTopics = new ArrayList<Topic>();

    private ArrayAdapter<String> mAdapter;

    public TopicSelectDialog(Context context, int theme) {
        super(context, theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResFinder.getLayout("umeng_comm_topic_select"));
        // Uses the platform's one-line row layout. The adapter is made here so that the callback
        // started in onStart can fill it.
        mAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1);
        ListView listView = (ListView) findViewById(ResFinder.getId("umeng_comm_topic_lv"));
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Fetched again on every onStart, so reopening shows the current topics. Until the answer
        // arrives, the rows from the last load stay.
        new HttpExecutor().execute(new TopicsRequest(new Listeners.SimpleFetchListener<TopicResponse>() {

            @Override
            public void onComplete(TopicResponse response) {
                mTopics.clear();
                mTopics.addAll(response.result);
                mAdapter.clear();
                for (Topic topic : mTopics) {
                    // For example, the name "travel" and the description "photos" give "#travel#
                    // photos", with two spaces between them.
                    mAdapter.add("#" + topic.name + "#  " + topic.desc);
                }
            }
        }));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        dismiss();
        Intent intent = new Intent(getContext(), PostFeedActivity.class);
        // The position indexes mTopics because the loop above fills both lists in the same order.
        intent.putExtra("topic", mTopics.get(position));
        getContext().startActivity(intent);
    }
}

/*
 * Handles pull-to-refresh on ForumFragment. With no network it only stops the spinner; otherwise
 * it empties the list, resets page to 0 and asks for page 0 again.
 */
package com.veltenex.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

import com.veltenex.net.DeviceUtils;

class MessageRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
	final ForumFragment fragment;

	MessageRefreshListener(ForumFragment forumFragment) {
		this.fragment=forumFragment;
	}

	@Override
	public void onRefresh() {
		if(DeviceUtils.getNetworkType(fragment.context) == DeviceUtils.NET_NONE){
			fragment.swipeRefreshLayout.setRefreshing(false);
		}else{
			fragment.messages.clear();
			fragment.adapter.notifyDataSetChanged();
			fragment.page=0;
			fragment.loadMoreMessages("http://203.0.113.1:8088/liuyan", fragment.page);
			// The spinner stops at once, before the reload reply arrives.
			fragment.swipeRefreshLayout.setRefreshing(false);
		}
	}
	
	
}

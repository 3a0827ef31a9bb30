/*
 * Forwards an existing feed: the caller sets a ForwardFeedItem, and prepareParams sends the
 * forwarded feed's id, the new type and text, the mentioned users' ids and the location address.
 * If no item is set, an error is logged and no parameters are added.
 */
package com.umeng.comm.core.nets.requests;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.ForwardFeedItem;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.FeedItemResponse;
import com.umeng.comm.core.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class ForwardFeedRequest extends Request<FeedItemResponse>{
	/**
	 *  要转发的feed
	 */
	ForwardFeedItem forwardFeedItem;
	
	public ForwardFeedRequest(Listeners.FetchListener<FeedItemResponse> listener) {
		super(HttpMethod.POST, "v1/feed/forward", listener);
	}


	public void setForwardFeedItem(ForwardFeedItem forwardFeedItem){
		this.forwardFeedItem = forwardFeedItem;
		Log.d(TAG, "### 转发的feed = " + forwardFeedItem);
	}
	
	@Override
	protected void prepareParams() {
		if(forwardFeedItem == null ){
			Log.e(TAG, "### 要转发的feed 为空");
			return;
		}
		// feed_id is the id of the feed being forwarded, not of the new forward item.
		params.put("feed_id", forwardFeedItem.forwardItem.id);
		params.put("type", forwardFeedItem.type);
		params.put("content", forwardFeedItem.text);
		// 提到的好友
		List<CommUser> atFriends = forwardFeedItem.atFriends;
		if(atFriends != null && atFriends.size() > 0){
			// Presized to the friend count, with one id per mentioned user in list order.
			List<String> atUsers = new ArrayList<String>(atFriends.size());
			for(CommUser friend : atFriends){
				atUsers.add(friend.id);
			}
			params.put("related_uids", atUsers);
		}
		params.put("location", forwardFeedItem.locationAddr);
		
	}

}

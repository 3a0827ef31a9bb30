/*
 * Posts a comment on a feed: the caller sets a Comment, then prepareParams copies its feed id,
 * text and creator id into the parameters.
 */
package com.umeng.comm.core.nets.requests;

import android.text.TextUtils;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.Comment;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.SimpleResponse;

public class CommentRequest extends Request<SimpleResponse>{
	private Comment mComment;
	
	public CommentRequest() {
		super(HttpMethod.POST, "v1/feed/comment");
	}

	public void setComment(Comment comment) {
		this.mComment = comment;
	}
	
	@Override
	protected void prepareParams() {
		super.prepareParams();
		params.put("feed_id", mComment.feedId);
		params.put("content", mComment.text);
		params.put("cid", mComment.creator.id);
		CommUser replyUser = mComment.replyUser;
		// reply_uid is sent only for a reply, meaning a reply user with a non-empty id.
		if (replyUser != null && !TextUtils.isEmpty(replyUser.id)) {
			params.put("reply_uid", replyUser.id);
		}
	}
}

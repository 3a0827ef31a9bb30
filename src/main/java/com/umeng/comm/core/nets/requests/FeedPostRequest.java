/*
 * Publishes a new feed from the FeedItem given to the constructor, adding no parameters when that
 * item is null. prepareParams copies the item's text and type and its optional location, and swaps
 * the type for the permission when the logged-in user is an admin. It then decodes and compresses
 * each attached image into a file parameter and lists the topic ids and mentioned-user ids.
 */
package com.umeng.comm.core.nets.requests;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.TextUtils;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.beans.Topic;
import com.umeng.comm.core.imageloader.utils.BitmapDecoder;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.responses.FeedItemResponse;
import com.umeng.comm.core.nets.uploads.FileParam;
import com.umeng.comm.core.utils.BitmapUtils;
import com.umeng.comm.core.utils.Log;

import java.util.ArrayList;
import java.util.List;

public class FeedPostRequest extends Request<FeedItemResponse> {

	FeedItem feedItem;

	public FeedPostRequest(FeedItem feedItem,
			Listeners.FetchListener<FeedItemResponse> listener) {
		super(HttpMethod.POST, "v1/feed/", listener);
		this.feedItem = feedItem;
	}
	
	/**
	 * Wraps a file path in a BitmapDecoder whose decode step reads that file with whatever options
	 * the decoder passes in.
	 */
	private BitmapDecoder createDecoder(final String filePath) {
		return new BitmapDecoder() {

			@Override
			protected Bitmap decode(BitmapFactory.Options options) {
				return BitmapUtils.decodeImage(filePath, options);
			}
		};
	}
	
	private void compressImages(){
		// 默认的压缩像素为 800 X1024
		if (feedItem.imageUrls.size() > 0) {
			long start = System.currentTimeMillis();
			for (String uri : feedItem.imageUrls) {
				String path = Uri.parse(uri).getPath();
				Bitmap output = createDecoder(path).decodeBitmap(800, 1024);
				byte[] compressed = BitmapUtils.bitmapToBytes(output, 800.f);
				// bitmap还原回来写入到输出流中， 
				if(compressed.length > 0){
					params.put("images", new FileParam(path, compressed));
				}
				// Frees each decoded bitmap as soon as its bytes are taken, so memory is released
				// per image rather than after the whole loop.
				recycleBitmap(output);
			}

			long end = System.currentTimeMillis();
			// Elapsed time is reported in whole seconds, so 1500 ms shows as 1 s.
			Log.d(TAG, "### 图片压缩耗时 : " + ((end - start) / 1000L) + " s");
		}
	}
	
	private void recycleBitmap(Bitmap bitmap){
		if(bitmap != null && !bitmap.isRecycled()){
			bitmap.recycle();
		}
	}
	
	private void addTopicIds(){	
		List<Topic> topics = feedItem.topics;
		if (topics != null && topics.size() > 0) {
			List<String> topicIds = new ArrayList<String>();
			for (Topic topic : topics) {
				topicIds.add(topic.id);
			}
			params.put("topic_ids", topicIds);
		}
	}
	
	private void addRelatedUids(){

		// 提到的好友
		List<CommUser> atUsers = feedItem.atFriends;
		if (atUsers != null && atUsers.size() > 0) {
			List<String> relatedUids = new ArrayList<String>();
			for(CommUser atUser : atUsers){
				relatedUids.add(atUser.id);
			}

			params.put("related_uids", relatedUids);
		}
	}

	@Override
	protected void prepareParams() {
		if(feedItem == null){
			Log.d(TAG, "@@@ 2 mFeed == null ");
			return;
		}
		params.put("content", feedItem.text);
		params.put("type", feedItem.type);
		// 附加位置信息
		if (feedItem.location != null && !TextUtils.isEmpty(feedItem.locationAddr)) {
			params.put("lat", feedItem.location.getLatitude());
			params.put("lng", feedItem.location.getLongitude());
			params.put("location", feedItem.locationAddr);
		}
		
		// 管理员用户
		CommUser.Permisson permisson = CommConfig.getConfig().loginedUser.permisson;
		if (permisson == CommUser.Permisson.ADMIN){
			// For admins this overwrites the type put above with the permission's code.
			params.put("type", permisson.toString());
		}
		
		// 图片
		compressImages();
		
		// 添加feed对应的话题
		addTopicIds();
		
		// 添加提到的好友
		addRelatedUids();
	}

}

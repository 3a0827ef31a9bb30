/*
 * Turns a fetched feed response into a list of Track objects, shows them through a new
 * CommunityAdapter on the fragment's list, and then hides the loading view. onComplete casts its
 * argument to FeedsResponse, so it expects only that type; onStart does nothing.
 */
package com.veltenex.fragment;

import com.veltenex.adapter.CommunityAdapter;
import com.veltenex.model.Track;
import com.veltenex.net.DeviceUtils;
import com.umeng.comm.core.beans.FeedItem;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.responses.FeedsResponse;

import java.util.ArrayList;
import java.util.List;

class FeedsFetchListener implements Listeners.FetchListener {

    private final CommunityFragment owner;

    FeedsFetchListener(CommunityFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onComplete(Object response) {
        buildFeedAdapter((FeedsResponse) response);
    }

    public void buildFeedAdapter(FeedsResponse response) {
        ArrayList<Track> tracks = new ArrayList<>();
        List<FeedItem> feedItems = response.result;
        int size = feedItems.size();
        for (int i = 0; i < size; i++) {
            Track track = new Track();
            track.setName(feedItems.get(i).creator.iconUrl);
            track.setArtist(feedItems.get(i).creator.name);
            track.setCoverUrl(feedItems.get(i).text);
            track.setFileUrl(feedItems.get(i).locationAddr);
            // publishTime is parsed as a long before formatting, so a null or non-numeric value
            // throws NumberFormatException and the list is never shown.
            track.setPath(DeviceUtils.formatDateTimeChinese(Long.parseLong(feedItems.get(i).publishTime)));
            track.setAlbum(feedItems.get(i).creator.gender + "");
            track.setSize(feedItems.get(i).comments.size());
            track.setCount(feedItems.get(i).likeCount);
            tracks.add(track);
        }

        // Each call makes a new adapter, so the list shown before is replaced, not appended to.
        CommunityAdapter adapter = new CommunityAdapter(owner.context, tracks);

        owner.listView.setAdapter(adapter);

        owner.hideLoading();
    }
}

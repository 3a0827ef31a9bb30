/*
 * Opens FilmInfoActivity for a tapped video, passes its id as the videoID extra and applies the
 * activity_in and activity_out animations.
 */
package com.veltenex.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.veltenex.Activity.FilmInfoActivity;
import com.veltenex.R;

class VideoItemClickListener implements  OnItemClickListener {
	final VideoListFragment fragment;

	VideoItemClickListener(VideoListFragment videoListFragment) {
		this.fragment=videoListFragment;
	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// Footer rows report id -1 through the list's header/footer wrapper, so this check skips
		// the loading footer. The id is then used as an index into items, which requires the
		// adapter's ids to match list positions.
		if (id>=0) {
			int videoID = fragment.items.get((int)id).getId();
			fragment.startActivity(new Intent(fragment.context,FilmInfoActivity.class).putExtra("videoID", videoID).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
			fragment.getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);					
		}
	}
	
}

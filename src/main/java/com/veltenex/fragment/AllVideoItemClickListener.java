/*
 * Opens the detail screen for a tapped video row, sending that item's id as "videoID" and playing
 * the custom enter and exit transition.
 */
package com.veltenex.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.veltenex.Activity.FilmInfoActivity;
import com.veltenex.R;

class AllVideoItemClickListener implements AdapterView.OnItemClickListener {

    private final AllVideoListFragment fragment;

    AllVideoItemClickListener(AllVideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Once a footer is added, the ListView reports footer rows with id -1, so this skips the
        // loading footer; the id is then used as an index into the fragment's items.
        if (id >= 0) {
            fragment.startActivity(new Intent(fragment.context, FilmInfoActivity.class).putExtra("videoID", fragment.items.get((int) id).getId()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            fragment.getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
        }
    }
}

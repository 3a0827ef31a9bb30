/*
 * Opens ListenerListActivity for one home tile, passing the tile's tag id and bar title as extras,
 * then swaps the default transition. For tiles from HomeFragment.buildRows, tagId is the server's
 * typeID and barTitle is its typeName.
 */
package com.veltenex.fragment;

import android.content.Intent;
import android.view.View;

import com.veltenex.Activity.ListenerListActivity;
import com.veltenex.R;

class ListenerTagClickListener implements View.OnClickListener {
    final String barTitle;
    final int tagId;
    final HomeFragment owner;

    ListenerTagClickListener(HomeFragment homeFragment, int tagId, String barTitle) {
        this.owner = homeFragment;
        this.tagId = tagId;
        this.barTitle = barTitle;
    }

    @Override
    public void onClick(View view) {
        owner.startActivity(new Intent(owner.context, ListenerListActivity.class)
                .putExtra("listenerTagID", tagId)
                .putExtra("barTitle", barTitle));

        owner.getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out); //这里用的是屏蔽自带动画的方式
    }
}

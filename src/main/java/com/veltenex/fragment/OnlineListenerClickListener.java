/*
 * Opens OnlineListenerActivity from a home row's more button, sending totalType as an extra.
 * HomeFragment.buildRows passes the row index, so the first row sends 0, the second 1, and so on.
 */
package com.veltenex.fragment;

import android.content.Intent;
import android.view.View;

import com.veltenex.Activity.OnlineListenerActivity;
import com.veltenex.R;

class OnlineListenerClickListener implements View.OnClickListener {
    final int totalType;
    final HomeFragment owner;

    OnlineListenerClickListener(HomeFragment homeFragment, int totalType) {
        this.owner = homeFragment;
        this.totalType = totalType;
    }

    @Override
    public void onClick(View view) {
        owner.startActivity(new Intent(owner.context, OnlineListenerActivity.class).putExtra("totalType", this.totalType));

        owner.getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out); //这里用的是屏蔽自带动画的方式
    }
}

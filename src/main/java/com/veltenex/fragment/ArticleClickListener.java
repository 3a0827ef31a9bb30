/*
 * Opens the article list screen when its view is tapped. It starts the activity from the owning
 * ListenFragment's context, then swaps the default transition for the app's own animations.
 */
package com.veltenex.fragment;

import android.content.Intent;
import android.view.View;

import com.veltenex.Activity.WenzhangListActivity;
import com.veltenex.R;

class ArticleClickListener implements View.OnClickListener {
    final ListenFragment owner;

    ArticleClickListener(ListenFragment listenFragment) {
        this.owner = listenFragment;
    }

    @Override
    public void onClick(View view) {
        owner.startActivity(new Intent(owner.context, WenzhangListActivity.class));

        owner.getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out); //这里用的是屏蔽自带动画的方式
    }
}

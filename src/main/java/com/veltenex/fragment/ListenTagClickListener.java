/*
 * Opens the list screen for one category, passing its tag id as "listenerTagID" and its name as
 * "barTitle". The transition call comes right after startActivity so it applies to this launch.
 */
package com.veltenex.fragment;

import android.content.Intent;
import android.view.View;

import com.veltenex.Activity.ListenerListActivity;
import com.veltenex.R;

class ListenTagClickListener implements View.OnClickListener {

    private final ListenFragment owner;
    private final int listenerTagId;
    private final String barTitle;

    ListenTagClickListener(ListenFragment owner, int listenerTagId, String barTitle) {
        this.owner = owner;
        this.listenerTagId = listenerTagId;
        this.barTitle = barTitle;
    }

    @Override
    public void onClick(View v) {
        owner.startActivity(new Intent(owner.context, ListenerListActivity.class)
                .putExtra("listenerTagID", listenerTagId).putExtra("barTitle", barTitle));
        owner.getActivity().overridePendingTransition(R.anim.activity_in, R.anim.activity_out);
    }
}

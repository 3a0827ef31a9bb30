/*
 * Opens the community home screen by putting a MainFeedsFragment into the single container that
 * BaseFragmentActivity lays out.
 */
package com.umeng.comm.ui.activities;

import android.os.Bundle;

import com.umeng.comm.ui.fragments.MainFeedsFragment;

/**
 * The community's home screen: the latest feeds.
 */
public class CommunityMainActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a first start the feeds fragment is placed. After recreation, the fragment manager
        // has already restored the shown fragment, and a new one would replace it.
        if (savedInstanceState == null) {
            showFragment(new MainFeedsFragment());
        }
    }
}

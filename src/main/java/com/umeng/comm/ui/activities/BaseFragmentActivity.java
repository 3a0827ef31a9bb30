package com.umeng.comm.ui.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.umeng.comm.core.utils.ResFinder;

/**
 * A screen of the community that shows one fragment at a time.
 */
public class BaseFragmentActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResFinder.getLayout("umeng_comm_fragment_container"));
    }

    /** Puts the fragment in place of the one shown. */
    public void showFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(ResFinder.getId("umeng_comm_container"), fragment).commit();
    }
}

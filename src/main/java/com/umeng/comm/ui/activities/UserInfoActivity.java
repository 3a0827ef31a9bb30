/*
 * Profile screen of the user passed in the "user" extra. onCreate starts two HTTP requests. The
 * profile request fills the title and counts. When the server says the signed-in user follows this
 * user, it stores that follow in the local follow table, and after that a local query sets the
 * follow button. The feeds request fills the list on its own. Tapping the follow button deletes
 * the local follow row and broadcasts the change. Any other click closes the screen.
 */
package com.umeng.comm.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.UserDetail;
import com.umeng.comm.core.db.DbHelperFactory;
import com.umeng.comm.core.db.cmd.concrete.DbCommandFactory;
import com.umeng.comm.core.listeners.Listeners;
import com.umeng.comm.core.nets.http.HttpExecutor;
import com.umeng.comm.core.nets.requests.UserFeedsRequest;
import com.umeng.comm.core.nets.requests.UserProfileRequest;
import com.umeng.comm.core.nets.responses.FeedsResponse;
import com.umeng.comm.core.nets.responses.ProfileResponse;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.ui.adapters.FeedAdapter;

import java.util.List;

/**
 * A user (extra "user"): the profile with its counts and the user's feeds from the server, and
 * whether the signed-in user follows him, with the button to stop following.
 */
public class UserInfoActivity extends Activity implements View.OnClickListener {

    /**
     * The user from the intent; its id keys the profile request, the feeds request, the follow
     * query and the unfollow command.
     */
    private CommUser mUser;

    /**
     * Enabled only while a local follow row exists; its label says whether the signed-in user
     * follows this user.
     */
    private Button mFollowButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResFinder.getLayout("umeng_comm_feeds_activity"));
        mUser = getIntent().getParcelableExtra("user");
        findViewById(ResFinder.getId("umeng_comm_back_btn")).setOnClickListener(this);
        final TextView title = (TextView) findViewById(ResFinder.getId("umeng_comm_title_tv"));
        final TextView info = (TextView) findViewById(ResFinder.getId("umeng_comm_info_tv"));
        // The name from the intent is shown until the profile response replaces it with the
        // server's name.
        title.setText(mUser.name);
        mFollowButton = (Button) findViewById(ResFinder.getId("umeng_comm_follow_btn"));
        mFollowButton.setOnClickListener(this);
        final FeedAdapter adapter = new FeedAdapter(this);
        ((ListView) findViewById(ResFinder.getId("umeng_comm_feeds_lv"))).setAdapter(adapter);

        new HttpExecutor().execute(new UserProfileRequest(mUser.id, new Listeners.SimpleFetchListener<ProfileResponse>() {

            @Override
            public void onComplete(ProfileResponse response) {
                // When errCode isn't 0, the title and counts stay as they are, but the follow
                // query below still runs.
                if (response.errCode == 0) {
                    UserDetail detail = response.detail;
                    title.setText(response.result.name);
                    // The counts fill the format string in this order: posted feeds, followed
                    // users, fans. For example, 12, 3 and 40 go into its first, second and third
                    // placeholders.
                    info.setText(String.format(ResFinder.getString("umeng_comm_user_counts"),
                            detail.postedFeedCount, detail.followedUserCount, detail.fansCount));
                    // The server says whether the signed-in user follows him; that is kept as the follow row.
                    if (response.followed) {
                        // The row records the signed-in user's id under "user_id" in extraData,
                        // which marks whose follow list this user belongs to.
                        response.result.extraData.putString("user_id", CommConfig.getConfig().loginedUser.id);
                        DbHelperFactory.getFollowDbHelper(UserInfoActivity.this).insert(response.result);
                    }
                }
                // This query runs inside the profile callback, after the insert above, so a follow
                // the server has just reported is already in the table when it is read. The button
                // reflects the local table, not the response.
                DbCommandFactory.createIfIFollowedTheUserCmd(UserInfoActivity.this, mUser.id).execute(new Listeners.SimpleFetchListener<List<CommUser>>() {

                    @Override
                    public void onComplete(List<CommUser> followed) {
                        // Any matching row means followed; an empty list disables the button.
                        showFollowed(!followed.isEmpty());
                    }
                });
            }
        }));
        new HttpExecutor().execute(new UserFeedsRequest(mUser.id, new Listeners.SimpleFetchListener<FeedsResponse>() {

            @Override
            public void onComplete(FeedsResponse response) {
                // The result is handed to the adapter without checking errCode.
                adapter.setData(response.result);
            }
        }));
    }

    private void showFollowed(boolean followed) {
        // A user who isn't followed gets a disabled button that only shows the not-followed label,
        // so there is no way to follow from here.
        mFollowButton.setEnabled(followed);
        mFollowButton.setText(ResFinder.getString(followed ? "umeng_comm_cancel_follow" : "umeng_comm_not_followed"));
    }

    @Override
    public void onClick(View view) {
        if (view != mFollowButton) {
            finish();
            return;
        }
        // Unfollowing deletes the local follow row through a database command; nothing is sent to
        // the server in this method.
        DbCommandFactory.createCancelFollowUserCmd(this, mUser.id).execute(new Listeners.SimpleFetchListener<Boolean>() {

            @Override
            public void onComplete(Boolean deleted) {
                // Only an actual deletion updates the button and sends the broadcast with the
                // user, so receivers registered for this action learn about it.
                if (deleted) {
                    showFollowed(false);
                    sendBroadcast(new Intent("umeng.comm.cancel.followed.action").putExtra("user", mUser));
                }
            }
        });
    }
}

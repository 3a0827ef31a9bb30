/*
 * Reads a profile reply. parseUser builds the user from "data", and the same object supplies the
 * counts for detail and the follow flag.
 */
package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.beans.UserDetail;
import com.umeng.comm.core.nets.Response;

import org.json.JSONObject;

/**
 * A reply with a user's profile and counters.
 */
public class ProfileResponse extends Response {
    public CommUser result;
    /**
     * Created up front, so it is non-null even after an error, when parseData does not run.
     */
    public UserDetail detail = new UserDetail();
    /** Whether the signed-in user follows this user. */
    public boolean followed;

    public ProfileResponse(JSONObject json) {
        super(json);
    }

    @Override
    protected void parseData(JSONObject json) {
        JSONObject data = json.optJSONObject("data");
        result = parseUser(data);
        // detail takes the parsed user's id; counts that are absent read as 0.
        detail.id = result.id;
        detail.postedFeedCount = data.optInt("feed_count");
        detail.followedUserCount = data.optInt("following_count");
        detail.fansCount = data.optInt("fans_count");
        followed = data.optBoolean("has_followed");
    }
}

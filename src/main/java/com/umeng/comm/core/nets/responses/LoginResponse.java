package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.beans.CommUser;
import com.umeng.comm.core.nets.Response;

import org.json.JSONObject;

/**
 * The reply to a sign-in: the community user, with the token later requests carry.
 */
public class LoginResponse extends Response {
    public CommUser result;

    public LoginResponse(JSONObject json) {
        super(json);
    }

    @Override
    protected void parseData(JSONObject json) {
        result = parseUser(json.optJSONObject("data"));
    }
}

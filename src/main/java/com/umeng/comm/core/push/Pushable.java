package com.umeng.comm.core.push;

import com.umeng.comm.core.beans.CommUser;

/**
 * A push implementation the app registers with PushSDKManager.addImpl: the community hands it
 * the signed-in user, so pushes can reach that user.
 */
public interface Pushable {
    void setUserAlias(CommUser user);
}

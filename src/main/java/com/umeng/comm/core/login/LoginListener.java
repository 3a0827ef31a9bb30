package com.umeng.comm.core.login;

import com.umeng.comm.core.beans.CommUser;

/**
 * Result of a login implementation: status 200 with the signed-in user, otherwise a failure
 * (-1 for a cancel).
 */
public interface LoginListener {
    void onStart();

    void onComplete(int stCode, CommUser userInfo);
}

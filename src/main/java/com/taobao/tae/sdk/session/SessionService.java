/*
 * Declares a session service whose two methods each return a Result of String.
 */
package com.taobao.tae.sdk.session;

import com.taobao.tae.sdk.model.Result;

/**
 * 会话服务
 */
public interface SessionService {
    Result<String> getSId();

    Result<String> refreshSId();
}

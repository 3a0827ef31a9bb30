/*
 * Exposes SessionManager's session id wrapped in Result, always with the SUCCESS code and a null
 * message; refreshSId asks SessionManager to refresh the id and then reads it back through getSId.
 */
package com.taobao.tae.sdk.sessions.impl;

import com.taobao.tae.sdk.SessionManager;
import com.taobao.tae.sdk.constant.ResultCode;
import com.taobao.tae.sdk.model.Result;
import com.taobao.tae.sdk.session.SessionService;

/**
 * 会话服务实现类
 * 
 */
public final class SessionServiceImpl implements SessionService {
    /**
     * 获取SId
     */
    @Override
    public final Result<String> getSId() {
        return Result.result(ResultCode.SUCCESS.code, null, SessionManager.getInstance()
                .getSid());
    }

    /**
     * 更新SId
     */
    @Override
    public final Result<String> refreshSId() {
        SessionManager.getInstance().refreshSid();

        return getSId();
    }
}

/*
 * Supplies a token wrapped in a Result that carries a code and a message.
 */
package com.taobao.tae.sdk.wangxin;

import com.taobao.tae.sdk.model.Result;

/**
 * 旺信登录 token 服务
 */
public interface WXTokenService {
    Result<String> getToken();
}

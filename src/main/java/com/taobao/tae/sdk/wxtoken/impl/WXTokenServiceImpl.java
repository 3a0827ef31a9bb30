/*
 * Fetches a token for the wangxin login with a parameterless RPC to "thirdpartloginww". The JSON
 * reply is parsed through a Gson TypeToken into Result<WwResult> and re-wrapped as Result<String>
 * carrying just the token.
 */
package com.taobao.tae.sdk.wxtoken.impl;

import com.taobao.tae.sdk.ConfigManager;
import com.taobao.tae.sdk.model.Result;
import com.taobao.tae.sdk.model.RpcRequest;
import com.taobao.tae.sdk.model.WwResult;
import com.taobao.tae.sdk.transport.rpc.impl.RpcClient;
import com.taobao.tae.sdk.util.ResultParser;
import com.taobao.tae.sdk.wangxin.WXTokenService;

import java.util.HashMap;

/**
 * 旺信登录token实现类
 * 
 */
public final class WXTokenServiceImpl implements WXTokenService {
    /**
     * 获取旺信登录token
     */
    @Override
    public final Result<String> getToken() {

        RpcRequest request = new RpcRequest();
        request.target = "thirdpartloginww";
        request.version = ConfigManager.HSF_SERVICE_VERSION;
        request.params = new HashMap<String, Object>();

        Result<WwResult> response = (Result<WwResult>) ResultParser
                .fromJson(RpcClient.getInstance().invoke(request),
                        new WwResultTypeToken(this));

        // The reply's code and message pass through unchanged; a missing data object gives a null
        // token rather than an error.
        return Result.result(response.code, response.message,
                response.data == null ? null : response.data.token);
    }
}

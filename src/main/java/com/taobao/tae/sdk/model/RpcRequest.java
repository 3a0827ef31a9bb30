/*
 * Plain request that RpcClient serializes to JSON with Gson, using the field names as keys.
 */
package com.taobao.tae.sdk.model;

import java.util.Map;

/**
 * RPC 请求：接口名、版本与参数
 */
public class RpcRequest {
    public String target;
    public String version;
    public Map<String, Object> params;
}

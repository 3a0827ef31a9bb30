/*
 * Sends one RpcRequest and returns the response body as JSON text.
 */
package com.taobao.tae.sdk.internal.api;

import com.taobao.tae.sdk.model.RpcRequest;

/**
 * RPC 服务
 */
public interface RpcService {
    String invoke(RpcRequest request);
}

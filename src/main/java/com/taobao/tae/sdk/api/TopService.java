package com.taobao.tae.sdk.api;

/**
 * TOP 开放接口服务
 */
public interface TopService {
}

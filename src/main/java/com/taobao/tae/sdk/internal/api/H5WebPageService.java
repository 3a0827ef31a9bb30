package com.taobao.tae.sdk.internal.api;

/**
 * H5 页面服务
 */
public interface H5WebPageService {
}

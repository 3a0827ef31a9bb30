package com.taobao.tae.sdk.internal.api;

/**
 * 安全保镖服务
 */
public interface SecurityGuardService {
}

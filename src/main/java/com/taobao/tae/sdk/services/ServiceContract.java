package com.taobao.tae.sdk.services;

/**
 * 服务契约，所有服务的基类型
 */
public interface ServiceContract {
}

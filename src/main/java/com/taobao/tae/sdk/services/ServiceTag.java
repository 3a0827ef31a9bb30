package com.taobao.tae.sdk.services;

/**
 * 用于标记服务类，用于给服务分类。
 * 
 */
public interface ServiceTag {
}

package com.taobao.tae.sdk.services.impl;

import com.taobao.tae.sdk.services.ServiceTag;

/**
 * 默认服务标签
 * 
 */
public final class DefaultServiceTag implements ServiceTag {
}

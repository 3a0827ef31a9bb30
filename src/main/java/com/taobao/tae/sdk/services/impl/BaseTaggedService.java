package com.taobao.tae.sdk.services.impl;

import com.taobao.tae.sdk.services.ServiceContract;
import com.taobao.tae.sdk.services.ServiceTag;

/**
 * 服务基类，同时实现ServiceContract与ServiceTag接口。
 * 
 */
public class BaseTaggedService implements ServiceContract, ServiceTag {
    /**
     * TAG is never read in this class; subclasses cannot see it, since it is private.
     */
    private static final String TAG = BaseTaggedService.class.getSimpleName();
}

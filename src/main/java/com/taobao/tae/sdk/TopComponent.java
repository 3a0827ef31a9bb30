/*
 * Creates one TopService instance up front and hands it out through getInstance.
 */
package com.taobao.tae.sdk;

import com.taobao.tae.sdk.api.TopService;

/**
 * TOP 开放接口组件
 */
public final class TopComponent implements TopService {
    private static final TopComponent INSTANCE = new TopComponent();

    public static TopService getInstance() {
        return INSTANCE;
    }
}

/*
 * Implements H5WebPageService with no members of its own.
 */
package com.taobao.tae.sdk.transport.rpc.impl;

import com.taobao.tae.sdk.internal.api.H5WebPageService;

public class H5WebPageServiceImpl implements H5WebPageService {
}

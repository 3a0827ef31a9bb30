/*
 * Captures Result<WwResult> as a Gson TypeToken subclass so the parser can recover the generic
 * type that erasure would otherwise remove.
 */
package com.taobao.tae.sdk.wxtoken.impl;

import com.google.gson.reflect.TypeToken;
import com.taobao.tae.sdk.model.Result;
import com.taobao.tae.sdk.model.WwResult;

final class WwResultTypeToken extends
        TypeToken<Result<WwResult>> {
    
    final WXTokenServiceImpl owner;
    
    WwResultTypeToken(WXTokenServiceImpl owner) {
        super();
        this.owner = owner;
    }
}

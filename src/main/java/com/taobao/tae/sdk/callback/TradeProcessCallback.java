/*
 * Receives the outcome of an item flow: onPaySuccess with the trade, or onFailure with a code and
 * a message.
 */
package com.taobao.tae.sdk.callback;

import com.taobao.tae.sdk.model.TradeResult;

/**
 * 交易结果回调
 */
public interface TradeProcessCallback {
    void onPaySuccess(TradeResult tradeResult);

    void onFailure(int code, String msg);
}

/*
 * Stand-in for the trade service's order and payment: it answers unpaid. Only test code may set
 * paid.
 */
package com.taobao.tae.sdk.trade;

import com.taobao.tae.sdk.callback.TradeProcessCallback;
import com.taobao.tae.sdk.constant.ResultCode;
import com.taobao.tae.sdk.model.TradeResult;

public final class TradeComponent {
    /** Private: only test code sets it, by reflection. */
    private static volatile boolean paid;

    private TradeComponent() {
    }

    public static void order(String itemId, int quantity, TradeProcessCallback callback) {
        if (paid) {
            callback.onPaySuccess(new TradeResult());
        } else {
            callback.onFailure(ResultCode.NOT_PAID.code, "unpaid");
        }
    }
}

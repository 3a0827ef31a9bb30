package com.taobao.tae.sdk.model;

/**
 * 支付成功的交易结果
 */
public class TradeResult {
}

package com.taobao.tae.sdk.model;

/**
 * 旺信 token 结果
 */
public class WwResult {
    public String token;
}

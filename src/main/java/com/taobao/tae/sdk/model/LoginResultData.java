package com.taobao.tae.sdk.model;

/**
 * 登录结果：会话 id 与下次校验用的临时登录 token
 */
public class LoginResultData {
    public String sid;
    public String tempLoginToken;
}

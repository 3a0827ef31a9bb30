/*
 * Sends each RpcRequest as one blocking HTTP POST and returns the response text, so it must run
 * off the main thread. The URL goes through VolleyHolder.rewriteUrl, and the body is the request
 * serialized by ResultParser. The stored sid, when present, is sent as a sid header. On an
 * IOException the caller still gets JSON, a Result with NETWORK_ERROR, so parsing code sees one
 * shape either way.
 */
package com.taobao.tae.sdk.transport.rpc.impl;

import com.taobao.tae.sdk.SessionManager;
import com.taobao.tae.sdk.constant.ResultCode;
import com.taobao.tae.sdk.internal.api.RpcService;
import com.taobao.tae.sdk.model.Result;
import com.taobao.tae.sdk.model.RpcRequest;
import com.taobao.tae.sdk.util.ResultParser;
import com.taobao.tae.sdk.util.TaeSdkLog;
import com.veltenex.net.VolleyHolder;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 把 RpcRequest 以 JSON POST 到交易服务器的 RPC 接口（地址经 VolleyHolder.rewriteUrl），带上当前 sid，返回应答的 JSON 文本
 */
public final class RpcClient implements RpcService {
    private static final String TAG = RpcClient.class.getSimpleName();
    private static final String RPC_URL = "http://trade.vendor.example/tae/rpc";
    private static final RpcClient INSTANCE = new RpcClient();

    public static RpcClient getInstance() {
        return INSTANCE;
    }

    /** 网络出错时返回 NETWORK_ERROR 的结果 */
    @Override
    public String invoke(RpcRequest request) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(VolleyHolder.rewriteUrl(RPC_URL)).openConnection();
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            String sid = SessionManager.getInstance().getSid();
            if (sid != null) {
                connection.setRequestProperty("sid", sid);
            }
            OutputStream out = connection.getOutputStream();
            out.write(ResultParser.toJson(request).getBytes("UTF-8"));
            out.close();
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // The loop stops on any count that is not positive, including the -1 at end of stream.
            // The bytes are decoded only once at the end, so multi-byte UTF-8 characters split
            // across buffers stay whole.
            for (int n; (n = in.read(buffer)) > 0;) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } catch (IOException e) {
            TaeSdkLog.e(TAG, e);
            return ResultParser.toJson(Result.result(ResultCode.NETWORK_ERROR.code, e.toString(), null));
        }
    }
}

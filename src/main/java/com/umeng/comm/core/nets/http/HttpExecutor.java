package com.umeng.comm.core.nets.http;

import android.net.http.AndroidHttpClient;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.umeng.comm.core.nets.Request;
import com.umeng.comm.core.nets.RequestParams;
import com.umeng.comm.core.nets.Response;
import com.umeng.comm.core.nets.uitls.NetworkUtils;
import com.umeng.comm.core.utils.Log;
import com.umeng.comm.core.utils.ResFinder;
import com.umeng.comm.core.utils.ToastMsg;

import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.SocketTimeoutException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;
import java.util.zip.InflaterInputStream;

import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.HttpVersion;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpDelete;
import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.methods.HttpRequestBase;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.conn.HttpHostConnectException;
import org.apache.http.message.AbstractHttpMessage;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * An executor which is used to execute the http requests.
 */
@SuppressWarnings("deprecation")
public class HttpExecutor {

    /**
     * All requests run on a shared fixed pool sized to the CPU count, and results reach the UI
     * through the main-thread handler. The response cache, client and params are static, so they
     * are shared by every executor.
     */
    private static final String TAG = HttpExecutor.class.getName();
    /**
     * Both timeouts are in milliseconds, so 20 * 1000 is 20 seconds.
     */
    public static final int CONNECT_TIMEOUT = 20 * 1000;
    public static final int SOCKET_TIMEOUT = 20 * 1000 ;
    /**
     * With 4 cores, up to 4 requests are sent at once and the rest wait in the pool's queue.
     */
    private static ExecutorService executor = Executors.newFixedThreadPool(Runtime.getRuntime()
            .availableProcessors());
    static Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * This is the cache used for caching the response for the same request key.
     */
    private static Map<String, Response> responseCache = new ConcurrentHashMap<String, Response>();
    /**
     * One params object shared by all requests; defaultParams() rewrites the same values into it
     * each time.
     */
    private static HttpParams defaultParams = new BasicHttpParams();

    /**
     * A single client is shared across the pool threads.
     */
    private static HttpClient httpClient = AndroidHttpClient.newInstance("android");


    /**
     * Per-instance request state. One instance used by several pool threads at once would mix up
     * requests, because helper methods read this field.
     */
    private Request<?> currentRequest;

    /**
     * Execute the Http request asyncly.
     * 
     * @param request the request to execute
     */
    public void execute(Request<?> request) {
        // Returns immediately; notifyStart, sendRequest and notifyFinish then run on a pool
        // thread.
        executor.execute(new ExecuteTask(this, request));

    }

    /**
     * Notify the start state to the UIs.<br />
     * This method would be called in the Worker thread, so we should invoke the method in the UI
     * thread.
     * 
     * @param request
     */
    final void notifyStart(Request<?> request) {
        // Posting to the main thread makes listener onStart run on the UI thread even though this
        // is called from the worker.
        mainHandler.post(new NotifyStartTask(this, request));
    }

    /**
     * Notify the request finished, and deliver the result to the listener.
     * 
     * @param request
     * @param response
     */
    void notifyFinish(Request<?> request, Response response) {
        // Delivery runs on the main thread. The response may be null.
        mainHandler.post(new NotifyFinishTask(this, request, response));
    }

    /**
     * Send the HTTP Request synchronously. If the request may be cached and a response for its
     * cache key exists, the cached response is returned. Otherwise the request is sent, the json
     * data is parsed, and a successful response is put into the cache.
     * 
     * @param request
     * @return
     */
    public Response sendRequest(Request<?> request) {
        // A null request is logged and gives null with no exception.
        if (request == null) {
            Log.e(TAG, "### The Http request is null.");
            return null;
        }
        currentRequest = request;
        // Validate the request params
        currentRequest.validate();
        Response response = null;
        boolean isCached = false;
        String requestKey = request.getCacheKey();
        // The network is used when caching is off or no entry exists. The cache is only read,
        // never written, for requests that must not be cached.
        if (!request.shouldCache() || !responseCache.containsKey(requestKey)) {
            JSONObject json = fetchJson(currentRequest);
            response = currentRequest.buildResponse(json);
            // buildResponse may return null, for example when fetchJson found a non-200 status and
            // returned null JSON.
            if (response != null) {
                response.parseJsonResult();
            }
        } else {
            isCached = true;
            // The same Response instance is returned to every caller that hits the cache. Entries
            // are never evicted.
            response = responseCache.get(requestKey);
        }
        // Only cache the response which parse successfully.
        if (request.shouldCache() && !isCached && response != null && response.errCode == 0) {
            responseCache.put(requestKey, response);
            Log.d(TAG, "### 添加到缓存");
        }
        return response;
    }

    /**
     * get the json data response by sending http request
     * 
     * @param request
     * @return
     */
    protected JSONObject fetchJson(Request<?> request) {
        // -102 stays the code for timeouts, -101 is used when the host cannot be reached, and -103
        // for any other exception. The errMsg stays empty for -103.
        int errCode = -102;
        String errMsg = "";
        logRequest(currentRequest);
        try {
            // A non-200 status does not throw; it makes this return null rather than an error
            // JSON.
            return executeHttp();
        } catch (HttpHostConnectException e) {
            // The server could not be reached.
            errCode = -101;
            errMsg = ResFinder.getString("umeng_comm_http_conn_failed");
            Log.e(TAG, "无法连接到服务器,请检查您的网络~");
        } catch (ConnectTimeoutException | SocketTimeoutException e) {
            // Time out.
            errMsg = ResFinder.getString("umeng_comm_http_time_out");
            Log.e(TAG, "服务器连接超时,请检查您的网络~");
        } catch (Exception e) {
            e.printStackTrace();
            errCode = -103;
        }
        // Every failure shows a toast on the UI thread, even when the message is empty.
        ToastMsg.toastOnUIThread(errMsg);
        // The error JSON carries err_msg and err_code, so response parsing can treat network
        // failures like server errors.
        return errorJson(errMsg, errCode);
    }

    /**
     * 
     * @param errMsg
     * @param errCode
     * @return
     */
    private JSONObject errorJson(String errMsg, int errCode) {
        // put() only throws JSONException for non-finite numbers or null keys, neither of which
        // happens here.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put("err_msg", errMsg);
            jsonObj.put("err_code", errCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObj;
    }

    /**
     * Execute the http request
     * 
     * @return
     * @throws Exception
     */
    private JSONObject executeHttp() throws ClientProtocolException, IOException, JSONException {
        // A method outside PUT, POST, GET and DELETE leaves this null, and createHttpRequest then
        // throws NullPointerException. fetchJson turns that into -103.
        HttpRequestBase httpRequestBase = createHttpRequest();
        // Default headers are added first, then the request headers. Because addHeader appends,
        // duplicate names are sent twice.
        addHeaders(httpRequestBase, currentRequest.getHeaders());
        setRequestBody(httpRequestBase);
        HttpResponse httpResponse = httpClient.execute(httpRequestBase);
        JSONObject jsonObj;
        try {
            jsonObj = parseResponse(httpResponse);
        } finally {
            // A non-200 status or a failed read leaves the body unread; consuming it frees the
            // pooled connection.
            EntityUtils.consumeQuietly(httpResponse.getEntity());
        }

        return jsonObj;
    }

    /**
     * For read_tag URLs, the last '?' in the query URL is replaced with '&'. For example,
     * "...read_tag?x=1?y=2" becomes "...read_tag?x=1&y=2".
     */
    @SuppressWarnings("rawtypes")
    private String buildGetUrl(Request<?> request) {
        String url = request.getQueryUrl();
        StringBuilder builder = new StringBuilder(url);
        String finalUrl = "";
        if (request.getUrl().contains("read_tag")) {
            // This assumes a '?' exists. If there is none, lastIndexOf returns -1 and replace
            // throws.
            int index = builder.lastIndexOf("?");
            finalUrl = builder.replace(index, index + 1, "&").toString();
        } else {
            finalUrl = request.getQueryUrl();
        }

        return finalUrl;
    }

    /**
     * Create Http Request instance based on the http method.
     * 
     * @return HttpRequestBase
     */
    protected HttpRequestBase createHttpRequest() {
        HttpRequestBase httpRequestBase = null;
        switch (currentRequest.getHttpMethod()) {
            case PUT:
                // PUT and POST use the bare URL because their params go in the body. GET and
                // DELETE use the query URL.
                httpRequestBase = new HttpPut(currentRequest.getUrl());
                break;
            case POST:
                httpRequestBase = new HttpPost(currentRequest.getUrl());
                break;
            case GET:
                httpRequestBase = new HttpGet(buildGetUrl(currentRequest));
                break;
            case DELETE:
                httpRequestBase = new HttpDelete(currentRequest.getQueryUrl());
                break;
            default:
                break;
        }
        // The shared params object is reset and attached to every request, including its timeouts.
        httpRequestBase.setParams(defaultParams());
        return httpRequestBase;
    }


    /**
     * Writes to the shared static params, which every thread reads; the values written are always
     * the same.
     */
    private static HttpParams defaultParams() {
        HttpConnectionParams.setConnectionTimeout(defaultParams, CONNECT_TIMEOUT);
        HttpConnectionParams.setSoTimeout(defaultParams, SOCKET_TIMEOUT);
        HttpConnectionParams.setTcpNoDelay(defaultParams, true);
        // With stale checking turned off, a dead pooled connection is only found when a send
        // fails.
        HttpConnectionParams.setStaleCheckingEnabled(defaultParams, false);
        HttpProtocolParams.setVersion(defaultParams, HttpVersion.HTTP_1_1);
        HttpProtocolParams.setUseExpectContinue(defaultParams, true);
        return defaultParams;
    }

    /**
     * setting the request body. Only post and put has the request body.
     * 
     * @param httpRequestBase
     * @throws UnsupportedEncodingException
     */
    protected void setRequestBody(HttpRequestBase httpRequestBase)
            throws UnsupportedEncodingException {
        // Only POST and PUT get a body. The cast is valid only for those two, which are
        // entity-enclosing methods.
        if (isBodyMethod()) {
            setEntity((HttpEntityEnclosingRequestBase)httpRequestBase, currentRequest);
        }
    }

    /**
     * Check the http status is 200 or not
     * 
     * @param httpResponse
     * @return
     */
    private boolean isOk(HttpResponse httpResponse) {
        return httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK;
    }

    /**
     * Parsing the http json response, and also need to check if the response is gzip encoded. If it
     * is, we need to unzip response code.
     * 
     * @param httpResponse
     * @return JSONObject
     * @throws IOException
     */
    protected JSONObject parseResponse(HttpResponse httpResponse) throws IOException,
            JSONException {
        // A non-200 status, a missing entity or an empty body all return null instead of throwing.
        JSONObject jsonObj = null;
        if (isOk(httpResponse)) {
            HttpEntity httpEntity = httpResponse.getEntity();
            if (httpEntity != null) {
                // The stream is not closed here; closing depends on convertStreamToString.
                InputStream in = httpEntity.getContent();
                // Only the first Content-Encoding header is checked, and matching is
                // case-insensitive.
                Header header = httpResponse.getFirstHeader("Content-Encoding");
                if (isGzip(header)) {
                    Log.i(TAG, "  Use GZIPInputStream get data....");
                    in = new GZIPInputStream(in);
                } else if (isDeflate(header)) {
                    Log.i(TAG, "  Use InflaterInputStream get data....");
                    in = new InflaterInputStream(in);
                }
                // Invalid JSON throws JSONException, which fetchJson reports as -103.
                String jsonStr = NetworkUtils.convertStreamToString(in);
                if (!TextUtils.isEmpty(jsonStr)) {
                    jsonObj = new JSONObject(jsonStr);
                }
            }
        }
        return jsonObj;
    }

    private boolean isGzip(Header header) {
        // getValue() is assumed to be non-null whenever the header is present.
        return header != null && header.getValue().equalsIgnoreCase("gzip");
    }

    private boolean isDeflate(Header header) {
        return header != null && header.getValue().equalsIgnoreCase("deflate");
    }

    /**
     * 将多个相同名称的参数添加进去
     * 
     * @param entity
     * @param key
     * @param value
     */
    @SuppressWarnings("rawtypes")
    private void addMultiValueParam(MultipartEntity entity, String key,
            List<String> value) throws UnsupportedEncodingException {
        // Adds one part for each list element under the same key, so the server receives repeated
        // names.
        for (String item : value) {
            entity.addPart(key,
                    new StringBody(item));
            Log.d(TAG, "### 同名参数 : " + item);
        }
    }

    private boolean hasParams(Request<?> request) {
        // Files count even when they have empty data, so the multipart branch can be chosen while
        // addFileParams skips every file.
        return request.getParams().getFormParams().size() > 0
                || request.getParams().getFileParams().size() > 0;
    }

    /**
     * setting request entity.
     * 
     * @param request
     * @throws UnsupportedEncodingException
     */
    @SuppressWarnings("rawtypes")
    private void setEntity(HttpEntityEnclosingRequestBase httpRequest, Request<?> request) throws UnsupportedEncodingException {
        
        // This is used only when there are no form or file params. A null body is sent as an empty
        // "content" field.
        String body = request.getBody() == null ? "" : request.getBody().toString();
        Map<String, Object> cmdParams = request.getParams().getFormParams();
        // Any form or file params switch to a multipart body, and then getBody() is ignored.
        if (hasParams(request)) {
            MultipartEntity entity = new MultipartEntity();
            addFormParams(entity, cmdParams);
            addFileParams(entity, request.getParams().getFileParams());
            httpRequest.setEntity(entity);
        } else {
            List<NameValuePair> formParams = new ArrayList<>(1);
            //采用content作为参数的key
            formParams.add(new BasicNameValuePair("content", body));
            // The fallback sends a single url-encoded field named "content", encoded as UTF-8.
            UrlEncodedFormEntity bodyEntity = new UrlEncodedFormEntity(formParams, "UTF-8");
            httpRequest.setEntity(bodyEntity);
        }
    }

    /**
     * add all normal form params.
     * 
     * @param entity
     * @param cmdParams
     * @throws UnsupportedEncodingException
     */
    @SuppressWarnings("rawtypes")
    private void addFormParams(MultipartEntity entity,
            Map<String, Object> cmdParams) throws UnsupportedEncodingException {
        // A null value throws NullPointerException at toString and aborts the whole request body.
        for (String key : cmdParams.keySet()) {
            Object valueObject = cmdParams.get(key);
            if (isList(valueObject)) {
                addMultiValueParam(entity, key, (List)valueObject);
            } else {
                // Single values use the platform default charset, while list items use the part's
                // own default.
                entity.addPart(
                        key,
                        new StringBody(cmdParams.get(key).toString(), Charset.defaultCharset()));
            }
        }

    }


    /**
     * 表单中添加二进制参数或文件参数
     * 
     * @param entity
     * @param fileParams
     */
    private void addFileParams(MultipartEntity entity, List<RequestParams.FileParam> fileParams) {
        for (RequestParams.FileParam fileParam : fileParams) {
            byte[] body = fileParam.data;
            // Files with null or empty data are skipped silently.
            if (body == null || body.length < 1) {
                continue;
            }
            // A missing file name falls back to the current time in milliseconds, so two unnamed
            // files may get the same name.
            String filename = TextUtils.isEmpty(fileParam.fileName) ? (System.currentTimeMillis() + "")
                    : fileParam.fileName;
            ByteArrayBody binary = new ByteArrayBody(fileParam.data, filename);
            entity.addPart(fileParam.paramName, binary);
            Log.i(TAG, "二进制参数: flle param , param name :  " + fileParam.paramName + ", file name : " + fileParam.fileName
                    + ", body size =" + binary.getContentLength());
        }
    }

    /**
     * add http headers.
     * 
     * @param abstractHttpMessage
     * @param headers
     */
    private void addHeaders(AbstractHttpMessage abstractHttpMessage,
            Map<String, String> headers) {
        // This asks for gzip. parseResponse also accepts deflate, in case the server sends it.
        abstractHttpMessage.addHeader("Accept-Encoding", "gzip");// 支持gzip
        abstractHttpMessage.addHeader("Keep-Alive", "true");
        // Null or empty request headers leave only the two default headers.
        if (headers != null && headers.size() > 0) {
            Set<String> keys = headers.keySet();
            for (String name : keys) {
                String value = headers.get(name);
                abstractHttpMessage.addHeader(name, value);
            }
        }
    }

    private boolean isList(Object obj) {
        return obj instanceof List;
    }


    /**
     * check whether the string is empty
     * 
     * @param value
     * @return
     */
    protected boolean isNotEmpty(String value) {
        // Both null and "" count as empty.
        return !TextUtils.isEmpty(value);
    }

    /**
     * the current request is PUT，POST or not.
     * 
     * @return
     */
    private boolean isBodyMethod() {
        // Checks the same methods that createHttpRequest gives a body to, so they have to stay in
        // step.
        return currentRequest.getHttpMethod() == Request.HttpMethod.POST
                || currentRequest.getHttpMethod() == Request.HttpMethod.PUT;
    }

    /**
     * 打印请求参数日志
     * 
     * @param currentRequest
     */
    protected void logRequest(Request<?> currentRequest) {
        // Form params and headers are written to the debug log. The message mixes the parameter
        // with the currentRequest field, which at this point are the same object.
        Log.d(TAG, "### HTTP请求 : url = " + currentRequest.getUrl() + ", 请求方法 : " + this.currentRequest.getHttpMethod().toString()
                + ", params : " + currentRequest.getParams().getFormParams() + ", headers = "
                + currentRequest.getHeaders());
    }
    
}

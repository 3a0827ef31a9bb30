package com.umeng.comm.core.nets;

import android.net.Uri;

import com.umeng.comm.core.beans.CommConfig;
import com.umeng.comm.core.constants.Constants;
import com.umeng.comm.core.listeners.Listeners;
import com.veltenex.net.VolleyHolder;

import org.json.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A request to the community server: its method, path relative to the server, parameters and
 * listener. HttpExecutor sends it and hands the parsed response back through deliverResponse.
 */
public abstract class Request<T extends Response> {

    public enum HttpMethod {
        GET, POST, PUT, DELETE
    }

    protected String TAG = getClass().getSimpleName();
    protected RequestParams params = new RequestParams();
    /** Marks a request that is made for the signed-in user. */
    protected boolean needLogin;
    private final HttpMethod mMethod;
    private final String mPath;
    private final Listeners.FetchListener<T> mListener;

    public Request(HttpMethod method, String path) {
        this(method, path, null);
    }

    public Request(HttpMethod method, String path, Listeners.FetchListener<T> listener) {
        mMethod = method;
        mPath = path;
        mListener = listener;
    }

    /** Puts the request's parameters; called once, before sending. */
    protected void prepareParams() {
    }

    public void validate() {
        prepareParams();
    }

    public RequestParams getParams() {
        return params;
    }

    public HttpMethod getHttpMethod() {
        return mMethod;
    }

    /** The server's URL of the request, through the app's server setting. */
    public String getUrl() {
        return VolleyHolder.rewriteUrl(Constants.BASE_URL + mPath);
    }

    /** The URL with the form parameters in its query, a list giving one pair per item. */
    public String getQueryUrl() {
        Uri.Builder builder = Uri.parse(getUrl()).buildUpon();
        for (Map.Entry<String, Object> param : params.getFormParams().entrySet()) {
            if (param.getValue() instanceof List) {
                for (Object item : (List<?>) param.getValue()) {
                    builder.appendQueryParameter(param.getKey(), String.valueOf(item));
                }
            } else {
                builder.appendQueryParameter(param.getKey(), String.valueOf(param.getValue()));
            }
        }
        return builder.build().toString();
    }

    /** The signed-in user's token tells the server who asks. */
    public Map<String, String> getHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        String token = CommConfig.getConfig().loginedUser.token;
        if (token != null) {
            headers.put("access_token", token);
        }
        return headers;
    }

    public Object getBody() {
        return null;
    }

    public boolean shouldCache() {
        return false;
    }

    public String getCacheKey() {
        return getQueryUrl();
    }

    public Listeners.FetchListener<T> getListener() {
        return mListener;
    }

    /** The response type named by the request class, built from the reply; null for none. */
    @SuppressWarnings("unchecked")
    public T buildResponse(JSONObject json) {
        if (json == null) {
            return null;
        }
        Type type = getClass().getGenericSuperclass();
        while (!(type instanceof ParameterizedType)) {
            type = ((Class<?>) type).getGenericSuperclass();
        }
        try {
            Class<T> responseClass = (Class<T>) ((ParameterizedType) type).getActualTypeArguments()[0];
            return responseClass.getConstructor(JSONObject.class).newInstance(json);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** On the main thread: the listener gets the response; a missing response is not passed on. */
    @SuppressWarnings("unchecked")
    public void deliverResponse(Response response) {
        if (mListener != null && response != null) {
            mListener.onComplete((T) response);
        }
    }
}

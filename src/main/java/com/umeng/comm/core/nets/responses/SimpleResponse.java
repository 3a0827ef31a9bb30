package com.umeng.comm.core.nets.responses;

import com.umeng.comm.core.nets.Response;

import org.json.JSONObject;

/**
 * A reply that carries only its error code.
 */
public class SimpleResponse extends Response {
    public SimpleResponse(JSONObject json) {
        super(json);
    }
}

/*
 * Reads a token when status is 1. For any other status it fails and keeps the server's msg
 * instead.
 */
package com.gartaro.event;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenResponse extends ApiResponse {
    public String token;

    @Override
    public void parseBody(JSONObject doc) throws JSONException {
        int status = doc.getInt("status");
        if (status == 1) {
            token = doc.getString("token");
            statusCode =STATUS_OK;
        } else {
            message = doc.getString("msg");
            statusCode = STATUS_FAILED;
        }
    }
}

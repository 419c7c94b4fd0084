/*
 * Reports the state of the token request named by key. Status 1 means OK with a token, -1 fails
 * with msg, -2 is pending, and any other value fails.
 */
package com.gartaro.event;

import org.json.JSONException;
import org.json.JSONObject;

public class TokenStatusResponse extends ApiResponse {
    public String key;
    public String token;
    public static final int STATUS_PENDING = -2;

    public TokenStatusResponse(String key) {
        this.key = key;
    }

    @Override
    public void parseBody(JSONObject doc) throws JSONException {
        int status = doc.getInt("status");
        if (status == 1) {
            statusCode = STATUS_OK;
            token = doc.getString("token");
        } else if (status == -1) {
            statusCode = STATUS_FAILED;
            message = doc.getString("msg");
        } else if (status == STATUS_PENDING) {
            // Pending reuses the server's -2 as the statusCode, which differs from STATUS_FAILED,
            // so subscribers see a third outcome besides OK and failed.
            statusCode = STATUS_PENDING;
        } else {
            statusCode = STATUS_FAILED;
        }
    }


}

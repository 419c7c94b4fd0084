/*
 * Reads a plain success flag: status 1 is OK, anything else fails, and msg is kept in both cases.
 */
package com.gartaro.event;

import org.json.JSONException;
import org.json.JSONObject;

public class StatusResponse extends ApiResponse {
    @Override
    public void parseBody(JSONObject doc) throws JSONException {
        int status = doc.getInt("status");
        if (status == 1) {
            statusCode = STATUS_OK;
        } else {
            statusCode = STATUS_FAILED;
        }
        // msg is required even on success, so without it getString throws and process records a
        // parse error.
        message = doc.getString("msg");
    }
}

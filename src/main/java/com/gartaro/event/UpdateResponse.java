/*
 * Reports the result of an update request and carries the request's fields, which the constructor
 * sets, alongside the outcome.
 */
package com.gartaro.event;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateResponse extends ApiResponse {
    public int id;
    public String name;
    public int level;
    public int score;
    public String remark;
    public long timestamp;
    public boolean isEnabled;

    public UpdateResponse(int id, String name, int level, int score, String remark, long timestamp, boolean isEnabled) {
        this.id = id;
        this.name = name;
        this.level = level;
        this.score = score;
        this.remark = remark;
        this.timestamp = timestamp;
        this.isEnabled = isEnabled;
    }

    @Override
    public void parseBody(JSONObject doc) throws JSONException {
        int status = doc.getInt("status");
        // Only status 1 succeeds. Any other value fails with the server's msg, and a missing msg
        // makes getString throw, which process turns into a parse error.
        if (status == 1) {
            statusCode = STATUS_OK;
        } else {
            message = doc.getString("msg");
            statusCode = STATUS_FAILED;
        }
    }
}

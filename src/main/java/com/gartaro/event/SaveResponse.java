/*
 * Reports the result of a save request and carries the request's fields, which the constructor
 * sets, alongside the outcome.
 */
package com.gartaro.event;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveResponse extends ApiResponse {
    public String userId;
    public String title;
    public int pageNo;
    public int pageSize;
    public String content;
    public long timestamp;
    public boolean isEnabled;

    public SaveResponse(String userId, String title, int pageNo, int pageSize, String content, long timestamp, boolean isEnabled) {
        this.userId = userId;
        this.title = title;
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.content = content;
        this.timestamp = timestamp;
        this.isEnabled = isEnabled;
    }

    @Override
    public void parseBody(JSONObject doc) throws JSONException {
        int status = doc.getInt("status");
        // Only status 1 succeeds. Any other value fails with the server's msg, and a missing msg
        // makes getString throw, which process turns into a parse error.
        if (status == 1) {
            statusCode =STATUS_OK;
        } else {
            message = doc.getString("msg");
            statusCode = STATUS_FAILED;
        }
    }
}

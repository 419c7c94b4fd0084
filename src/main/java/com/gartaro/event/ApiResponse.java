/*
 * Holds the outcome of one API call and delivers it to subscribers. The caller first stores a body
 * or an error, then calls process, which parses the JSON through the subclass's parseBody and
 * posts this object on the default EventBus. setBody or setError must run before process, because
 * process reads the statusCode and rawBody that they set. Subscribers read statusCode, message and
 * loginExpired after the post.
 */
package com.gartaro.event;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import de.greenrobot.event.EventBus;

public abstract class ApiResponse {
    public static final int STATUS_OK = 1;
    public static final int STATUS_FAILED = -1000; // 解析失败，体统错误
    public int statusCode;
    protected String message;
    private String rawBody;
    public boolean loginExpired = false;

    public ApiResponse setBody(int responseCode, String body) {
        rawBody = body;
        // An empty or null body counts as a failure, so process skips parsing. responseCode is not
        // used here.
        if (TextUtils.isEmpty(body)) {
            statusCode = STATUS_FAILED;
            message = "获取数据失败";
        } else {
            statusCode = STATUS_OK;
        }
        return this;
    }

    public ApiResponse setError(int responseCode) {
        statusCode = STATUS_FAILED;
        // A responseCode of 0 gets the generic fetch-failed text, and any other code gets the
        // server-error text.
        if (responseCode == 0) {
            message = "获取数据失败";
        } else {
            message = "服务器异常";
        }
        return this;
    }

    protected void setParseError() {
        statusCode = STATUS_FAILED;
        message = "数据解析错误";
    }

    public abstract void parseBody(JSONObject doc) throws JSONException;

    public void process() {
        if (statusCode != STATUS_FAILED) {
            loginExpired = false;
            try {
                JSONObject doc = new JSONObject(rawBody);
                if (doc.has("status")) {
                    int status = doc.getInt("status");
                    // A top-level status of -10 marks an expired login, so parseBody is skipped
                    // and the call fails.
                    if (status == -10) {
                        loginExpired = true;
                        statusCode = STATUS_FAILED;
                    } else {
                        parseBody(doc);
                    }
                } else {
                    parseBody(doc);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                setParseError();
            }
        }
        // The post runs whether parsing succeeded or not, so a failed call still reaches
        // subscribers.
        EventBus.getDefault().post(this);
    }

    public String getMessage() {
        if (TextUtils.isEmpty(message)) {
            return "";
        }
        return message;
    }
}

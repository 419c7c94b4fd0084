// Stands in for OkGo's HttpLoggingInterceptor (com.lzy.okgo.interceptor.a): logs each request and response through java.util.logging.
package com.lzy.okgo.interceptor;

import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class a implements Interceptor {
    public enum a_2 {
        NONE, BASIC, HEADERS, BODY
    }

    private final Logger logger;
    private a_2 printLevel = a_2.NONE;
    private Level colorLevel = Level.INFO;

    public a(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void a(a_2 level) {
        printLevel = level;
    }

    public void a(Level level) {
        colorLevel = level;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        if (printLevel == a_2.NONE) {
            return chain.proceed(request);
        }
        logger.log(colorLevel, "--> " + request.method() + " " + request.url());
        Response response = chain.proceed(request);
        logger.log(colorLevel, "<-- " + response.code() + " " + request.url());
        if (printLevel.compareTo(a_2.HEADERS) >= 0) {
            logger.log(colorLevel, response.headers().toString());
        }
        if (printLevel == a_2.BODY) {
            logger.log(colorLevel, response.peekBody(1024 * 1024).string());
        }
        return response;
    }
}

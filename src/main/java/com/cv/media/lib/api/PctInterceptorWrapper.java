/*
 * Interceptor that passes every request on unchanged and returns the response as it comes back.
 */
package com.cv.media.lib.api;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * PCT 引擎的位置；没有 PCT 引擎时原样传递请求
 */
class PctInterceptorWrapper implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
